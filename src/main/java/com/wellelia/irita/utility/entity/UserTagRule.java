/*
 * Maps the user_tag_rule table to a BeetlSQL entity holding a rule's name, content and parameters,
 * with Lombok-generated accessors.
 */
package com.wellelia.irita.utility.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.beetl.sql.core.annotatoin.Table;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString
@Table(name = "user_tag_rule")
public class UserTagRule extends CrudEntity {

    private static final long serialVersionUID = 123456789L;
    private String ruleContent;
    private String ruleName;
    private String ruleParamers;
}
