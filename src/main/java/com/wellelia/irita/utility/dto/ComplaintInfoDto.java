/*
 * Extends the ComplaintInfo entity with extra fields, so one object carries both the stored
 * complaint data and these additions. The additions are names and search keys for complainant,
 * respondent and contract, plus a contract description and image, a picture list, a number and a
 * disable flag. Most members are plain getter/setter pairs. getIdentityStr instead derives its
 * text from the inherited identity value and only falls back to its own field.
 */
package com.wellelia.irita.utility.dto;

import com.wellelia.irita.utility.entity.ComplaintInfo;

import java.util.List;

public class ComplaintInfoDto extends ComplaintInfo {

    private String complainantsName;

    private String complainantsSearchKey;

    private String respondentName;

    private String respondentSearchKey;

    private String contractName;

    private String contractSearchKey;

    private String contractDescription;

    private String contractImg;

    /**
     * setPictureList stores the list reference it is given, so later changes the caller makes to
     * that list show through getPictureList.
     */
    private List<String> pictureList;

    private Integer number;

    /**
     * disable starts as false rather than null, so getDisable on a fresh object returns false.
     * setDisable(null) can still make it null.
     */
    private Boolean disable = false;

    private String identityStr;


    public void setComplainantsName(String complainantsName) {
        this.complainantsName = complainantsName;
    }

    public void setComplainantsSearchKey(String complainantsSearchKey) {
        this.complainantsSearchKey = complainantsSearchKey;
    }

    public void setContractDescription(String contractDescription) {
        this.contractDescription = contractDescription;
    }

    public void setContractImg(String contractImg) {
        this.contractImg = contractImg;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public void setContractSearchKey(String contractSearchKey) {
        this.contractSearchKey = contractSearchKey;
    }

    public void setDisable(Boolean disable) {
        this.disable = disable;
    }

    public void setIdentityStr(String identityStr) {
        this.identityStr = identityStr;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setPictureList(List<String> pictureList) {
        this.pictureList = pictureList;
    }

    public void setRespondentName(String respondentName) {
        this.respondentName = respondentName;
    }

    public void setRespondentSearchKey(String respondentSearchKey) {
        this.respondentSearchKey = respondentSearchKey;
    }

    public String getComplainantsName() {
        return complainantsName;
    }

    public String getComplainantsSearchKey() {
        return complainantsSearchKey;
    }

    public String getRespondentName() {
        return respondentName;
    }

    public String getRespondentSearchKey() {
        return respondentSearchKey;
    }

    public String getContractName() {
        return contractName;
    }

    public String getContractSearchKey() {
        return contractSearchKey;
    }

    public String getContractDescription() {
        return contractDescription;
    }

    public String getContractImg() {
        return contractImg;
    }

    public List<String> getPictureList() {
        return pictureList;
    }

    public Integer getNumber() {
        return number;
    }

    public Boolean getDisable() {
        return disable;
    }

    /**
     * Maps the inherited identity code to text: 1 gives "是" and 2 gives "否". For null or any other
     * code, such as 3, it returns the identityStr field, which is null unless setIdentityStr was
     * called. setIdentityStr therefore only affects the result when identity is not 1 or 2.
     */
    public String getIdentityStr() {
        // The null check must come first, because comparing identity with an int literal unboxes
        // it and would throw NullPointerException on null.
        if (this.getIdentity() != null) {
            if (this.getIdentity() == 1)
                return "是";
            else if (this.getIdentity() == 2)
                return "否";
        }

        return identityStr;
    }

}
