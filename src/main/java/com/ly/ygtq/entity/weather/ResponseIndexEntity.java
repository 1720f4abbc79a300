/*
 * Holds twenty-four IndexEntity slots, each null until set. toIndexList reads six of them
 * (clothes, ls, uv, comfort, cold, sports), prefixes each title with a Chinese label and a
 * full-width colon, and returns them in that order. That order matches the codes 0 to 5 taken by
 * getLocalDesc in LocalIndexDescEntity, and that method strips the prefix before looking up a
 * description. The other eighteen slots are reached only through their own getters and setters.
 */
package com.ly.ygtq.entity.weather;

import java.util.ArrayList;
import java.util.List;

public class ResponseIndexEntity {
    /**
     * Within this class, only six of these fields are used beyond their accessors, all of them in
     * toIndexList.
     */
    private IndexEntity yh;
    private IndexEntity ls; // 晾晒
    private IndexEntity clothes; // 穿衣
    private IndexEntity dy;
    private IndexEntity sports; // 运动
    private IndexEntity travel;
    private IndexEntity beauty;
    private IndexEntity xq;
    private IndexEntity hc;
    private IndexEntity zs;
    private IndexEntity cold; // 感冒
    private IndexEntity gj;
    private IndexEntity uv; // 紫外线
    private IndexEntity comfort; // 舒适度
    private IndexEntity cl;
    private IndexEntity wash_car;
    private IndexEntity ac;
    private IndexEntity aqi;
    private IndexEntity glass;
    private IndexEntity mf;
    private IndexEntity ag;
    private IndexEntity nl;
    private IndexEntity pj;
    private IndexEntity pk;


    public IndexEntity getYh() {
        return yh;
    }

    public void setYh(IndexEntity yh) {
        this.yh = yh;
    }

    public IndexEntity getLs() {
        return ls;
    }

    public void setLs(IndexEntity ls) {
        this.ls = ls;
    }

    public IndexEntity getClothes() {
        return clothes;
    }

    public void setClothes(IndexEntity clothes) {
        this.clothes = clothes;
    }

    public IndexEntity getDy() {
        return dy;
    }

    public void setDy(IndexEntity dy) {
        this.dy = dy;
    }

    public IndexEntity getSports() {
        return sports;
    }

    public void setSports(IndexEntity sports) {
        this.sports = sports;
    }

    public IndexEntity getTravel() {
        return travel;
    }

    public void setTravel(IndexEntity travel) {
        this.travel = travel;
    }

    public IndexEntity getBeauty() {
        return beauty;
    }

    public void setBeauty(IndexEntity beauty) {
        this.beauty = beauty;
    }

    public IndexEntity getXq() {
        return xq;
    }

    public void setXq(IndexEntity xq) {
        this.xq = xq;
    }

    public IndexEntity getHc() {
        return hc;
    }

    public void setHc(IndexEntity hc) {
        this.hc = hc;
    }

    public IndexEntity getZs() {
        return zs;
    }

    public void setZs(IndexEntity zs) {
        this.zs = zs;
    }

    public IndexEntity getCold() {
        return cold;
    }

    public void setCold(IndexEntity cold) {
        this.cold = cold;
    }

    public IndexEntity getGj() {
        return gj;
    }

    public void setGj(IndexEntity gj) {
        this.gj = gj;
    }

    public IndexEntity getUv() {
        return uv;
    }

    public void setUv(IndexEntity uv) {
        this.uv = uv;
    }

    public IndexEntity getComfort() {
        return comfort;
    }

    public void setComfort(IndexEntity comfort) {
        this.comfort = comfort;
    }

    public IndexEntity getCl() {
        return cl;
    }

    public void setCl(IndexEntity cl) {
        this.cl = cl;
    }

    public IndexEntity getWash_car() {
        return wash_car;
    }

    public void setWash_car(IndexEntity wash_car) {
        this.wash_car = wash_car;
    }

    public IndexEntity getAc() {
        return ac;
    }

    public void setAc(IndexEntity ac) {
        this.ac = ac;
    }

    public IndexEntity getAqi() {
        return aqi;
    }

    public void setAqi(IndexEntity aqi) {
        this.aqi = aqi;
    }

    public IndexEntity getGlass() {
        return glass;
    }

    public void setGlass(IndexEntity glass) {
        this.glass = glass;
    }

    public IndexEntity getMf() {
        return mf;
    }

    public void setMf(IndexEntity mf) {
        this.mf = mf;
    }

    public IndexEntity getAg() {
        return ag;
    }

    public void setAg(IndexEntity ag) {
        this.ag = ag;
    }

    public IndexEntity getNl() {
        return nl;
    }

    public void setNl(IndexEntity nl) {
        this.nl = nl;
    }

    public IndexEntity getPj() {
        return pj;
    }

    public void setPj(IndexEntity pj) {
        this.pj = pj;
    }

    public IndexEntity getPk() {
        return pk;
    }

    public void setPk(IndexEntity pk) {
        this.pk = pk;
    }

    /**
     * Builds a new list but not new entries: each of the six IndexEntity objects is the one held
     * in its field, and its title is rewritten in place. A second call therefore prefixes again,
     * so title A becomes "穿衣指数：A" and then "穿衣指数：穿衣指数：A". All six fields must be non-null before
     * the call, because each one is dereferenced.
     */
    public List<IndexEntity> toIndexList() {
        List<IndexEntity> list = new ArrayList<>();
        IndexEntity indexEntity;
        // 穿衣
        indexEntity = getClothes();
        // This label-plus-colon prefix is what getLocalDesc splits on to get back the bare title.
        indexEntity.setTitle("穿衣指数：" + indexEntity.getTitle());
        list.add(indexEntity);
        // 晾晒
        indexEntity = getLs();
        indexEntity.setTitle("晾晒指数：" + indexEntity.getTitle());
        list.add(indexEntity);
        // 紫外线
        indexEntity = getUv();
        indexEntity.setTitle("紫外线指数：" + indexEntity.getTitle());
        list.add(indexEntity);
        // 舒适度
        indexEntity = getComfort();
        // The label here reads 舒适指数, not 舒适度指数. It affects only the displayed text, since
        // getLocalDesc discards everything before the colon.
        indexEntity.setTitle("舒适指数：" + indexEntity.getTitle());
        list.add(indexEntity);
        // 感冒
        indexEntity = getCold();
        indexEntity.setTitle("感冒指数：" + indexEntity.getTitle());
        list.add(indexEntity);
        // 运动
        indexEntity = getSports();
        indexEntity.setTitle("运动指数：" + indexEntity.getTitle());
        list.add(indexEntity);
        // Entries come back as clothes, ls, uv, comfort, cold, sports, so index i lines up with
        // code i in getLocalDesc.
        return list;
    }

}
