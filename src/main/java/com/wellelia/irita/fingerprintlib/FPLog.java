/*
 * Provides a static logging entry point whose body ignores the string.
 */
package com.wellelia.irita.fingerprintlib;

public class FPLog {
    public static void log(String str) {
    }
}
