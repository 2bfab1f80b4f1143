/*
 * Numbers socket message types 1 to 6 (join, body, signature, hash and error) and maps an incoming
 * number back via parseType.
 */
package com.wellelia.irita.utility.denum;

/**
 * socket 消息类型
 */
public enum ScoketType {

    // 连接成功
    JOIN_SUCCESS(1),

    SEND_BODY(2),

    SIGN_BUDY(3),

    SEND_SIGN(4),

    TX_HASH(5),

    ERROR(6),
    ;

    private Integer type;


    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    ScoketType(Integer type){
        this.type = type;
    }


    /**
     * A null type returns null before the loop; no match also gives null.
     */
    public static ScoketType parseType(Integer type){
        if(type!=null){
            for(ScoketType e: ScoketType.values()){
                if(e.getType()==type ){
                    return e;
                }
            }
        }
        return null;
    }

}
