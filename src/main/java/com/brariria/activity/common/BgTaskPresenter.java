/*
 * Creates and holds its own BgTaskModel when constructed, and BackgroundTask builds one.
 */
package com.brariria.activity.common;

public class BgTaskPresenter {

    private BgTaskModel bgTaskModel;

    public BgTaskPresenter() {
        bgTaskModel = new BgTaskModel();
    }
}
