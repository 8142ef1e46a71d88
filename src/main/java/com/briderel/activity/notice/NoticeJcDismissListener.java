/*
 * When the popup it is attached to closes, puts the activity's arrow view back to the down-arrow
 * drawable, undoing any open-state icon.
 */
package com.briderel.activity.notice;

import android.widget.PopupWindow;

import com.ouzhoubeicai.htmla.R;

class NoticeJcDismissListener implements PopupWindow.OnDismissListener {
    final NoticeJcActivity activity;

    NoticeJcDismissListener(NoticeJcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.arrowView.setBackgroundResource(R.drawable.comm_arrow_down);
    }
}
