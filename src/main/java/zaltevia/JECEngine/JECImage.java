/*
 * Base type for one page source of a comic: subclasses supply the pixels, file name and size,
 * while this class keeps the per-image split and rotation flags that JECComicProject reads before
 * processing. Ordering is case-insensitive by file name.
 */
package zaltevia.JECEngine;

import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * Uses the raw Comparable interface, so compareTo takes any Object.
 */
public abstract class JECImage implements Comparable{
  
    /**
     * Left null here; subclasses fill it in, as JECImageFile does in its constructor.
     */
    protected JECImageInfo imageinfo=null;
    
    private boolean split=false;
    private boolean rotateleft=false;
    private boolean rotateright=false;
   
    /**
     * @return Reading image file
     */
    public abstract BufferedImage getImage()throws IOException;
    /**
     * @return Get info of image.
     */
    
    public JECImageInfo getInfos(){
        return imageinfo;
    }
    
    /**gets/sets the split functions
     */
    public void setSplit(boolean n){split=n;}
    public boolean getSplit(){return split;}
    
    /**gets/sets the rotate functions
     */
    public void setRotateLeft(boolean n){
        // Turning left rotation on clears right rotation, but turning it off leaves right rotation
        // alone.
        if (n){rotateleft=true;rotateright=false;}
        else rotateleft=false;
    }
    public boolean getRotateLeft(){return rotateleft;}
    
    /**
     * Mirrors setRotateLeft, so at most one rotation flag is ever true.
     */
    public void setRotateRight(boolean n){
        if (n){
            rotateleft=false;rotateright=true;
        } else rotateright=false;
    }
    public boolean getRotateRight(){return rotateright;}
    
    /** order by *string* name
     */
    public int compareTo(Object o){
        // Compares lowercased names, so "Page2.png" and "page2.PNG" count as equal and "a.png"
        // sorts before "B.png".
        if (o instanceof JECImage){
            return getFileName().toLowerCase().compareTo(((JECImage)o).getFileName().toLowerCase());
        }
        // Any other object counts as equal, so mixed collections do not throw here.
        return 0;
    }
    public abstract String getFileName();
    public abstract long getFileSize();
}
