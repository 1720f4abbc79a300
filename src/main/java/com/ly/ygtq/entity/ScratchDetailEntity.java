/*
 * Holds the four integer fields of one scratch-card result. An absent key leaves its int field at
 * 0, so a missing total reads the same as a real zero.
 */
package com.ly.ygtq.entity;

/**
 * Result of scratch/detail: level is the number of lucky cells (3 wins).
 */
public class ScratchDetailEntity {

    private int coin;
    private int level;
    private int coin_total;
    private int cash_total;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCoin_total() {
        return coin_total;
    }

    public void setCoin_total(int coin_total) {
        this.coin_total = coin_total;
    }

    public int getCash_total() {
        return cash_total;
    }

    public void setCash_total(int cash_total) {
        this.cash_total = cash_total;
    }
}
