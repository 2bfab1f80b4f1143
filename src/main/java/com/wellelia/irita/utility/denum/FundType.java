/*
 * Numbers fund movements 1 to 7 (recharge, withdrawal, cross-chain and trade), each with a Chinese
 * label; intValue and type expose the two fields.
 */
package com.wellelia.irita.utility.denum;

public enum FundType {
    RECHARGE(1,"充值"), DRAW(2,"提现"), ETH_TO_ELA(3, "eth兑换ela"), ELA_TO_ETH(4, "ela兑换eth"),
    TRADE(5, "交易下单"),
    ELA_TO_DID(6,"往did侧链充值"),
    DID_TO_ELA(7,"往ela主链转账"),

    ;


    private final int value;

    private final String type;

    FundType(int value,String type){
        this.value = value;
        this.type = type;
    }

    public int intValue(){
        return value;
    }


    public String type(){
        return type;
    }

}
