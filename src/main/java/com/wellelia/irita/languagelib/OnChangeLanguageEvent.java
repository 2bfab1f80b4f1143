/*
 * Wraps one LanguageType int code in a public mutable field.
 */
package com.wellelia.irita.languagelib;

public class OnChangeLanguageEvent {
    public int languageType;


    public OnChangeLanguageEvent(int languageType) {
        this.languageType = languageType;
    }
}
