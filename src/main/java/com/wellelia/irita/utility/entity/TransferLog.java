/*
 * Maps rows of the transfer_log table onto a Lombok-generated bean, where each row records one
 * chain transfer, listing or delisting with its addresses, amount, token and transaction hash. The
 * nested TxType enum supplies the integer codes stored in txType. Equality and hashing include the
 * CrudEntity fields as well, because of callSuper = true.
 */
package com.wellelia.irita.utility.entity;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

/**
 * 冷钱包转入转出日志表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Table(name = "transfer_log")
public class TransferLog extends CrudEntity {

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
     * 状态
     */
    private Integer status;

    /**
     *  1 ：iris上架nft
     *  2 iris下架nft
     *  3 iris提现
     *  4 bsc上架nft
     *  5 bsc下架nft
     *  6 bsc提现
     *  7 bsc提现nft
     *  8pon上架nft
     *  9 pon下架nft
     *  10 pon提现
     *  11 pon提现nft
     *  12eth上架nft
     *  13 eth下架nft
     *  14 eth提现
     *  15 eth提现nft
     *  16 iris提现nft
     */
    private Integer txType;

    /**
     * 权重，排序用
     */
    private Integer weight;

    /**
     * 交易金额
     */
    private BigDecimal amount;

    /**
     * 对应区块链id
     */
    private String chainId;

    /**
     * 区块链节点名称
     */
    private String chainType;

    /**
     * nft合约地址
     */
    private String contractAddress;

    /**
     * 打钱方地址
     */
    private String from;

    /**
     * 备注信息
     */
    private String json;

    /**
     * 收钱方地址
     */
    private String to;

    /**
     * nft序列号
     */
    private String tokenId;

    /**
     * 交易hash
     */
    private String txHash;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新时间
     */
    private Date updateTime;

    /**
     * The constants are not listed in code order, since IRIS_NFT_TRANSFER carries 16 but is
     * fourth, so ordinal() never equals the stored code. Read the code with getType() instead.
     */
    public enum TxType {

        IRIS_ONSALE(1),
        IRIS_OFFSALE(2),
        IRIS_TRANSFER(3),
        IRIS_NFT_TRANSFER(16),
        BSC_ONSALE(4),
        BSC_OFFSALE(5),
        BSC_TRANSFER(6),
        BSC_NFT_TRANSFER(7),
        POLYGON_ONSALE(8),
        POLYGON_OFFSALE(9),
        POLYGON_TRANSFER(10),
        POLYGON_NFT_TRANSFER(11),
        ETH_ONSALE(12),
        ETH_OFFSALE(13),
        ETH_TRANSFER(14),
        ETH_NFT_TRANSFER(15);

        private Integer type;

        TxType(Integer type) {
            this.type = type;
        }

        public Integer getType() {
            return type;
        }

        /**
         * Enum constants are single shared instances, so calling setType changes the code that
         * every user of that constant sees.
         */
        public void setType(Integer type) {
            this.type = type;
        }
    }
}
