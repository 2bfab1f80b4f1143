/*
 * Holds one chain transaction record, mapped both to the block_transaction_info SQL table through
 * BeetlSQL and to a MongoDB collection of the same name through Spring Data, carrying block hash,
 * number and timestamp, the transaction hash and its receipt text.
 */
package com.wellelia.irita.utility.entity;

import java.io.Serializable;
import java.util.Date;

import org.beetl.sql.core.annotatoin.Table;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;

@Table(name = "block_transaction_info")
@Document(collection = "block_transaction_info")
@Data
public class BlockTransactionInfo implements Serializable{
	private static final long serialVersionUID = 123456789L;
	/**
	 * A String id, unlike the Long ids elsewhere, suits a MongoDB document id.
	 */
	private String id;
	private Boolean deleted;
    private Integer index;
	private Integer status;
	private String blockHash;
	private Long blockNumber;
	private Long blockTimestamp;
	private String transactionHash;
	private String transactionReceipt;
	private Date createTime;
	private Date updateTime;
	private String chainType;
	private String code;
}
