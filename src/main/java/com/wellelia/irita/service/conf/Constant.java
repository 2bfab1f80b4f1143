/*
 * Holds shared constants; Search has the single key name searchKey.
 */
package com.wellelia.irita.service.conf;

public class Constant {


    public enum Search {
        searchKey
    }
}
