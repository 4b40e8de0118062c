package zaltevia.JECEngine;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * ZalteVia - an open source comic reader
 * 
 * JECImageInfo - image size information retriever
 */

public class JECImageInfo {
	/**
	 * Only the first 50 KB of a file is read, so the size fields must fall inside that block or
	 * parsing fails.
	 */
	static final int BUFFSIZE = 50 * 1024;

	static final int UNKNOWNTYPE = -1;
	static final int JPEG = 0;
	static final int PNG = 1;

	/**
	 * Width and height stay -1 whenever the type is not resolved.
	 */
	private int type = UNKNOWNTYPE;
	private int width = -1;
	private int height = -1;

	/**
	 * Information on image width
	 * 
	 * @return width in pixels
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * Information on image height
	 * 
	 * @return height in pixels
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * Information if we know this type of file
	 * 
	 * @return true if the imageSize was resolved
	 */
	public boolean isKnown() {
		return type != UNKNOWNTYPE;
	}

	/**
	 * assignImage from a file
	 * 
	 * @param stream
	 *            stream connected to image
	 * @param Filename
	 *            image file identifier
	 */
	protected void assignImage(BufferedInputStream stream, String Filename) {
		// Resets all results so a failed parse never keeps values from an earlier image.
		this.type = UNKNOWNTYPE;
		byte[] buff = null;

		width = -1;
		height = -1;

		// A null stream means the image is read from the file named by Filename.
		if (stream == null)
			buff = readBlock(Filename);
		else
			buff = readBlock(stream);

		// A file or stream that could not be read leaves the type unknown.
		if (buff == null)
			return;

		// The format is chosen by file extension only; a PNG saved as .jpg is parsed as JPEG and
		// reported unknown.
		String fn = Filename.toLowerCase();
		if (!(fn.endsWith(".jpg") || fn.endsWith(".jpeg"))) {
			if (fn.endsWith(".png")) {
				if (getImageSize(buff, PNG))
					type = PNG;
			} else {
				this.type = UNKNOWNTYPE;
			}
		} else {
			if (getImageSize(buff, JPEG))
				type = JPEG;
		}

	}

	private byte[] readBlock(BufferedInputStream stream) {
		DataInputStream dis = null;
		byte[] buff = new byte[BUFFSIZE];
		try {
			dis = new DataInputStream(stream);
			// A single read may return fewer bytes than the buffer holds; the unread tail stays
			// zero.
			dis.read(buff);
			dis.close();
			return buff;
		} catch (IOException e) {
			e.printStackTrace();
			try {
				dis.close();
			} catch (IOException x) {
			}
		}
		return null;
	}

	private byte[] readBlock(String Filename) {
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		byte[] buff = null;

		try {
			fis = new FileInputStream(Filename);
			bis = new BufferedInputStream(fis);

			buff = readBlock(bis);

			fis.close();
			bis.close();

			return buff;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Byte to integer
	 * 
	 * @param b
	 *            input byte
	 * @return unsigned value of the byte
	 */

	static public int b2int(byte b) {
		return b & 0xff;
	}

	private int seek(byte what, byte[] source) {
		for (int k = 0; k < source.length; k++) {
			if (source[k] == what) {
				return k;
			}
		}
		return -1;
	}

	public static boolean checkSig(byte[] source, int offset, byte[] sig) {
		// Requires one byte beyond the signature, so a buffer exactly as long as the signature is
		// rejected.
		if (offset + sig.length < source.length) {
			for (int i = 0; i < sig.length; i++) {
				if (sig[i] != source[i + offset])
					return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * JPEG image properties reporter
	 * 
	 * @param buff
	 *            initial part of the file
	 * @return true if imagesize could have been extracted
	 */

	protected boolean getImageSizeJPG(byte[] buff) {
		byte b = 0;
		int g = 0;

		byte[] ValidSig = { (byte) 0xff, (byte) 0xd8 };
		byte[] Parameterless = { 1, (byte) 0xD0, (byte) 0xD1, (byte) 0xD2,
				(byte) 0xD3, (byte) 0xD4, (byte) 0xD5, (byte) 0xD6,
				(byte) 0xD7 };

		if (checkSig(buff, 0, ValidSig)) {
			// Walks the marker segments after SOI; each pass lands on a marker code once the 0xFF
			// fill bytes are skipped.
			for (int i = 2; i < buff.length; i++) {
				while (i < buff.length && buff[i] == (byte) 0xff)
					i++;
				// A marker too near the block's end to hold the SOF fields ends the search.
				if (i + 7 >= buff.length)
					return false;

				b = buff[i];

				// Only baseline and extended sequential SOF markers are recognised; progressive
				// files return false.
				if (b == ((byte) 0xC0) || b == ((byte) 0xC1)) {
					int h = 0;
					int w = 0;

					// SOF marker: length (2), precision (1), height (2), width (2)
					h = b2int(buff[i + 4]) << 8;
					h += b2int(buff[i + 5]);

					w = b2int(buff[i + 6]) << 8;
					w += b2int(buff[i + 7]);

					width = w;
					height = h;

					return true;
				} else {
					int p = 0;
					// Markers in this table carry no length field, so no segment is skipped for
					// them.
					if ((p = seek(b, Parameterless)) == -1) {
						g = b2int(buff[i + 1]) << 8;
						g = g + b2int(buff[i + 2]);

						// The segment length counts its own two bytes; the loop increment then
						// steps onto the next marker.
						if (g > 0)
							i = i + g;
					}
				}
			}
			return false;
		}
		return false;
	}

	/**
	 * PNG image properties reporter
	 * 
	 * @param buff
	 *            initial part of the file
	 * @return true if imagesize could have been extracted
	 */
	protected boolean getImageSizePNG(byte[] buff) {
		byte b = 0;
		int i = 0;

		byte[] ValidSig = { (byte) 0x89, (byte) 'P', (byte) 'N', (byte) 'G',
				(byte) 0x0D, (byte) 0x0A, (byte) 0x1a, (byte) 0x0A };

		if (checkSig(buff, 0, ValidSig)) {

			// scan IHDR which is supposed to be the
			// first datablock

			i = 18;
			int w = b2int(buff[i]) << 8;
			w = w + b2int(buff[i + 1]);

			// Height likewise uses the low two bytes of the big-endian field at offset 20.
			i = 22;
			int h = b2int(buff[i]) << 8;
			h = h + b2int(buff[i + 1]);

			width = w;
			height = h;

			return true;
		} else
			return false;
	}

	protected boolean getImageSize(byte[] buff, int atype) {
		switch (atype) {
		case JPEG:
			return getImageSizeJPG(buff);
		case PNG:
			return getImageSizePNG(buff);
		default:
			return false;
		}
	}

	/**
	 * Get image size an other possibly useful information(assuming that imagesize
	 * is determined from parsing)
	 * 
	 * @param Filename
	 *            the file to be parsed
	 */

	public JECImageInfo(String Filename) {
		assignImage(null, Filename);
	}

	/**
	 * Get image size an other possibly useful information(assuming that imagesize
	 * is determined from parsing)
	 * 
	 * @param stream
	 *            stream connected to image
	 * @param Filename
	 *            image file identifier
	 */

	public JECImageInfo(BufferedInputStream stream, String Filename) {
		assignImage(stream, Filename);
	}

}
