/*
 * Maps one product_comment row for BeetlSQL. Each row holds a comment's author, text, image, score
 * and approval state, tied to a contract address and its owner. Lombok supplies accessors and
 * equality that includes inherited fields.
 */
package com.wellelia.irita.utility.entity;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

@Table(name = "product_comment")
@Data
@EqualsAndHashCode(callSuper = true)
public class ProductComment extends CrudEntity {

	private static final long serialVersionUID = 123456789L;

	private Long id;
	private Integer approveStatus;
	private Boolean deleted;
	private String commentBy;
	private String content;
	private String contractAddress;
	private String contractOwner;
	private String imgUrl;
	private String json;
	private Double score;
	private Date createTime;
	private Date updateTime;

	@Override
	public Long getCreateTimeLong() {
		// Overrides the inherited accessor with this class's own createTime, given in epoch
		// milliseconds. An unset time returns null instead of throwing; a time one second after
		// the epoch returns 1000.
		return createTime != null ? createTime.getTime() : null;
	}


}
