/*
 * Holds a cash result's coin and limit_number as ints with plain accessors; both stay 0 until set.
 */
package com.ly.ygtq.entity.my;

public class CashResultEntity {

    /**
     * coin : 1011525
     * limit_number : 2
     */

    private int coin;
    private int limit_number;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getLimit_number() {
        return limit_number;
    }

    public void setLimit_number(int limit_number) {
        this.limit_number = limit_number;
    }
}
