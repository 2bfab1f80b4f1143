/*
 * Carries a contract's entity fields plus two counts, verifiable and verified, as a serializable
 * result row for per-contract verification statistics.
 */
package com.wellelia.irita.utility.dto.merchant.verifiable;

import com.wellelia.irita.utility.entity.Contract;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

/**
 * 说明 : *********************** StoreContractVerifyStatisticsDto DTO ***********************
 */
@Getter
@Setter
@ToString
public class StoreContractVerifyStatisticsDto extends Contract implements Serializable {
    private Long verifiable;
    private Long verified;
}
