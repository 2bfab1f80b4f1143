/*
 * Registration states 0 to 2, from registered to verified and approved; parseValue returns null
 * for null or unknown codes.
 */
package com.wellelia.irita.utility.denum;

public enum RegType {

	DEFAULT(0),//默认为0(已经注册但是没有实名认证)

	REAL_NAME_NO_AUDIT(1),// 已经实名认证但是没有审核

	REAL_NAME_AUDIT(2), //已经实名认证并且审核通过

	;

	private final int value;
	RegType(int value){
		this.value = value;
	}
	public int getValue(){
		return this.value;
	}

	public static RegType parseValue(Integer value){
		if(value != null){
			for(RegType regType : RegType.values()){
				if(regType.getValue() == value){
					return regType;
				}
			}

		}
		return null;

	}
}
