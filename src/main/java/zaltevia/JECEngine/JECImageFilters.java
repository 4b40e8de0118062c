/*
 * Stateless static image helpers built on Java2D and the JH Labs filters; each takes a
 * BufferedImage and returns a new image rather than changing its input, except reduceGrayscale
 * with fullgray false, which hands back the source itself. JECComicProject uses rotateImage and
 * split for page layout; the others cover grayscale conversion, sharpening, blur, dithering,
 * contrast and brightness, edge darkening and resizing. Several helpers let the library create the
 * output image, so its type follows the source.
 */
package zaltevia.JECEngine;

import com.jhlabs.image.ContrastFilter;
import com.jhlabs.image.DiffusionFilter;
import com.jhlabs.image.EdgeFilter;
import com.jhlabs.image.InvertFilter;
import com.jhlabs.image.SharpenFilter;
import com.jhlabs.image.SmartBlurFilter;
import com.jhlabs.image.UnsharpFilter;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.color.ColorSpace;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ColorConvertOp;
import java.awt.image.IndexColorModel;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public abstract class JECImageFilters {

    
    /**
     * Draws the source into an indexed image that uses the given palette, with dithering and
     * quality hints, and returns that indexed image.
     */
    public static BufferedImage reduceGrayscaleOrig(BufferedImage source,IndexColorModel cm){
        BufferedImage image = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_BYTE_INDEXED,cm);
        final Graphics2D outg = image.createGraphics();
        
        outg.setRenderingHint(RenderingHints.KEY_DITHERING,RenderingHints.VALUE_DITHER_ENABLE);
        outg.setRenderingHint(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);
        outg.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
                RenderingHints.VALUE_COLOR_RENDER_QUALITY);
        
        outg.drawImage(source, 0, 0, null);
        outg.dispose();
        
        final BufferedImage gray=new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
        final Graphics2D out2d = gray.createGraphics();
        
        
        out2d.setRenderingHint(RenderingHints.KEY_DITHERING,RenderingHints.VALUE_DITHER_ENABLE);
        out2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
                RenderingHints.VALUE_COLOR_RENDER_QUALITY);
        
        out2d.drawImage(image, 0, 0, null);
        out2d.dispose();
        
        return image;
    }


    /**
     * With fullgray false the same object is returned with no copy; otherwise the source is drawn
     * into a new 8-bit gray image of the same size.
     */
    public static BufferedImage reduceGrayscale(BufferedImage source,IndexColorModel cm, boolean fullgray){
        BufferedImage image = source;
        if (!fullgray) return image;
        
        
        final BufferedImage gray=new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
        
        final Graphics2D out2d = gray.createGraphics();

        out2d.setRenderingHint(RenderingHints.KEY_DITHERING,RenderingHints.VALUE_DITHER_ENABLE);
        out2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
                RenderingHints.VALUE_COLOR_RENDER_QUALITY);
        
        out2d.drawImage(image, 0, 0, null);
        out2d.dispose();
        
        return gray;
    }
    /**
     * Always converts to gray.
     */
    public static BufferedImage reduceGrayscale(BufferedImage source,IndexColorModel cm){
        return reduceGrayscale(source, cm, true);
    }

  
    
    /**
     * ColorConvertOp with a null destination creates a matching gray image itself.
     */
    public static BufferedImage convertToGrayscale(BufferedImage source) {
        BufferedImageOp op =
                new ColorConvertOp( ColorSpace.getInstance(ColorSpace.CS_GRAY), null);
        return op.filter(source, null);
    }
    
    /**
     * Finds edges with the Roberts kernels and inverts them, so edges come out dark on light. It
     * then draws the source and composites the gray edge image over it with DST_OVER at 0.7 alpha.
     */
    public static BufferedImage doEdgeEnhanceOLD(BufferedImage source){
     
        BufferedImage out=null;                           
        BufferedImage appo=null;
        BufferedImage edges=null;                           
         
        final EdgeFilter ef=new EdgeFilter();
        
        ef.setHEdgeMatrix(   EdgeFilter.ROBERTS_H);
        ef.setVEdgeMatrix(    EdgeFilter.ROBERTS_V);        
        
        appo = ef.createCompatibleDestImage(source,null);
        edges = ef.createCompatibleDestImage(source,null);
        final InvertFilter iv = new InvertFilter();
       
        ef.filter(source,appo);
        
        iv.filter(appo,edges);
        edges= convertToGrayscale(edges);
        out=ef.createCompatibleDestImage(source,null);   
        
          final Graphics2D G=out.createGraphics();     
          G.drawImage(source,0,0,null);  

        G.setComposite(AlphaComposite.getInstance( AlphaComposite.DST_OVER, 0.7f));
        
        G.drawImage(edges,0,0,null);        
         
        return out;
    }
 
    /**
     * Darkens pixels on a strong horizontal brightness step, working on a gray copy of the source.
     * The decisions are taken on the gray copy, while the black pixels are written into a copy of
     * the source.
     */
    public static BufferedImage doEdgeEnhance(BufferedImage source){
       
        BufferedImage out=null;                           
        BufferedImage edges=null;                           
         
        final EdgeFilter ef=new EdgeFilter();
     
         edges = ef.createCompatibleDestImage(source,null);
        
     ef.setHEdgeMatrix(  EdgeFilter.PREWITT_H );
     ef.setVEdgeMatrix(  EdgeFilter.PREWITT_V  );
    
        // The pixel tests below read this gray copy of the source.
        edges= convertToGrayscale(source);
        out=ef.createCompatibleDestImage(source,null);
        
        final Graphics2D GDest=out.createGraphics();     
        
          // The output starts as a copy of the source; the loop below only overwrites single
          // pixels with black.
          GDest.drawImage(source,0,0,null);  
        
         int i,j;
                    j=0;
                    i=0;
                   int c1=0; 
                   int c2=0; 
                   int c3=0;
        
                   int ca=0;
                   int cb=0;
                   
                   // darken pixels sitting on a strong horizontal gray-level step
                   for(j=0; j<edges.getHeight(); j++)
                       for(i=1; i<edges.getWidth()-1; i++){
                        // The gray copy has equal channels, so the low byte is the gray level
                        // 0..255. The first and last columns are never tested because each test
                        // needs both neighbors.
                        c1=  edges.getRGB(i-1,j) & 0xFF;
                        c2=  edges.getRGB(i,j) & 0xFF;
                        c3=  edges.getRGB(i+1,j) & 0xFF;
                        
                        // ca is the rise from the left neighbor to this pixel and cb the rise from
                        // this pixel to the right one.
                        ca=(c2 - c1);
                        cb=(c3 - c2);
                        // A pixel is blackened on a very steep rise (ca > 160), or on a moderate
                        // rise followed by a near-flat run (ca > 60, cb < 15). For example
                        // 50,130,135 gives ca=80 and cb=5, so it is blackened, while 50,130,200
                        // gives cb=70, so it stays.
                        if ( (ca > 160) || ( (ca > 60) && (cb < 15)) ) out.setRGB(i,j,0x000000);
                        }
        
        return out;
    }
    
