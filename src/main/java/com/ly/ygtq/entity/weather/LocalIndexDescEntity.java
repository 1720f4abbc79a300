/*
 * Parses a bundled JSON asset once into a lazily created shared instance, then answers lookups
 * against it. Given a category code from 0 to 5 and a label, it picks one of six lists and returns
 * the desc of the first entry whose title matches the label, or "" when nothing matches.
 */
package com.ly.ygtq.entity.weather;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.List;

public class LocalIndexDescEntity {

    /**
     * Shared instance. It stays null until getInstance first reads and parses the asset, and every
     * later call returns this same object.
     */
    private static LocalIndexDescEntity mLocalIndexDescEntity;
    private List<IndexEntity> clothes; // 穿衣指数
    private List<IndexEntity> ls; // 晾晒指数
    private List<IndexEntity> uv;// 紫外线
    private List<IndexEntity> comfort; // 舒适度
    private List<IndexEntity> cold; // 感冒
    private List<IndexEntity> sports; // 运动

    public static LocalIndexDescEntity getInstance() {
        if (mLocalIndexDescEntity == null) {
            String json = ResourceUtils.readAssets2String("living_index_desc_local.json");
            mLocalIndexDescEntity = GsonUtils.fromJson(json, LocalIndexDescEntity.class);
        }
        return mLocalIndexDescEntity;
    }

    public String getLocalDesc(int code, String key) {
        // Returns "" when key is empty or when getInstance has never run. The check is on the
        // static instance, but the lists read below belong to the object this method is called on.
        if (StringUtils.isEmpty(key) || mLocalIndexDescEntity == null) return "";
        // Keeps only the text after the full-width colon, so "穿衣指数：X" becomes "X". This strips the
        // prefixes that toIndexList in ResponseIndexEntity adds. Only the second segment is kept,
        // so any text after a further colon is dropped.
        if (key.indexOf("：") != -1) {
            key = key.split("：")[1];
        }
        List<IndexEntity> list = null;
        // Codes 0 to 5 select clothes, ls, uv, comfort, cold and sports. This is the same order
        // toIndexList in ResponseIndexEntity uses, so code i matches list position i there.
        switch (code) {
            case 0:
                list = clothes;
                break;
            case 1:
                list = ls;
                break;
            case 2:
                list = uv;
                break;
            case 3:
                list = comfort;
                break;
            case 4:
                list = cold;
                break;
            case 5:
                list = sports;
                break;
        }
        return getLocalDescByTitle(list, key);
    }

    /**
     * Scans linearly and returns the desc of the first entry whose title equals the given title
     * exactly. Later entries with the same title are never reached, and "" means no match.
     */
    private String getLocalDescByTitle(List<IndexEntity> list, String title) {
        for (IndexEntity indexEntity : list) {
            if (title.equals(indexEntity.getTitle())) {
                return indexEntity.getDesc();
            }
        }
        return "";
    }


    public List<IndexEntity> getClothes() {
        return clothes;
    }

    public void setClothes(List<IndexEntity> clothes) {
        this.clothes = clothes;
    }

    public List<IndexEntity> getLs() {
        return ls;
    }

    public void setLs(List<IndexEntity> ls) {
        this.ls = ls;
    }

    public List<IndexEntity> getUv() {
        return uv;
    }

    public void setUv(List<IndexEntity> uv) {
        this.uv = uv;
    }

    public List<IndexEntity> getComfort() {
        return comfort;
    }

    public void setComfort(List<IndexEntity> comfort) {
        this.comfort = comfort;
    }

    public List<IndexEntity> getCold() {
        return cold;
    }

    public void setCold(List<IndexEntity> cold) {
        this.cold = cold;
    }

    public List<IndexEntity> getSports() {
        return sports;
    }

    public void setSports(List<IndexEntity> sports) {
        this.sports = sports;
    }
}
