/*
 * Extends ScoreLog with a nick name, a group flag and a BigDecimal total score, read and written
 * through plain getters and setters.
 */
package com.wellelia.irita.utility.dto;

import com.wellelia.irita.utility.entity.ScoreLog;

import java.io.Serializable;
import java.math.BigDecimal;

public class ScoreLogDto extends ScoreLog implements Serializable {
    private String nickName;
    /**
     * Starts as false, not null, so getGroup reports false until it is set.
     */
    private Boolean group = false;
    private BigDecimal totalScore;

    public void setGroup(Boolean group) {
        this.group = group;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTotalScore(BigDecimal totalScore) {
        this.totalScore = totalScore;
    }

    public String getNickName() {
        return this.nickName;
    }

    public Boolean getGroup() {
        return this.group;
    }

    public BigDecimal getTotalScore() {
        return this.totalScore;
    }
}
