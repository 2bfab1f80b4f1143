/*
 * Serializable value holder for one prefix entry: a prefix string, names in English, Chinese,
 * Korean and Japanese, and a region, all set and read through plain accessors. Instances have a
 * natural order by their English name, so sorting a list of them orders it alphabetically by that
 * field.
 */
package com.wellelia.irita.entity;

import java.io.Serializable;

public class AreaCode implements Serializable,Comparable<AreaCode>{

    private static final long serialVersionUID = 1L;
    /**
     * 前缀
     */
    private String prefix;

    /**
     * EN
     */
    private String en;// 英语国家

    /**
     * CN
     */
    private String cn; //  中文名称

    /**
     * region
     */
    private String region;

    private String ko;//韩语
    private String jp;//日语

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getJp() {
        return jp;
    }

    public String getKo() {
        return ko;
    }

    public void setKo(String ko) {
        this.ko = ko;
    }

    public void setJp(String jp) {
        this.jp = jp;
    }

    @Override
    public int compareTo(AreaCode o) {
        // Compares only the English names, case-sensitively through String.compareTo. Entries with
        // equal en compare as 0 whatever their prefix. A null en on either object, or a null
        // argument, throws NullPointerException.
        return en.compareTo(o.getEn());
    }
}
