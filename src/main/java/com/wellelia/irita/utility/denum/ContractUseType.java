/*
 * Classifies what a contract's goods are for: normal sale (0), auction (1) or not for sale (2),
 * plus All (-1) for every kind including auctions.
 */
package com.wellelia.irita.utility.denum;

/**
 * 合约用途类型
 */
public enum ContractUseType {

    All(-1,"全部商品包含拍卖"),
    SALE(0,"普通商品"),
    AUCTION(1, "拍卖商品"),
    NOT_FOR_SALE(2, "非卖品");

    private final int value;

    ContractUseType(int value, String desc) {
        this.value = value;
    }

    /**
     * Unknown codes and null both return null.
     */
    public static ContractUseType parseValue(Integer value) {
        for (ContractUseType item : values()) {
            if (item.intValue() == value) {
                return item;
            }
        }
        return null;
    }

    public Integer intValue() {
        return this.value;
    }

}
