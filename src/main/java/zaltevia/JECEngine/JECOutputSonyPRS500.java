/*
 * Describes the PRS-500 target: a 583x753 grayscale canvas, an 8-entry gray palette and a shade
 * count of 6.
 */
package zaltevia.JECEngine;

import java.awt.image.IndexColorModel;

/**
 * 
 * Sony PRS-500 <br>
 * <br>
 * 8 entry gray palette, dithering uses 6 shades (see getShadesCount)<br>
 * 
 */

public class JECOutputSonyPRS500 extends JECOutputType {

	@Override
	public IndexColorModel Colormodel() {
		byte[] Reds = { (byte) 255, // 0
				(byte) 216, // 1
				(byte) 180, // 2
				(byte) 144, // 3

				(byte) 108, // 4
				(byte) 72, // 5
				(byte) 36, // 6
				(byte) 0 }; // 7

		return new IndexColorModel(4, 8, Reds, Reds, Reds);
	}

	@Override
	public int getShadesCount() {
		// Overrides the palette size of 8, so JECImageProcessor dithers with 6*2 = 12 levels. The
		// palette passed to reduceGrayscale still has 8 entries.
		return 6;
	}

	@Override
	protected void init() {
		imgwidth = 583;
		imgheight = 753;

		mboxwidth = 250;
		mboxheight = 322.9f;

		TypeName = "Sony EReader Prs-500";
		bw = true;

	}

}
