/*
 * Wraps one string, which the constructor sets and getValue reads back.
 */
package net.dravator.brilenor.mvp.model.holder;

public class ValueHolder {

    String value;

    public ValueHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
