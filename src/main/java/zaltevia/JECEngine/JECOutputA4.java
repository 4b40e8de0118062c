package zaltevia.JECEngine;

import java.awt.image.IndexColorModel;

/**
 * 
 * EReader  A4 Resolution <br>
 * <br>
 * Palette<br>
 * <br>
 * +----+-----------+<br>
 * | Nb | Color | <br>
 * +----+-----------+<br>
 * | 00 | 255,255,255 | <br>
 * | 01 | 216,216,216 | <br>
 * | 02 | 180,180,180 | <br>
 * | 03 | 144,144,144 | <br>
 * | 04 | 108,108,108 | <br>
 * | 05 | 72,72,72 | <br>
 * | 06 | 36,36,36 | <br>
 * | 07 | 0,0,0 | <br>
 * +----+-----------+<br>
 * 
 * 
 */

public class JECOutputA4 extends JECOutputType {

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

		// Eight entries need only 3 bits, but the model is built with 4 bits per pixel.
		return new IndexColorModel(4, 8, Reds, Reds, Reds);
	}

	@Override
	public int getShadesCount() {
		// Returns 255 instead of the palette size, so dithering uses 510 levels rather than the 8
		// palette shades.
		return 255;
	}

	@Override
	protected void init() {
		imgwidth = 583;
		imgheight = 753;
		// Media box is A4 in points: 210 mm and 297 mm times 72/25.4, about 595 by 842.
		mboxwidth = 210 * (72f / 25.4f);
		mboxheight = 297f * (72f / 25.4f);
		// Resize is off, and since getDeshade returns resize, grayscale reduction is off too.
		resize = false;
		TypeName = "Unresized A4";
		bw = true;

	}

}
