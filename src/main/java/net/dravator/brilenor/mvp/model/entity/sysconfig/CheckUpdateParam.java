/*
 * Request values for an update check: a terminal type and the current version string.
 */
package net.dravator.brilenor.mvp.model.entity.sysconfig;

public class CheckUpdateParam {

    /**
     * The only constructor always assigns terminalType, so this initial 1 is replaced in every
     * instance.
     */
    public int terminalType = 1;
    public String currentVersion;

    public CheckUpdateParam(int terminalType, String currentVersion) {
        this.terminalType = terminalType;
        this.currentVersion = currentVersion;
    }


}
