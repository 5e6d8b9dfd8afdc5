/*
 * True for null or zero-length text; whitespace-only text counts as non-empty.
 */
package inet.util.string;

public class StringUtil {

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
