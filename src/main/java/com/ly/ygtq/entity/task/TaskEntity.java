/*
 * Holds one task of the task list. Its own reward and progress fields sit beside a nested
 * DataDetailBean that carries the display text and the jump target.
 */
package com.ly.ygtq.entity.task;

/**
 * One task of task/taskList "task". status: 0 to do, 1 in progress, -1 claimable, 3 done.
 */
public class TaskEntity {

    private int task_id;
    /**
     * The codes are not in progress order: -1 (claimable) sorts below 0 (to do), so sorting by
     * this number does not follow a task's stage. Compare against the exact codes instead.
     */
    private int status;
    private int coin;
    private int times;
    /**
     * This is null when the reply leaves out data_detail, so a caller must check it before reading
     * the nested fields.
     */
    private DataDetailBean data_detail;

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public DataDetailBean getData_detail() {
        return data_detail;
    }

    public void setData_detail(DataDetailBean data_detail) {
        this.data_detail = data_detail;
    }

    /**
     * channel says which task it is; to_type 1 opens an in-app screen, else url.
     */
    public static class DataDetailBean {

        /**
         * This is a plain int read from the reply, with no range checked here.
         */
        private int channel;
        private int to_type;
        /**
         * The url is read only when to_type is not 1, and it may be null or empty otherwise.
         */
        private String url;
        /**
         * These are separate from the outer times field and are not compared with it here.
         */
        private int finish_times;
        private int type_id;
        /**
         * This is a string taken as sent, for example a URL for image loading.
         */
        private String image;
        private String title;
        private String description;

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public int getTo_type() {
            return to_type;
        }

        public void setTo_type(int to_type) {
            this.to_type = to_type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getFinish_times() {
            return finish_times;
        }

        public void setFinish_times(int finish_times) {
            this.finish_times = finish_times;
        }

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
