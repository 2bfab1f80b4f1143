/*
 * Detects emoji-like characters in a string and strips characters outside an allowed set.
 * containsEmoji scans UTF-16 chars, decoding surrogate pairs and testing symbol ranges.
 * filterEmoji copies only the chars that isEmojiCharacter accepts.
 */
package com.wellelia.irita.utility.util;

public class EmojiFilter {
    /**
     * 检测是否有emoji表情
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            // A high surrogate is combined with the following low surrogate into one code point,
            // and a high surrogate in the last position is skipped. Example: 0xD83D, 0xDE00 gives
            // 0x3D*0x400 + 0x200 + 0x10000 = 0x1F600, which is inside the tested range, so the
            // method returns true.
            if (codePoint >= 0xD800 && codePoint <= 0xDBFF) {
                if (i < len - 1) {
                    char lowSurrogate = source.charAt(i + 1);
                    int uc = ((codePoint - 0xD800) * 0x400) + (lowSurrogate - 0xDC00) + 0x10000;
                    if (0x1D000 <= uc && uc <= 0x1F77F) {
                        return true;
                    }
                }

            } else {
                // Single chars in the listed BMP ranges or equal to the listed values count as
                // emoji, but 0x263B is excluded from the first range.
                if (0x2100 <= codePoint && codePoint <= 0x27ff && codePoint != 0x263b) {
                    return true;
                } else if (0x2B05 <= codePoint && codePoint <= 0x2b07) {
                    return true;
                } else if (0x2934 <= codePoint && codePoint <= 0x2935) {
                    return true;
                } else if (0x3297 <= codePoint && codePoint <= 0x3299) {
                    return true;
                } else if (codePoint == 0xa9 || codePoint == 0xae || codePoint == 0x303d
                        || codePoint == 0x3030 || codePoint == 0x2b55 || codePoint == 0x2b1c
                        || codePoint == 0x2b1b || codePoint == 0x2b50 || codePoint == 0x231a) {
                    return true;
                }
                // A char followed by 0x20E3, as in a digit with a combining keycap, also counts.
                if (source.length() > 1) {
                    if (i < source.length() - 1) {
                        int index = i + 1;
                        char nextChar = source.charAt(index);
                        if (nextChar == 0x20e3) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static String filterEmoji(String source) {
        if (StringUtils.isEmpty(source)) {
            return source;
        }
        int len = source.length();
        StringBuilder buf = null;
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            // isEmojiCharacter is true for the chars that are kept. So surrogate halves
            // (0xD800–0xDFFF), and with them every supplementary character, are dropped, along
            // with control chars other than 0x0, tab, LF and CR.
            if (isEmojiCharacter(codePoint)) {
                if (buf == null) {
                    buf = new StringBuilder(source.length());
                }
                buf.append(codePoint);
            }
        }
        // When nothing is kept the result is "". When every char is kept, the original instance is
        // returned instead of a copy.
        if (buf == null) {
            return "";
        } else {
            if (buf.length() == len) {
                return source;
            } else {
                return buf.toString();
            }
        }
    }

    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
