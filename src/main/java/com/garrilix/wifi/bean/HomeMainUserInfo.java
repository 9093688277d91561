/*
 * Bundles the header row's user data with its sign-in task, a guide flag and the header task list;
 * everything except data can be set after loading.
 */
package com.garrilix.wifi.bean;

import java.util.List;

/** The user header row of the home and Me lists. */
public class HomeMainUserInfo {
    private HomeMainUserDataBean data;
    private HomeSignTask homeSignTask;
    private boolean showGuide;
    /**
     * Replaced as a whole by setTaskBeanList.
     */
    private List<MainHeaderTaskBean> taskBeanList;

    public HomeMainUserDataBean getData() {
        return data;
    }

    public HomeSignTask getHomeSignTask() {
        return homeSignTask;
    }

    public boolean isShowGuide() {
        return showGuide;
    }

    public void setHomeSignTask(HomeSignTask homeSignTask) {
        this.homeSignTask = homeSignTask;
    }

    public void setShowGuide(boolean showGuide) {
        this.showGuide = showGuide;
    }

    public void setTaskBeanList(List<MainHeaderTaskBean> taskBeanList) {
        this.taskBeanList = taskBeanList;
    }
}
