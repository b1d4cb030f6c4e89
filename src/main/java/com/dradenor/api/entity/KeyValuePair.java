/*
 * Mutable pair of public string fields, both set by the constructor.
 */
package com.dradenor.api.entity;

public class KeyValuePair {
    public String key;
    public String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
