/*
 * Maps rows of the complaint_info table through BeetlSQL, storing status, type and identity as
 * integer codes alongside the complainant, respondent, contract id and evidence fields. The nested
 * enums name those integer codes and expose each one through a getter. The entity fields hold
 * plain integers, so callers convert with getStatus, getType or getValue. Lombok supplies
 * accessors and equality that include inherited fields.
 */
package com.wellelia.irita.utility.entity;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

@Data
@EqualsAndHashCode(callSuper = true)
@Table(name = "complaint_info")
public class ComplaintInfo extends CrudEntity {
    private static final long serialVersionUID = 123456789L;

    /**
     * Plain integer; ComplaintStatus defines the codes 0 to 3.
     */
    @ApiModelProperty(example = "", value = "投诉状态")
    private Integer complaintStatus;

    @ApiModelProperty(example = "", value = "投诉类型")
    private Integer complaintType;

    /**
     * The example value 1 equals the code of Identity.CREATOR; OTHERS is 2.
     */
    @ApiModelProperty(example = "1", value = "身份类型,是否是原创")
    private Integer identity;

    @ApiModelProperty(example = "", value = "投诉人地址")
    private String complainants;

    @ApiModelProperty(example = "", value = "投诉原因")
    private String complaintCause;

    @ApiModelProperty(example = "", value = "内容")
    private String content;

    @ApiModelProperty(example = "", value = "合约id")
    private Long contractId;

    @ApiModelProperty(example = "", value = "邮箱")
    private String email;

    @ApiModelProperty(example = "", value = "图片")
    private String picture;

    @ApiModelProperty(example = "", value = "被投诉人地址")
    private String respondent;

    private String serialNumber;

    /**
     * Codes follow declaration order from 0, so each ordinal equals its status code; for example,
     * refuse has ordinal 3 and status 3.
     */
    public enum ComplaintStatus{

        tab(0),

        doing(1),

        appeal(2),

        refuse(3)

        ;

        ComplaintStatus(Integer status) {
            this.status = status;
        }

        private Integer status;

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }
    }

    /**
     * Private, so only code inside ComplaintInfo can refer to these codes.
     */
    private enum Identity{

        CREATOR(1),
        OTHERS(2);

        Identity(Integer value) {
            this.value = value;
        }

        private Integer value;

        public Integer getValue() {
            return value;
        }

        public void setValue(Integer value) {
            this.value = value;
        }
    }

    public enum Cause {

        ;

        Cause(String value) {
            this.value = value;
        }

        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
    /**
     * Codes start at 1, so each type code is its ordinal plus one; for example, creator_appeal has
     * ordinal 3 and type 4.
     */
    public enum ComplaintType{
        complaint(1),
        appeal(2),
        creator_complaint(3),
        creator_appeal(4),
        ;

        ComplaintType(Integer type) {
            this.type = type;
        }

        private Integer type;

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }
    }

}
