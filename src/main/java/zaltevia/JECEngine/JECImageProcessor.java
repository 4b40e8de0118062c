/*
 * Places a source picture on a fixed-size page canvas for one output device, then filters and
 * encodes it. The constructor copies the canvas size and the resize and deshade flags from a
 * JECOutputType. doProcess reads that type again for black-and-white mode, shade count and
 * palette, and passes the image through JECImageFilters step by step.
 */
package zaltevia.JECEngine;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class JECImageProcessor {

	private int mode = 0;
	/**
	 * Canvas size in pixels. The constructor overwrites it from the output type. When resize is
	 * false, doProcess replaces it with the source size, and that value is kept for later calls.
	 */
	private int width = 768;
	private int height = 935;

	private int croptop = 10;
	private int cropbottom = 10;
	private int cropleft = 0;
	private int cropright = 0;

	public float brightness = 1;
	public float contrast = 1;
	public boolean errorDiffusion = false;
	public boolean smartSmooth = false;
	public boolean sharpening = false;
	public boolean resize = true;
	public boolean deshade = true;

	private boolean lossless = true;
	protected JECOutputType output = null;

	private boolean bw = true;

	public void setLossless(boolean n) {
		this.lossless = n;
	}

	public boolean getLossless() {
		return lossless;
	}

	public void doProcess(BufferedImage source, OutputStream Out)
			throws IOException {
		BufferedImage image = doProcess(source);

		// Lossy output goes through the com.sun JPEG codec at quality 0.78. Lossless output is
		// written as PNG.
		if (!lossless) {
			JPEGImageEncoder enc = JPEGCodec.createJPEGEncoder(Out);
			JPEGEncodeParam prm = enc.getDefaultJPEGEncodeParam(image);

			prm.setQuality(0.78f, false);
			enc.encode(image, prm);
		} else
			ImageIO.write(image, "png", Out);

	}

	public BufferedImage doProcess(BufferedImage source) throws IOException {
		boolean debug = false;
		bw = output.isBlackAndWhite();
		BufferedImage image = null;

		if (!resize) {
			width = source.getWidth();
			height = source.getHeight();
		}

		if (bw) {
			source = JECImageFilters.convertToGrayscale(source);

			image = new BufferedImage(width, height,
					BufferedImage.TYPE_BYTE_INDEXED);
		} else {
			image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		}

		int newwidth = 0;
		int newheight = 0;

		int offsetx = 0;
		int offsety = 0;

		// Letterbox fit: compare the aspect ratios and fill the limiting side. For example, a
		// 1000x2000 source on a 768x935 canvas gives r=0.5 < s≈0.82, so newheight=935,
		// newwidth=round(467.5)=468 and offsetx=(768-468)/2=150.
		float r = 1f * source.getWidth() / source.getHeight();
		float s = 1f * width / height;
		if (r > s) {
			newwidth = width;
			newheight = Math.round(width / r);
			offsety = (height - newheight) / 2;
		} else {
			newwidth = Math.round(height * r);
			newheight = height;
			offsetx = (width - newwidth) / 2;
		}

		Graphics2D GImage = image.createGraphics();

		// Paint the whole canvas white so the margins left by offsetx or offsety stay white.
		GImage.setColor(new Color(255, 255, 255));
		GImage.draw(new Rectangle(0, 0, width, height));
		GImage.fill(new Rectangle(0, 0, width, height));

		if (resize) {
			Image app = JECImageFilters.Resize(source, newwidth, newheight);
			GImage.drawImage(app, offsetx, offsety, null);
		} else {
			GImage.drawImage(source, 0, 0, null);
		}

		GImage.dispose();

		if (debug) {
			ImageIO.write(image, "png", new File("BaseImage.png"));
		}

		if (brightness != 1 || contrast != 1)
			image = JECImageFilters.filterImageBC(image, contrast, brightness);

		if (sharpening)
			image = JECImageFilters.sharpImage(image);

		if (smartSmooth)
			image = JECImageFilters.smartBlur(image);

		if (debug) {
			ImageIO.write(image, "png", new File("filtered.png"));
		}

		// Dithering runs only for grayscale output that is also deshaded. The level count passed
		// is twice the output's shade count, for example 12 for a type that reports 6.
		if (bw && deshade && errorDiffusion)
			image = JECImageFilters.ditherImage(image,
					output.getShadesCount() * 2, bw);

		// The lossy and lossless paths differ only in the last flag passed to reduceGrayscale.
		if (!lossless) {

			if (bw && deshade) {
				image = JECImageFilters.reduceGrayscale(image,
						output.Colormodel(), false);

				if (debug) {
					ImageIO.write(image, "png", new File("reducedl.png"));
				}
			}
			return image;
		}

		if (bw && deshade) {
			image = JECImageFilters.reduceGrayscale(image, output.Colormodel(),
					true);

			if (debug) {
				ImageIO.write(image, "png", new File("reduced.png"));
			}
		}

		return image;
	}

	/**
	 * The output type must be non-null, because it is dereferenced here and again in every
	 * doProcess call.
	 */
	public JECImageProcessor(JECOutputType om) {
		this.output = om;
		width = output.getImageWidth();
		height = output.getImageHeight();
		resize = om.getResize();
		deshade=om.getDeshade();
	}

}
