package net.dravator.brilenor.mvp.model.entity.report;

/**
 * Review of one WZZG item: its id, the state it gets and its content type.
 */
public class AuditWzzgParam {

    private long id;
    private int state;
    private int type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
