/*
 * Describes the full-screen Iliad target. It uses the same 16-gray palette as the portrait type,
 * but a taller 768x1024 canvas and a media box height of 468.
 */
package zaltevia.JECEngine;

import java.awt.image.IndexColorModel;

public class JECOutputIliadFullScreen extends JECOutputType {

  @Override
  public IndexColorModel Colormodel() {
    byte[] Reds = {(byte) 0xF0, (byte) 0xE0, (byte) 0xD0, (byte) 0xC0, (byte) 0xB0, (byte) 0xA0,
        (byte) 0x90, (byte) 0x80, (byte) 0x70, (byte) 0x60, (byte) 0x50, (byte) 0x40, (byte) 0x30,
        (byte) 0x20, (byte) 0x10, (byte) 0x00};

    // Five bits per index for a 16-entry map. With no getShadesCount override, dithering receives
    // 16*2 = 32 levels.
    return new IndexColorModel(5, 16, Reds, Reds, Reds);
  }

  protected void init() {
    imgwidth = 768;
    imgheight = 1024;
    mboxwidth = 351;
    mboxheight = 468;

    TypeName = "Iliad portrait full screen";
    bw = true;

  }

}
