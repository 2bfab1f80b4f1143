/*
 * Detects and strips emoji-like characters in strings. containsEmoji walks the UTF-16 chars, joins
 * surrogate pairs into code points, and tests code points and single BMP chars against fixed
 * ranges, stopping at the first hit. filterEmoji works one char at a time and keeps only chars
 * that isEmojiCharacter accepts, so every surrogate half is dropped, and with it every
 * supplementary character.
 */
package com.wellelia.irita.tool;

import org.apache.commons.lang3.StringUtils;

public class EmojiFilter {

    /**
     * source must not be null, since its length is read first; an empty string gives false.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        boolean isEmoji = false;
        for (int i = 0; i < len; i++) {
            char hs = source.charAt(i);
            if (0xd800 <= hs && hs <= 0xdbff) {
                // high surrogate: combine with the following low surrogate into a code point
                if (source.length() > 1 && i < source.length() - 1) {
                    char ls = source.charAt(i + 1);
                    // Example: the pair D83D DE00 gives 0x3D*0x400 + 0x200 + 0x10000 = 0x1F600,
                    // which lies in the range below and returns true. A high surrogate that is the
                    // last char is passed over without a check.
                    int uc = ((hs - 0xd800) * 0x400) + (ls - 0xdc00) + 0x10000;
                    if (0x1d000 <= uc && uc <= 0x1f77f) {
                        return true;
                    }
                }
            } else {

                // Covers 0x2100 to 0x27FF except 0x263B, then the short ranges and single chars
                // tested after it.
                if (0x2100 <= hs && hs <= 0x27ff && hs != 0x263b) {
                    return true;
                } else if (0x2B05 <= hs && hs <= 0x2b07) {
                    return true;
                } else if (0x2934 <= hs && hs <= 0x2935) {
                    return true;
                } else if (0x3297 <= hs && hs <= 0x3299) {
                    return true;
                } else if (hs == 0xa9 || hs == 0xae || hs == 0x303d || hs == 0x3030
                        || hs == 0x2b55 || hs == 0x2b1c
                        || hs == 0x2b1b
                        || hs == 0x2b50
                        ||hs == 0x231a) {
                    return true;
                }

                // keycap sequences (combining enclosing keycap)
                if (source.length() > 1) {
                    if(i < source.length() -1){
                        // Any char followed by U+20E3, such as a digit with the keycap mark,
                        // counts as an emoji even if the char itself matched nothing.
                        if(source.charAt(i+1) == 0x20e3){
                            return true;
                        }
                    }

                }
            }
        }
        // Reached only when no char matched, so the result is false.
        return isEmoji;
    }

    public static String filterEmoji(String source) {
        // Null, empty and whitespace-only input come back unchanged.
        if (StringUtils.isBlank(source)) {
            return source;
        }
        // The builder is created at the first kept char, so a string with nothing kept yields "".
        StringBuilder result = null;
        int length = source.length();
        for (int i = 0; i < length; i++) {
            char codePoint = source.charAt(i);
            if (isEmojiCharacter(codePoint)) {
                if (result == null) {
                    result = new StringBuilder(source.length());
                }
                result.append(codePoint);
            }
        }
        if (result == null) {
            return "";
        } else {
            // Equal length means no char was removed, so the original instance is returned.
            if (result.length() == length) {
                return source;
            } else {
                return result.toString();
            }
        }

    }

    // returns true for characters that are kept (not part of an emoji)
    private static boolean isEmojiCharacter(char codePoint) {
        // Accepts NUL, tab, newline, carriage return, 0x20–0xD7FF and 0xE000–0xFFFD; surrogates
        // 0xD800–0xDFFF, other control chars, 0xFFFE and 0xFFFF fall outside these ranges and are
        // removed.
        return codePoint == 0x0 || codePoint == 0x9 || codePoint == 0xA || codePoint == 0xD || codePoint >= 0x20 && codePoint <= 0xD7FF || codePoint >= 0xE000 && codePoint <= 0xFFFD || codePoint >= 0x10000
                && codePoint <= 0x10FFFF;
    }
}
