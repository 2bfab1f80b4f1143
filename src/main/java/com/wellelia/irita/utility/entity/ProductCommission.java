/*
 * Maps one product_commission row for BeetlSQL, holding a commission type, receiving address and
 * BigDecimal rate for a contract id. It also overrides the JSON conversion it inherits.
 */
package com.wellelia.irita.utility.entity;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

@Data
@EqualsAndHashCode(callSuper = true)
@Table(name = "product_commission")
public class ProductCommission extends CrudEntity implements Serializable {
    private Integer commissionType;
    private String commissionAddress;
    private BigDecimal commissionRate;
    private Long contractId;

    @Override
    public JSONObject toJSONObject(){
        // Builds the JSON form from this bean's properties through JavaBeanUtil.toMap and returns
        // that result as the JSONObject.
        return JavaBeanUtil.toMap(this);
    }
}
