/*
 * Pair of a string key and a string value, fixed by the constructor and read through getters from
 * outside the package.
 */
package net.dravator.brilenor.mvp.model.holder;

public class KeyValue {

    String key;

    String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
