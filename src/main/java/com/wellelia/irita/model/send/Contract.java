package com.wellelia.irita.model.send;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A contract as the group lists send it: the entity with its sale period and place.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class Contract extends com.wellelia.irita.utility.entity.Contract {
    private Date startTime;
    private Date endTime;
    private String location;
}
