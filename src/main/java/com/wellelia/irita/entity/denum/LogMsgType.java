/*
 * Names the kinds of wallet log entry. Each kind holds a string resource id for its display text
 * and a Chinese note, and there are no setters to change them.
 */
package com.wellelia.irita.entity.denum;

import com.wellelia.irita.R;

public enum  LogMsgType {

    ONSALE(R.string.wallet_log_type_onsale,"上架"),
    OFFSALE(R.string.wallet_log_type_offsale,"下架"),
    RECEIVE_NFT(R.string.wallet_log_type_receive_nft,"收到NFT,购买或转入"),
    SEND_NFT(R.string.wallet_log_type_send_nft,"转出NFT"),
    SEND_TOKEN(R.string.wallet_log_type_send_token,"收入token"),
    RECEIVE_TOKEN(R.string.wallet_log_type_receive_token,"转出token"),
    ISSUE_DENOM(R.string.wallet_log_type_issue_denom,"创建NFT"),
    MINT_NFT(R.string.wallet_log_type_mint_nft,"MINT 资产");

    /**
     * An Android string resource id, not a numeric log type. Generated resource ids can differ
     * between builds, so the value is unsuitable for storing.
     */
    private int code;
    private String msg;

    private LogMsgType(int code ,String msg){
        this.code = code;
        this.msg = msg;
    }

    public int getCode(){
        return code;
    }

    public String getMsg(){
        return msg;
    }
}
