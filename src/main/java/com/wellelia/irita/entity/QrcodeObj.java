package com.wellelia.irita.entity;

import lombok.Data;

/**
 * Payload of a holder's QR code (as JSON): which token, whose, and when it was made.
 */
@Data
public class QrcodeObj {

    private String target;
    private String contractAddress;
    private String tokenId;
    private String owner;
    private Integer denomType;
    private String chainType;
    private Long refreshTime;
}
