/*
 * Lists the supported chains, each with a chain id string, display symbol, currency unit and two
 * drawable resource ids, and finds a constant by its enum name.
 */
package com.wellelia.irita.entity.denum;

import com.wellelia.irita.R;

public enum ChainTypeDto {
    IRIS_IRISHUB("irishub-1","IRIS","IRIS", R.drawable.chain_iris,R.drawable.chain_iris_w),
    EVM_BSC("56","BSC","BNB", R.drawable.chain_bsc,R.drawable.chain_bsc_w),
    EVM_POLYGON("137","Polygon","MATIC", R.drawable.chain_polygon,R.drawable.chain_polygon_w),
    EVM_ETH("137","Ethereum","ETH", R.drawable.chain_eth,R.drawable.chain_eth_w);

    private String chainId;
    private String unit;
    private int icon;
    private int icon_w;
    private String symbol;

    /**
     * Parameters take symbol before unit, while the fields declare unit first. For example,
     * EVM_BSC gets symbol "BSC" and unit "BNB".
     */
    ChainTypeDto(String chainId, String symbol, String unit, int icon, int icon_w) {
        this.chainId = chainId;
        this.unit = unit;
        this.icon = icon;
        this.icon_w = icon_w;
        this.symbol = symbol;
    }

    ChainTypeDto(String chainId) {
        this.chainId = chainId;
    }
    public String getChainId() {
        return chainId;
    }

    /**
     * Setters change the shared constant, so a change here is seen through every reference to that
     * chain type.
     */
    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getIcon_w() {
        return icon_w;
    }

    public void setIcon_w(int icon_w) {
        this.icon_w = icon_w;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * Matches the exact, case-sensitive constant name such as "EVM_BSC", not the chain id. Null or
     * unknown names return null rather than throwing as valueOf does.
     */
    public static ChainTypeDto parseName(String name){
        for (ChainTypeDto dto:ChainTypeDto.values()) {
            if (dto.name().equals(name)){
                return dto;
            }
        }
        return null;
    }
}
