/*
 * Treats a null or zero-length string as empty; text holding only spaces counts as not empty.
 */
package com.solnoto.ytzh.utils;

public class StringUtil {

    public static boolean IsNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
