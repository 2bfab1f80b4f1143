/*
 * Extends Contract with issuer, search and price-statistic fields for queries and listings. Lombok
 * generates the getters and setters, except for queryData, whose hand-written setter splits a
 * "start - end" text into the start and end times. Equality and toString ignore Contract's own
 * fields.
 */
package com.wellelia.irita.utility.dto;

import com.wellelia.irita.utility.entity.Contract;
import com.wellelia.irita.utility.util.StringUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ToString
@Setter
@EqualsAndHashCode(callSuper = false)
public class ContractDto extends Contract implements Serializable {
    private static final Logger log = LoggerFactory.getLogger(ContractDto.class);

    @Getter
    private String issuerName;

    @Getter
    private String queryData;
    @Getter
    private Date queryStartTime;
    @Getter
    private Date queryEndTime;
    @Getter
    private BigDecimal maxPrice;
    @Getter
    private BigDecimal minPrice;
    @Getter
    private BigDecimal avgPrice;
    @Getter
    private String attributeName;
    @Getter
    private String tags;
    @Getter
    private Boolean disable;
    @Getter
    private Integer useType;

    /**
     * Parses a "start - end" range in GMT+8 into the query start and end times.
     */
    public void setQueryData(String queryData) {
        // Null or empty input leaves every query field unchanged.
        if (StringUtils.isNotEmpty(queryData)){
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
            // is lenient by default, so out-of-range values such as month 13 roll over rather than
            // fail.
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            // Text with no " - " gives one element, so split[1] throws and is caught. Parts after
            // the second are ignored.
            String[] split = queryData.split(" - ");
            Date start;
            Date end;
            try {
                start = sf.parse(split[0]);
                end = sf.parse(split[1]);
            } catch (ParseException | ArrayIndexOutOfBoundsException e) {
                // If parsing fails, queryData and both times are left as they were.
                log.error("error: {}",e);
                return;
            }
            // The fields are assigned only after both parses succeed, so a failure never leaves
            // them half updated.
            this.queryStartTime = start;
            this.queryEndTime = end;
            this.queryData = queryData;
        }
    }
}
