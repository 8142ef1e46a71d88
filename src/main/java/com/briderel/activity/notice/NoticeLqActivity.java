/*
 * Notice screen with empty match type, so rows use NoticeLqPullDownLayout.
 */
package com.briderel.activity.notice;

public class NoticeLqActivity extends NoticeZqMainActivity {

    public NoticeLqActivity() {
        matchType = "";
        dismissListener = new NoticeLqDismissListener(this);
    }
}
