/*
 * Adds nickname, certificate type name and picture strings to UserApply; Lombok @Data generates
 * accessors, and its equals and hashCode ignore inherited fields and the static logger.
 */
package com.wellelia.irita.utility.dto;

import com.wellelia.irita.utility.entity.UserApply;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@ApiModel
public class UserApplyDto extends UserApply implements Serializable {

    private static final Logger log = LoggerFactory.getLogger(UserApplyDto.class);

    private String nickName;

    private String certificatesTypeName;

    private List<String> pictureList;
}
