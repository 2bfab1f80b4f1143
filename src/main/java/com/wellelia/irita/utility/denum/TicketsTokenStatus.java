/*
 * Lists ticket token states, each with an integer code from 1 to 6 and a description, read and
 * changed through getters and setters.
 */
package com.wellelia.irita.utility.denum;

/**
 * 门票合约状态
 */
public  enum TicketsTokenStatus {
    /**
     * 锁定后解锁
     */
    UNLOCKED (1,"已解锁"),

    APPLY (2,"需要填写报名信息"),

    BURNED(3,"已使用"),

    EXPIRED(4,"已过期"),

    LOCKED(5,"待解锁"),

    PENDING(6,"进行中");

    private Integer status;

    private String describe;
    TicketsTokenStatus(int status, String describe){
        this.status = status;
        this.describe=describe;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Each constant is one shared instance, so a new code set here is seen by every user of that
     * constant.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
