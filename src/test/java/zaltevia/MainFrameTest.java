/*
 * Drives MainFrame through its real Swing components on a visible window. Each test builds images
 * or archives in a temporary folder, clicks toolbar buttons and popup items, answers the choosers
 * or message boxes they open, then reads table cells, the log area, preview panels or the written
 * PDFs. Work on components goes through onEdt, which runs on the Swing event thread and waits.
 * Clicks that open a modal window are queued with invokeLater instead, and waitFor polls for the
 * new window. Components are found by walking the tree from the root pane by type and text, so
 * results depend on component order.
 */
package zaltevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lowagie.text.pdf.PdfReader;

import zaltevia.JECEngine.JECOutputType;

/** Drives the main window as a user does: its buttons, menus and choosers. Needs a display. */
public class MainFrameTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private MainFrame frame;

    @Before
    public void open() throws Exception {
        frame = onEdt(() -> {
            MainFrame f = new MainFrame();
            f.setVisible(true);
            return f;
        });
    }

    /**
     * Disposing the frame keeps its windows from being found by waitFor in later tests.
     */
    @After
    public void close() throws Exception {
        onEdt(() -> {
            frame.dispose();
            return null;
        });
    }

    /** An image whose left half has one colour and right half another. */
    static File image(File f, int w, int h, Color left, Color right) throws Exception {
        // Right half width is w - w/2, so odd widths are fully covered: w=5 gives 2 left columns
        // and 3 right. The format is the file's extension, "png" for "split.png".
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(left);
        g.fillRect(0, 0, w / 2, h);
        g.setColor(right);
        g.fillRect(w / 2, 0, w - w / 2, h);
        g.dispose();
        String name = f.getName();
        ImageIO.write(im, name.substring(name.lastIndexOf('.') + 1), f);
        return f;
    }

    /**
     * invokeAndWait blocks until the task has run; the result goes through an AtomicReference
     * because a lambda cannot assign a local. A checked exception from the task is wrapped in
     * RuntimeException, which invokeAndWait then raises as InvocationTargetException.
     */
    static <T> T onEdt(Callable<T> c) throws Exception {
        AtomicReference<T> r = new AtomicReference<T>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                r.set(c.call());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return r.get();
    }

    /**
     * Depth-first in component order. A JMenu keeps its items in its popup rather than as
     * children, so getMenuComponents is walked instead.
     */
    private static <T> void collect(Component c, Class<T> type, List<T> out) {
        if (type.isInstance(c)) out.add(type.cast(c));
        Component[] kids = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
                : c instanceof Container ? ((Container) c).getComponents() : new Component[0];
        for (Component k : kids) collect(k, type, out);
    }

    private <T> List<T> all(Class<T> type) {
        List<T> out = new ArrayList<T>();
        collect(frame.getRootPane(), type, out);
        return out;
    }

    /**
     * Returns the first button in tree order whose text matches exactly, or fails the test.
     */
    private <T extends AbstractButton> T button(Class<T> type, String text) {
        for (T b : all(type)) if (text.equals(b.getText())) return b;
        throw new AssertionError("no " + text);
    }

    /**
     * Polls up to 200 times, 50 ms apart, about 10 seconds, over showing windows other than the
     * frame, so the frame's own components never match.
     */
    private <T> T waitFor(Class<T> type) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                List<T> found = new ArrayList<T>();
                if (w.isShowing() && w != frame) collect(w, type, found);
                if (!found.isEmpty()) return found.get(0);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Clicks a toolbar button and answers its file chooser with the given files. */
    private void choose(String buttonText, File... files) throws Exception {
        JButton b = button(JButton.class, buttonText);
        // invokeLater, because the click opens a modal chooser that blocks inside the handler;
        // invokeAndWait here would never return.
        SwingUtilities.invokeLater(b::doClick);
        JFileChooser fc = waitFor(JFileChooser.class);
        onEdt(() -> {
            // A single-selection chooser takes only the first file.
            if (fc.isMultiSelectionEnabled()) fc.setSelectedFiles(files);
            else fc.setSelectedFile(files[0]);
            fc.approveSelection();
            return null;
        });
        // Waits until the event queue reaches an empty task queued after the approval, so work the
        // approval set off has been dispatched before the test reads state.
        onEdt(() -> null);
    }

    private void menu(String text) throws Exception {
        onEdt(() -> {
            JTable t = table();
            // A right-button press at (5,5) with the popup-trigger flag set, handed straight to
            // the frame's popup handler.
            frame.showImagesPopup(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true,
                    MouseEvent.BUTTON3));
            button(AbstractButton.class, text).doClick();
            return null;
        });
    }

    private JTable table() {
        return all(JTable.class).get(0);
    }

    /**
     * String.valueOf turns the Long size column into plain digits and leaves strings as they are.
     */
    private String cell(int row, int col) throws Exception {
        return onEdt(() -> String.valueOf(table().getValueAt(row, col)));
    }

    /**
     * The first text area in the tree is taken as the output log.
     */
    private String log() throws Exception {
        return onEdt(() -> all(JTextArea.class).get(0).getText());
    }

    @Test
    public void addDirectoryListsSupportedImagesAndMenuChangesFlags() throws Exception {
        File dir = tmp.newFolder("pages");
        image(new File(dir, "b.png"), 40, 20, Color.BLACK, Color.WHITE);
        image(new File(dir, "A.JPG"), 30, 60, Color.BLACK, Color.WHITE);
        Files.write(new File(dir, "notes.txt").toPath(), "text".getBytes());
        // c.png sits in a subfolder, and notes.txt is not an image; neither should be listed.
        image(new File(tmp.newFolder("pages", "sub"), "c.png"), 10, 10, Color.RED, Color.RED);

        choose("Add directory", dir);
        // Only A.JPG and b.png: the upper-case extension is accepted and the subfolder is not
        // searched.
        assertEquals(2, (int) onEdt(() -> table().getRowCount()));
        assertEquals("A.JPG", cell(0, 0));
        assertEquals("30x60", cell(0, 2));
        assertEquals("b.png", cell(1, 0));
        assertEquals("40x20", cell(1, 2));
        assertEquals("No", cell(1, 3));
        assertEquals("None", cell(1, 4));

        onEdt(() -> {
            table().setRowSelectionInterval(1, 1);
            return null;
        });
        // The popup actions act on the selected row, row 1 (b.png).
        menu("Set split");
        menu("Set rotate left");
        assertEquals("Yes", cell(1, 3));
        assertEquals("Left", cell(1, 4));
        menu("Set rotate right");
        assertEquals("Right", cell(1, 4));
        menu("Unset Rotate");
        assertEquals("None", cell(1, 4));
        // Deleting row 1 leaves only A.JPG.
        menu("Delete selected");
        assertEquals(1, (int) onEdt(() -> table().getRowCount()));
        assertEquals("A.JPG", cell(0, 0));

        onEdt(() -> {
            button(AbstractButton.class, "Clear List").doClick();
            return table().getRowCount();
        });
        // The count is read in a second task, after the Clear List click has been handled.
        assertEquals(0, (int) onEdt(() -> table().getRowCount()));
    }

    @Test
    public void rowClickShowsImageAndFilterPreviewHasProcessedSize() throws Exception {
        // A 60x80 image that is red throughout.
        File red = image(tmp.newFile("red.png"), 60, 80, Color.RED, Color.RED);
        choose("Add files", red);
        JEImagePanel[] panels = all(JEImagePanel.class).toArray(new JEImagePanel[0]);
        BufferedImage shot = onEdt(() -> {
            table().setRowSelectionInterval(0, 0);
            table().dispatchEvent(new MouseEvent(table(), MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1,
                    false, MouseEvent.BUTTON1));
            JEImagePanel p = panels[0];
            BufferedImage im = new BufferedImage(p.getWidth(), p.getHeight(),
                    BufferedImage.TYPE_INT_RGB);
            // Paints into an image of the panel's current size, which needs the visible window to
            // have laid the panel out with non-zero width and height.
            p.paint(im.getGraphics());
            return im;
        });
        // The centre pixel is red whatever scale a fitting panel uses, since the image is centred.
        assertEquals(Color.RED.getRGB(), shot.getRGB(shot.getWidth() / 2, shot.getHeight() / 2));

        Dimension size = onEdt(() -> {
            button(JButton.class, "Preview").doClick();
            return panels[1].getPreferredSize();
        });
        // panels[1] is taken as the preview panel; its preferred size is expected to be the
        // processed image's size, 768x935.
        assertEquals(new Dimension(768, 935), size);
    }

    @Test
    public void addFilesKeepsImagesWhoseSizeCannotBeRead() throws Exception {
        // A JPEG whose comment segment puts the next marker at the last bytes of the 50 KB block
        // that JECImageInfo reads.
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        byte[] plain = jpg.toByteArray();
        // g = 51193. A JPEG comment segment's length counts its own two length bytes, so the
        // segment runs from offset 4 up to g+4 = 51197, where the next marker starts, three bytes
        // before the 51200-byte block ends.
        int g = 50 * 1024 - 7;
        // SOI (2) + marker (2) + segment (g) + the rest of the original (plain.length - 2) =
        // plain.length + g + 2.
        byte[] big = new byte[plain.length + g + 2];
        System.arraycopy(plain, 0, big, 0, 2);
        big[2] = (byte) 0xff;
        big[3] = (byte) 0xfe;
        big[4] = (byte) (g >> 8);
        big[5] = (byte) g;
        System.arraycopy(plain, 2, big, g + 4, plain.length - 2);
        File comment = tmp.newFile("comment.jpg");
        Files.write(comment.toPath(), big);

        // missing.jpg does not exist; both files must still be listed, with empty resolution
        // cells.
        choose("Add files", comment, new File(tmp.getRoot(), "missing.jpg"));
        assertEquals(2, (int) onEdt(() -> table().getRowCount()));
        assertEquals("comment.jpg", cell(0, 0));
        assertEquals("", cell(0, 2));
        assertEquals("missing.jpg", cell(1, 0));
        assertEquals("", cell(1, 2));
    }

    private File cbz(String... names) throws Exception {
        File f = tmp.newFile("book.cbz");
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f))) {
            // A folder entry comes first, which JECZipFile skips.
            z.putNextEntry(new ZipEntry("pages/"));
            for (String n : names) {
                z.putNextEntry(new ZipEntry(n));
                if (n.endsWith(".txt")) z.write("text".getBytes());
                else ImageIO.write(new BufferedImage(50, 70, BufferedImage.TYPE_INT_RGB),
                        n.substring(n.length() - 3), z);
            }
        }
        return f;
    }

    @Test
    public void addZipListsImageEntriesAndReadsThemBack() throws Exception {
        // Archive order is b.png, readme.txt, a.jpg; the table is expected to list a.jpg first,
        // without the folder part.
        choose("Add Zip/Cbz", cbz("pages/b.png", "readme.txt", "pages/a.jpg"));
        assertEquals(2, (int) onEdt(() -> table().getRowCount()));
        assertEquals("a.jpg", cell(0, 0));
        assertEquals("50x70", cell(0, 2));
        assertEquals("b.png", cell(1, 0));
        String log = log();
        assertTrue(log, log.contains("Scanning "));
        // The log follows archive order, with the text entry left out.
        assertTrue(log, log.contains("Found:pages/b.png\nFound:pages/a.jpg\nDone."));
        for (int i = 0; i < 2; i++) {
            // getImage reads each entry back from the archive.
            assertEquals(70, frame.Project.getImages().getFile(i).getImage().getHeight());
        }
    }

    @Test
    public void addZipOfNonArchiveLogsErrorAndAddsNothing() throws Exception {
        File bad = tmp.newFile("bad.cbz");
        Files.write(bad.toPath(), "not an archive".getBytes());
        choose("Add Zip/Cbz", bad);
        assertEquals(0, (int) onEdt(() -> table().getRowCount()));
        String log = log();
        assertTrue(log, log.startsWith("Scanning "));
        // split drops the trailing empty string, so two elements means the Scanning line and one
        // more line.
        assertEquals(log, 2, log.split("\n").length);
        assertFalse(log, log.contains("Done."));
    }

    @Test
    public void generateWritesEachOutputTypeAndGivesControlsBack() throws Exception {
        JButton generate = button(JButton.class, "Generate");
        // Queued, because the "no image" message box is modal.
        SwingUtilities.invokeLater(generate::doClick);
        JOptionPane message = waitFor(JOptionPane.class);
        assertEquals("There is no image to process!", message.getMessage());
        onEdt(() -> {
            ((JDialog) SwingUtilities.getWindowAncestor(message)).dispose();
            return null;
        });

        choose("Add files", image(tmp.newFile("p1.png"), 80, 100, Color.GRAY, Color.GRAY),
                image(tmp.newFile("p2.jpg"), 160, 100, Color.BLACK, Color.WHITE));
        onEdt(() -> {
            table().setRowSelectionInterval(1, 1);
            return null;
        });
        menu("Set split");
        onEdt(() -> {
            List<JTextField> fields = all(JTextField.class);
            fields.get(0).setText("My Comic");
            fields.get(1).setText("Ann Author");
            return null;
        });

        JComboBox<?> types = all(JComboBox.class).get(0);
        assertEquals(5, types.getItemCount());
        for (int t = 0; t < 5; t++) {
            final int type = t;
            onEdt(() -> {
                types.setSelectedIndex(type);
                button(AbstractButton.class, type % 2 == 0 ? "Lossless" : "Lossy").doClick();
                return null;
            });
            File out = new File(tmp.getRoot(), "book" + t);
            choose("Generate", out);
            // Polls up to about 10 seconds for Generate to be enabled again, which happens when
            // the engine's done event reaches setWorking(false) through MainFrameCB. The empty
            // task after it lets progress and label updates queued before that run.
            for (int i = 0; i < 200 && !onEdt(generate::isEnabled); i++) Thread.sleep(50);
            onEdt(() -> null);

            assertTrue(onEdt(generate::isEnabled));
            assertEquals(100, (int) onEdt(() -> all(JProgressBar.class).get(0).getValue()));
            assertTrue(onEdt(() -> all(JLabel.class)).stream().anyMatch(l -> "Done".equals(l.getText())));
            assertTrue(log().contains("Image 'p2.jpg' processed"));
            // The chooser was given "book" + t, and the PDF is expected with ".pdf" added.
            PdfReader pdf = new PdfReader(new File(tmp.getRoot(), "book" + t + ".pdf").getPath());
            JECOutputType ot = (JECOutputType) types.getItemAt(t);
            assertEquals(3, pdf.getNumberOfPages());
            assertEquals(ot.getMediaBoxWidth(), pdf.getPageSize(1).getWidth(), 0.01);
            assertEquals(ot.getMediaBoxHeight(), pdf.getPageSize(1).getHeight(), 0.01);
            assertEquals("My Comic", pdf.getInfo().get("Title"));
            assertEquals("Ann Author", pdf.getInfo().get("Author"));
            assertEquals(type % 2 == 1, JECComicProjectTest.pageIsJpeg(pdf, 1));
            pdf.close();
        }
    }
}
