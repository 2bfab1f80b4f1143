/*
 * Extends ProductComment with display data for a comment: its attached URLs, and the commenter's
 * nick name and profile photo, all set and read through plain accessors.
 */
package com.wellelia.irita.utility.dto;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.entity.ProductComment;

import java.io.Serializable;
import java.util.List;

public class ProductCommentDto extends ProductComment implements Serializable {
    private static final long serialVersionUID = -4554438174211715909L;
    private List<String> commentUrls;
    private String nickName;
    private String profilePhoto;

    public void setCommentUrls(List<String> commentUrls) {
        this.commentUrls = commentUrls;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getProfilePhoto() {
        return this.profilePhoto;
    }

    public List<String> getCommentUrls() {
        return this.commentUrls;
    }

    /**
     * Renders the object with fastjson rather than JavaBeanUtil, so toString returns a JSON
     * string. Properties exposed by getters inherited from ProductComment are included.
     */
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
