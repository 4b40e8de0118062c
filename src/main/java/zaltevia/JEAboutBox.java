/*
 * Builds a small About dialog: an HTML label with MainFrame.AppName in bold, and the engine
 * version on the line below, above a Close button that disposes the dialog.
 */
package zaltevia;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import zaltevia.JECEngine.JECComicProject;

/** Help > About: the program's name and engine version, and a button that closes the box. */
public class JEAboutBox extends JDialog {
    public JEAboutBox(Frame parent, boolean modal) {
        super(parent, "About", modal);
        final JLabel text = new JLabel("<html><b>" + MainFrame.AppName + "</b><br>Engine "
                + JECComicProject.getEngineVersion() + "</html>");
        text.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        getContentPane().add(text, BorderLayout.CENTER);
        final JButton close = new JButton("Close");
        close.addActionListener(e -> dispose());
        getContentPane().add(close, BorderLayout.SOUTH);
        // Sizes the dialog to the padded label and the button, so the caller only has to show it.
        pack();
    }
}
