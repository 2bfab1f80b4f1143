/*
 * Carries ParInfo fields together with the related contract's name, address and id, a session
 * start and end time, and verifiable and verified counts, for verification statistics.
 */
package com.wellelia.irita.utility.dto.merchant.verifiable;

import com.wellelia.irita.utility.entity.ParInfo;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.Date;

/**
 * 说明 : *********************** StoreParInfoVerifyStatisticsDto DTO ***********************
 */
@Getter
@Setter
public class StoreParInfoVerifyStatisticsDto extends ParInfo implements Serializable {
    private String contractName;
    private Long contractAddress;
    private Long contractId;
    private Date sessionStartTime;
    private Date sessionEndTime;
    private Long verifiable;
    private Long verified;
}
