/*
 * Classifies contracts into four card kinds with codes 1 to 4 and maps a code back to its kind.
 */
package com.wellelia.irita.utility.denum;

/**
 * @ Description：
 *
 *  合约分类。 1 - 活动卡 2 - 纪念卡 3 - 商品卡 4 - 权益卡
 */
public enum DenomType {

	ACTIVITY(1),

	//纪念卡
	SOUVENIR(2),

	//商品卡
	GOODS_CARD(3),

	//权益
	VIP_CARD(4),

	;

	private final int value;

	DenomType(int value) {
		this.value = value;
	}

	public int getValue(){
		return this.value;
	}

	/**
	 * Null or unknown codes yield null.
	 */
	public static DenomType parseValue(Integer value){
		if(value != null) {
			for(DenomType denomType : DenomType.values()) {
				if(denomType.getValue() == value){
					return denomType;
				}
			}
		}

		return null;
	}

}
