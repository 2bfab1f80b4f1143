/*
 * Each constant bundles the server code of a card type with its lowercase key and the string and
 * image resources a type picker shows; the getters only read these fixed values.
 */
package com.wellelia.irita.entity.denum;

import com.wellelia.irita.R;

/**
 * Card types a creator can release. attr is the number the server uses for denomType
 * (and, for VIDEO, for urlAttribute); name, des and img are resource ids.
 */
public enum DenomTypeDto {

    ACTIVITY(1, "activity", R.string.denom_type_activity, R.string.denom_type_activity_des, R.drawable.denom_type_activity),
    SOUVENIRCARD(2, "souvenircard", R.string.denom_type_souvenircard, R.string.denom_type_souvenircard_des, R.drawable.denom_type_souvenircard),
    GOODS(3, "goods", R.string.denom_type_goods, R.string.denom_type_goods_des, R.drawable.denom_type_goods),
    EQUITY(4, "equity", R.string.denom_type_equity, R.string.denom_type_equity_des, R.drawable.denom_type_equity),
    /**
     * VIDEO shares attr 3 with GOODS, so a denomType of 3 alone does not tell the two apart;
     * value, or the constant itself, does.
     */
    VIDEO(3, "video", R.string.denom_type_video, R.string.denom_type_video_des, R.drawable.denom_type_video);

    private final int attr;
    private final String value;
    private final int name;
    private final int des;
    private final int img;

    /**
     * The arguments follow the order of the constant lists above: attr, value, then the name,
     * description and image resource ids.
     */
    DenomTypeDto(int attr, String value, int name, int des, int img) {
        this.attr = attr;
        this.value = value;
        this.name = name;
        this.des = des;
        this.img = img;
    }

    public int getAttr() {
        return attr;
    }

    public String getValue() {
        return value;
    }

    public int getName() {
        return name;
    }

    public int getDes() {
        return des;
    }

    public int getImg() {
        return img;
    }
}
