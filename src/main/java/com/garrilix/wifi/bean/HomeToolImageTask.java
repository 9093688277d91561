/*
 * Same shape as the image task row: data.list holds entries with a page url, a title and a
 * showGuide flag, and only that flag can be changed after loading.
 */
package com.garrilix.wifi.bean;

import java.util.List;

/** The tool image row of the home list. */
public class HomeToolImageTask {
    /**
     * May be null; nothing here creates a default.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String url;
            private String title;
            private boolean showGuide;

            public String getUrl() {
                return url;
            }

            public String getTitle() {
                return title;
            }

            public boolean isShowGuide() {
                return showGuide;
            }

            /**
             * Lets a caller set or clear the guide mark on a single tool entry.
             */
            public void setShowGuide(boolean showGuide) {
                this.showGuide = showGuide;
            }
        }
    }
}
