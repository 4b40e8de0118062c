/*
 * Runs JECComicProject.generate directly with the Iliad output type and a Recorder callback, then
 * opens the written PDF with PdfReader to check the page count, whether the page images are JPEG
 * encoded, and which half of a split image lands on which page. Images come from
 * MainFrameTest.image in a temporary folder. The Recorder keeps the log and info-box messages and
 * counts done events, so the error path can be checked message by message.
 */
package zaltevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;

import zaltevia.JECEngine.JECCallBack;
import zaltevia.JECEngine.JECComicProject;
import zaltevia.JECEngine.JECOutputIliad;

/** The engine's rules under Generate: page encoding, split order and the error path. */
public class JECComicProjectTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Records the engine's events in place of the window: log and info-box texts in the order they
     * arrive, plus a count of done events.
     */
    static class Recorder extends JECCallBack {
        final List<String> log = new ArrayList<String>();
        final List<String> info = new ArrayList<String>();
        int done;

        /**
         * Returns true, as MainFrameCB does.
         */
        protected boolean CallBackProgressEvent(int progress) {
            return true;
        }

        protected boolean CallBackLogEvent(String m) {
            // ArrayList.add always returns true, so this also answers true.
            return log.add(m);
        }

        protected void InfoBoxEvent(String m) {
            info.add(m);
        }

        protected void DoneEvent() {
            done++;
        }
    }

    /**
     * Takes the first entry of the page's XObject resources, so it assumes each page holds a
     * single image.
     */
    private static PRStream pageImage(PdfReader pdf, int page) {
        PdfDictionary xo = pdf.getPageN(page).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        return (PRStream) PdfReader.getPdfObject(xo.get((PdfName) xo.getKeys().iterator().next()));
    }

    /**
     * A DCTDecode filter on the image stream means the page image is stored as JPEG data.
     */
    static boolean pageIsJpeg(PdfReader pdf, int page) {
        return PdfName.DCTDECODE.equals(pageImage(pdf, page).get(PdfName.FILTER));
    }

    /**
     * Decodes the stream's raw bytes with ImageIO, which only works when they form a whole image
     * file, as JPEG streams do. The mask keeps the blue channel; for the black and white test
     * image it equals the gray level, so an all-black page averages 0 and an all-white page
     * averages 255.
     */
    private static double meanGray(PdfReader pdf, int page) throws Exception {
        BufferedImage im = ImageIO.read(new ByteArrayInputStream(
                PdfReader.getStreamBytesRaw(pageImage(pdf, page))));
        long sum = 0;
        for (int y = 0; y < im.getHeight(); y++)
            for (int x = 0; x < im.getWidth(); x++) sum += im.getRGB(x, y) & 0xff;
        return (double) sum / (im.getWidth() * im.getHeight());
    }

    @Test
    public void lossyPagesAreJpegAndSplitOrderFollowsMangaMode() throws Exception {
        // A 300x200 image whose left 150 columns are black and right 150 are white.
        File page = MainFrameTest.image(tmp.newFile("split.png"), 300, 200, Color.BLACK, Color.WHITE);
        for (boolean manga : new boolean[] {false, true}) {
            JECComicProject p = new JECComicProject(new Recorder());
            p.setOutputType(new JECOutputIliad());
            p.setLossless(false);
            p.setMangaMode(manga);
            p.getImages().addFile(page.getPath());
            p.getImages().getFile(0).setSplit(true);
            File out = new File(tmp.getRoot(), "out" + manga + ".pdf");
            p.generate(out.getPath());
            PdfReader pdf = new PdfReader(out.getPath());
            // A split image yields two pages.
            assertEquals(2, pdf.getNumberOfPages());
            assertTrue(pageIsJpeg(pdf, 1) && pageIsJpeg(pdf, 2));
            // The left half is black: standard order shows it first, manga order second.
            assertEquals(!manga, meanGray(pdf, 1) < meanGray(pdf, 2));
            pdf.close();
        }
    }

    @Test
    public void unreadableImageOrOutputEndsGenerateWithErrorAndOneDone() throws Exception {
        Recorder cb = new Recorder();
        JECComicProject p = new JECComicProject(cb);
        p.setOutputType(new JECOutputIliad());
        File good = MainFrameTest.image(tmp.newFile("a.png"), 20, 20, Color.BLACK, Color.BLACK);
        p.getImages().addFile(good.getPath());
        File bad = tmp.newFile("b.png");
        Files.write(bad.toPath(), "not an image".getBytes());
        p.getImages().addFile(bad.getPath());
        p.getImages().addFile(good.getPath());
        File out = new File(tmp.getRoot(), "out.pdf");
        p.generate(out.getPath());
        // The third log entry is the exception; the message is passed so a failure shows the whole
        // log.
        assertTrue(cb.log.toString(), cb.log.get(2).startsWith("Exception:"));
        // Generate stops at the bad image: no later image is tried on the closed document.
        assertEquals(cb.log.toString(), 3, cb.log.size());
        // The last info-box text is "Error!", not "Done".
        assertEquals("Error!", cb.info.get(cb.info.size() - 1));
        // DoneEvent still fires exactly once after the failure, so a window would get its controls
        // back.
        assertEquals(1, cb.done);
        // The page written before the fault is kept.
        assertEquals(1, new PdfReader(out.getPath()).getNumberOfPages());

        // An output file that cannot be created is reported too, not shown as Done.
        Recorder cb2 = new Recorder();
        JECComicProject q = new JECComicProject(cb2);
        q.setOutputType(new JECOutputIliad());
        q.getImages().addFile(good.getPath());
        q.generate(new File(tmp.getRoot(), "no/such/dir/out.pdf").getPath());
        // The missing folder makes creating the output fail with FileNotFoundException, which is
        // the first log entry.
        assertTrue(cb2.log.toString(), cb2.log.get(0).startsWith("Exception:java.io.FileNotFound"));
        assertEquals(cb2.info.toString(), "Error!", cb2.info.get(cb2.info.size() - 1));
        assertEquals(1, cb2.done);
    }
}
