/*
 * Extends Souvenir with a BigDecimal deduction and an Integer denomType; both are stored and
 * returned unchanged through plain accessors and stay null until set, so callers must check before
 * doing arithmetic.
 */
package com.wellelia.irita.utility.dto;

import com.wellelia.irita.utility.entity.Souvenir;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

public class SouvenirCouponDto extends Souvenir implements Serializable {
    @ApiModelProperty(value = "折扣价")
    private BigDecimal deduction;
    private Integer denomType;

    public void setDeduction(BigDecimal deduction) {
        this.deduction = deduction;
    }

    public void setDenomType(Integer denomType) {
        this.denomType = denomType;
    }

    public BigDecimal getDeduction() {
        return deduction;
    }

    public Integer getDenomType() {
        return denomType;
    }
}
