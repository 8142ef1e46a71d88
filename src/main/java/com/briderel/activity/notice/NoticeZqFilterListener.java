/*
 * Applies a multi-select event filter to the notice match list; cancel and single selection are
 * accepted but ignored.
 */
package com.briderel.activity.notice;

import com.briderel.component.live.SelectorButton;

import java.util.List;

class NoticeZqFilterListener implements SelectorButton.OnSelectListener {
    final NoticeZqMainActivity activity;

    NoticeZqFilterListener(NoticeZqMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSingleSelected(int tabIndex, String label) {
    }

    @Override
    public void onMultiSelected(int mode, List<String> eventList) {
        // The selection goes into a static field shared by all instances, is then handed to the
        // adapter, and only after that is the list re-filtered.
        NoticeZqMainActivity.selectedEventList = eventList;
        activity.matchListAdapter.setEventFilterList(NoticeZqMainActivity.selectedEventList);
        NoticeZqMainActivity.filterMatches(activity, true);
    }
}
