/*
 * Immutable pair of an id string and a name string, both set once in the constructor.
 */
package com.midenix.dongxin.model;

public class IdNamePair {
    private final String id;
    private final String name;

    public IdNamePair(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
