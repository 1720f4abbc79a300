/*
 * Describes one home banner and implements Parcelable, so it can be passed inside a Parcel, for
 * example in Intent extras; writeToParcel and the Parcel constructor must handle the same six
 * fields in the same order.
 */
package com.ly.ygtq.response;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeBannerResponse implements Parcelable {

    private String banner_id;
    private String title;
    private int redirect_type;//跳转方式：1=内部浏览器，2=外部浏览器，3=客户端任务菜单
    private String url;
    private String img;
    private int is_activity;//是否需要子页面加载（参数）：0=不用 1=url后面统一加aid （aid为公共参数）

    public String getBanner_id() {
        return banner_id;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRedirect_type() {
        return redirect_type;
    }

    public void setRedirect_type(int redirect_type) {
        this.redirect_type = redirect_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getIs_activity() {
        return is_activity;
    }

    public void setIs_activity(int is_activity) {
        this.is_activity = is_activity;
    }

    @Override
    public int describeContents() {
        // Zero reports that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order string, string, int, string, string, int; a new field
        // must go in at the same place here and in the constructor, or every later read shifts
        // onto the wrong value.
        dest.writeString(this.banner_id);
        dest.writeString(this.title);
        dest.writeInt(this.redirect_type);
        dest.writeString(this.url);
        dest.writeString(this.img);
        dest.writeInt(this.is_activity);
    }

    protected HomeBannerResponse(Parcel in) {
        this.banner_id = in.readString();
        this.title = in.readString();
        this.redirect_type = in.readInt();
        this.url = in.readString();
        this.img = in.readString();
        this.is_activity = in.readInt();
    }

    /**
     * Parcel reads go through CREATOR: createFromParcel calls the constructor, and newArray gives
     * an empty array of the requested size.
     */
    public static final Creator<HomeBannerResponse> CREATOR = new Creator<HomeBannerResponse>() {
        @Override
        public HomeBannerResponse createFromParcel(Parcel source) {
            return new HomeBannerResponse(source);
        }

        @Override
        public HomeBannerResponse[] newArray(int size) {
            return new HomeBannerResponse[size];
        }
    };
}
