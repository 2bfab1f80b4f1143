/*
 * Pairs each push-message outcome with a two-character status code and a Chinese description. The
 * first digit picks the operation and the second is 0 for failure or 1 for success. For example,
 * RESALE has codes 60 and 61, and SOLD has 70 and 71.
 */
package com.wellelia.irita.config;

/**
 * 消息类型说明
 */
public enum PushNewsEnum {
    //状态码
    //"20","充值失败"
    //"30","提现失败"
    //"40","下单失败"
    //"50","转送失败"
    //"60","上集市失败"
    //"70", "卖出失败"
    //"80", "撤回失败"

    //"21","充值成功"
    //"31","提现成功"
    //"41","下单成功"
    //"51","转送成功"
    //"61","上集市成功"

    FUND_ERROR("20", "充值失败"),
    FUND_SUCCESS("21", "充值成功"),

    WITHDRAWAL_ERROR("30", "提现失败"),
    WITHDRAWAL_SUCCESS("31", "提现成功"),

    ORDER_ERROR("40", "下单失败"),
    ORDER_SUCCESS("41", "下单成功"),

    TRANSFER_ERROR("50", "转送失败"),
    TRANSFER_SUCCESS("51", "转送成功"),

    RESALE_ERROR("60", "上集市失败"),
    RESALE_SUCCESS("61", "上集市成功"),

    SOLD_ERROR("70", "卖出失败"),
    SOLD_SUCCESS("71", "卖出成功"),

    WITHDRAW_ERROR("80", "撤回失败"),
    WITHDRAW_SUCCESS("81", "撤回成功");


    private String status;
    private String describe;

    PushNewsEnum(String status, String describe) {
        this.status = status;
        this.describe = describe;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Enum constants are single shared instances, so a setter call here changes the value for
     * every later reader in the process.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
