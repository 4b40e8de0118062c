/*
 * Decodes images first with javax.imageio and, if that throws, with the sixlegs PNG decoder; when
 * both fail an IOException "Unsupported Format" is thrown. JECImageFile.getImage uses the File
 * variant, and the stream variant buffers its input first so the second decoder can read it from
 * the start.
 */
package zaltevia.JECEngine;

import com.sixlegs.png.PngImage;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

 public abstract class JECImageIO {
    
    static BufferedImage read(File source)throws IOException{
        try{
            // ImageIO.read returns null when no reader accepts the file, and that null is passed
            // back unchanged; only an exception leads on to the PNG decoder.
            return ImageIO.read(source);
        } catch (Exception e){
            try {
                return new PngImage().read(source);
            } catch (Exception E){
                throw(new IOException("Unsupported Format"));
            }
        }
    }
    
  
    
   /**
    * Reads the whole stream into memory so that it can be decoded more than once, then closes the
    * caller's stream.
    */
   static BufferedImage read(InputStream in)throws IOException{
        final byte[] buf = new byte[1024*50];
        final ByteArrayOutputStream d = new ByteArrayOutputStream();
        final BufferedInputStream r = new BufferedInputStream(in);
        int i = 0;
        // Copies in 50 KB chunks until read returns -1 (end of stream) or 0.
        while ((i=r.read(buf))>0) {
            d.write(buf, 0, i);
        }
        
        r.close();in.close();
        
        // A ByteArrayInputStream has its mark at 0 from the start, so reset() rewinds it to the
        // first byte.
        final ByteArrayInputStream source = new ByteArrayInputStream(d.toByteArray());
        
        try{
            source.reset();
            return ImageIO.read(source);
        } catch (Exception e){
            try{
                // The rewind is needed because the failed ImageIO attempt may already have
                // consumed bytes.
                source.reset();
                return new PngImage().read(source,false);
            } catch (Exception E){
                throw(new IOException("Unsupported Format"));
            }   
        }        
    }   
    
}
