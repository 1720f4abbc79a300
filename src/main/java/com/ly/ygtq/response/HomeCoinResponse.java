/*
 * Describes one task entry in the home console list of HomeIndexResponse: its task type letter,
 * coin reward, walk stage, hour and whether it expires that day. The field comments give sample
 * values and the codes each field takes.
 */
package com.ly.ygtq.response;

/*
* 首页
* */
public class HomeCoinResponse {
    private String pos_type;//任务类型：A：活动， C：领取，L：激励 ，E：额外
    private int coin;//1000 任务奖励金币
    private int stage;//2行走任务进度
    private int time;//14时间点
    private int expire_time;//0 到时间显示 0=无过期时间 1=当日有过期时间

    public String getPos_type() {
        return pos_type;
    }

    public void setPos_type(String pos_type) {
        this.pos_type = pos_type;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(int expire_time) {
        this.expire_time = expire_time;
    }
}
