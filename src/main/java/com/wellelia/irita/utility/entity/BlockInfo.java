/*
 * Maps a block_info row through BeetlSQL, holding a block number per chain id and chain type, with
 * soft-delete and timestamps; Lombok equality includes CrudEntity fields.
 */
package com.wellelia.irita.utility.entity;

import java.util.Date;

import org.beetl.sql.core.annotatoin.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Table(name = "block_info")
@Data
@EqualsAndHashCode(callSuper = true)
public class BlockInfo extends CrudEntity {
	 private static final long serialVersionUID = 123456789L;
	 private Long id;
	 private Boolean deleted;
	 private Long blockNumber;
	 private String chainId;
	 private String chainType;
	 private Date createTime;
	 private Date updateTime;
}
