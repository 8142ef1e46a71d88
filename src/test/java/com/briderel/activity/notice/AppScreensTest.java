/*
 * Robolectric tests drive the app's screens against a local LotteryServer that baseUrl points to.
 * Each test starts H5MainActivity or a notice screen and then polls with until. until idles the
 * main looper between sleeps so posted network callbacks run. The tests assert on preferences,
 * download requests, toasts, started activities, the tab host and the requests the server
 * recorded.
 */
package com.briderel.activity.notice;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.TextView;

import com.briderel.activity.information.ActionDetailActivity;
import com.briderel.activity.pass.H5Local.H5MainActivity;
import com.briderel.constants.AppConstants;
import com.briderel.controller.service.PushMessageService;
import com.ouzhoubeicai.htmla.R;
import com.quanminjiandan.activity.RecommendMainActivity;

import http.HttpCommonInterface;
import lottery.LotteryServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own server and the constructor
     * points baseUrl at it.
     */
    private final LotteryServer server = new LotteryServer();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same "addInfo" file that ShellRW writes, read here to check what the app stored.
     */
    private final SharedPreferences addInfo = app.getSharedPreferences("addInfo", 0);
    private ActivityController<H5MainActivity> controller;
    private H5MainActivity main;

    public AppScreensTest() throws IOException {
        // Must happen before any screen sends a request, since baseUrl is read on every call.
        AppConstants.baseUrl = server.url();
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 s), failing once i reaches 250. Idling the main
     * looper runs the callbacks that requestAsync posted.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < 250);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Creates and resumes H5MainActivity and waits until startup has stored serverHost and queued
     * at least one download. It then marks a push download as pending.
     */
    private void start(Intent intent) throws Exception {
        main = (controller = Robolectric.buildActivity(H5MainActivity.class, intent).setup()).get();
        until(() -> addInfo.contains("serverHost") && downloads() > 0);
        pushDownloadPending();
    }

    /**
     * Writes the pending-download flag and a url on the local server into the "pushDownload"
     * preferences.
     */
    private void pushDownloadPending() {
        app.getSharedPreferences("pushDownload", 0).edit().putBoolean("isPushDown", true).putString("pushDownUrl", server.url()).commit();
    }

    /**
     * Starts a dummy activity for result with the given request code and feeds back RESULT_OK, so
     * main's onActivityResult sees that code.
     */
    private void loginResult(int requestCode) {
        main.startActivityForResult(new Intent(), requestCode);
        shadowOf(main).receiveResult(new Intent(), Activity.RESULT_OK, null);
    }

    /**
     * Reads the intent a tab spec was built with, to inspect its linkUrl or to start its page
     * directly.
     */
    private Intent tab(String tag) {
        return shadowOf(shadowOf(H5MainActivity.tabHost).getSpecByTag(tag)).getContentAsIntent();
    }

    /**
     * Counts requests enqueued on the shadow DownloadManager.
     */
    private int downloads() {
        return shadowOf((DownloadManager) app.getSystemService("download")).getRequestCount();
    }

    /**
     * Subclasses ignore the extra because their constructors set matchType; this waits until the
     * first load has filled the adapter.
     */
    private NoticeZqMainActivity open(Class<? extends NoticeZqMainActivity> screen, String matchType) throws Exception {
        NoticeZqMainActivity activity = Robolectric.buildActivity(screen, new Intent().putExtra("matchType", matchType)).setup().get();
        until(() -> activity.matchListAdapter.getCount() > 0);
        return activity;
    }

    /**
     * Follows child indexes from a view; for example (list, 0, 1) is the second child of the
     * list's first child.
     */
    private View child(View view, int... path) {
        for (int index : path) {
            view = ((ViewGroup) view).getChildAt(index);
        }
        return view;
    }

    /**
     * Id of the first visible match; it changes when a new issue or filter takes effect.
     */
    private String first(NoticeZqMainActivity activity) {
        return activity.matchListAdapter.getItem(0).getMatchId();
    }

    /**
     * Resource id the background was created from, used to tell which arrow is showing.
     */
    private int drawable(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startShowsTabsStoresSettingsUpdatesAndFetchesRechargeTypes() throws Exception {
        start(null);
        for (String name : new String[]{"first", "second", "third"}) {
            System.out.println(name + " tab: " + tab(name).getStringExtra("linkUrl"));
        }
        System.out.println("stored server settings: " + addInfo.getAll());
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/start.png"));
        assertEquals(server.url() + "yc/eventStatic/androidUrgency/zqzb/index.html?h5ControlTitle=true", tab("second").getStringExtra("linkUrl"));
        // The stored settings must map that host key to "localhost".
        assertEquals("localhost", addInfo.getString("s.lechuangmingcai.com", ""));
        // Delivers a versionUpdate reply straight to the callback; afterwards exactly one download
        // must be queued.
        main.errorCode_SUCCESS(HttpCommonInterface.request("versionUpdate", "versionCode", "2"), "versionUpdate");
        assertEquals(1, downloads());
        // The server's reply to an unknown config key goes through onH5Result, and its message
        // must be the latest toast.
        main.onH5Result(HttpCommonInterface.request("config", "key", "x"), "");
        assertEquals("not found: {command=config, key=x}", ShadowToast.getTextOfLatestToast());
        // Creating RecommendMainActivity signals the static handler; the test then waits until
        // stored recharge types include "alipay".
        Robolectric.buildActivity(RecommendMainActivity.class).setup();
        until(() -> addInfo.getString("rechargeTypes", "").contains("alipay"));
    }

    @Test
    public void pushOpensItsTabAndReportsTheMessage() throws Exception {
        // startCommand hands the intent to the service, whose start of H5MainActivity is awaited
        // next.
        Robolectric.buildService(PushMessageService.class, new Intent().putExtra("body", "{'page':'zqzb'}")).create().startCommand(0, 1);
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Stored before start so the pushMessage report carries this user number.
        addInfo.edit().putString("userno", "u7").commit();
        // Starting from the intent the service produced must select tab 1, the index of "zqzb".
        start(shadowOf(app).getNextStartedActivity());
        assertEquals(1, H5MainActivity.tabHost.getCurrentTab());
        until(() -> server.records.contains("{command=pushMessage, message={'page':'zqzb'}, userno=u7}"));
    }

    @Test
    public void linksSelectATabOrOpenTheirPage() throws Exception {
        // isTurnByHtml with mainTabIndex 2 must select the third tab.
        start(new Intent().putExtra("isTurnByHtml", true).putExtra("mainTabIndex", 2));
        assertEquals(2, H5MainActivity.tabHost.getCurrentTab());
        // A link with page noticeJc, a screen page in PublicMethod, must end with main finishing.
        start(new Intent().setData(Uri.parse("qmc://open?page=noticeJc")));
        assertTrue(main.isFinishing());
    }

    @Test
    public void resumeAndTabSwitchesStartPushDownloadsAndReloadLeftTabs() throws Exception {
        start(null);
        // Covers the resume path before the tab switches below.
        controller.pause().resume();
        H5MainActivity.tabHost.setCurrentTab(1);
        ActivityController<ActionDetailActivity> page = Robolectric.buildActivity(ActionDetailActivity.class, tab("second"));
        // The parent must be set before setup, because onCreate checks getParent when registering
        // as a tab listener.
        shadowOf(page.get()).setParent(main);
        page.setup();
        // Marks another pending download before switching back to tab 0.
        pushDownloadPending();
        H5MainActivity.tabHost.setCurrentTab(0);
        // Leaving tab 1 must reload the registered page's WebView exactly once; three downloads
        // are expected by this point.
        assertEquals(1, shadowOf((WebView) child(page.get().findViewById(android.R.id.content), 0)).getReloadInvocations());
        assertEquals(3, downloads());
    }

    @Test
    public void loginBindsTheUserOnLiveScreensAndResult10001Finishes() throws Exception {
        start(null);
        // Destroying main must clear the static tabHost.
        controller.destroy();
        assertNull(H5MainActivity.tabHost);
        Robolectric.buildActivity(RecommendMainActivity.class).setup();
        start(null);
        addInfo.edit().putString("userBean", "{'userno':'u9'}").commit();
        loginResult(1000);
        // Fixed wait, because bindUserNo ignores its outcome and leaves nothing to poll for.
        Thread.sleep(500);
        // Apart from config and update requests, login result 1000 must send exactly one
        // bindUserNo with the stored user number.
        assertEquals("[{command=bindUserNo, userno=u9}]", server.records.stream().filter(request -> !request.matches(".*(config|Update).*")).toList().toString());
        // Result code 10001 must finish main.
        loginResult(10001);
        assertTrue(main.isFinishing());
    }

    @Test
    public void noticeLoadsIssuesFiltersEventsAndReportsUnknownIssues() throws Exception {
        NoticeZqMainActivity activity = open(NoticeZqMainActivity.class, "jc");
        // Row text is the event and the teams joined by two spaces.
        assertEquals("英超  A 2:1 B", activity.matchListAdapter.getItem(0) + "");
        // On the base class, list child 0 is the OptionSelector, and its child 1 is the second
        // issue.
        child(activity.getListView(), 0, 1).performClick();
        until(() -> first(activity).equals("j3"));
        // List child 1 is the SelectorButton. Ticking item 1 and pressing OK must leave a single
        // match.
        child(activity.getListView(), 1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> activity.matchListAdapter.getCount() == 1 && first(activity).equals("j4"));
        // Loading an issue the server does not know must end in an error toast.
        NoticeZqMainActivity.loadIssue(activity, "9", false);
        until(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void lotteryScreensLoadIssuesFromTheTitlePopupAndShowMatchResults() throws Exception {
        List<Class<? extends NoticeZqMainActivity>> screens = List.of(NoticeBdActivity.class, NoticeJcActivity.class, NoticeLqActivity.class);
        // Expected pull-down texts per screen. The last screen has two heading lines, let point
        // and base point.
        String[] results = {"让球/让分：0\n胜平负：负\n总进球：1", "让球/让分：-1\n胜平负：负\n让球：负", "让球/让分：-8.5\n预设总分：208.5\n胜负：主胜\n大小分：大"};
        for (int i = 0; i < 3; i++) {
            NoticeZqMainActivity activity = open(screens.get(i), null);
            // Child 0 is the title on subclasses; clicking it opens the issue popup and turns the
            // arrow up.
            child(activity.getListView(), 0).performClick();
            assertEquals(R.drawable.comm_arrow_up, drawable(activity.arrowView));
            // Picking issue 1 must turn the arrow down and load that issue.
            shadowOf(app).getLatestListPopupWindow().performItemClick(1);
            assertEquals(R.drawable.comm_arrow_down, drawable(activity.arrowView));
            // A char plus a String concatenates, so i = 0 gives "b3".
            String match = "bjl".charAt(i) + "3";
            until(() -> first(activity).equals(match));
            // getView builds a detached row, which is clicked directly rather than through the
            // list.
            View row = activity.matchListAdapter.getView(0, null, null);
            row.performClick();
            // Child 2 is the pull-down, which the expand task must make visible.
            until(() -> child(row, 2).getVisibility() == View.VISIBLE);
            assertEquals(results[i], ((TextView) child(row, 2, 0)).getText().toString());
            assertEquals(R.drawable.notice_jc_arrow_up, drawable(child(row, 1)));
            // A second click collapses the row at once, with no request.
            row.performClick();
            assertEquals(View.GONE, child(row, 2).getVisibility());
        }
    }
}
