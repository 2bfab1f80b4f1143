/*
 * Maps one row of the contract table for BeetlSQL as a Lombok data bean built on CrudEntity; the
 * nested DenomStatus enum pairs named states with integer codes.
 */
package com.wellelia.irita.utility.entity;

import io.swagger.annotations.ApiModel;

import org.beetl.sql.core.annotatoin.Table;

@ApiModel
@lombok.Data
@lombok.EqualsAndHashCode(callSuper = true)
@Table(name = "contract")
public class Contract extends CrudEntity {

	private static final long serialVersionUID = 123456789L;

	@lombok.Getter
	private Boolean adult;

	@lombok.Getter
	private Integer denomStatus;

	@lombok.Getter
	private Integer denomType;

	@lombok.Getter
	private Boolean subsidiary;

	@lombok.Getter
	private Integer urlAttribute;

	@lombok.Getter
	private String address;

	@lombok.Getter
	private String chainId;

	@lombok.Getter
	private String chainType;

	@lombok.Getter
	private String denomName;

	@lombok.Getter
	private String fileUrl;

	@lombok.Getter
	private String imgUrl;

	@lombok.Getter
	private String name;

	@lombok.Getter
	private String owner;

	@lombok.Getter
	private String synopsis;

	@lombok.Getter
	private Integer total;

	@lombok.Getter
	private Integer useType;

	@lombok.Getter
	private Long progressBar;

	@lombok.Getter
	private Long progressTotal;

    /**
     * Each constant carries an integer code, 0 to 4 in declaration order, which getStaus returns.
     */
    public enum DenomStatus{
		SUCCESS(0), ERROR(1), CREATE_DENOM(2), DISABLE(3),DONGING(4);
		private Integer staus;

		DenomStatus(Integer staus){
			this.staus = staus;
		}

		public Integer getStaus()
		{
			return staus;
		}

		public void setStaus(Integer staus)
		{
			this.staus = staus;
		}
	}
}
