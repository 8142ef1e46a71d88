/*
 * A LinearLayout holding a single TextView. The view shows a heading followed by one "key：value"
 * line for each entry of a JSON object. This class's heading is the let-point line.
 */
package com.briderel.component.notice;

import android.content.Context;
import android.widget.*;

import com.google.gson.JsonParser;
import com.ouzhoubeicai.htmla.R;

public class NoticeZqPullDownLayout extends LinearLayout {

    public NoticeZqPullDownLayout(Context context) {
        super(context);
        addView(new TextView(context));
    }

    public void setMatchResultData(String value, String letPoint, String matchType) {
        show(value, getContext().getString(R.string.let_point, letPoint));
    }

    /**
     * value must be a JSON object whose values are primitives. Example: heading "H" with
     * {"a":"1","b":"2"} shows "H\na：1\nb：2", using a full-width colon.
     */
    protected void show(String value, String heads) {
        StringBuilder lines = new StringBuilder(heads);
        JsonParser.parseString(value).getAsJsonObject().entrySet().forEach(play -> lines.append("\n" + play.getKey() + "：" + play.getValue().getAsString()));
        ((TextView) getChildAt(0)).setText(lines);
    }
}
