/*
 * Gives each selectable app language an int code from 0 to 11, where 0 means use the system
 * language instead of a fixed one.
 */
package com.wellelia.irita.languagelib;

public class LanguageType {
    /**
     * 跟随系统
     */
    public static final int LANGUAGE_FOLLOW_SYSTEM = 0;
    /**
     * 英文
     */
    public static final int LANGUAGE_EN = 1;
    /**
     * 中文简体
     */
    public static final int LANGUAGE_CHINESE_SIMPLIFIED = 2;

    /**
     * Shares the value 2 with LANGUAGE_CHINESE_SIMPLIFIED, so the two cannot be told apart at
     * runtime or both used as case labels in one switch.
     */
    public static final int LANGUAGE_CHINESE_SIMPLIFIED_CN = 2;
    /**
     * 中文繁体
     */
    public static final int LANGUAGE_CHINESE_TRADITIONAL = 3;
    /**
     * 印尼语
     */
    public static final int LANGUAGE_ID = 4;


    public static final int LANGUAGE_DE = 5;

    public static final int LANGUAGE_FRENCH = 6;

    public static final int LANGUAGE_DUTCH = 7;

    public static final int LANGUAGE_THAILAND = 8;

    public static final int LANGUAGE_ITALIAN = 9;

    public static final int LANGUAGE_JAPANESE = 10;

    public static final int LANGUAGE_KOREAN = 11;
}
