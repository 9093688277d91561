/*
 * Nests the home task row type as HomeTask.DataBean.ListBean: task id, title, gold amount and a
 * done flag, each read-only once loaded.
 */
package com.garrilix.wifi.bean;

/** Task list of the home screen; its list entries are rows. */
public class HomeTask {
    public static class DataBean {
        public static class ListBean {
            private String task_id;
            private String title;
            private int gold;
            /**
             * Read through isDone; there is no setter here.
             */
            private boolean done;

            public String getTask_id() {
                return task_id;
            }

            public String getTitle() {
                return title;
            }

            public int getGold() {
                return gold;
            }

            public boolean isDone() {
                return done;
            }
        }
    }
}
