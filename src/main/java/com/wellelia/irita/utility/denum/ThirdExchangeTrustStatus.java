/*
 * Enumerates status codes for exchange, trust transfer, rollback, order payment and recovery
 * steps, each with a describing text. parseValue maps a stored integer back to its constant.
 */
package com.wellelia.irita.utility.denum;

public enum ThirdExchangeTrustStatus {

    /**
     * The tens digit groups codes by stage: 0 exchange, 1 trust transfer, 2 rollback, 3 order
     * payment, 4 recovery. The units digit gives the outcome: 1 pending, 2 success, 3 error. For
     * example, 22 is BACK_SUCCESS.
     */
    EXCHANGE_PENDING(1,"币币兑换交易中"),

    EXCHANGE_SUCCESS(2,"币币兑换交易成功"),

    EXCHANGE_ERROR(3,"币币兑换交易失败"),

    Trust_TRANSFER_PENDING(11,"托管交易进行中"),

    Trust_TRANSFER_SUCCESS(12,"托管交易成功"),

    Trust_TRANSFER_ERROR(13,"托管交易失败"),

    BACK_PENDING(21,"回退交易中"),

    BACK_SUCCESS(22,"回退交易成功"),

    BACK_ERROR(23,"回退交易失败"),

    ORDER_PAY_PENDING(31,"订单支付中"),

    ORDER_PAY_SUCCESS(32,"订单支付成功"),

    ORDER_PAY_ERROR(33,"订单支付中失败"),

    RECOVERY_PENDING(41,"回收进行中"),

    RECOVERY_SUCCESS(42,"回收成功"),

    RECOVERY_ERROR(43,"回收失败");

    private Integer status;

    private String describe;

    ThirdExchangeTrustStatus(Integer status, String describe){
        this.status = status;
        this.describe = describe;
    }

    /**
     * Calls equals on each constant's own code, so a null or unmatched value returns null rather
     * than throwing. For example, 12 returns Trust_TRANSFER_SUCCESS.
     */
    public static ThirdExchangeTrustStatus parseValue(Integer value) {
        for (ThirdExchangeTrustStatus v : ThirdExchangeTrustStatus.values()) {
            if (v.getStatus().equals(value)) {
                return v;
            }
        }
        return null;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

}
