package org.apache.a.b;

/**
 * <p>Common string utilities.</p>
 */
public class a_2 {

    /**
     * Extract a String between two specified strings.
     *
     * @param str       input string
     * @param open_tag  opening tag to find
     * @param close_tag closing tag to find
     * @return String found between 2 strings
     */
    public static String a(String str,
                           String open_tag,
                           String close_tag) {
        if (str == null || open_tag == null || close_tag == null) {
            return null;
        }
        int start = str.indexOf(open_tag);
        if (start != -1) {
            // Searching from after the open tag stops a close tag equal to the open tag from
            // matching itself.
            int end = str.indexOf(close_tag, start + open_tag.length());
            if (end != -1) {
                // Example: "a[b]c" with "[" and "]" gives "b".
                return str.substring(start + open_tag.length(), end);
            }
        }
        return null;
    }
}
