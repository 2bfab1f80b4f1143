package com.wellelia.irita.utility.dto;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * Page number (from 1) and page size of a paged request.
 */
@Getter
@Setter
public class PageFrame implements Serializable {

    private int pageNumber = 1;

    private int pageSize = 20;

    public PageFrame() {
    }

    public PageFrame(int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }
}
