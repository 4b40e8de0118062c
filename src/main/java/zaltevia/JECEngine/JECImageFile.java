/*
 * An image page backed by a file path: the path given to the constructor is kept as text and as a
 * File, and each getImage call decodes the file again through JECImageIO.
 */
package zaltevia.JECEngine;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

public class JECImageFile extends JECImage{
  
    /**
     * The path exactly as passed to the constructor; getAbsolutePath and getFile are built from
     * it.
     */
    private String FileName="";
    private File file=null;
    
    public BufferedImage getImage()throws IOException{
        // Nothing is cached, so each call reads and decodes the file from disk again.
        return JECImageIO.read(new File(this.getAbsolutePath()));
    }
    
    /**
     * Getter for property imageinfo.
     * @return Value of property imageinfo.
     */
    public JECImageInfo getInfos() {
        return imageinfo;
    }
        
    
    public String  getFileName(){
        // Only the last path component, which JECImage.compareTo uses for ordering.
        return new String(getFile().getName());
    }
  

    /**
     * Returns the stored path as given, which may be relative despite the method name.
     */
    public String  getAbsolutePath(){
        return new String(FileName);
    }
    public File getFile(){
        return new File(FileName);
    }
    public long getFileSize(){
        // File.length gives 0 when the file does not exist.
        return file.length();
    }
    
    public JECImageFile(String newFileName){
        FileName=new String(newFileName);
        file=new File(newFileName);
        // The image info is built once at construction from the same path.
        imageinfo = new JECImageInfo(newFileName);
      
    }
}
