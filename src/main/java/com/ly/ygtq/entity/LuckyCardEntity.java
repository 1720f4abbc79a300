/*
 * Holds a lucky-card response: three int counters, a list of lottery entries, a list of scratch
 * cards and a list of image URL strings. The lists are stored and returned by reference and stay
 * null until set.
 */
package com.ly.ygtq.entity;

import com.tortelix.jhsdk.model.natives.NativeAdModel;

import java.util.List;

public class LuckyCardEntity {

    /**
     * ad_number : 1
     * next_lottery : 3600
     * show_ad : 1
     * lottery_list : [{"card_number":1,"game_time":60}]
     * scratch_list : [{"key":1,"img_url":"icon","cash_value":0,"coin_value":100,"game_time":13600,"is_partake":false}]
     * img_list : ["https://cdn.example/person2.png","https://cdn.example/person3.png"]
     */

    private int ad_number;
    private int next_lottery;
    private int show_ad;
    private List<Lottery> lottery_list;
    private List<Scratch> scratch_list;
    private List<String> img_list;

    public int getAd_number() {
        return ad_number;
    }

    public void setAd_number(int ad_number) {
        this.ad_number = ad_number;
    }

    public int getNext_lottery() {
        return next_lottery;
    }

    public void setNext_lottery(int next_lottery) {
        this.next_lottery = next_lottery;
    }

    public int getShow_ad() {
        return show_ad;
    }

    public void setShow_ad(int show_ad) {
        this.show_ad = show_ad;
    }

    public List<Lottery> getLottery_list() {
        return lottery_list;
    }

    public void setLottery_list(List<Lottery> lottery_list) {
        this.lottery_list = lottery_list;
    }

    public List<Scratch> getScratch_list() {
        return scratch_list;
    }

    public void setScratch_list(List<Scratch> scratch_list) {
        this.scratch_list = scratch_list;
    }

    public List<String> getImg_list() {
        return img_list;
    }

    public void setImg_list(List<String> img_list) {
        this.img_list = img_list;
    }

    /**
     * One lottery entry, with public fields and no accessors; both fields are 0 until assigned.
     */
    public static class Lottery {
        /**
         * card_number : 1
         * game_time : 60
         */

        public int card_number;
        public int game_time;
    }

    /**
     * One scratch card. Besides the reward fields from the payload, it can carry an ad. adModel is
     * typed Object, so readers must cast it back, and adId is a separate string.
     */
    public static class Scratch {
        /**
         * key : 1
         * img_url : icon
         * cash_value : 0
         * coin_value : 100
         * game_time : 13600
         * is_partake : false
         */

        public int key;
        public String img_url;
        public int cash_value;
        public int coin_value;
        public int game_time;
        public boolean is_partake;
        public Object adModel;
        public String adId;

        public Scratch() {
        }

        /**
         * Builds an ad-only entry. Apart from adModel, every field keeps its default: key and the
         * values 0, img_url and adId null, and is_partake false.
         */
        public Scratch(NativeAdModel adModel) {
            this.adModel = adModel;
        }
    }
}
