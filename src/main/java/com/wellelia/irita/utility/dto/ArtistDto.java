/*
 * Holds one artist's profile text and image address, together with a list of contract group
 * details and a product count. It is a plain serializable bean of getters and setters with no
 * logic.
 */
package com.wellelia.irita.utility.dto;

import com.wellelia.irita.utility.entity.ContractGroupDetail;

import java.io.Serializable;
import java.util.List;

public class ArtistDto implements Serializable {
    private Long              id;
    /**
     * The list reference is stored and returned as given, so changes made through either side are
     * visible to the other. It stays null until setContracts is called.
     */
    private List<ContractGroupDetail> contracts;
    /**
     * This count is held separately from contracts, and nothing here keeps it equal to the list
     * size.
     */
    private Long productNum;
    private String            describe;
    private String            imgAddress;
    private String            name;
    private String            title;

    public void setContracts(List<ContractGroupDetail> contracts) {
        this.contracts = contracts;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImgAddress(String imgAddress) {
        this.imgAddress = imgAddress;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductNum(Long productNum) {
        this.productNum = productNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getId() {
        return this.id;
    }

    public Long getProductNum() {
        return this.productNum;
    }

    public String getDescribe() {
        return this.describe;
    }

    public String getImgAddress() {
        return this.imgAddress;
    }

    public String getName() {
        return this.name;
    }

    public String getTitle() {
        return this.title;
    }

    public List<ContractGroupDetail> getContracts() {
        return this.contracts;
    }
}
