package zaltevia;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Shows one image. A fitting panel scales it to the panel keeping its proportions; otherwise it is
 * drawn at its own size, which becomes the preferred size so a scroll pane around it scrolls.
 */
public class JEImagePanel extends JPanel {
    private BufferedImage image = null;
    private final boolean fit;

    public JEImagePanel() {
        this(true);
    }

    public JEImagePanel(boolean fit) {
        this.fit = fit;
    }

    /** null clears the panel. */
    public void setImage(BufferedImage img) {
        image = img;
        if (!fit) {
            // A null preferred size hands sizing back to the layout manager.
            setPreferredSize(img == null ? null : new Dimension(img.getWidth(), img.getHeight()));
            revalidate();
        }
        repaint();
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (image == null) return;
        if (!fit) {
            g.drawImage(image, 0, 0, this);
            return;
        }
        // The smaller ratio makes the whole image fit, and small images are scaled up too. For
        // example, a 60x80 image in a 300x200 panel gets min(5, 2.5) = 2.5 and is drawn 150x200 at
        // x = 75.
        final double scale = Math.min((double) getWidth() / image.getWidth(),
                (double) getHeight() / image.getHeight());
        final int w = (int) (image.getWidth() * scale);
        final int h = (int) (image.getHeight() * scale);
        g.drawImage(image, (getWidth() - w) / 2, (getHeight() - h) / 2, w, h, this);
    }
}
