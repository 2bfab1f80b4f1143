/*
 * Classifies asset transactions as bought, sold, transferred or received, each with an int code.
 * parseValue turns a code back into its constant.
 */
package com.wellelia.irita.utility.denum;

public enum TransactionType {
    BOUGHT(1,"我购买的"),
    SOLD(2,"已经转卖的"),
    TRANSFERRED(3,"转送的"),
    RECEIVED(4,"我收到的");

    private final int value;

    private final String name;


    TransactionType(int value,String name) {
        this.value = value;
        this.name = name;
    }

    public int intValue() {
        return value;
    }

    /**
     * The Integer argument is unboxed for the == test, so it must not be null. A code outside 1 to
     * 4 returns null.
     */
    public static TransactionType parseValue(Integer value) {
        for (TransactionType v : TransactionType.values()) {
            if (v.intValue() == value) {
                return v;
            }
        }
        return null;
    }
}
