/*
 * Maps a fans_info row that pairs a user's address with a fan's address, plus the CrudEntity
 * fields.
 */
package com.wellelia.irita.utility.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

@Table(name = "fans_info")
@Data
@EqualsAndHashCode(callSuper = true)
public class FansInfo extends CrudEntity {

    private static final long serialVersionUID = 123456789L;

    private String userAddress;
    private String fansAddress;
}
