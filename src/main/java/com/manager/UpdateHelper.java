/*
 * Lazily created singleton for update requests. Both public entry points call one private method
 * and differ only in the notify and cancelable flags they pass. That method adds the app version
 * code, as a string, under "versionCode" on a client from ClientFactory.
 */
package com.manager;

import android.app.Activity;

import com.net.ClientFactory;
import com.utils.Util;

public class UpdateHelper {
    private static UpdateHelper instance;

    /**
     * Synchronized so that two threads calling at first use cannot each create an instance.
     */
    public synchronized static UpdateHelper getInstance() {
        if (instance == null) {
            instance = new UpdateHelper();
        }
        return instance;
    }

    public void requestUpdateData(Activity context) {
        requestUpdate(context, true, true);
    }

    public void requestUpdateDataSilence(Activity context) {
        requestUpdate(context, false, false);
    }

    private void requestUpdate(final Activity context, final boolean
            isNotifyUpdate, final boolean cancelable) {
        ClientFactory.getInstance().addParam("versionCode", Util.getAppVersionCode(context) + "");

    }


}
