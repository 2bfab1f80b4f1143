/*
 * Flags an order's follow-up state (transfer, resale, use, payment, fund transfer and revoke) with
 * codes 1 to 4, 6 to 9 and 30 to 32.
 */
package com.wellelia.irita.utility.denum;

public enum OrderFlag {

	TURN(1,"已经转送给他人"),
	RESELL(2,"转卖中"),
	RESELL_SUCCESS(3,"转卖成功"),
	BURN(4,"已使用"),

	PAYMENT_SUCCESS(6,"支付成功"),
	PAYMENT_FAILED(7,"支付失败"),
	TRANS_SUCCESS(8,"转账成功"),
	TRANS_ERROR(9,"转账失败"),

	REVOKE_PENDING(30,"正在下架"),
	REVOKE_SUCCESS(31,"下架成功"),
	REVOKE_ERROR(32,"下架失败")

	;

	/**
	 * Calls v.intValue(), so null throws; unknown codes return null.
	 */
	public static OrderFlag parseValue(Integer  v){
		for(OrderFlag e : OrderFlag.values()){
			if(v.intValue()==e.intValue()){
				return e;
			}
		}
		return null;
	}

	private final int value;
	private final String name;
	OrderFlag(int v,String name){
		this.value=v;
		this.name=name;
	}


	public int intValue(){
		return value;
	}

}
