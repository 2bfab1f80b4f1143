/*
 * MongoDB document in the "metadata" collection that stores a metadata string for a denomId and
 * tokenId.
 */
package com.wellelia.irita.utility.entity;

import java.io.Serializable;

import lombok.Data;
import org.springframework.data.mongodb.core.mapping.Document;

@Data
@Document(collection = "metadata")
public class Metadata implements Serializable {

    private String id;

    private String denomId;

    private String tokenId;

    private String metadata;

}
