/*
 * Stores a point linked to a contract: the raw coordinate text, its parsed latitude and longitude,
 * and the coordinate type's name. The four-argument constructor sets all five of its own fields,
 * and JavaBeanUtil builds the JSON and string forms.
 */
package com.wellelia.irita.utility.entity;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.util.CoordsType;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import java.io.Serializable;
import java.math.BigDecimal;

import org.beetl.sql.core.annotatoin.Table;

@Table(name = "contract_coordinates")
@lombok.Data
@lombok.EqualsAndHashCode(callSuper = true)
public class ContractCoordinates extends CrudEntity implements Serializable
{
	@lombok.Getter
	private Long contractId;

	@lombok.Getter
	private String coordinates;

	@lombok.Getter
	private BigDecimal latitude;

	@lombok.Getter
	private BigDecimal longitude;

	@lombok.Getter
	private String coordsType;

	public ContractCoordinates()
	{
	}

	public ContractCoordinates(CoordsType type, Long contractId,  String amapCoordinates) {
		this.coordinates = amapCoordinates;
		this.coordsType = type.name();
		this.contractId = contractId;
		// coordinates are given as "longitude,latitude"
		String[] coordinate = amapCoordinates.split(",");
		// The part at index 1 is the latitude and the part at index 0 is the longitude, so
		// "116.39,39.90" gives longitude 116.39 and latitude 39.90. Text without a comma throws
		// ArrayIndexOutOfBoundsException.
		this.latitude = new BigDecimal(coordinate[1]);
		this.longitude = new BigDecimal(coordinate[0]);
	}

	@Override
	public JSONObject toJSONObject() {
		return JavaBeanUtil.toMap(this);
	}

	@Override
	public String toString()
	{
		return JavaBeanUtil.toString(this);
	}
}
