package ael.utilities;

/**
 * Small string helpers.
 */
public class Utilities {

	/**
	 * Cuts the part of s that follows the last occurrence of ch, up to endIndex. Used to take a
	 * file name out of a path: getSubstrngofChar("/a/b/book.epub", "/", len, false) is
	 * "book.epub".
	 *
	 * @param s              the text
	 * @param ch             the delimiter (a plain string, not a regular expression)
	 * @param endIndex       where the part ends (clamped to s.length())
	 * @param withDelimiter  true to keep the delimiter at the start of the part
	 * @return the part; s up to endIndex when ch does not occur
	 */
	public String getSubstrngofChar(String s, String ch, int endIndex, boolean withDelimiter) {
		if (s == null) {
			return "";
		}
		int end = Math.max(0, Math.min(endIndex, s.length()));
		String head = s.substring(0, end);
		if (ch == null || ch.length() == 0) {
			return head;
		}
		int pos = head.lastIndexOf(ch);
		if (pos < 0) {
			return head;
		}
		return withDelimiter ? head.substring(pos) : head.substring(pos + ch.length());
	}
}
