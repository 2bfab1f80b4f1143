/*
 * Holds one row of the payment_log table for BeetlSQL: a contract address, a user address, a gas
 * type and a weight, with a soft-delete flag and timestamps. Lombok generates the accessors, and
 * its equality also compares the fields inherited from CrudEntity.
 */
package com.wellelia.irita.utility.entity;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

/**
 * @Title: PaymentLog
 * @Description: 支付日志
 */
@Table(name = "payment_log")
@Data
@EqualsAndHashCode(callSuper = true)
public class PaymentLog extends CrudEntity {

	private static final long serialVersionUID = 123456789L;

	private Long id;
	/**
	 * gas 类型
	 */
	private Integer gasType;
	/**
	 * 删除标识 1 为删除
	 */
	private Boolean deleted;

	/**
	 * 权重
	 */
	private Integer weight;
	/**
	 * 合约地址
	 */
	private String contractAddress;
	/**
	 * 用户地址
	 */
	private String userAddress;
	/**
	 * 创建时间
	 */
	private Date createTime;
	/**
	 * 修改时间
	 */
	private Date updateTime;
}
