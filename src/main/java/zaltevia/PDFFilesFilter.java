package zaltevia;

/** Accepts folders and .pdf files. */
public class PDFFilesFilter extends JESupportedFilesFilter {
    public PDFFilesFilter() {
        // Folders still pass through the inherited accept, so the chooser can browse.
        super("PDF files (pdf)", "pdf");
    }
}
