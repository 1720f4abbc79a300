/*
 * Holds coin_now and receive_coin as ints, the same two fields and accessors as LuckyRewardEntity
 * in the entity package; both stay 0 until set.
 */
package com.ly.ygtq.entity.my;

public class RewardEntity {

    /**
     * coin_now : 7312
     * receive_coin : 100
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
