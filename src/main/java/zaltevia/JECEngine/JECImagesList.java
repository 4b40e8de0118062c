package zaltevia.JECEngine;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Raw list; every element must be a JECImage for getFile and sortMe to work.
 */
public class JECImagesList extends ArrayList {
	public JECImagesList() {
		super();
	}

	/**
	 * append a filename to the end of the imagelist
	 * 
	 * @param filename
	 *            to be appended to the tail of imagelist
	 * @return always true
	 */

	public boolean addFile(String filename) {
		add(new JECImageFile(filename));
		return true;
	}

	/**
	 * append a JECImage to the imagelist
	 * 
	 * @param image
	 *            JECImage to be appended as tail of imagelist
	 * @return always true
	 */

	public boolean addFile(JECImage image) {
		add(image);
		return true;
	}

	/**
	 * retrieve a JECImageFile from the JECImageList
	 * 
	 * @param index
	 *            index of the imagefile in th imagelist
	 * @return the JECImageFile at index
	 */

	public JECImage getFile(int index) {
		// Throws IndexOutOfBoundsException for an index outside the list and ClassCastException
		// for a non JECImage element.
		return (JECImage) get(index);
	}

	/**
	 * Sort image list (filename)
	 */

	public void sortMe() {
		// Natural ordering requires every element to be Comparable, or a ClassCastException is
		// thrown.
		Collections.sort(this);

	}
}