/**
 * Rotates a quarter turn by copying pixels one at a time into an image with width and height
 * swapped.
 */
public static BufferedImage rotateImage(BufferedImage bi, boolean right){
  
    final int width = bi.getWidth();
    final int height = bi.getHeight();

 
    // The output is always TYPE_INT_RGB, so any alpha channel in the source is dropped.
    final BufferedImage biFlip = new BufferedImage(height, width, BufferedImage.TYPE_INT_RGB);
 
    // Left turn: pixel (i,j) goes to (j, width-1-i). In a 4x2 source the top-left pixel (0,0)
    // lands at (0,3), the bottom-left of the 2x4 result. Right turn: (i,j) goes to (height-1-j,
    // i), so (0,0) lands at (1,0), the top-right.
    if (!right)
        for(int i=0; i<width; i++)
            for(int j=0; j<height; j++)
                biFlip.setRGB(j, width-i-1, bi.getRGB(i, j));
    else
        for(int i=0; i<width; i++)
            for(int j=0; j<height; j++)
                biFlip.setRGB(height-1-j, i, bi.getRGB(i, j));

    
    return biFlip;
}


public static BufferedImage rotateImageOld(BufferedImage source, boolean right){
        try{ImageIO.write(source,"jpg",new File("SourceRotate.jpg"));}
        catch(IOException E){}
        // The canvas has swapped width and height to hold the quarter-turned image.
        final BufferedImage image=new BufferedImage(source.getHeight(), source.getWidth(), BufferedImage.TYPE_INT_RGB);
        final Graphics2D g=image.createGraphics();
        
        g.drawImage(source,0,0,null);
        
        try{ImageIO.write(image,"jpg",new File("OutRotatepre.jpg"));}
        catch(IOException E){}
        
        // Each turn is about the origin, so the canvas is shifted back into view first.
        if (right) {g.translate(source.getHeight(),0); g.rotate(Math.toRadians(90));}
        else {g.translate(0,source.getWidth()); g.rotate(Math.toRadians(-90));}
        
        g.drawRenderedImage(source,new AffineTransform());
        
        try{ImageIO.write(image,"jpg",new File("OutRotate.jpg"));}
        catch(IOException E){}
        
        return image;
        
        
    }

    /**
     * Uses the SharpenFilter's default kernel.
     */
    public static BufferedImage sharpImage(BufferedImage source){
      BufferedImage out=null;
        
      SharpenFilter sf=new SharpenFilter();
        out=sf.createCompatibleDestImage(source,null);
        sf.filter(source, out);
        
        return out;
    }
    
  /**
   * Error-diffusion dithering down to the given number of levels per channel.
   */
  public static BufferedImage ditherImage(BufferedImage source, int colors, boolean bw){
        BufferedImage out=null;
        
      
        final DiffusionFilter f=new DiffusionFilter ();
        // Requests above 255 levels are capped at 255.
        if (colors>255) colors=255;
        f.setLevels( colors );
        // bw true turns color dithering off and asks for monochrome output.
        f.setColorDither( !  bw);
        // Serpentine scanning alternates the row direction to break up directional patterns in the
        // spread error.
        f.setSerpentine(true);
       
        out=f.createCompatibleDestImage(source,null);
        f.filter(source, out);
        
        return out;
    }
    
    /**
     * Nearest-neighbor interpolation turns each source pixel into a 2x2 block with no smoothing.
     */
    public static BufferedImage doubleSize(BufferedImage source){
       
        BufferedImage appo=new BufferedImage(source.getWidth() * 2, source.getHeight() * 2, BufferedImage.TYPE_INT_RGB);
        final Graphics2D g=appo.createGraphics();
        
      g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                    RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
  
        g.drawImage(source,0,0,source.getWidth() * 2, source.getHeight() * 2,null);
        return appo;
    }
    /**
     * Returns an AWT Image from getScaledInstance, not a BufferedImage.
     */
    public static Image Resize(BufferedImage source, int width, int height){
       
        // Smooth scaling goes straight to the target only when the source is at least as large on
        // both axes.
        if ((source.getWidth()>= width) && (source.getHeight()>= height))
            return source.getScaledInstance(width,height,BufferedImage.SCALE_SMOOTH);
        
        // If either axis is smaller, the image is first doubled with hard pixels and then smoothly
        // scaled. For example 600x800 to 900x1200 goes through 1200x1600.
        BufferedImage appo=doubleSize(source);
      
       return appo.getScaledInstance(width,height,BufferedImage.SCALE_SMOOTH);
    }
    
