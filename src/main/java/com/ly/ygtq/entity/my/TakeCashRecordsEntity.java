/*
 * Holds one cash-out record as read from the server. Its field names carry the reply's snake_case
 * keys, so renaming a field stops it from binding.
 */
package com.ly.ygtq.entity.my;

import java.io.Serializable;

/**
 * One cash-out order of my/cashOutLog. type 1 = WeChat; create_time in unix seconds;
 * status 1 under review, 2 reviewed, 3 success, 4 rejected, 5 failed.
 */
public class TakeCashRecordsEntity implements Serializable {

    private long order_id;
    private String order_name;
    private int type;
    /**
     * Seconds need multiplying by 1000 for Date or millisecond APIs. For example, 1500000000
     * becomes 1500000000000.
     */
    private long create_time;
    private int status;
    /**
     * This is a plain string. It is null when the reply has no such key.
     */
    private String reject_reason;

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReject_reason() {
        return reject_reason;
    }

    public void setReject_reason(String reject_reason) {
        this.reject_reason = reject_reason;
    }
}
