/*
 * Lazily created singleton whose synchronized getter builds one instance holding its own
 * BgTaskPresenter. initAppConfig calls commonConfig with no arguments, so type arrives as an empty
 * array.
 */
package com.brariria.activity.common;

public class BackgroundTask {
    private static BackgroundTask backgroundTask;
    private BgTaskPresenter bgTaskPresenter;

    private BackgroundTask() {
        bgTaskPresenter = new BgTaskPresenter();
    }

    public synchronized static BackgroundTask getBackgroundTask() {
        if (backgroundTask == null) {
            backgroundTask = new BackgroundTask();
        }
        return backgroundTask;
    }

    public void initAppConfig() {
        commonConfig();
    }

    public void commonConfig(int... type) {

    }
}
