/*
 * Resets the owning activity's arrow view to the down-arrow drawable whenever the popup this
 * listener is registered on is dismissed.
 */
package com.briderel.activity.notice;

import android.widget.PopupWindow;

import com.ouzhoubeicai.htmla.R;

class NoticeBdDismissListener implements PopupWindow.OnDismissListener {
    final NoticeBdActivity activity;

    NoticeBdDismissListener(NoticeBdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.arrowView.setBackgroundResource(R.drawable.comm_arrow_down);
    }
}
