package com.wellelia.irita.utility.entity;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * An asset with the name and time of its par (price tier).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AssetDetail extends Asset {

    private static final long serialVersionUID = 123456789L;

    private String contractName;
    private String pName;
    private Date pTime;
}
