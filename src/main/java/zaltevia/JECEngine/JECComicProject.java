/*
 * Holds the settings and image list of one comic conversion and renders them into a PDF with the
 * com.lowagie library. The setters keep each setting in range, and generateProcessor turns the
 * current settings into a fresh JECImageProcessor. generate walks the image list, rotates or
 * splits each image, encodes it through the processor and puts each result on its own page sized
 * to the output type's media box. It reports progress, log lines, status text and completion
 * through the JECCallBack given to the constructor. generatePreview runs the same steps on one
 * image and returns the result. setOutputType must come before either of them, since ot starts as
 * null and both read it.
 */
package zaltevia.JECEngine;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.Iterator;

public class JECComicProject {
    protected static final String EngineShortVersion = "v0.8.5";
    /**
     * Full version text: the short version followed by the revision tag.
     */
    protected static final String EngineVersion= EngineShortVersion + " $Revision: 1.47 $";
    /**
     * The feedback target from the constructor; generate and generatePreview send all progress,
     * messages, status text and completion through it.
     */
    private JECCallBack CB;
    
    public static String getEngineVersion(){
        return new String(EngineVersion);
    }
    public static String getEngineShortVersion(){
        return  new String(EngineShortVersion);
    }
    /** Title of this project
     *
     */
    private String title = "";
    /** Author of this project
     *
     */
    private String author = "";
    
    /**Output Type of this project
     *
     */
    private JECOutputType ot = null;
    /** Lossless
     *
     */
    private boolean lossless = false;
    /**brightness (-10 to +10 -> *0.02)
     *
     */
    private int brightness = 0;
    /**Contrast 0 to 3
     * values map to:
     * 0:1.0
     * 1:1.05
     * 2:1.10
     * 3:1.15
     */
    private int contrast = 0;
    /** Sharpening
     *
     */
    private boolean sharpening = false;
    
    /** Error diffusion
     *
     */
    private boolean diffusion = false;
    /** Smart Smooth.
     *
     */
    private boolean smooth = false;
    /** Manga Rtl mode
     */
    private boolean mangamode=false;
    /** The images objects of this project,
     *
     */
    private JECImagesList Images = new JECImagesList();
    
    public void setMangaMode(boolean n){mangamode=n;}
    public boolean getMangaMode(){return mangamode;}
    
    public void setLossless(boolean n){lossless=n;}
    public boolean getLossless(){return lossless;}
    
    /**
     * Values outside -10..10 are clamped, not rejected: 15 is stored as 10 and -20 as -10.
     */
    public void setBrightness(int n) {
        if (n>10) n=10;
        if (n<-10) n=-10;
        brightness=n;
    }
    public int getBrightness(){return brightness;}
    
    /**
     * Clamped to 0..3, so 7 becomes 3 and -1 becomes 0.
     */
    public void setContrast(int n){
        if (n>3) n=3;if (n<0) n=0;
        contrast=n;
    }
    public int getContrast(){return contrast;}
    
    
    public void setSmartSmooth(boolean n) {smooth=n;}
    public boolean getSmartSmooth() {return smooth;}
   
    public void setErrorDiffusion(boolean n){diffusion=n;}
    public boolean getErrorDiffusion(){return diffusion;}
    
    public void setSharpening(boolean n){sharpening=n;}
    public boolean getSharpening(){return sharpening;}
    
   
    /**
     * Getter for property title.
     * @return Value of property title.
     */
    public String getTitle() {
        return title;
    }
    
    /**
     * Setter for property title.
     * @param ntitle New value of property title.
     */
    public void setTitle(String ntitle) {
        // Concatenating with "" turns a null argument into the text "null", so title is never
        // null.
        this.title = ""+ntitle;
    }
    
    /**
     * Getter for property author.
     * @return Value of property author.
     */
    public String getAuthor() {
        return author;
    }
    
    /**
     * Setter for property author.
     * @param n New value of property author.
     */
    public void setAuthor(String n) {
        this.author = ""+n;
    }
    
