/*
 * Read-mostly data for the Wi-Fi safety screen. data holds entries, and each entry pairs a title
 * and button text with its own list of checked items. position is an index for picking among the
 * entries. No constructor sets the fields, so the lists are null when absent.
 */
package com.garrilix.wifi.bean;

import java.util.List;

/** The Wi-Fi safety check: result texts by index and the checked items. */
public class WiFiSafeBean {
    private int position;
    private List<SafeDataBean> data;

    public int getPosition() {
        return position;
    }

    public List<SafeDataBean> getData() {
        return data;
    }

    public static class SafeDataBean {
        private String title;
        private String btn_text;
        private List<SafeListBean> list;

        public String getTitle() {
            return title;
        }

        public String getBtn_text() {
            return btn_text;
        }

        public List<SafeListBean> getList() {
            return list;
        }
    }

    /**
     * A single checked item. status, status_text and loadTime have setters, so the item can be
     * updated in place after loading, while name stays as loaded.
     */
    public static class SafeListBean {
        private String name;
        private boolean status;
        private String status_text;
        private int loadTime;

        public String getName() {
            return name;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public String getStatus_text() {
            return status_text;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public int getLoadTime() {
            return loadTime;
        }

        public void setLoadTime(int loadTime) {
            this.loadTime = loadTime;
        }
    }
}
