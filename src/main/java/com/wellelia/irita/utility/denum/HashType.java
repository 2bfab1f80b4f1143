/*
 * Tags recorded transaction hashes by action, with codes 1 to 7 running from contract deploy to
 * trade plus 1000 for ending an activity, and looks a code back up.
 */
package com.wellelia.irita.utility.denum;

/**
 * @ Description：交易hash记录枚举
 */
public enum HashType {

    DEPLOY(1,"创建合约"),

    MINT(2,"创建资产"),

    ON_SALE(3,"商城上架"),

    RESELL(4,"集市资产上架|再上架"),

    REVOKE(5,"下架"),

    TRANSFER(6,"转送"),

    TRADE(7,"交易"),

    END_ACTIVITY(1000,"结束活动"),

    ;
    private final String display;

    private final int value;


    HashType(int value,String display){
        this.display = display;
        this.value = value;
    }

    /**
     * The Integer is unboxed for ==, so null throws; unknown codes return null.
     */
    public static HashType parseValue(Integer value) {
        for (HashType hashType : HashType.values()) {
            if (hashType.intValue() == value){
                return hashType;
            }
        }
        return null;
    }

    public String getDisplay() {
        return display;
    }

    public int intValue(){
        return this.value;
    }



}
