package com.wellelia.irita.utility.denum;

/**
 * User grade; an authenticated (verified) creator shows a badge.
 */
public enum GradeType {

    authentication(3, "认证");

    private final Integer type;
    private final String display;

    GradeType(Integer type, String display) {
        this.type = type;
        this.display = display;
    }

    public Integer getType() {
        return type;
    }

    public String getDisplay() {
        return display;
    }
}
