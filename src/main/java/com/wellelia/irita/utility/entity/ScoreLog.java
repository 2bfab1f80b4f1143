/*
 * Maps a score_log row: a text description and a BigDecimal score, with the id, timestamps and
 * deleted flag from CrudEntity.
 */
package com.wellelia.irita.utility.entity;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

@Table(name = "score_log")
@Data
@EqualsAndHashCode(callSuper = true)
public class ScoreLog extends CrudEntity {

    private static final long serialVersionUID = 123456789L;

    private String description;
    private BigDecimal score;
}
