package com.garrilix.wifi.bean;

/** The video task row of the home list, with its remaining seconds. */
public class VideoTaskInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String task_id;
        private int remain_time;

        public String getTask_id() {
            return task_id;
        }

        public int getRemain_time() {
            return remain_time;
        }

        public void setRemain_time(int remain_time) {
            this.remain_time = remain_time;
        }
    }
}
