/*
 * Enumerates exchange-order states, each pairing a raw status string with a Chinese description,
 * and maps a raw status string to a localized label. getExchangeDetailState folds the states into
 * five labels (not complete, timeout, exchanging, complete and trade failed), read from Android
 * string resources through the given Context. It compares the incoming string with each constant's
 * stored status value, not with the enum name.
 */
package com.wellelia.irita.entity.denum;

import android.content.Context;

import com.wellelia.irita.R;

public enum ExchangeOrderStatus {


    wait_deposit_send("wait_deposit_send" ,"等待存币发送"),
    timeout("timeout" ,"超时"),
    wait_exchange_push("wait_exchange_push" ,"兑换中"),
    wait_exchange_return("wait_exchange_return" ,"兑换中"),
    wait_receive_send("wait_receive_send" ,"等待接收币种发送"),
    wait_receive_confirm("wait_receive_confirm" ,"等待接收币种确认"),
    receive_complete("receive_complete" ,"接收币种确认完成"),
    wait_refund_send("wait_refund_send" ,"等待退原币币种发送"),
    wait_refund_confirm("wait_refund_confirm" ,"等待退原币币种确认"),
    refund_complete("refund_complete" ,"退原币币种确认完成"),
    not_complete("not_complete","未完成"),
    exchange("exchange","交换中"),
    complete("complete","完成"),
    trade_fail("trade_fail","兑换失败"),

    /**
     * Its status string is capitalized "Unpaid", unlike the lowercase values, and
     * getExchangeDetailState has no branch for it, so that status gets an empty label.
     */
    unpaid("Unpaid", "未支付"),
    ;

    private String status;
    private String describe;

    ExchangeOrderStatus(String status, String describe) {
        this.status = status;
        this.describe = describe;
    }

    /**
     * Checks are case-sensitive equals calls made in declaration order. For example,
     * "wait_refund_send" fails seven checks and returns the exchanging label. A null status throws
     * NullPointerException at the first check because it is the receiver of equals.
     */
    public static String getExchangeDetailState(Context context, String status){
        if (status.equals(wait_deposit_send.status)){
            return context.getString(R.string.exchangeCoin_status_not_complete);
        }else if (status.equals(timeout.status)) {
            return context.getString(R.string.exchangeCoin_status_timeout);
        }else if (status.equals(wait_exchange_push.status)){
            return context.getString(R.string.exchangeCoin_status_exchange);
        }else if (status.equals(wait_exchange_return.status)){
            return context.getString(R.string.exchangeCoin_status_exchange);
        }else if (status.equals(wait_receive_send.status)){
            return context.getString(R.string.exchangeCoin_status_exchange);
        }else if (status.equals(wait_receive_confirm.status)){
            return context.getString(R.string.exchangeCoin_status_exchange);
        }else if (status.equals(receive_complete.status)){
            return context.getString(R.string.exchangeCoin_status_complete);
        }else if (status.equals(wait_refund_send.status)){
            return context.getString(R.string.exchangeCoin_status_exchange);
        }else if (status.equals(wait_refund_confirm.status)){
            return context.getString(R.string.exchangeCoin_status_exchange);
        }else if (status.equals(refund_complete.status)){
            return context.getString(R.string.exchangeCoin_status_complete);
        }else if (status.equals(not_complete.status)){
            return context.getString(R.string.exchangeCoin_status_not_complete);
        }else if (status.equals(exchange.status)){
            return context.getString(R.string.exchangeCoin_status_exchange);
        }else if (status.equals(complete.status)){
            return context.getString(R.string.exchangeCoin_status_complete);
        }else if (status.equals(trade_fail.status)){
            return context.getString(R.string.exchangeCoin_status_trade_fail);//兑换失败
        }
        // Reached for any unlisted string, including "Unpaid" and differently cased values such as
        // "Complete", so callers get an empty label rather than null.
        return "";
    }
    public String getStatus() {
        return status;
    }

    /**
     * Changing a constant's status changes what getExchangeDetailState matches for every caller,
     * because the method reads each constant's current status field.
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
