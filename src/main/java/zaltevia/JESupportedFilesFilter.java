package zaltevia;

import java.io.File;

/**
 * Accepts folders and the image files the engine reads, case ignored. It serves both as a file
 * chooser filter and as a java.io.FileFilter; the other choosers' filters extend it.
 */
public class JESupportedFilesFilter extends javax.swing.filechooser.FileFilter
        implements java.io.FileFilter {
    private final String description;
    private final String[] extensions;

    public JESupportedFilesFilter() {
        // Extensions are given without the dot, and acceptName adds it. They must be lower case,
        // because only the name is lowered.
        this("Supported images (jpg, jpeg, png, gif, bmp)", "jpg", "jpeg", "png", "gif", "bmp");
    }

    protected JESupportedFilesFilter(String description, String... extensions) {
        this.description = description;
        this.extensions = extensions;
    }

    public boolean accept(File f) {
        // Folders always pass so a chooser can browse into them. Used as a java.io.FileFilter,
        // this means listings return subfolders as well.
        return f.isDirectory() || acceptName(f.getName());
    }

    /** True when the name ends with one of the extensions, case ignored. */
    boolean acceptName(String name) {
        final String n = name.toLowerCase();
        for (String ext : extensions) {
            if (n.endsWith("." + ext)) return true;
        }
        return false;
    }

    public String getDescription() {
        return description;
    }
}
