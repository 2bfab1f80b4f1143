/*
 * Maps each third-party channel constant to a fixed integer code from 1 to 4, which getValue
 * returns boxed.
 */
package com.wellelia.irita.utility.denum;

public enum ThirdType {
    ALI_PAY(1),
    WECHAT(2),
    WECHAT_APPLET(3),
    IOS(4);

    private final int value;

    ThirdType(int value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
