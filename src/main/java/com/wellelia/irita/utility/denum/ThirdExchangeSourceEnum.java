/*
 * Names the single third-party exchange source, which carries no extra data.
 */
package com.wellelia.irita.utility.denum;

public enum ThirdExchangeSourceEnum {
    SWFT;
    ThirdExchangeSourceEnum(){}


}
