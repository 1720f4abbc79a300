/*
 * Holds one cash-out condition: a count, a condition string and notes. They are read exactly as
 * sent, with nothing checked or derived here.
 */
package com.ly.ygtq.entity.my;

/**
 * Condition of a cash-out good (CashOutGoodsEntity.taskStandard).
 */
public class TaskStandardEntity {

    /**
     * When the key is absent this int stays 0.
     */
    private int limit_cnt;
    private String limit_cnd;
    private String notes;

    public int getLimit_cnt() {
        return limit_cnt;
    }

    public void setLimit_cnt(int limit_cnt) {
        this.limit_cnt = limit_cnt;
    }

    public String getLimit_cnd() {
        return limit_cnd;
    }

    public void setLimit_cnd(String limit_cnd) {
        this.limit_cnd = limit_cnd;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