    /**
     * Getter for property Images.
     * @return Value of property Images.
     */
    public JECImagesList getImages() {
        // Returns the live list, so images added through it are the ones generate and
        // generatePreview later process.
        return Images;
    }
    
    /**
     * Setter for property output type.
     * @param o New value of property output type.
     */
    public void setOutputType(JECOutputType o){
        ot=o;
    }
    public JECOutputType getOutputType(){return ot;}

    /**
     * The processor encodes the image into bytes, and those bytes are parsed back into a PDF
     * image. hasnext decides whether a new page follows, so the last image leaves no blank page
     * after it.
     */
    private void addImage2Document(JECImageProcessor Processor ,BufferedImage source , Document document, boolean hasnext)throws Exception{
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        Processor.doProcess(source, os);
        final Image I=Image.getInstance(os.toByteArray());
        I.setAbsolutePosition(0, 0);
        
        // scaleToFit keeps the aspect ratio, so an image with a different shape than the media box
        // leaves empty space on one axis.
        I.scaleToFit(ot.getMediaBoxWidth(), ot.getMediaBoxHeight());
        document.add(I);
        if (hasnext) document.newPage();
    }
    
    /**
     * Builds a new processor from the settings as they are at call time, so later setter calls do
     * not change a processor already made.
     */
    private JECImageProcessor generateProcessor(){
        final JECImageProcessor Processor = new JECImageProcessor(ot);
        
        Processor.setLossless(lossless);
        // Maps contrast level 0..3 to factors 1.0, 1.05, 1.1 and 1.15; the default branch covers
        // level 0.
        switch(contrast){
            case 1: Processor.contrast = 1.05f; break;
            case 2: Processor.contrast = 1.1f; break;
            case 3: Processor.contrast = 1.15f; break;
            default: Processor.contrast = 1f;
        }
        // Each brightness step is 2 %: -10 gives 0.8, 0 gives 1.0 and +5 gives 1.1.
        Processor.brightness = 1f+brightness*0.02f;
        Processor.sharpening = getSharpening();
        Processor.smartSmooth = getSmartSmooth();
        Processor.errorDiffusion = getErrorDiffusion();
        return Processor;
    }
    
