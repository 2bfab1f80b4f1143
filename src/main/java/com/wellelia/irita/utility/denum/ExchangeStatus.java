/*
 * Lists exchange states as string codes with Chinese descriptions, grouped in pairs: 0/1 for
 * progress, 20/21 for on-chain, 30/31 for transfer and 40/41 for return.
 */
package com.wellelia.irita.utility.denum;

/**
 * @ Description：兑换状态枚举
 */
public enum ExchangeStatus {

    GOING("0", "进行中"),
    SUCCESS("1", "成功"),

    //上链中
    CHAIN("20","上链进行中"),
    FAIL("21", "失败"),


    SEND("30", "转送"),
    SEND_FAIL("31", "转送失败"),

    //退回成功
    REGRESSION_SUCCESS("40", "退回成功"),
    REGRESSION_FAIL("41", "退回失败"),

    ;

    private final String value;

    /**
     * Not final, but nothing here writes it after construction.
     */
    private String describe;

    ExchangeStatus(String value,String describe){

        this.value = value;
        this.describe =describe;

    }

    public String getValue(){

        return  value;
    }

    public String getDescribe(){

        return describe;
    }


}
