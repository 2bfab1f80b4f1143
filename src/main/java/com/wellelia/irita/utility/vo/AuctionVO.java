/*
 * Extends the auction entity with the asset's media and issuer details, its bid history, counters
 * and per-viewer flags, for use in API responses. The structure nests: auctionLogList holds
 * AuctionLogVO bid records, and auctionVOList holds further AuctionVO objects.
 */
package com.wellelia.irita.utility.vo;

import com.wellelia.irita.utility.entity.Auction;
import com.wellelia.irita.utility.entity.ContractGroupDetail;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.extern.slf4j.Slf4j;

/**
 * Lombok-generated equals, hashCode and toString cover only the fields declared in this class, not
 * those inherited from Auction.
 */
@Data
@Slf4j
public class AuctionVO extends Auction implements Serializable{

    @ApiModelProperty(required = false,value = "资产名字")
    private String  name;
    @ApiModelProperty("图片地址")
    private  String  imgUrl;
    @ApiModelProperty("视频地址")
    private String fileUrl;
    @ApiModelProperty("作者地址")
    private String profilePhoto;
    @ApiModelProperty("作者昵称")
    private  String  issuerName;
    /**
     * The annotation lists the codes as 3 art, 4 collection, 5 photography and 7 video.
     */
    @ApiModelProperty("属性：3ART 4 COLLECTION 5 PHOTOGRAPHY 7 VIDEO ")
    private Integer attribute;
    @ApiModelProperty(required = false, value = "拍卖")
    private List<AuctionLogVO> auctionLogList;
    /**
     * The counters are boxed Longs, so an unset count is null rather than zero.
     */
    @ApiModelProperty(required = false, value = "统计拍卖次数")
    private Long auctionCount;
    @ApiModelProperty(required = false, value = "统计出价次数")
    private Long bidCount;
    /**
     * Because this list holds the same type, each grouped entry can carry its own logs and counts.
     */
    @ApiModelProperty(required = false, value = "统计拍卖记录分组")
    private List<AuctionVO> auctionVOList ;
    @ApiModelProperty(required = false, value = "相关拍卖商品")
    private List<ContractGroupDetail> relatedContractList;
    @ApiModelProperty(required = false, value = "描述")
    private String description;
    @ApiModelProperty(required = false,value = "剩余时间")
    private  Long remainingTime;
    @ApiModelProperty(required = false,value = "喜欢数")
    private  Long likeCount;
    @ApiModelProperty(required = false,value = "浏览数")
    private  Long viewCount;
    @ApiModelProperty(required = false,value = "浏览数")
    private Boolean loved;
    @ApiModelProperty(required = false,value = "浏览数")
    private Boolean follewed;
}
