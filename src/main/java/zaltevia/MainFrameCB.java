package zaltevia;

import javax.swing.SwingUtilities;

import zaltevia.JECEngine.JECCallBack;

/**
 * Hands the engine's events to the main window. The engine calls from its own thread, so each
 * event is passed on to the Swing event thread in the order it came.
 */
public class MainFrameCB extends JECCallBack {
    private final MainFrame frame;

    public MainFrameCB(MainFrame frame) {
        this.frame = frame;
    }

    protected boolean CallBackProgressEvent(int progress) {
        // invokeLater returns at once, so the engine never waits on the window.
        SwingUtilities.invokeLater(() -> frame.setProgress(progress));
        return true;
    }

    protected boolean CallBackLogEvent(String Message) {
        SwingUtilities.invokeLater(() -> frame.addOutputLine(Message));
        return true;
    }

    protected void InfoBoxEvent(String Message) {
        SwingUtilities.invokeLater(() -> frame.setInfoBoxLabel(Message));
    }

    /** Gives back the controls that setWorking(true) took when Generate started. */
    protected void DoneEvent() {
        // This is queued behind the earlier events, so the last progress and log lines show before
        // the controls come back.
        SwingUtilities.invokeLater(() -> frame.setWorking(false));
    }
}
