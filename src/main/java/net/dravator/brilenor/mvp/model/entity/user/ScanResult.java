package net.dravator.brilenor.mvp.model.entity.user;

import java.io.Serializable;

/**
 * A scanned code or opened link: whether it was read and the text it carried.
 */
public class ScanResult implements Serializable {

    public boolean success;
    public String scanStr;
}
