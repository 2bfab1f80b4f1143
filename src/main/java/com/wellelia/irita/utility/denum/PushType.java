/*
 * Labels push notifications by outcome, pairing error and success codes for each event (fund,
 * withdrawal, order, transfer, resale, sale, recall, refund, listing and activity end), each with
 * a Chinese description.
 */
package com.wellelia.irita.utility.denum;

public enum PushType {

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
    WITHDRAW_SUCCESS("81", "撤回成功"),

    TRANSFER_RECEIVE_SUCCESS("91", "接收转送成功"),

    FIAT_TO_ELA_SUCCESS("92","法币充值ela成功"),

    DEPLOY_SUCCESS("93","合约发布成功"),

    REFUND_SUCCESS("100", "退款成功"),

    //收到退款
    RECEIVE_REFUND("102", "收到退款"),
    REFUND_ERROR("103", "退款失败"),

    //押金退款成功
    DEPOSIT_REFUND_SUCCESS("104", "押金退款成功"),

    SELL_SUCCESS(201, "上架成功"),
    SELL_ERROR(202, "上架失败"),
    END_SELL_SUCCESS(203, "下架成功"),
    END_SELL_ERROR(204, "下架失败"),

    //活动结束
    END_ACTIVITY_SUCCESS(1000, "活动结束成功"),
    END_ACTIVITY_ERROR(1001, "活动结束失败"),
    ;

    private String status;

    private String describe;

    /**
     * Codes arrive as strings or ints and are stored through toString, so SELL_SUCCESS(201) and
     * FUND_ERROR("20") both end up as strings, "201" and "20", which getStatus reads back.
     */
    PushType(Object status, String describe) {
        this.status = status.toString();
        this.describe = describe;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Setters change the shared constant for every user of it.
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
