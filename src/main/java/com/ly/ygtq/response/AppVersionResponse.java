/*
 * Holds the app version details that IndexResponse exposes through getApp_vsersion, as plain
 * fields with a getter and setter each and no logic.
 */
package com.ly.ygtq.response;

public class AppVersionResponse {

    private int id;
    /**
     * version_str and version_code carry the version twice, once as text and once as an int;
     * nothing here checks that the two agree.
     */
    private String version_str;
    private String content;
    private String download_url;
    private int version_code;
    private int bundleid;
    /**
     * The channel fields are kept apart from the general ones, with channel_id as a string and
     * channel_update as an int; no rule here links them to the fields above.
     */
    private String channel_id;
    private String channel_version_str;
    private int channel_update;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVersion_str() {
        return version_str;
    }

    public void setVersion_str(String version_str) {
        this.version_str = version_str;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public int getBundleid() {
        return bundleid;
    }

    public void setBundleid(int bundleid) {
        this.bundleid = bundleid;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_version_str() {
        return channel_version_str;
    }

    public void setChannel_version_str(String channel_version_str) {
        this.channel_version_str = channel_version_str;
    }

    public int getChannel_update() {
        return channel_update;
    }

    public void setChannel_update(int channel_update) {
        this.channel_update = channel_update;
    }
}
