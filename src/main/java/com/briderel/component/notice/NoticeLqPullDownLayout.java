/*
 * Heading has two lines, let point then base point, before the play lines; the third argument,
 * named matchType in the parent, is used as the base point.
 */
package com.briderel.component.notice;

import android.content.Context;

import com.ouzhoubeicai.htmla.R;

public class NoticeLqPullDownLayout extends NoticeZqPullDownLayout {

    public NoticeLqPullDownLayout(Context context) {
        super(context);
    }

    @Override
    public void setMatchResultData(String value, String letPoint, String basePoint) {
        show(value, getContext().getString(R.string.let_point, letPoint) + "\n" + getContext().getString(R.string.base_point, basePoint));
    }
}
