/*
 * Notice screen fixed to match type "bd", with a title popup enabled.
 */
package com.briderel.activity.notice;

public class NoticeBdActivity extends NoticeZqMainActivity {

    public NoticeBdActivity() {
        matchType = "bd";
        dismissListener = new NoticeBdDismissListener(this);
    }
}
