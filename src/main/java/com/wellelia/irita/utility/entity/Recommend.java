/*
 * Maps a row of the recommend table for BeetlSQL and exposes its start and end times both as Date
 * and as text in "yyyy-MM-dd HH:mm:ss" at GMT+8. Each string getter formats the Date when one is
 * set and otherwise returns the raw text; each string setter keeps the text and, when it is
 * non-empty and parses, replaces the Date.
 */
package com.wellelia.irita.utility.entity;

import com.wellelia.irita.utility.util.StringUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import org.beetl.sql.core.annotatoin.Table;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The generated equals also compares the raw time strings, so two objects with equal Dates but
 * differently set text are not equal.
 */
@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
@Table(name = "recommend")
public class Recommend extends ChainEntity implements Serializable {

    private static final Logger log = LoggerFactory.getLogger(Recommend.class);

    private String name;

    private String commendPage;

    private String commendValue;

    private String icon;

    private Boolean enabled;

    private String commondType;

    private Date startTime;

    private Date endTime;

    private Date validTIme;

    /**
     * Lombok accessors are switched off for both text fields, so the hand-written pairs below
     * control them.
     */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private String startTimeStr;

    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private String endTimeStr;

    private Integer denomType;

    /**
     * A new formatter is built on each call so SimpleDateFormat's mutable state is never shared;
     * an instant of 02:00 UTC comes out with hour 10.
     */
    public String getStartTimeStr() {
        if (startTime != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            return simpleDateFormat.format(startTime);
        } else {
            return startTimeStr;
        }
    }

    /**
     * Null or empty text leaves startTime untouched, and unparsable text is still stored, with the
     * error logged and startTime keeping its previous value.
     */
    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
        if (StringUtils.isNotEmpty(startTimeStr)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            try {
                this.startTime = simpleDateFormat.parse(startTimeStr);
            } catch (ParseException e) {
                log.error("error: {}", e);
            }
        }
    }

    public String getEndTimeStr() {
        if (endTime != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            return simpleDateFormat.format(endTime);
        } else {
            return endTimeStr;
        }
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
        if (StringUtils.isNotEmpty(endTimeStr)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            try {
                this.endTime = simpleDateFormat.parse(endTimeStr);
            } catch (ParseException e) {
                log.error("error: {}", e);
            }
        }
    }

    /**
     * Sets only the Date; a previously stored endTimeStr remains, but getEndTimeStr now returns
     * the formatted endTime instead.
     */
    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
}
