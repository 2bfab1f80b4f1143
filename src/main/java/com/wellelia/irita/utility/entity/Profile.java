package com.wellelia.irita.utility.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

/**
 * Row of the profile table; equality also covers inherited CrudEntity fields.
 */
@Table(name = "profile")
@Data
@EqualsAndHashCode(callSuper = true)
public class Profile extends CrudEntity {

    /**
     * Changing this id breaks reading Profile objects serialized with the old one.
     */
    private static final long serialVersionUID = 123456789L;

    //Introduction
    private String synopsis;
    //User ID
    private Long userId;
    //Introduction image
    private String synopsisImage;
    //Home page background image
    private String homeBackground;
    //User address
    private String userAddress;

}
