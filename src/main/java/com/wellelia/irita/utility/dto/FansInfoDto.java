/*
 * Adds names, photos and grades for both the followed user and the fan to the FansInfo entity, so
 * one object can show both sides.
 */
package com.wellelia.irita.utility.dto;

import com.wellelia.irita.utility.entity.FansInfo;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@Getter
@Setter
public class FansInfoDto extends FansInfo implements Serializable{
    private String userName;
    private String fansName;
    private String userPhoto;
    private String fansPhoto;
    private Integer userGrade;
    private Integer fansGrade;

}
