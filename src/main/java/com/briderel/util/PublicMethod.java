/*
 * Maps page names from pushes and links to screens, stores a logged-in user number, and converts
 * sizes using ActivityUtil's metrics. PAGES and SCREENS line up from index 3: the page at index i
 * opens SCREENS[i - 3], so the two must change together. Pages at indexes 0 to 2 are not opened
 * here; their index is returned for the caller to act on.
 */
package com.briderel.util;

import android.app.*;
import android.content.*;
import android.net.Uri;

import com.briderel.activity.information.ActionDetailActivity;
import com.briderel.activity.notice.*;
import com.briderel.controller.service.QmcSystemService;
import com.briderel.model.UserBean;
import com.google.inject.Inject;
import com.quanminjiandan.activity.RecommendMainActivity;

import storage.ShellRW;

import java.util.*;

public class PublicMethod {
    private static final List<String> PAGES = Arrays.asList("euro", "zqzb", "userCenter", "web", "noticeZq", "noticeJc", "noticeBd", "noticeLq", "recommend");
    private static final Class<?>[] SCREENS = {ActionDetailActivity.class, NoticeZqMainActivity.class,
            NoticeJcActivity.class, NoticeBdActivity.class, NoticeLqActivity.class, RecommendMainActivity.class};
    @Inject
    private Context context;
    @Inject
    private ShellRW shellRW;
    @Inject
    private QmcSystemService qmcSystemService;

    public static void startDownload(String url, Context context) {
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(new DownloadManager.Request(Uri.parse(url)));
    }

    /**
     * Examples: "noticeJc" is index 5, starts NoticeJcActivity and returns -1; "zqzb" returns 1
     * and starts nothing; an unknown page also returns -1. value goes out as both linkUrl and
     * matchType, and each screen reads the one it uses.
     */
    public static int openPushPage(Context context, String page, String value) {
        int index = PAGES.indexOf(page);
        if (index > 2) {
            context.startActivity(new Intent(context, SCREENS[index - 3]).putExtra("linkUrl", value).putExtra("matchType", value));
        }
        return index < 3 ? index : -1;
    }

    // 链接: ...?page=&value=
    public boolean handleUrl(String url, boolean flag) {
        Uri uri = Uri.parse(url);
        String page = uri.getQueryParameter("page");
        // The index check comes first, so pages 0 to 2 are never treated as handled; the result is
        // true only when a screen was opened.
        return PAGES.indexOf(page) > 2 && openPushPage(context, page, uri.getQueryParameter("value")) < 0;
    }

    public void handleLoginUser(Activity activity, UserBean user) {
        // Committed before callbacks are notified, so they can read the new number back.
        shellRW.putString("addInfo", "userno", user.getUserno());
        qmcSystemService.syncUserNo();
    }

    public int getScreenWidth() {
        return ActivityUtil.metrics.widthPixels;
    }

    /**
     * Rounds to nearest for positive values: 3 dip at density 1.5 is 4.5, plus 0.5 gives 5.
     */
    public int dipToPx(float dip) {
        return (int) (dip * ActivityUtil.metrics.density + 0.5f);
    }
}
