/*
 * Maps a burn_info row through BeetlSQL, recording a burned total for an asset with merchant,
 * name, description and transaction id, on top of ChainEntity fields.
 */
package com.wellelia.irita.utility.entity;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import java.io.Serializable;

import org.beetl.sql.core.annotatoin.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Table(name = "burn_info")
@Data
@EqualsAndHashCode(callSuper = true)
public class BurnInfo extends ChainEntity implements Serializable{
   private static final long serialVersionUID = 2380977120406128341L;
   private Integer total;
   private Long assetId;
   private String description;
   private String merchant;
   private String name;
   private String txId;
	
	/**
	 * Defining toString here stops Lombok generating one, so output comes from JavaBeanUtil
	 * instead.
	 */
	@Override
	public String toString() {
		return JavaBeanUtil.toString(this);
	}
	/**
	 * Overrides a ChainEntity method, building the JSON from this bean through JavaBeanUtil.
	 */
	@Override
	public JSONObject toJSONObject() {
		return JavaBeanUtil.toMap(this);
	}
	
}
