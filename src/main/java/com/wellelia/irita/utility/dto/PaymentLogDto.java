/*
 * PaymentLog plus an Integer logNum, with accessors and toString generated by Lombok.
 */
package com.wellelia.irita.utility.dto;

import com.wellelia.irita.utility.entity.PaymentLog;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class PaymentLogDto extends PaymentLog{
    private Integer logNum;
}
