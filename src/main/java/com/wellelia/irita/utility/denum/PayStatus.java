/*
 * Payment states coded 0 to 3; getValue unboxes the stored Integer code to int.
 */
package com.wellelia.irita.utility.denum;

public enum PayStatus {
	
	UNPAY(0, "未支付"), PAYSUCCESS(1, "已支付"), PAYERROR(2, "支付失败"), PAYING(3, "支付中");
	
	private final String display;
	private final Integer value;

	PayStatus(Integer value, String display) {
		this.display = display;
		this.value = value;
	}
	public int getValue() {
		return value;
	}
}
