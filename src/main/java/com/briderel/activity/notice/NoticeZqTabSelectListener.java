/*
 * Picking an option tab records its index and value on the activity and reloads the issue for that
 * value; tabIndex must be a valid index into optionValues.
 */
package com.briderel.activity.notice;

import com.briderel.component.OptionSelector;

class NoticeZqTabSelectListener implements OptionSelector.OnOptionSelectedListener {
    final NoticeZqMainActivity activity;

    NoticeZqTabSelectListener(NoticeZqMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int tabIndex) {
        activity.selectedIndex = tabIndex;
        activity.selectedValue = activity.optionValues[tabIndex];
        NoticeZqMainActivity.loadIssue(activity, activity.optionValues[tabIndex], true);
    }
}
