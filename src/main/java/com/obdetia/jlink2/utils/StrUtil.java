package com.obdetia.jlink2.utils;

public class StrUtil {

    /**
     * Not null and not empty; with trim, blanks alone count as empty.
     */
    public static boolean isNotEmpty(String s, boolean trim) {
        if (s == null) {
            return false;
        }
        return !(trim ? s.trim() : s).isEmpty();
    }
}
