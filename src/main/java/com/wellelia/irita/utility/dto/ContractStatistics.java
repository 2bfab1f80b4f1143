/*
 * Holds three Long counts: total, shelves and underShelves. They are filled only through setters,
 * and nothing here keeps total in step with the other two.
 */
package com.wellelia.irita.utility.dto;

import java.io.Serializable;

public class ContractStatistics implements Serializable{

    private static final long serialVersionUID = -992255870356725639L;

    /**
     * Boxed counts start as null, so reading one before it is set and unboxing it throws.
     */
    private Long total;
    private Long shelves;
    private Long underShelves;

    public void setShelves(Long shelves) {
        this.shelves = shelves;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public void setUnderShelves(Long underShelves) {
        this.underShelves = underShelves;
    }
    /**
     * Returns the stored total as set, not a sum of the other two counts.
     */
    public Long getTotal(){
        return this.total;
    }

    public Long getShelves() {
        return this.shelves;
    }

    public Long getUnderShelves() {
        return this.underShelves;
    }
}
