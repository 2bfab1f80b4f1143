/*
 * Lists the souvenir page modules, each pairing a display name with a lookup key, and maps a key
 * string back to its constant through parseKey.
 */
package com.wellelia.irita.utility.denum;

import java.util.Objects;

public enum SouvenirModule {
    SOUVENIR_CREATOR("特色创作者","souvenir.creator"),
    SOUVENIR_NEW ("what's new","souvenir.new"),
    SOUVENIR_SALE("what's hot","souvenir.sale"),
    SOUVENIR_HOT("必看榜","souvenir.hot"),
    SOUVENIR_SELECTED("精选推荐","souvenir.selected");

    private String name;
    private String key;
    SouvenirModule(String name, String key) {
        this.name = name;
        this.key = key;
    }

    /**
     * Scans constants in declaration order and returns the first whose key equals the argument.
     * Objects.equals lets a null key pass without error, and an unknown or null key yields null.
     */
    public static SouvenirModule parseKey(String key) {
        for (SouvenirModule module : SouvenirModule.values()) {
            if (Objects.equals(module.getKey(), key)) {
                return module;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
