package com.wellelia.irita.utility.dto;

import com.wellelia.irita.utility.entity.Words;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A message with the names and photos of both sides.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WordsDto extends Words implements Serializable {

    private static final long serialVersionUID = 123456789L;

    private String senderPhoto;
    private String receiverName;
    private String receiverPhoto;
}
