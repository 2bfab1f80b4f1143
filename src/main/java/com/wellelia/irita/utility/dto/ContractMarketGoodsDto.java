/*
 * Groups market contract entries under one goods card. It extends GoodsCard, adds issuer details
 * and a list of ContractMarketDto, and uses JavaBeanUtil for JSON and string output.
 */
package com.wellelia.irita.utility.dto;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.entity.GoodsCard;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

@ApiModel
public class ContractMarketGoodsDto extends GoodsCard implements Serializable{

	/**
	 * Fixed serialization id. Java serialization checks it when reading objects back, so streams
	 * stay readable only while it is unchanged.
	 */
	private static final long serialVersionUID = -4724264957571717269L;
	/**
	 * The entry list is stored and returned by reference and stays null until set.
	 */
	private List<ContractMarketDto> goodsList;
	@ApiModelProperty("发行者等级")
	private Integer grade;
	@ApiModelProperty("发行者名称")
	private String issuerName;
	@ApiModelProperty("发行者头像")
	private String issuerPhoto;
	public void setGoodsList(List<ContractMarketDto> goodsList) {
		this.goodsList = goodsList;
	}
	public void setGrade(Integer grade) {
		this.grade = grade;
	}
	public void setIssuerName(String issuerName) {
		this.issuerName = issuerName;
	}
	public void setIssuerPhoto(String issuerPhoto) {
		this.issuerPhoto = issuerPhoto;
	}
	public String getIssuerName() {
		return issuerName;
	}
	public Integer getGrade() {
		return grade;
	}
	public String getIssuerPhoto() {
		return issuerPhoto;
	}
	public List<ContractMarketDto> getGoodsList() {
		return goodsList;
	}
	@Override
	public JSONObject toJSONObject() {
		return JavaBeanUtil.toMap(this);
	}

	@Override
	public String toString(){
		return JavaBeanUtil.toString(this);
	}

}
