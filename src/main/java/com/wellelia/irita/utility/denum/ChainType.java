/*
 * Describes the chains that assets can be recorded on. Currently this is one constant, IRITA,
 * which holds a chain id, a unit and a display name. parseValue finds a constant by chain id, and
 * parseName finds one by constant name.
 */
package com.wellelia.irita.utility.denum;

/**
 * @Description 上链类型
 */
public enum ChainType {


    IRITA("wenchangchain", "ugas", "文昌链");


    /**
     * 链id
     */
    private String chainId;

    /**
     * 单位
     */
    private String unit;

    /**
     * 描述
     */
    private String describe;


    ChainType(String chainId, String unit, String describe) {
        this.chainId = chainId;
        this.unit = unit;
        this.describe = describe;
    }

    public String getChainId() {
        return chainId;
    }

    /**
     * This setter and the other two change the single shared constant for the whole running
     * program.
     */
    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * Matches the stored chainId, so wenchangchain gives IRITA while IRITA gives null; a null
     * argument also gives null.
     */
    public static ChainType parseValue(String chainId) {
        //检查数组枚举表中是否有相同的
        for (ChainType item : values()) {
            if (item.getChainId().equals(chainId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Matches the enum name instead, so parseName("IRITA") gives IRITA and the chain id string
     * gives null.
     */
    public static ChainType parseName(String name) {
        //检查数组枚举表中是否有相同的
        for (ChainType item : ChainType.values()) {
            if (item.name().equals(name)) {
                return item;
            }
        }
        return null;
    }


}
