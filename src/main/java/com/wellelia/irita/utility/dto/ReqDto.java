/*
 * Common request parameters: an access token, a chain type, did, the mobile origin, a sort value,
 * a use type and a language. Swagger annotations describe the fields in the API docs, while
 * chainType and useType are hidden from them. Two fields start with defaults: chainType is set to
 * the name of the IRITA constant and lang to "zh". Both defaults remain unless a setter replaces
 * them.
 */
package com.wellelia.irita.utility.dto;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.denum.ChainType;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ApiModel
public class ReqDto implements Serializable {
    private static final Logger log = LoggerFactory.getLogger(ReqDto.class);
    @ApiModelProperty("aceToken")
    private String          aceToken;
    /**
     * Hidden from the generated API docs but still settable. It defaults to
     * ChainType.IRITA.name(), which is the constant's identifier string.
     */
    @ApiModelProperty(hidden = true)
    private String          chainType  = ChainType.IRITA.name();
    @ApiModelProperty("排序")
    private String          did;
    @ApiModelProperty(required = false, value = "手机型号", example = "IOS")
    private String          mobileFrom;
    @ApiModelProperty("排序")
    private Integer         sort;
    @ApiModelProperty(hidden = true)
    private Integer         useType;
    /**
     * Defaults to "zh" even though the documented example is "en". Calling setLang with null
     * replaces the default with null.
     */
    @ApiModelProperty(value = "语言参数", example = "en")
    private String          lang       = "zh";

    public void setAceToken(String aceToken) {
        this.aceToken = aceToken;
    }

    public void setChainType(String chainType) {
        this.chainType = chainType;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMobileFrom(String mobileFrom) {
        this.mobileFrom = mobileFrom;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setUseType(Integer useType) {
        this.useType = useType;
    }

    public String getMobileFrom() {
        return this.mobileFrom;
    }

    public String getLang() {
        return this.lang;
    }

    public Integer getSort() {
        return this.sort;
    }

    public String getDid() {
        return this.did;
    }

    public String getAceToken() {
        return this.aceToken;
    }

    public String getChainType() {
        return this.chainType;
    }

    public Integer getUseType() {
        return this.useType;
    }

    public JSONObject toJSONObject() {
        return JavaBeanUtil.toMap(this);
    }

    public String toString() {
        return JavaBeanUtil.toString(this);
    }
}
