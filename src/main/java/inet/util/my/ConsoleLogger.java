/*
 * Reports an exception twice: the message and stack trace go to standard error, then a dated copy
 * is appended to console.log. A failed file write is only printed.
 */
package inet.util.my;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

public class ConsoleLogger {

	private static final String LOG_FILE = "console.log";

	public static synchronized void addERROR2ConsoleFile(String message, Exception e) {
		System.err.println(message + e);
		e.printStackTrace();
		try (PrintWriter out = new PrintWriter(new FileWriter(LOG_FILE, true))) {
			out.println(new Date() + " " + message + e);
			e.printStackTrace(out);
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}
}
