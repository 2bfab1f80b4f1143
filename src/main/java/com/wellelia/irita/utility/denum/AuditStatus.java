/*
 * Parses review outcomes, pass (1) or not passed (4), and throws on anything else.
 */
package com.wellelia.irita.utility.denum;

import com.wellelia.irita.utility.exception.ApiException;

/**
 * 审核状态
 */
public enum AuditStatus {

    PASS(1),
    NOT_PASS(4);

    private final int value;

    AuditStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * A null or any other code, e.g. 2, throws ApiException with SYSTEM_ERROR and the given field
     * name, so this method never returns null.
     */
    public static AuditStatus parseValue(Integer source,String field) throws ApiException {
        if(source != null){
            for (AuditStatus item :AuditStatus.values()) {
                if(item.getValue() == source){
                    return item;
                }
            }
        }
        throw new ApiException(Action.SYSTEM_ERROR,field);
    }

}
