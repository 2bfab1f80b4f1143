/*
 * Describes the verification result for one asset: its denom type, name, verify status code, and
 * how many of its allowed uses are spent. The nested VerifyStatus enum supplies codes with
 * descriptions, while the verifyStatus field stores only the bare integer.
 */
package com.wellelia.irita.utility.dto;

import java.io.Serializable;

public class AssetVerifyDto implements Serializable {

    private Integer denomType;
    private String name;
    /**
     * Public, so it can be set directly as well as through setVerifyStatus.
     */
    public Integer verifyStatus;

    //已消费次数
    private Integer usedCount;

    //总共可使用的次数
    private Integer totalCount;

    /**
     * Codes run 0, 1, 3, 4, 5 with no 2, so any range or arithmetic over them would include a
     * value that maps to no constant.
     */
    public enum VerifyStatus {
        PICK_GOODS(0,"待提货"),
        PICK_SUCCESS(1,"已提货"),
        EXPRED(3,"已过期"),
        ERROR_USED(4,"已使用"),

        SUCCESS_USED(5, "验证成功");

        private Integer status;
        private String  describe;

        /**
         * Takes an int that is boxed into the Integer field. No method here looks a constant up
         * from its code.
         */
        VerifyStatus(int status, String describe) {
            this.status = status;
            this.describe = describe;
        }


        public Integer getStatus() {
            return this.status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public String getDescribe() {
            return this.describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }
    }

    public void setDenomType(Integer denomType) {
        this.denomType = denomType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public void setUsedCount(Integer usedCount) {
        this.usedCount = usedCount;
    }

    public void setVerifyStatus(Integer verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public Integer getVerifyStatus() {
        return this.verifyStatus;
    }

    public Integer getUsedCount() {
        return this.usedCount;
    }

    public Integer getTotalCount() {
        return this.totalCount;
    }

    public String getName() {
        return this.name;
    }

    public Integer getDenomType() {
        return this.denomType;
    }
}
