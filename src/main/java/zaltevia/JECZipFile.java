package zaltevia;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A zip or cbz archive seen as its image entries, in archive order. Folders and entries that are
 * not supported images are left out.
 */
public class JECZipFile {
    private final ZipFile zip;
    private final ArrayList<ZipEntry> entries = new ArrayList<ZipEntry>();

    /** Throws when the file cannot be opened as an archive. */
    public JECZipFile(String path) throws IOException {
        // The archive stays open for the object's life, because getStream reads from it later.
        zip = new ZipFile(path);
        final JESupportedFilesFilter filter = new JESupportedFilesFilter();
        final Enumeration<? extends ZipEntry> e = zip.entries();
        while (e.hasMoreElements()) {
            final ZipEntry entry = e.nextElement();
            // Entries are kept by extension alone, with the same test used for loose files. A
            // folder entry is dropped even if its name ends in an image extension.
            if (!entry.isDirectory() && filter.acceptName(entry.getName())) entries.add(entry);
        }
    }

    public int getCount() {
        return entries.size();
    }

    /** The entry's name inside the archive, folders included. */
    public String getFileName(int i) {
        // i indexes the filtered list, not the archive's own entry numbering.
        return entries.get(i).getName();
    }

    /** A new stream over the entry on every call; the reader closes it. */
    public BufferedInputStream getStream(int i) throws IOException {
        return new BufferedInputStream(zip.getInputStream(entries.get(i)));
    }

    /** Uncompressed size in bytes. */
    public long getFileSize(int i) {
        // ZipEntry gives -1 when the archive does not record the size.
        return entries.get(i).getSize();
    }
}
