/*
 * Enumerates four asset kinds, each tied to a fixed int code from 1 to 4, and maps a nullable
 * Integer code back to its constant.
 */
package com.wellelia.irita.entity;

public enum DenomTypeNew {
    //1:演唱会 2：纪念品 3：视频 4：音乐
    ACTIVITY(1),
    SOUVENIR(2),
    VIDEO(3),
    AUDIO(4);

    private final int value;

    DenomTypeNew(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    //通过具体的value获得对应的枚举类型
    public static DenomTypeNew parseValue(Integer value){
        if (value!=null){
            for (DenomTypeNew instance :DenomTypeNew.values()) {
                // The Integer is unboxed for ==, so numbers are compared, not object identity.
                // Codes such as 0 or 5 match nothing and fall through to null.
                if (instance.getValue() == value){
                    return instance;
                }
            }
        }
        return null;
    }
}
