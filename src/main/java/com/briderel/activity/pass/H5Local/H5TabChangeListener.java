/*
 * On each tab change, calls the second or third tab's refresh listener once when leaving that tab
 * after it was entered, then checks for a pending push download.
 */
package com.briderel.activity.pass.H5Local;

import android.widget.TabHost;

class H5TabChangeListener implements TabHost.OnTabChangeListener {
    final H5MainActivity activity;

    H5TabChangeListener(H5MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        try {
            // The empty branch skips the refresh while this tab is the one being selected or has
            // no listener; the pending flag then stays set for a later change.
            if ("second".equals(tabId) || activity.secondTabListener == null) {
            } else if (activity.secondTabPending) {
                activity.secondTabPending = false;
                activity.secondTabListener.onRefresh();
            }

            // Entering the tab arms the flag, so the next change to any other tab triggers a
            // single refresh.
            if ("second".equals(tabId)) {
                activity.secondTabPending = true;
            }

            if ("third".equals(tabId) || activity.thirdTabListener == null) {
            } else if (activity.thirdTabPending) {
                activity.thirdTabPending = false;
                activity.thirdTabListener.onRefresh();
            }

            if ("third".equals(tabId)) {
                activity.thirdTabPending = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        activity.checkPushDownload();
    }
}
