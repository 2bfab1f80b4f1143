/*
 * Holds lowercase language tag strings as public constants, each either a bare two-letter code or
 * a code with a region or script subtag; the class has no state or behaviour.
 */
package com.wellelia.irita.languagelib;

public class LanguageConstants {

    /**
     * 其它语言
     */
    public static final String GERMAN = "de";
    /**
     * Bare two-letter ISO 639 codes; the Chinese entries below add a region or script subtag after
     * a hyphen.
     */
    public static final String DUTCH = "nl";
    public static final String FRANCE = "fr";
    public static final String INDIA = "in";
    public static final String ITALIAN = "it";

    /**
     * 英文
     */
    public static final String ENGLISH = "en";

    /**
     * 中文简体  中国
     */
    public static final String SIMPLIFIED_CHINESE_CN = "zh-cn";

    /**
     * 中文繁体
     */
    public static final String TRADITIONAL_CHINESE = "zh-hant";

    /**
     * 中文简体 中国
     */
    public static final String SIMPLIFIED_CHINESE = "zh";

    /**
     * 日本
     */
    public static final String JAPAN = "ja";

    /**
     * 韩国
     */
    public static final String KOREAN = "ko";

    /**
     * 泰语
     */
    public static final String THAILAND = "th";
}
