/*
 * Numbers payment modes 0 to 4 (ETH, ELA, fiat, coupon and SWFT), each with a display label.
 */
package com.wellelia.irita.utility.denum;

public enum PayMode {

    ETH(0, "ETH"),
    ELA(1, "ELA"),
    FIAT(2, "法币"),
    COUPON(3, "优惠券"),
    SWFT(4, "闪付");
    private final String display;
    private final Integer value;

    PayMode(Integer value, String display) {
        this.display = display;
        this.value = value;
    }

}
