/*
 * Restores the activity's arrow view to the down-arrow drawable once the popup it listens to is
 * dismissed, whatever closed it.
 */
package com.briderel.activity.notice;

import android.widget.PopupWindow;

import com.ouzhoubeicai.htmla.R;

class NoticeLqDismissListener implements PopupWindow.OnDismissListener {
    final NoticeLqActivity activity;

    NoticeLqDismissListener(NoticeLqActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.arrowView.setBackgroundResource(R.drawable.comm_arrow_down);
    }
}
