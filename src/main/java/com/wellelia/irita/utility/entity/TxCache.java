/*
 * Maps rows of the tx_cache table recording a user's chain call: methodType names the operation,
 * param holds its arguments as JSON, hash the transaction hash, and status its progress through
 * the Status codes. MethodType.parseType turns a stored methodType value back into a constant.
 */
package com.wellelia.irita.utility.entity;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

/**
 * 记录用户tx交易
 */

@Data
@EqualsAndHashCode(callSuper = true)
@Table(name = "tx_cache")
public class TxCache extends CrudEntity {

    private static final long serialVersionUID = 123456789L;

    /**
     * 主键
     */
    private Long id;

    /**
     * 逻辑删除 ， 0 ：未删除，1 已删除
     */
    private Boolean deleted;

    /**
     * 执行方法类型
     * 1 关闭支付，2 销毁nft  3活动发藏 4纪念品铸造 5 VIP铸造 6 上架nft
     */
    private Integer methodType;

    /**
     * 1 生成，2 确认，3 成功，4 失败
     */
    private Integer status;

    /**
     * 权重，排序用
     */
    private Integer weight;

    /**
     * 交易hash
     */
    private String hash;

    /**
     * 备注信息
     */
    private String json;

    /**
     * 方法中所需参数json串
     */
    private String param;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新时间
     */
    private Date updateTime;

    public enum MethodType {

        CLOSE_PAY(1),BURN_NFT(2) ,
        AVTIVITY_MINT(3),SOUVENIR_MINT(4),VIPCARD_MINT(5),ONSALE(6);

        private Integer type;

        MethodType(Integer type) {
            this.type = type;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        /**
         * Scans values() in declaration order and returns the first constant whose code matches. A
         * null argument or an unlisted code such as 7 returns null rather than throwing, so
         * callers must check for null.
         */
        public static MethodType parseType(Integer type){

            for (MethodType typeEnum : MethodType.values()) {
                // Integer.equals compares the values, whereas == would compare the boxed
                // references.
                if(typeEnum.getType().equals(type)){
                    return typeEnum;
                }
            }
            return null;
        }
    }

    public enum Status {

        /**
         * Status has no parse method, so a stored status must be matched against getStatus() by
         * the caller.
         */
        CREATE(1),CHECK(2) ,SUCCESS(3),ERROR(4);

        private Integer status;

        Status(Integer status) {
            this.status = status;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }
    }
}
