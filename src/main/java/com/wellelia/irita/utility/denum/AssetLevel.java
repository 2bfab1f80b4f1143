/*
 * Maps the two places an asset can sit, mall (1) and market (2), to their codes and display
 * labels.
 */
package com.wellelia.irita.utility.denum;

/**
 * 资产安全级别
 */
public enum AssetLevel {

    MALL(1, "商城"),

    MARKET(2, "集市");


    private final int value;
    private final String display;

    AssetLevel(int value, String display) {
        this.value = value;
        this.display = display;
    }


    public String getDisplay() {
        return display;
    }

    /**
     * Compares after unboxing value, so a null argument throws NullPointerException, while an
     * unmatched code such as 3 returns null.
     */
    public static AssetLevel parseValue(Integer value) {
        for (AssetLevel item : values()) {
            if (item.intValue() == value) {
                return item;
            }
        }
        return null;
    }

    public int intValue() {
        return this.value;
    }

}
