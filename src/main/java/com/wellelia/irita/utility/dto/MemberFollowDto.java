/*
 * Extends the MemberFollow entity with the followed contract's id, name, cover, address and owner,
 * plus the designer's name, works, photo and id. This lets one object render a followed item and
 * its designer.
 */
package com.wellelia.irita.utility.dto;

import com.wellelia.irita.utility.entity.MemberFollow;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@Getter
@Setter
public class MemberFollowDto extends MemberFollow implements Serializable {
    //合约id
    private String contractId;
    //合约名称
    private String contractName;
    //合约封面
    private String contractImgUrl;
    //合约地址
    private String contractAddress;
    //所属人
    private String contractOwner;
    //设计者名称
    private String designerName;
    //设计者作品
    private String designerWorks;
    //设计者头像
    private String designerProfilePhoto;
    //设计者ID
    private String designerId;
}
