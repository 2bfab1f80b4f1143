/*
 * Stores the ReqDto passed to its constructor in a protected field.
 */
package com.wellelia.irita.service.assetManagement.impl;

import com.wellelia.irita.utility.dto.ReqDto;

public class BaseService {
    protected ReqDto reqDto;
    public BaseService(ReqDto reqDto){
        this.reqDto = reqDto;
    }
}
