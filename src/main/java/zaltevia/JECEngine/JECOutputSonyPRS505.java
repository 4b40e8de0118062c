/*
 * Describes the PRS-505 target: a 600x766 grayscale canvas, eight grays from 0xFF down to 0x00 in
 * steps of 0x24, and a shade count of 6 rather than the palette's 8.
 */
package zaltevia.JECEngine;

import java.awt.image.IndexColorModel;

public class JECOutputSonyPRS505 extends JECOutputType {

  @Override
  public IndexColorModel Colormodel() {
    byte[] Reds = {(byte) 0xFF, (byte) 0xD8, (byte) 0xB4, (byte) 0x90, (byte) 0x6C, (byte) 0x48,
        (byte) 0x24, (byte) 0x00};

    return new IndexColorModel(4, 8, Reds, Reds, Reds);
  }

  @Override
  public int getShadesCount() {
    return 6;
  }

  protected void init() {
    imgwidth = 600;
    imgheight = 766;
    mboxwidth = 250;
    mboxheight = 329.16f;

    TypeName = "Sony EReader Prs-505";
    bw = true;

  }

}
