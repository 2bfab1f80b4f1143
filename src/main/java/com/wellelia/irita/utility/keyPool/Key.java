package com.wellelia.irita.utility.keyPool;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Key {

    private String privateKey;
}
