/*
 * Lists the titles an artist can be shown with, each having a numeric status and a Chinese label;
 * CHOOSE (0) is the unselected placeholder.
 */
package com.wellelia.irita.utility.denum;

/**
 * @Description: 艺术家头衔
 */
public enum ArtistTitle {

    CHOOSE(0, "请选择"),
    ARTIST(1, "艺术家"),
    ORGANIZER(2, "主办方"),
    SPEAKER(3, "演讲者"),
    DESIGNER(4, "设计师");



    /**
     * 状态
     */
    private final int status;
    /**
     * 描述
     */
    private final String desc;

    ArtistTitle(int status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    /**
     * Compares with equals on the boxed status, so a null or unknown value such as 7 returns null
     * rather than throwing.
     */
    public static ArtistTitle parseValue(Integer status) {
        for (ArtistTitle item : values()) {
            if (item.intValue().equals(status)) {
                return item;
            }
        }
        return null;
    }

    public String getDesc() {
        return desc;
    }

    public Integer intValue() {
        return this.status;
    }
}
