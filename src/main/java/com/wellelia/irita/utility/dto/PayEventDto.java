/*
 * Adds to PayEvent a list of its PayEventDetails, stored and returned by reference with no copying
 * or null handling.
 */
package com.wellelia.irita.utility.dto;

import com.wellelia.irita.utility.entity.PayEvent;
import com.wellelia.irita.utility.entity.PayEventDetails;

import java.io.Serializable;
import java.util.List;

public class PayEventDto extends PayEvent implements Serializable {
    private List<PayEventDetails> payEventDetailsList;

    public void setPayEventDetailsList(List<PayEventDetails> payEventDetailsList) {
        this.payEventDetailsList = payEventDetailsList;
    }

    public List<PayEventDetails> getPayEventDetailsList() {
        return this.payEventDetailsList;
    }
}
