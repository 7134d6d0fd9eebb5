package net.jalvavan.easttv.thirdplatform.util;

public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static String trim(String s) {
        return s == null ? null : s.trim();
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean contains(String s, String search) {
        return s != null && search != null && s.contains(search);
    }

    public static boolean containsAny(String s, String... searches) {
        for (String search : searches) {
            if (contains(s, search)) {
                return true;
            }
        }
        return false;
    }

    public static boolean startsWith(String s, String prefix) {
        return s != null && prefix != null && s.startsWith(prefix);
    }

    /**
     * "a;base64,xx" 与 ";base64," 得 "xx"；找不到时得 ""
     */
    public static String substringAfter(String s, String separator) {
        if (s == null || separator == null) {
            return s;
        }
        int i = s.indexOf(separator);
        return i < 0 ? "" : s.substring(i + separator.length());
    }

    /**
     * "a/b/c.mp4" 与 "/" 得 "c.mp4"；找不到时得 ""
     */
    public static String substringAfterLast(String s, String separator) {
        if (s == null || separator == null) {
            return s;
        }
        int i = s.lastIndexOf(separator);
        return i < 0 ? "" : s.substring(i + separator.length());
    }
}
