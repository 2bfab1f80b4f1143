package com.wellelia.irita.utility.entity;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

/**
 * @Title: PayPool
 * @Description: 支付账户管理
 */
@Table(name = "pay_pool")
@Data
@EqualsAndHashCode(callSuper = true)
public class PayPool extends CrudEntity {

	/**
	 * Changing this value breaks deserialization of PayPool instances serialized earlier.
	 */
	private static final long serialVersionUID = 123456789L;

	/**
	 * equals and hashCode compare these fields together with the CrudEntity ones, because
	 * callSuper is true.
	 */
	private Long id;
	/**
	 * 是否需要补充 0 不需要 1 需要补充
	 */
	private Integer amountStatus;
	/**
	 * 删除标识 1 为删除
	 */
	private Boolean deleted;

	/**
	 *  1 开启  0 关闭
	 */
	private Boolean enable;
	/**
	 * 权重
	 */
	private Integer weight;
	/**
	 * 地址
	 */
	private String address;
	/**
	 * 助记词
	 */
	private String mnemonic;
	/**
	 * 私钥
	 */
	private String privateKey;
	/**
	 * 创建时间
	 */
	private Date createTime;
	/**
	 * 修改时间
	 */
	private Date updateTime;
}
