/*
 * Holds one record of nine values, two strings and seven ints. Either the full constructor sets
 * all of them at once, or an instance made with the empty constructor is filled one value at a
 * time through the setters. No method checks or converts a value, so each getter returns exactly
 * what was last stored.
 */
package com.ly.ygtq.entity.task;

public class FloatIconEntity {
    private int channel;
    /**
     * Kept as an int rather than a long, so any value above Integer.MAX_VALUE cannot be held here.
     */
    private int create_time;
    private String icon;
    private int id;
    private int is_active;
    private int show_position;
    private int status;
    private int to_type;
    private String url;

    /**
     * Assigns each parameter to the field of the same name. Callers must keep this parameter
     * order: seven of the nine parameters are ints, so swapping two of them compiles without
     * complaint.
     */
    public FloatIconEntity(int channel, int create_time, String icon, int id,
                           int is_active, int show_position, int status,
                           int to_type, String url) {
        this.channel = channel;
        this.create_time = create_time;
        this.icon = icon;
        this.id = id;
        this.is_active = is_active;
        this.show_position = show_position;
        this.status = status;
        this.to_type = to_type;
        this.url = url;
    }

    /**
     * Leaves every int at 0 and both strings null until the setters run. A reader then cannot tell
     * an unset int from a stored 0.
     */
    public FloatIconEntity() {
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_active() {
        return is_active;
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    public int getShow_position() {
        return show_position;
    }

    public void setShow_position(int show_position) {
        this.show_position = show_position;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTo_type() {
        return to_type;
    }

    public void setTo_type(int to_type) {
        this.to_type = to_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
