/*
 * Notice screen fixed to match type "jc", with a title popup enabled.
 */
package com.briderel.activity.notice;

public class NoticeJcActivity extends NoticeZqMainActivity {

    public NoticeJcActivity() {
        matchType = "jc";
        dismissListener = new NoticeJcDismissListener(this);
    }
}