    /**
     * Returns the processed image, or null after logging the exception message if reading or
     * processing fails.
     */
    public BufferedImage generatePreview(JECImage input){
        final JECImageProcessor Processor =generateProcessor();
        try {
            BufferedImage source=input.getImage(); //Main image
            
            // Left rotation wins, because JECImage never lets both rotation flags be true at the
            // same time.
            if (input.getRotateLeft()){
                source= JECImageFilters.rotateImage(source, false);
            } else
                if (input.getRotateRight()){
                    source= JECImageFilters.rotateImage(source, true);
                }
            
            // For a split image only the right half is previewed (split with false starts at
            // width/2), whatever the manga mode.
            if (input.getSplit()){
                ///TO DO: PreviewMangaMode?
                final BufferedImage A= JECImageFilters.split(source, false);
                return  Processor.doProcess(A);
            } else
                return  Processor.doProcess(source);

        } catch(Exception EX){CB.addMessage(EX.getMessage());}

        return null;
    }
    /**
     * Runs synchronously and ends every path inside its try blocks with CB.Done(). Failures are
     * reported through the callback rather than thrown.
     */
    public void generate(String OutputFile){
        final long starttime = System.currentTimeMillis();
        CB.setInfoBox("Working...");
        
        // Each page has exactly the output type's media box size, with a white background and,
        // below, zero margins.
        final Rectangle pageSize = new Rectangle(ot.getMediaBoxWidth(), ot.getMediaBoxHeight());
        pageSize.setBackgroundColor(new Color(0xFF, 0xFF, 0xFF));
        final Document document = new Document(pageSize, 0, 0, 0, 0);
        
        document.setHeader(null);
        document.setFooter(null);
        
        try  {
            /*Document pagesize *MUST* be set before*/
            PdfWriter.getInstance(document, new FileOutputStream(OutputFile));
            
            /* metadatas */
            document.addTitle(title);
            document.addAuthor(author);
            // The creator text hard-codes the engine's short version.
            document.addCreator("JE-Comics v0.8.5 output for "+ot.getTypeName());
            document.open();
            
            //We don't like borders atm
            if (!document.setMargins(0, 0, 0, 0))  System.out.println("Setmargins fail!");
            
            BufferedImage A,B;
            
            // One processor serves every page, so all pages get the same settings.
            final JECImageProcessor Processor=generateProcessor();
            
            final Iterator i =getImages().iterator();
            int count=0;
            // total counts source images, not pages; a split image adds two pages but one step of
            // progress.
            final int total=getImages().size();
            
            CB.addMessage("Generating output for: "+ot.getTypeName());
            
            // Images are processed in list order; nothing here sorts them.
            while(i.hasNext()){
                final long imagetime=System.currentTimeMillis();
                try {
                    final JECImage input = (JECImage)i.next();
                    BufferedImage source=input.getImage(); //Main image
                    
                    if (input.getRotateLeft()){
                        source= JECImageFilters.rotateImage(source, false);
                    } else
                        if (input.getRotateRight()){
                            source= JECImageFilters.rotateImage(source, true);
                        }
                    
                    if (input.getSplit()){
                        // Without manga mode the left half (isfirst true) becomes the first page;
                        // with manga mode the right half comes first, for right-to-left reading.
                        A= JECImageFilters.split(source, !getMangaMode());
                        B= JECImageFilters.split(source, getMangaMode());
                        
                        // The first half always gets a new page after it, because its second half
                        // follows.
                        addImage2Document(Processor,A, document, true);
                        addImage2Document(Processor,B, document, i.hasNext());
                    } else addImage2Document(Processor,source, document, i.hasNext());
                    
                    
                    count++;
                    // Integer percentage, for example 3 of 8 images gives 300/8 = 37.
                    CB.setProgress((100*count)/total);
                    // The time estimate starts only from the third image, once there are a few
                    // samples to average.
                    if (count>2){
                        final long elapsed=(System.currentTimeMillis()-starttime)/1000;
                        // Average seconds per image times the images left; for example 50 s for 5
                        // of 20 images gives 15*50/5 = 150 s, shown as "~2m".
                        final long remaining=((total-count)*elapsed)/count;
                        
                        if (remaining<60) CB.setInfoBox("R.Time: <1m");
                        else {
                            CB.setInfoBox("R.Time: ~"+(remaining/60)+"m");
                        }
                    }
                    
                    // The per-image time is truncated to whole seconds, so fast images show 0s.
                    CB.addMessage("Image '"+input.getFileName()+"' processed in:"+((System.currentTimeMillis()-imagetime)/1000)+"s");
                    
                } catch(java.lang.Exception E){
                    // A failure on any image ends the whole run: the pages written so far are
                    // closed into the file and no further images are processed.
                    CB.addMessage("Exception:"+E.toString());
                    System.out.println("Exception:"+E.toString());
                    E.printStackTrace();
                    document.close();
                    CB.setInfoBox("Error!");
                    CB.Done();
                    return;
                }
            }
        }
        
        catch(Exception E) {
            // Covers failures before the loop, such as opening the output file or the PDF writer.
            CB.addMessage("Exception:"+E.toString());
            System.out.println("Exception:"+E.toString());
            E.printStackTrace();
            document.close();
            CB.setInfoBox("Error!");
            CB.Done();
            return;
        }
        
        // Reached only after success: each error path ends with its own "Error!" and Done.
        document.close();
        // The total time is measured from the start of generate, so it includes opening the
        // document.
        CB.addMessage("Total Processing time:"+((System.currentTimeMillis()-starttime)/1000)+"s");
        CB.setInfoBox("Done");
        
        CB.Done();
    }
    /**
     * The callback is required: generate and generatePreview dereference it without a null check.
     */
    public JECComicProject(JECCallBack _CB){
        CB=_CB;
        System.out.println("Comic Project manager $Revision: 1.47 $");
    }
    
}
