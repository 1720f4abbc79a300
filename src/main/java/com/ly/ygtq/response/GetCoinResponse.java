/*
 * Carries the coin counts from one reward: the coin amount, the running coin_total and walk_total,
 * and a stage value whose meaning depends on the case noted on its field.
 */
package com.ly.ygtq.response;

public class GetCoinResponse  {
    private int coin;
    private int coin_total;
    private int walk_total;
    private int stage;//1=（走动）行走次数下一阶段所需次数 2=观察广告奖励金币数

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getCoin_total() {
        return coin_total;
    }

    public void setCoin_total(int coin_total) {
        this.coin_total = coin_total;
    }

    public int getWalk_total() {
        return walk_total;
    }

    public void setWalk_total(int walk_total) {
        this.walk_total = walk_total;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }
}
