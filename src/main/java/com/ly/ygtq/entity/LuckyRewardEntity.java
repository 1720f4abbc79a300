/*
 * Carries two ints from a reward response, coin_now and receive_coin, through plain getters and
 * setters; both read 0 until set.
 */
package com.ly.ygtq.entity;

public class LuckyRewardEntity {

    /**
     * coin_now : 1062850
     * receive_coin : 200
     */

    private int coin_now;
    private int receive_coin;

    public int getCoin_now() {
        return coin_now;
    }

    public void setCoin_now(int coin_now) {
        this.coin_now = coin_now;
    }

    public int getReceive_coin() {
        return receive_coin;
    }

    public void setReceive_coin(int receive_coin) {
        this.receive_coin = receive_coin;
    }
}
