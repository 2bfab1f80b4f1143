/*
 * Numbers six fee kinds (minting, listing, and mall or market transfers split between platform and
 * creator) and resolves a code back to its kind.
 */
package com.wellelia.irita.utility.denum;

public enum FeeType {
    MINT_ASSET_FEE(1),
    ON_SALE_ASSET_FEE(2),
    TRANSFER_ASSET_PLATFORM_MALL_FEE(3),
    TRANSFER_ASSET_CREATOR_MALL_FEE(4),
    TRANSFER_ASSET_PLATFORM_MARKET_FEE(5),
    TRANSFER_ASSET_CREATOR_MARKET_FEE(6),
    ;
    private  Integer type;

    FeeType(Integer type) {
        this.type = type ;
    }

    /**
     * Null or unknown codes give null; matching reads the current field, so setType changes what
     * matches.
     */
    public static FeeType parseValue(Integer type){

        for(FeeType feeType : FeeType.values()) {
            if(feeType.getType().equals(type)){
                return feeType;
            }
        }

        return null;
    }

    public Integer getType() {
        return type;
    }
    public void setType(Integer type) {
        this.type = type;
    }
}
