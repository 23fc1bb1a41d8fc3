/*
 * Serializable description of a transition effect, with a type code matched against the constants
 * below.
 */
package net.dravator.brilenor.cydarex.bean;

import java.io.Serializable;

public class TransferEffect implements Serializable {

    public static final int TRANSFER_TYPE_NONE = 0;
    public static final int TRANSFER_TYPE_LEFT_IN = 1;
    public static final int TRANSFER_TYPE_RIGHT_IN = 2;
    public static final int TRANSFER_TYPE_FADE = 3;

    public String name;
    public String imaName;
    public String imgTransfer;
    /**
     * Stays 0, which equals TRANSFER_TYPE_NONE, until assigned.
     */
    public int type;

    public int getType() {
        return type;
    }
}
