package zaltevia.JECEngine;

public class JECThreadedEngine extends Thread {
  private String Output;
  private JECComicProject Project;

  /**
   * Synchronized on this thread object, so a second direct call to run waits for the first
   * generate to finish.
   */
  public synchronized void run() {
    Project.generate(Output);
  }

  /**
   * threaded wrapper for the engine
   * 
   * @param _Output
   *          filename for the generated archive
   * @param _Project
   *          the comic project handle to process
   */

  public JECThreadedEngine(String _Output, JECComicProject _Project) {
    Output = _Output;
    Project = _Project;
  }

}
