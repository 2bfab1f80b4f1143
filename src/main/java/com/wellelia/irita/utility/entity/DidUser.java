/*
 * Holds one row of the did_user table, extending Profile, with accessors generated by Lombok @Data
 * and equality that also compares the Profile fields. Its two score getters render the BigDecimal
 * scores as display strings. Conversion to JSON and to text is handed to JavaBeanUtil.
 */
package com.wellelia.irita.utility.entity;

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

/**
 * 用户实体类
 */
@Table(name = "did_user")
@Data
@EqualsAndHashCode(callSuper = true)
public class DidUser extends Profile implements Serializable {

    private String email;

    private String nickName;

    private String profilePhoto;

    private String description;

    private Integer registerStatus;

    private Integer gender;

    private String region;

    private String salt;

    private String mobile;

    private Integer fansNumber;

    private String mnemonic;
    /**
     * Jackson leaves the password out of any JSON it writes for this bean.
     */
    @JsonIgnore
    private String password;

    private Integer grade;

    private String mobileCode;

    private BigDecimal totalScore;

    private BigDecimal currentScore;

    private String inviteCode;

    private Boolean haveNew;

    private String address;

    private String privateKey;

    private String publicKey;

    private String name;

    /**
     * A null total gives "0". Otherwise trailing zeros are stripped and no exponent is used, so
     * 12.500 becomes "12.5" and 100 becomes "100" rather than "1E+2".
     */
    public String getTotalScoreStr(){
        String totalScoreStr = "0";
        if(this.totalScore!=null){
            totalScoreStr = this.totalScore.stripTrailingZeros().toPlainString();
        }
        return totalScoreStr;
    }

    /**
     * Follows the same rule as getTotalScoreStr, applied to currentScore.
     */
    public String getCurrentScoreStr(){
        String currentScoreStr = "0";
        if(this.currentScore!=null){
            currentScoreStr = this.currentScore.stripTrailingZeros().toPlainString();
        }
        return currentScoreStr;
    }

    @Override
    public JSONObject toJSONObject() {
        return JavaBeanUtil.toMap(this);
    }

    @Override
    public String toString(){
        return JavaBeanUtil.toString(this);
    }
}
