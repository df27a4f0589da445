/*
 * Holds one reminder's id, on/off flag and time of day; the id is fixed, while the flag and the
 * time can be changed.
 */
package org.soldalio.newbible.model;

/**
 * A reminder setting: on or off, and the time of day in milliseconds since local midnight.
 */
public class NotifyModel {
    private long id;
    private boolean notify;
    /**
     * For example, 8:30 is 8.5 × 3,600,000 = 30,600,000.
     */
    private long notifyTime;

    public NotifyModel(long id, boolean notify, long notifyTime) {
        this.id = id;
        this.notify = notify;
        this.notifyTime = notifyTime;
    }

    public long getId() {
        return id;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public long getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(long notifyTime) {
        this.notifyTime = notifyTime;
    }
}
