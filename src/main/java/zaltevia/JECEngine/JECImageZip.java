/*
 * Presents one entry of a JECZipFile as a JECImage. The name, path, size and pixel data all come
 * from the archive by entry index. Image dimensions are read once, at construction, through
 * JECImageInfo.
 */
package zaltevia.JECEngine;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;

import zaltevia.JECZipFile;

/*
 * JECImageZip - a rather flat implementation of the default JECImage definition It is used to
 * interface with JECImages fetched from a jec archive
 */

public class JECImageZip extends JECImage {
	private String FileName = "";
	private JECZipFile pak = null;
	private int item = 0;

	private File file = null;

	public BufferedImage getImage() throws IOException {
		return JECImageIO.read(getStream());
	}

	public JECImageInfo getInfos() {
		return imageinfo;
	}

	public String getFileName() {
		return new String(new File(pak.getFileName(item)).getName());
	}

	public String getAbsolutePath() {
		return new String(pak.getFileName(item));
	}

	protected BufferedInputStream getStream() throws IOException {
		return pak.getStream(item);
	}

	public File getFile() {
		return new File(FileName);
	}

	public long getFileSize() {
		return pak.getFileSize(item);
	}

	public JECImageZip(JECZipFile z, int i) {
		pak = z;
		item = i;
		try {
			// Size info is parsed from the entry's stream. If opening the stream throws, imageinfo
			// stays null and getInfos returns null.
			imageinfo = new JECImageInfo(z.getStream(item), z.getFileName(item));
		} catch (IOException e) {
			imageinfo = null;
		}
	}
}
