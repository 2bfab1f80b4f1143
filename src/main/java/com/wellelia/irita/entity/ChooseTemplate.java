package com.wellelia.irita.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * A row of the chooser screen (a template type, an area or a creator), handed back as "obj".
 */
@Data
public class ChooseTemplate implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private int level;
    private String address;
}