/**
 * With 1.0 for both factors the image is left unchanged.
 */
public static BufferedImage filterImageBC(BufferedImage source, float contrast, float brightness){
        BufferedImage out=null;
        
        final com.jhlabs.image.ContrastFilter cf = new ContrastFilter ();
        
        out=cf.createCompatibleDestImage(source,null);
    
        cf.setContrast(contrast);
        cf.setBrightness(brightness);
        
        cf.filter(source, out);
        return out;
    }

    public static BufferedImage smartBlur(BufferedImage source){
        BufferedImage out=null;
     
        final SmartBlurFilter f=new com.jhlabs.image.SmartBlurFilter ();
      
        // Only neighbors within the threshold are averaged over this radius, so strong edges keep
        // their sharpness.
        f.setRadius(4);
        f.setThreshold(8);
        out=f.createCompatibleDestImage(source,null);
        f.filter(source, out);
        
          return out;
        
    }
    
    /**
     * Returns the left half when isfirst is true and the right half otherwise, on a white
     * background.
     */
    public static BufferedImage split(BufferedImage source, boolean isfirst){
        
        // Integer division: a 101-pixel-wide source gives two 50-pixel halves, and the last column
        // is never used.
        final int w = source.getWidth()/2;
        final int h = source.getHeight();
        int x;
        if (isfirst) x = 0; else x = w;
        
        // Create a new image half the width of the image
        final BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        final Graphics2D g = out.createGraphics();
        
        // The white fill shows only where the source half has transparent pixels.
        g.setColor(new Color(255, 255, 255));
        g.draw(new Rectangle(0, 0, w, h));
        g.fill(new Rectangle(0, 0, w, h));
        // Copies the source region from x to x+w onto the output from 0 to w at the same scale.
        g.drawImage(source,0,0,w,h,x,0,x+w,h,null);
        g.dispose();
        
        return out;
        
    }
    
    /**
     * Uses the UnsharpFilter's default settings.
     */
    public static BufferedImage unsharpImage(BufferedImage source){
         BufferedImage out=null;
        
        final UnsharpFilter f=new com.jhlabs.image.UnsharpFilter();
        
        out=f.createCompatibleDestImage(source,null);
        f.filter(source, out);
        
        return out;
        
    }
    
}
