/*
 * Sale and lifecycle states of an asset (on or off sale, locked, pending and failed transitions,
 * burned, collected, expired), with codes read via intValue.
 */
package com.wellelia.irita.utility.denum;

/**
 * 售卖状态:
 * 0:下架
 * 1:已上架（在售中）
 *
 */
public enum SaleStatus {

	OFF_SALE(0,"下架"),
	IN_SALE(1,"已上架"),
	LOCKED(2,"锁定"),

	INVALID(4, "无效的|未被验证的"),


	/**
	 * Codes are not in declaration order: COLLECTION is 20 and BURN is 21.
	 */
	BURN(21,"销毁"),
	//已经使用转入收藏
	COLLECTION(20, "已使用转入收藏"),
	BURN_PENDING(5, "销毁中"),
	ON_SALE_PENDING(6, "上架中"),
	OFF_SALE_PENDING(7, "下架中"),
	TRANSFER_PENDING(8, "转送中"),
	MINT_PENDING(9, "正在创建中"),
	ON_SALE_ERROR(10, "上架失败"),
	OFF_SALE_ERROR(11, "下架失败"),
	EXPIRED(12, "过期的"),
	GAME_LOCKED(13, "游戏类|不可解锁"),

	;

	private final int value;

	SaleStatus(int value,String display) {
		this.value = value;
	}

	public static SaleStatus parseValue(Integer value){
		for(SaleStatus e: SaleStatus.values()){
			if(e.intValue()==value ){
				return e;
			}
		}
		return null;
	}

	public Integer intValue() {
		return this.value;
	}

}
