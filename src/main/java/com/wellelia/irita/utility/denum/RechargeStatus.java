/*
 * Tracks a recharge from awaiting payment through paid or failed to closed, timed out, succeeded
 * or failed, coded 1 to 3 and 19 to 22.
 */
package com.wellelia.irita.utility.denum;

/**
 * 充值状态
 */
public enum  RechargeStatus {

    WAIT_PAY(1, "待支付"),
    PAY_SUCCESS(2, "支付成功"),
    PAY_ERROR(3, "支付失败"),

    CLOSED(19, "已取消"),
    TIMEOUT_CLOSED(20,"超时关闭"),
    SUCCESS(21,"交易成功"),
    FAILED(22,"交易失败")

    ;

    private final int status;
    private final String display;

    RechargeStatus(int status,String display){
        this.status=status;
        this.display=display;
    }

    /**
     * Null returns null up front; otherwise getValue boxes each code and equals finds the match.
     */
    public static RechargeStatus parseValue(Integer value) {
        if (value == null){
            return null;
        }
        for(RechargeStatus e : RechargeStatus.values()) {
            if (e.getValue().equals(value)){
                return e;
            }
        }
        return null;
    }

    public Integer getValue() {
        return this.status;
    }

}
