/*
 * Request carrying an approval decision for one live broadcast: its id and the resulting state.
 */
package net.dravator.brilenor.mvp.model.entity.live;

public class AuditLiveParam {
    /**
     * The two decisions state accepts: 2 approves and 4 rejects; state stays 0 until a setter
     * runs.
     */
    public static final int STATE_PASS=2;
    public static final int STATE_NOT_PASS =4;
    private long liveId;
    private int state;

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
