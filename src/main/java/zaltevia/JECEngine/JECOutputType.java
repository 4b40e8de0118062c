/*
 * Base for output device descriptions. Each subclass fills in the protected canvas size, media
 * box, flags and name in init, and supplies a gray palette through Colormodel.
 */
package zaltevia.JECEngine;

import java.awt.image.IndexColorModel;

public abstract class JECOutputType {

  protected float mboxwidth = 0;
  protected float mboxheight = 0;
  protected int imgwidth = 0;
  protected int imgheight = 0;
  protected boolean resize = true;
  protected boolean bw = true;

  protected String TypeName = "";

  public abstract IndexColorModel Colormodel();

  public String toString() {
    return getTypeName();
  }

  public float getMediaBoxWidth() {
    return mboxwidth;
  }

  public boolean getResize() {
    return resize;
  }

  public boolean getDeshade() {
    return resize;
  }

  public boolean isBlackAndWhite() {
    return bw;
  }

  public int getShadesCount() {
    return Colormodel().getMapSize();
  }

  public float getMediaBoxHeight() {
    return mboxheight;
  }

  public int getImageWidth() {
    return imgwidth;
  }

  public int getImageHeight() {
    return imgheight;
  }

  protected abstract void init();

  public String getTypeName() {
    return TypeName;
  }

  /**
   * init runs here, after the base field initializers, so the values it assigns are kept. Subclass
   * instance fields are not yet initialized while init runs.
   */
  public JECOutputType() {
    init();
  }

}
