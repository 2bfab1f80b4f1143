/*
 * Describes one push_news row: a push message with a title, content, raw json text, alias, status
 * and type, built on ChainEntity. Both its JSON and string forms go through JavaBeanUtil.
 */
package com.wellelia.irita.utility.entity;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

@Data
@EqualsAndHashCode(callSuper = true)
@Table(name = "push_news")
public class PushNews extends ChainEntity implements Serializable {

	private static final long serialVersionUID = -7275918563415555671L;
	/**
	 * 状态
	 */
	private Integer status;

	/**
	 * 别名
	 */
	private String alias;

	/**
	 * 内容
	 */
	private String content;

	/**
	 * json
	 */
	private String json;
	
	/**
	 * 标题
	 */
	private String title;

	/**
	 * 消息推送类型
	 */
	private String type;

	@Override
	public JSONObject toJSONObject() {
		return JavaBeanUtil.toMap(this);
	}

	@Override
	public String toString(){
		return JavaBeanUtil.toString(this);
	}
}
