/*
 * Describes the Iliad portrait target: a 768x935 grayscale canvas and a 16-entry gray palette.
 */
package zaltevia.JECEngine;

import java.awt.image.IndexColorModel;

public class JECOutputIliad extends JECOutputType {

	@Override
	public IndexColorModel Colormodel() {
		// Sixteen grays from 0xF0 down to 0x00 in steps of 0x10, with index 0 lightest.
		// getShadesCount is not overridden, so it reports 16.
		byte[] Reds = { (byte) 0xF0, (byte) 0xE0, (byte) 0xD0, (byte) 0xC0,
				(byte) 0xB0, (byte) 0xA0, (byte) 0x90, (byte) 0x80,
				(byte) 0x70, (byte) 0x60, (byte) 0x50, (byte) 0x40,
				(byte) 0x30, (byte) 0x20, (byte) 0x10, (byte) 0x00 };

		return new IndexColorModel(5, 16, Reds, Reds, Reds);
	}

	@Override
	protected void init() {
		imgwidth = 768;
		imgheight = 935;
		mboxwidth = 351;
		mboxheight = 427.32f;

		TypeName = "Iliad portrait";
		bw = true;

	}

}
