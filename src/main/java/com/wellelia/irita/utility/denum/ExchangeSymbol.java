/*
 * Names the two exchange pairs: CNY to ELA and ELA to token.
 */
package com.wellelia.irita.utility.denum;

public enum ExchangeSymbol {
	CNY_ELA, // 人民币兑换ela
	ELA_DMA, // ela兑换代币
}
