package zaltevia.JECEngine;

import java.io.IOException;
import java.util.Arrays;

public class JECImageMagickBridge {

	/**
	 * Executes a command line using a native code
	 * 
	 * @param command
	 *            an array of component strings that will join the command line
	 * @return true if the command execution succeeded
	 */

	private static boolean exec(String[] command) {
		// Standard output and error of the child are never drained, so a chatty command could
		// block waitFor.
		Process proc;

		try {

			// Execute the command on the Runtime instance and get
			// the resulting process

			proc = Runtime.getRuntime().exec(command);

		} catch (IOException ioe) {
			// If there was a problem with executing the command, notify the user
			System.out.println("IOException while trying to execute" + Arrays.toString(command));
			return false;
		}

		while (true) {
			int exitStatus = 0;

			try {

				// The code in question needs to wait for the process to
				// complete running before continuing. By calling the
				// process object's waitFor method, the current thread
				// will block until the process is completed.

				exitStatus = proc.waitFor();

			} catch (InterruptedException e) {

				// The thread was interrupted while waiting -- print a notice
				// and keep waiting for the process

				System.out.println("Interrupted: Ignoring and waiting");
				// Interruption is swallowed and the wait restarts, so this method only returns
				// once the process has exited.
				continue;
			}

			// The exit value of 0 means that things went normally -- any other
			// value means that there was a problem within the process itself
			if (exitStatus != 0) {
				System.out.println("Error executing command: " + exitStatus);
			}

			// Only exit status 0 counts as success.
			return (exitStatus == 0);
		}
	}

}
