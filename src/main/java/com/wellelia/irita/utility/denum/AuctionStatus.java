/*
 * Lists the lifecycle states of an auction item with their stored integer codes, from not started
 * (0) through bidding, locked trade and the ending outcomes to cancelled (9). No constant has code
 * 8. parseValue turns a stored code back into a state.
 */
package com.wellelia.irita.utility.denum;

/**
 * @ClassName AuctionStatus
 * @Description 拍品状态(0=未开始,1=拍卖中,2=交易进行中,3=未成交 4=拍卖结束未到心理价,5=拍卖结束待确认,6=拍卖成功,7=超时处理,9=拍卖取消)
 **/
public enum  AuctionStatus {


    //未开始(未到开始时间等等)
    NOTSTARTED(0, "未开始"),
    //拍卖中
    AUCTION(1, "拍卖中"),
    //交易进行中
    LOCKED(2, "交易进行中"),
    //未成交
    OVERDUE(3, "未成交"),
    //拍卖结束未到心理价
    HEART_TOBE_CONFIRM(4, "竞拍结束未到心里价"),
    //  拍卖结束待确认
    TOBE_CONFIRM(5, "竞拍结束待确认"),
    //拍卖成功/成交
    SUCCESS(6, "成交"),
    //超时处理
    OVERTIME(7, "超时处理"),

    //已取消
    CANCEL(9, "已取消");



    private final int value;

    /**
     * Only the code is kept; the description argument is dropped.
     */
    AuctionStatus(int value, String desc) {
        this.value = value;
    }

    /**
     * Returns null when nothing matches, including for null or for code 8.
     */
    public static AuctionStatus parseValue(Integer value) {
        for (AuctionStatus item : values()) {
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
