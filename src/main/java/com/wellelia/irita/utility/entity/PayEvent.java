/*
 * Maps a row of the pay_event table through BeetlSQL, with Lombok accessors and an equals and
 * hashCode that include CrudEntity's fields. Three nested integer-coded enums name the event
 * types, pay statuses and pay types. Each enum has a static lookup that scans its constants and
 * returns null when no code matches.
 */
package com.wellelia.irita.utility.entity;

import java.math.BigDecimal;
import java.util.Date;

import org.beetl.sql.core.annotatoin.Table;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Data
@EqualsAndHashCode(callSuper = true)
@Table(name = "pay_event")
public class PayEvent extends CrudEntity {

    private static final long serialVersionUID = 123456789L;

    private Long id;

    private Boolean deleted;
    private Integer eventType;
    private Boolean lock;
    private Integer payStatus;
    private Integer payType;
    private BigDecimal amount;
    private String eventParam;
    private String json;
    private String orderNo;
    private String payer;
    private String serialNo;
    private String transactionId;

    private Date createTime;
    private Date payTime;
    private Date updateTime;

    public enum PayStatus {

        UnPay(0, "未支付"),
        Success(1, "已支付"),
        Error(2, "支付失败");

        private String display;
        @Getter
        private Integer value;

        PayStatus(Integer value, String display) {
            this.display = display;
            this.value = value;
        }

        /**
         * Compares each constant's non-null code with equals, so a null or unknown code such as 5
         * yields null instead of throwing; for example, parseValue(2) returns Error.
         */
        public static PayStatus parseValue(Integer value) {
            for (PayStatus payStatus : PayStatus.values()) {
                if (payStatus.getValue().equals(value)) return payStatus;
            }
            return null;
        }
    }

    @AllArgsConstructor
    @Getter
    public enum EventType {
        OnSale(1, "上架"),
        OffSale(2, "下架"),
        Buy(3, "购买"),
        Deploy(4,"发布"),
        Transfer(5, "转移"),
        PickGoods(6, "提货支付快递费"),
        AuctionCreate(7, "创建拍卖"),
        AuctionCancel(8, "取消拍卖"),
        AuctionFinish(9,"完成拍卖")
        ;

        @Setter
        private Integer type;
        @Setter
        private String display;

        /**
         * Works the same way as PayStatus.parseValue: parseType(3) returns Buy, while null or any
         * code outside 1 to 9 returns null.
         */
        public static EventType parseType(Integer type){
            for (EventType eventType : EventType.values()) {
                if (eventType.getType().equals(type)) return eventType;
            }
            return null;
        }
    }

    @AllArgsConstructor
    @Getter
    public enum PayType {

        Wechat(1),
        Franco(2),
        Alipay(3),
        ;

        @Setter
        private Integer type;

        /**
         * For example, parseType(3) returns Alipay, and null or any code outside 1 to 3 returns
         * null.
         */
        public static PayType parseType(Integer type){
            for (PayType payType1 : PayType.values()) {
                if (payType1.getType().equals(type)) return payType1;
            }

            return null;
        }

    }

}
