/*
 * Two-valued success or failure flag stored as 1 or 2; the description string is not kept.
 */
package com.wellelia.irita.utility.denum;

/**
 * @Description: 基本状态
 */
public enum BaseStatus {

    SUCCESS(1, "SUCCESS"),
    FAILED(2, "FAILED")
    ;

    private Integer value;

    BaseStatus(int value, String desc) {
        this.value = value;
    }

    public Integer intValue(){
        return this.value;
    }
}
