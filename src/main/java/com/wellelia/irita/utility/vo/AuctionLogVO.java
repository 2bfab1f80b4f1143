/*
 * Extends the auction log entity with the bidder's profile photo, the bidder's user name and an
 * auction number, so an API response can carry them with each bid record.
 */
package com.wellelia.irita.utility.vo;

import com.wellelia.irita.utility.entity.AuctionLog;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.extern.slf4j.Slf4j;

/**
 * Lombok generates the accessors, and its equals and hashCode compare only the fields declared
 * here, not the inherited ones.
 */
@Data
@Slf4j
public class AuctionLogVO extends AuctionLog implements Serializable{
    @ApiModelProperty(required = false, value = "出价头像")
    private String auctionLogBidProfilePhoto;
    @ApiModelProperty(required = false, value = "出价昵称")
    private String auctionLogBidUserName;
    @ApiModelProperty(required = false, value = "出价昵称")
    private String auctionNo;
}
