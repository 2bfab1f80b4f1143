/*
 * Holds the single payment type A_LI_PAY with code 1; parseValue returns it for a matching code,
 * otherwise null.
 */
package com.wellelia.irita.utility.denum;

public enum PayType {

	A_LI_PAY(1,"支付宝");

	private final int value;
	PayType(int value,String display) {
		this.value = value;
	}

	public static PayType parseValue(Integer v){

		for (PayType pay:PayType.values() ) {
			if(pay.intValue()==v ){
				return pay ;
			}
		}

		return null;
	}

	public Integer intValue() {
		return value;
	}


}
