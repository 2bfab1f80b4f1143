/*
 * Adds nothing to SysArea except Lombok's data methods, whose equals and hashCode also compare the
 * SysArea fields.
 */
package com.wellelia.irita.utility.dto;

import com.wellelia.irita.utility.entity.SysArea;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SysAreaDto extends SysArea {

    private static final long serialVersionUID = 123456789L;
}
