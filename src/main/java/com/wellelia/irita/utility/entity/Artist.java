/*
 * Entity bound to the artist table with name, description, image address, owner, product count and
 * an integer artistTitle; Lombok equality includes inherited fields.
 */
package com.wellelia.irita.utility.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

@Data
@EqualsAndHashCode(callSuper = true)
@Table(name = "artist")
public class Artist extends CrudEntity {

    private static final long serialVersionUID = 123_456_789L;

    private Integer productNum;

    private String describe;

    private String imgAddress;

    private String name;

    private String merchantOwner;

    private Integer artistTitle;

}
