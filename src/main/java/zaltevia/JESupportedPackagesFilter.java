package zaltevia;

/** Accepts folders, .zip and .cbz archives. */
public class JESupportedPackagesFilter extends JESupportedFilesFilter {
    public JESupportedPackagesFilter() {
        // Folders still pass through the inherited accept, so the chooser can browse.
        super("Zip/Cbz archives (zip, cbz)", "zip", "cbz");
    }
}
