/*
 * Two lock states, read through intValue: LOCKED is 0 and UN_LOCKED is 1.
 */
package com.wellelia.irita.utility.denum;

/**
 * @ Description：锁定状态枚举
 */
public enum LockState {

    LOCKED(0),
    UN_LOCKED(1),

    ;
    private final int value;

    LockState(int value){
        this.value = value;
    }

    public int intValue(){
        return value;
    }
}
