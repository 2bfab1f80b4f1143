/*
 * Maps a bind_info row through BeetlSQL, linking a user, by id and DID, to a bound account with
 * JSON data, a weight and a soft-delete flag; Lombok equality includes CrudEntity fields.
 */
package com.wellelia.irita.utility.entity;

import java.util.Date;

import org.beetl.sql.core.annotatoin.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Table(name = "bind_info")
@Data
@EqualsAndHashCode(callSuper = true)
public class BindInfo extends CrudEntity {
	 private static final long serialVersionUID = 123456789L;
	 /**
	  * Each constant carries a fixed Integer code, email 1 and mobile 2, read through getType().
	  */
	 public enum BindType{
		   email(1),
		   mobile(2);
		   private Integer type;
		   private BindType(Integer type) {
			   this.type = type;
		   }
		public Integer getType() {
			return type;
		}
		public void setType(Integer type) {
			this.type = type;
		}
	 }
	 
	 private Long id;
	 private Integer bindType;
	 private Boolean deleted;
	 private Integer weight;
	 private String bindAccount;
	 private String json;
	 private String userDid;
	 private Long userId;
	 private Date createTime;
	 private Date updateTime;


}
