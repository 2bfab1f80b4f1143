/*
 * Adds to the order entity a readable status label, derived on every read from the stored status
 * code through the OrderStatus enum.
 */
package com.wellelia.irita.utility.dto.merchant.orders;

import com.wellelia.irita.utility.denum.OrderStatus;
import com.wellelia.irita.utility.entity.OrderInfo;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

/**
 * 说明 : *********************** StoreOrders DTO ***********************
 */
@Getter
@Setter
@ToString
public class StoreOrdersDto extends OrderInfo implements Serializable {

    String orderStatusStr;

    public String getOrderStatusStr(){

        // A null status code returns null; otherwise any value set earlier is overwritten by the
        // enum's display text before it is returned.
        if(this.getOrderStatus() == null)
            return null;
        else
            this.orderStatusStr=OrderStatus.parseValue(this.getOrderStatus()).getDisplay();
        return this.orderStatusStr;

    }

}
