/*
 * Maps an express_info row: a receiver's name, phone and location, an express number and a numeric
 * status, plus the CrudEntity id and timestamps.
 */
package com.wellelia.irita.utility.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

@Table(name = "express_info")
@Data
@EqualsAndHashCode(callSuper = true)
public class ExpressInfo extends CrudEntity {

    private static final long serialVersionUID = 123456789L;

    private String receiverName;
    private String phoneNumber;
    private String location;
    private String expressNumber;
    private Integer status;
}
