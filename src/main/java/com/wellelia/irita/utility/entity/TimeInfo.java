package com.wellelia.irita.utility.entity;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

@Table(name = "time_info")
@Data
@EqualsAndHashCode(callSuper = true)
public class TimeInfo extends CrudEntity {

    private static final long serialVersionUID = 123456789L;

    private Date startTime;
    private Date endTime;
}
