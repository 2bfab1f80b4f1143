/*
 * Maps a row of the activity table to an entity through BeetlSQL's Table annotation, inheriting
 * from CrudEntity. Lombok's Data generates accessors, and because equals and hashCode include
 * superclass fields, two activities are equal only when their inherited fields also match.
 */
package com.wellelia.irita.utility.entity;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

/**
 * 说明 : *********************** Activity ***********************
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Table(name="activity")
public class Activity extends CrudEntity {
    /**
     * A fixed serialVersionUID stops Java from computing one from the class shape, so adding
     * fields does not by itself make earlier serialized activities fail to deserialize.
     */
    private static final long serialVersionUID = 123456789L;
    /**
     * 合约地址
     */
    private String contractAddress;
    /**
     * 凭证地址
     */
    private String cardAddress;
    /**
     * 合约ID
     */
    private Long contractId;
    /**
     * 活动描述文件URL(markdown)
     */
    private String describeUrl;
    /**
     * 活动描述文件URL(markdown)
     */
    private String fileUrl;
    /**
     * 活动海报URL(png)
     */
    private String imgUrl;
    /**
     * 发行方
     */
    private String issuer;
    /**
     * 纬度
     */
    private String latitude;
    /**
     * 经度
     */
    private String longitude;
    /**
     * 位置描述
     */
    private String location;
    /**
     * 地址ID
     */
    private Long  positionId;
    /**
     * 活动名称
     */
    private String name;
    /**
     * 购买须知
     */
    private String noticeBuy;
    /**
     * 核销须知
     */
    private String noticeCheckin;
    /**
     * 活动简介
     */
    private String synopsis;
    /**
     * 模板ID
     */
    private Long templateId;
    /**
     * 解锁次数(验证)
     */
    private Long unlockCount;
    /**
     * 结束时间
     */
    private Date endTime;
    /**
     * 开始时间
     */
    private Date startTime;
    /**
     * 报名截止时间
     */
    private Date signEndTime;
    /**
     * 报名开始时间
     */
    private Date signStartTime;
    /**
     * 允许参与(报名)
     */
    private Boolean enroll;
    /**
     * 活动id
     */
    private Long cardId;
}
