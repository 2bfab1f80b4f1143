/*
 * Currency identifiers as bare constants, with no codes or amounts attached.
 */
package com.wellelia.irita.utility.denum;

/**
 * @Description 币种
 */
public enum Currency {
    USD,
    ETH,
    ELA,
    DMA,
    BTC,
    USDT,
    CNY,
    ELA_SIDE_ETH,
    ;

}
