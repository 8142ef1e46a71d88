/*
 * Runnable that expands one match row: it marks the bean expanded, makes the pull-down layout
 * visible, fills it from the returned value and switches the row's arrow icon to the up drawable.
 * The activity's matchType decides which concrete layout type the passed layout is cast to, so the
 * caller must supply the matching kind.
 */
package com.briderel.activity.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ouzhoubeicai.htmla.R;
import com.briderel.component.notice.NoticeLqPullDownLayout;
import com.briderel.component.notice.NoticeZqPullDownLayout;
import com.briderel.model.ReturnBean;
import com.briderel.model.notice.NoticeJcBean;

class NoticeJcExpandTask implements Runnable {
    final NoticeZqMainActivity activity;
    final NoticeJcBean bean;
    final LinearLayout layout;
    final ReturnBean returnBean;
    final ImageView imageView;

    NoticeJcExpandTask(NoticeZqMainActivity activity, NoticeJcBean bean, LinearLayout layout, ReturnBean returnBean, ImageView imageView) {
        this.activity = activity;
        this.bean = bean;
        this.layout = layout;
        this.returnBean = returnBean;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // An empty matchType selects the NoticeLqPullDownLayout path, which takes the base point;
        // any other value goes to NoticeZqPullDownLayout together with the match type.
        if ("".equals(activity.matchType)) {
            bean.setIsExpand(true);
            layout.setVisibility(View.VISIBLE);
            ((NoticeLqPullDownLayout) layout).setMatchResultData(returnBean.getValue(), bean.getLetPoint(), bean.getBasePoint());
        } else {
            bean.setIsExpand(true);
            layout.setVisibility(View.VISIBLE);
            ((NoticeZqPullDownLayout) layout).setMatchResultData(returnBean.getValue(), bean.getLetPoint(), activity.matchType);
        }
        imageView.setBackgroundResource(R.drawable.notice_jc_arrow_up);
    }
}
