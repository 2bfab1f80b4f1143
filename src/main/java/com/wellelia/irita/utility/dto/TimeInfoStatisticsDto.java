package com.wellelia.irita.utility.dto;

import com.wellelia.irita.utility.entity.TimeInfo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A session (time slot) with the statistics of each of its price tiers.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TimeInfoStatisticsDto extends TimeInfo implements Serializable {

    private static final long serialVersionUID = 123456789L;

    private List<ParInfoStatisticsDto> parInfoStatisticsDtoList;
}
