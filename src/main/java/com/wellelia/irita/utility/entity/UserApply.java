/*
 * Maps a row of the user_apply table to a bean whose getters, setters, equals, hashCode and
 * toString come from Lombok's @Data, with @EqualsAndHashCode(callSuper = true) making equality
 * also compare the fields inherited from CrudEntity.
 */
package com.wellelia.irita.utility.entity;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import org.beetl.sql.core.annotatoin.Table;

@Data
@EqualsAndHashCode(callSuper = true)
@Table(name = "user_apply")
public class UserApply extends CrudEntity {
    private static final long serialVersionUID = 123456789L;
    private Long id;
    private Integer  certificatesType;
    private Boolean  deleted;
    private Integer  status;
    private Integer  weight;
    private String  certificatesBack;
    private String  certificatesFront;
    private String  json;
    private String  tops;
    private String  types;
    private String  userAddress;
    private String  content;
    private String  picture;
    private Long  userId;
    private Date createTime;
    private Date updateTime;
 /**
  * Each constant carries its own Integer code (APPLY is 1, AGREE 2, REFUSE 3), so getStatus on
  * APPLY gives 1, while its ordinal is 0.
  */
 public enum Status {
     APPLY(1),
     AGREE(2),
     REFUSE(3)
     ;
     @Setter
     @Getter
     private Integer status;
     Status(Integer status){
         this.status=status;
     }

 }
}
