/*
 * Holds the invitation data within IndexResponse: a download link, two counts (walk_number and
 * data_number) and the add_img list of image strings, each with a getter and setter.
 */
package com.ly.ygtq.response;

import java.util.List;

public class InvitationResponse  {

    private String download_url;
    private int walk_number;
    private int data_number;
    /**
     * The list is kept as given and stays null until it is set.
     */
    private List<String> add_img;

    public List<String> getAdd_img() {
        return add_img;
    }

    public void setAdd_img(List<String> add_img) {
        this.add_img = add_img;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public int getWalk_number() {
        return walk_number;
    }

    public void setWalk_number(int walk_number) {
        this.walk_number = walk_number;
    }

    public int getData_number() {
        return data_number;
    }

    public void setData_number(int data_number) {
        this.data_number = data_number;
    }
}
