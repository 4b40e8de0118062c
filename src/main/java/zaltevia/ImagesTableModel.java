/*
 * Feeds the image list's JTable from the project's image list, with nothing cached here: the row
 * count and every cell are read from project.getImages() on each call. The five columns share one
 * index across the name, hint, preferred, max and min arrays, which the view reads through the
 * static and instance getters.
 */
package zaltevia;

import javax.swing.table.AbstractTableModel;

import zaltevia.JECEngine.JECComicProject;
import zaltevia.JECEngine.JECImage;
import zaltevia.JECEngine.JECImageInfo;

/**
 * The image list's table. Rows are read live from the project's list, so a changed flag or a
 * removed image shows on the next repaint.
 */
public class ImagesTableModel extends AbstractTableModel {
    private static final String[] names = {"File", "Size", "Resolution", "Split", "Rotate"};
    private static final String[] hints = {"File name", "File size in bytes",
        "Width x height in pixels", "Split into two pages", "Rotation before processing"};
    /**
     * Column widths in pixels, indexed by column in the same order as names; an index outside 0..4
     * throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] preferred = {150, 70, 80, 40, 50};
    private static final int[] max = {1000, 120, 120, 60, 80};
    private static final int[] min = {50, 40, 50, 30, 40};

    private final JECComicProject project;

    public ImagesTableModel(JECComicProject project) {
        this.project = project;
    }

    public static String getColumnHint(int column) {
        return hints[column];
    }

    public int getPreferredSize(int column) {
        return preferred[column];
    }

    public int getMaxSize(int column) {
        return max[column];
    }

    public int getMinSize(int column) {
        return min[column];
    }

    public int getRowCount() {
        return project.getImages().size();
    }

    public int getColumnCount() {
        return names.length;
    }

    public String getColumnName(int column) {
        return names[column];
    }

    public Object getValueAt(int row, int column) {
        // The row index goes straight to the project's list, so it must be below getRowCount at
        // the moment of the call.
        final JECImage image = project.getImages().getFile(row);
        switch (column) {
            case 0: return image.getFileName();
            case 1: return Long.valueOf(image.getFileSize());
            case 2:
                final JECImageInfo info = image.getInfos();
                // An image whose size could not be read shows an empty cell rather than failing
                // the repaint.
                if (info == null || !info.isKnown()) return "";
                return info.getWidth() + "x" + info.getHeight();
            case 3: return image.getSplit() ? "Yes" : "No";
            // Covers column 4. If both rotate flags are set, Left wins.
            default:
                if (image.getRotateLeft()) return "Left";
                return image.getRotateRight() ? "Right" : "None";
        }
    }
}
