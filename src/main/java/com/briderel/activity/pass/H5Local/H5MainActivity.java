/*
 * Hosts the app's main screen as a tab group of three embedded web pages, each shown by
 * ActionDetailActivity with a link built from AppConstants.baseUrl. onCreate sets up the tabs,
 * starts push, asks the system service for an update check and configuration, then routes the
 * launch intent; onNewIntent routes later intents the same way. Service replies come back through
 * errorCode_SUCCESS, keyed by tag, and are written to shellRW storage or start a silent update.
 * The static tabHost lives from initTabHost until onDestroy, while H5TabChangeListener and
 * H5MainHandler call back into this activity.
 */
package com.briderel.activity.pass.H5Local;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import h5.H5Callback;
import h5.H5Controller;

import com.google.inject.Inject;
import com.ouzhoubeicai.htmla.R;
import com.briderel.activity.information.ActionDetailActivity;
import com.briderel.application.QmcActivityManager;
import com.briderel.component.refeshlistview.PullRefreshLoadListView;
import com.briderel.constants.AppConstants;
import com.briderel.constants.RechargeTypeManager;
import com.briderel.controller.service.LotteryNewsCategoryService;
import com.briderel.controller.service.PushMessageService;
import com.briderel.controller.service.QmcSystemService;
import com.briderel.model.BaseBean;
import com.briderel.model.ReturnBean;
import com.briderel.model.UserBean;
import com.briderel.update.UpdateAgent;
import com.briderel.update.UpdateResponse;
import com.briderel.util.ActivityUtil;
import com.briderel.util.JsonUtil;
import com.briderel.util.PublicMethod;
import com.briderel.util.UserUtils;
import com.quanminjiandan.activity.RecommendMainActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import dialog.ExitDialogFactory;

import callback.RefreshListener;
import callback.ServiceCallback;

import http.HttpCommonInterface;
import http.HttpConstants;

import recharge.RechargeHttpInterface;

import storage.ShellRW;

import java.util.List;

import roboguice.activity.RoboActivityGroup;
import roboguice.inject.InjectView;

public class H5MainActivity extends RoboActivityGroup implements H5Callback, ServiceCallback {

    /**
     * Static, so it is shared across instances; it is null until initTabHost runs and is reset to
     * null in onDestroy.
     */
    public static TabHost tabHost = null;
    private LayoutInflater inflater = null;
    private TabWidget tabWidget;
    @Inject
    private UserUtils userUtils;
    @Inject
    private PublicMethod publicMethod;
    @Inject
    private LotteryNewsCategoryService lotteryNewsCategoryService;
    @Inject
    private QmcSystemService qmcSystemService;
    @Inject
    private HttpCommonInterface httpCommonInterface;
    @InjectView(R.id.parentLayout)
    private FrameLayout parentLayout;
    private PullRefreshLoadListView.LoadListener pullRefreshListener;
    @Inject
    private ShellRW shellRW;
    @Inject
    private QmcActivityManager qmcActivityManager;
    @Inject
    private RechargeTypeManager rechargeTypeManger;
    @Inject
    private RechargeHttpInterface rechargeHttpInterface;
    @Inject
    private ExitDialogFactory exitDialogFactory;
    private Drawable[] tabDrawables = new Drawable[15];
    /**
     * When true, initTabs builds state-list icons pairing tabDrawables[i] as unselected with
     * tabDrawables[i + 5] as selected, for i from 0 to 4.
     */
    private boolean tabIconsEnabled = false;
    private StateListDrawable tabIconFirst;
    private StateListDrawable tabIconSecond;
    private StateListDrawable tabIconThird;
    private StateListDrawable tabIconFourth;
    private StateListDrawable tabIconFifth;
    private RefreshListener firstTabListener;
    RefreshListener secondTabListener;
    RefreshListener thirdTabListener;
    private TabHost.TabSpec homeTabSpec = null;
    private TabHost.TabSpec secondaryTabSpec = null;
    private TabHost.TabSpec tertiaryTabSpec = null;
    private TabHost.TabSpec zxTabSpec = null;
    private TabHost.TabSpec grTabSpec = null;
    /**
     * Tags double as the tab ids H5TabChangeListener receives; initTabs uses only the first three,
     * and "second" and "third" drive that listener's refresh flags.
     */
    private String[] tabTags = {"first", "second", "third", "fourth", "fifth"};
    // 切换tab时，刷新数据控制
    boolean secondTabPending = false;
    /**
     * Set when the third tab is entered and cleared once its listener refreshes on the next change
     * away from it.
     */
    boolean thirdTabPending = false;

    /**
     * Built at field initialisation with this activity as its callback; onH5Result forwards every
     * H5 result to it.
     */
    private H5Controller h5Dispatcher = new H5Controller(this);

    /**
     * Paths relative to AppConstants.baseUrl, which createTabIntent prepends; the h5ControlTitle
     * query flag travels to the page unchanged.
     */
    private String euroUrl = "yc/eventStatic/androidUrgency/euro/euro.html?h5ControlTitle=true";
    private String zqUrl = "yc/eventStatic/androidUrgency/zqzb/index.html?h5ControlTitle=true";
    private String userCenterUrl = "yc/eventStatic/androidUrgency/userCenter/userCenter.html?h5ControlTitle=true";


    /**
     * Created at field initialisation so it already exists when onCreate hands it to
     * RecommendMainActivity; any message it gets starts a RechargeTypeTask.
     */
    private Handler handler = new H5MainHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requesting a window feature after content has
        // been set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_center_main_pass);

        // Registers for service replies, which arrive in errorCode_SUCCESS and errorCode_ERROR;
        // the callback is removed again in onDestroy.
        qmcSystemService.addCallback(this);
        ActivityUtil.init(this);
        inflater = LayoutInflater.from(this);
        qmcActivityManager.addActivity(this);
        Intent intent = getIntent();

        // initTabHost must come before initTabs, which adds tabs to the TabHost it sets up;
        // handleIntent runs last because it may switch the current tab.
        initTabHost();
        initTabs();
        // 开启友盟推送服务
        startPush();
        // A reply tagged versionUpdate is handled in errorCode_SUCCESS and may start a silent
        // update.
        qmcSystemService.checkUpdate(this);

        // A reply tagged SERVER_LIST is parsed by saveServerConfig into stored key-value pairs.
        qmcSystemService.requestConfig(HttpConstants.SERVER_LIST,
                HttpConstants.SERVER_LIST);
        qmcSystemService.requestConfig("", "");

        qmcSystemService.requestConfig("", "");
        qmcSystemService.requestConfig("", "");
        shellRW.getString("addInfo", "userno", "");

        // Lets RecommendMainActivity post to this activity's handler; onDestroy clears it again.
        RecommendMainActivity.setHandler(handler);
        handleIntent(intent);
    }

    /**
     * 检查是否有推送下载任务
     */
    void checkPushDownload() {
        // Called from onResume and from every tab change; clearing the flag after starting the
        // download keeps later calls from starting it a second time.
        if (shellRW.getBoolean("pushDownload", "isPushDown", false)) {
            String updateUrl = shellRW.getString("pushDownload", "pushDownUrl", "");
            PublicMethod.startDownload(updateUrl, getApplicationContext());
            shellRW.putBoolean("pushDownload", "isPushDown", false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to the running instance are routed exactly like the launch intent.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        try {

            // Routing order: an isTurnByHtml intent switches tab, otherwise an intent with a data
            // URI goes to handleUrl, and anything else is treated as a push intent.
            boolean isTurnByHtml = intent.getBooleanExtra("isTurnByHtml", false);
            if (isTurnByHtml) {
                int mainTabIndex = intent.getIntExtra("mainTabIndex", 0);
                // Indexes outside 0 to 4 are ignored and the current tab stays as it is.
                if (mainTabIndex >= 0 && mainTabIndex <= 4) {
                    tabHost.setCurrentTab(mainTabIndex);
                }
            } else {
                Uri uri = intent.getData();
                if (uri != null) {
                    final String urlStr = uri.toString();
                    // A true result from handleUrl finishes this activity; false leaves it open on
                    // its current tab.
                    if (publicMethod.handleUrl(urlStr, true)) {
                        finish();
                    }
                } else {
                    handlePushIntent(intent);
                }
            }

        } catch (Exception ex) {
            // Any exception while routing, such as from a null intent, is only printed and the
            // activity stays as it is.
            ex.printStackTrace();
        }
    }

    private void handlePushIntent(Intent intent) {
        // Values already pending in AppConstants take priority; the intent's pushPage and
        // pushValue are read only when no page is pending.
        if (AppConstants.pushPage == null ||
                "".equals(AppConstants.pushPage)) {
            AppConstants.pushPage = intent.getStringExtra("pushPage");
            AppConstants.pushValue = intent.getStringExtra("pushValue");
        }

        // The pending page is consumed once: both fields are reset to null after openPushPage, so
        // a later intent without extras opens nothing.
        if (!"".equals(AppConstants.pushPage)
                && AppConstants.pushPage != null) {
            int pos = PublicMethod
                    .openPushPage(this,
                            AppConstants.pushPage,
                            AppConstants.pushValue);
            AppConstants.pushPage = null;
            AppConstants.pushValue = null;
            // A non-negative pos is used as the tab index to show; a negative one leaves the tab
            // unchanged.
            if (pos >= 0) {
                tabHost.setCurrentTab(pos);
            }
        }

        // Reporting the push message runs off the main thread in SendUserNoTask.
        if (intent.getBooleanExtra("pushFlag", false)) {
            String pushMessage = intent.getStringExtra("pushMessage");
            new SendUserNoTask().execute(pushMessage);
        }
    }

    /**
     * 开始友盟推送
     */
    private void startPush() {
        // PushMessageService is registered as the push intent handler before onAppStart; a failure
        // is printed and does not stop onCreate.
        try {
            PushAgent.getInstance(this).setPushIntentServiceClass(
                    PushMessageService.class);
            PushAgent.getInstance(this).onAppStart();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 创建tab的选中/未选中图标
     */
    private StateListDrawable createTabIcon(Drawable normalIcon,
                                            Drawable pressedIcon) {
        // The selected state maps to pressedIcon and the negated state_selected to normalIcon, so
        // the icon follows the tab's selection.
        StateListDrawable tabIcon = new StateListDrawable();
        tabIcon.addState(new int[]{android.R.attr.state_selected},
                pressedIcon);
        tabIcon.addState(new int[]{-android.R.attr.state_selected},
                normalIcon);
        return tabIcon;
    }

    private void initTabHost() {
        tabHost = (TabHost) findViewById(R.id.tabhost);
        // The tab widget tweaks are optional: if they fail the exception is printed and setup
        // below still runs.
        try {
            tabWidget = (TabWidget) findViewById(android.R.id.tabs);
            tabWidget.setShowDividers(TabWidget.SHOW_DIVIDER_NONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabWidget.getLayoutParams();
            // On screens at least 1440 px wide the tab bar is fixed at 50 dp converted to pixels;
            // narrower screens keep the layout's height.
            if (publicMethod.getScreenWidth() >= 1440) {
                layoutParams.height = publicMethod.dipToPx(50f);
            }
            tabWidget.setLayoutParams(layoutParams);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Setting up with the local activity manager is required before tabs whose content is an
        // Intent can be added.
        tabHost.setup(this.getLocalActivityManager());
        // This listener drives the second and third tab refresh flags and the pending download
        // check.
        tabHost.setOnTabChangedListener(new H5TabChangeListener(this));

    }

    @SuppressWarnings("deprecation")
    private void initTabs() {
        // Skipped with the default false flag; when enabled, five state-list icons are built from
        // the first ten slots of tabDrawables.
        if (this.tabIconsEnabled) {
            this.tabIconFirst = createTabIcon(tabDrawables[0],
                    tabDrawables[5]);
            this.tabIconSecond = createTabIcon(tabDrawables[1],
                    tabDrawables[6]);
            this.tabIconThird = createTabIcon(tabDrawables[2],
                    tabDrawables[7]);
            this.tabIconFourth = createTabIcon(tabDrawables[3],
                    tabDrawables[8]);
            this.tabIconFifth = createTabIcon(tabDrawables[4],
                    tabDrawables[9]);
        }
        // Each tab inflates the same item layout with its own background, takes its tag from
        // tabTags, and shows one page through createTabIntent.
        View gcView = inflater.inflate(R.layout.center_tab_host_layout_item,
                null);
        ImageView gcImage = (ImageView) gcView
                .findViewById(R.id.layout_nav_item);
        gcImage.setBackgroundResource(R.drawable.center_tab_bar_gc);
        homeTabSpec = tabHost.newTabSpec(tabTags[0]).setIndicator(gcView)
                .setContent(createTabIntent(euroUrl));
        tabHost.getTabWidget();
        tabHost.getChildCount();
        tabHost.addTab(homeTabSpec);

        View zxView = inflater.inflate(R.layout.center_tab_host_layout_item,
                null);
        ImageView zxImage = (ImageView) zxView
                .findViewById(R.id.layout_nav_item);
        zxImage.setBackgroundResource(R.drawable.center_tab_bar_zx);
        zxTabSpec = tabHost.newTabSpec(tabTags[1]).setIndicator(zxView)
                .setContent(createTabIntent(zqUrl));
        tabHost.addTab(zxTabSpec);


        View grView = inflater.inflate(R.layout.center_tab_host_layout_item,
                null);
        ImageView grImage = (ImageView) grView
                .findViewById(R.id.layout_nav_item);
        grImage.setBackgroundResource(R.drawable.center_tab_bar_gr);
        grTabSpec = tabHost.newTabSpec(tabTags[2]).setIndicator(grView);
        grTabSpec.setContent(createTabIntent(userCenterUrl));
        tabHost.addTab(grTabSpec);

    }

    private Intent createTabIntent(String url) {
        // Example: zqUrl yields linkUrl = AppConstants.baseUrl +
        // "yc/eventStatic/androidUrgency/zqzb/index.html?h5ControlTitle=true", with
        // isFromMainActivity set to true.
        Intent tempIntent = new Intent();
        tempIntent.setClass(this, ActionDetailActivity.class);
        tempIntent.putExtra("linkUrl", AppConstants.baseUrl + url);
        tempIntent.putExtra("isFromMainActivity", true);

        return tempIntent;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 returning RESULT_OK passes the stored user to handleLoginUser; request
        // 10001 returning RESULT_OK finishes this activity; all other results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            UserBean userBean = userUtils.getUserBean();
            publicMethod.handleLoginUser(this, userBean);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            finish();
        }
    }

    /**
     * Reports one push message in the background: params[0] is the message, the user number is
     * read from storage when the task runs, errors are printed, and the result is always an empty
     * string.
     */
    private class SendUserNoTask
            extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return sendInBackground(params);
        }

        @Override
        protected void onPostExecute(String result) {
            onSendResult(result);
        }

        protected String sendInBackground(String... params) {
            try {
                String userNo = shellRW.getString("addInfo", "userno", "");
                HttpCommonInterface.reportPushMessage(H5MainActivity.this, userNo, params[0], "");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return "";
        }

        protected void onSendResult(String result) {
        }

    }

    /**
     * 充值类型设定
     */
    class RechargeTypeTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... param) {
            // If the fetch throws, the empty string is passed on to setRechargeTypes in
            // onPostExecute.
            String rechargeInfo = "";
            try {
                rechargeInfo = rechargeHttpInterface.getRechargeTypes();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return rechargeInfo;
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                // Runs on the main thread after the fetch; any exception from setRechargeTypes is
                // printed rather than thrown.
                rechargeTypeManger.setRechargeTypes(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Tab pages register refresh hooks through these setters; H5TabChangeListener reads the second
     * and third listeners.
     */
    public void setFirstTabListener(RefreshListener firstTabListener) {
        this.firstTabListener = firstTabListener;
    }

    public void setSecondTabListener(RefreshListener secondTabListener) {
        this.secondTabListener = secondTabListener;
    }

    public void setThirdTabListener(RefreshListener thirdTabListener) {
        this.thirdTabListener = thirdTabListener;
    }

    public void setPullRefreshListener(PullRefreshLoadListView.LoadListener pullRefreshListener) {
        this.pullRefreshListener = pullRefreshListener;
    }

    private void saveIntValue(BaseBean baseBean, String tag) {
        // Stores the result's "value" field as an int under tag; a non-numeric value throws
        // NumberFormatException, which errorCode_SUCCESS catches.
        ReturnBean returnBeanValue = (ReturnBean) baseBean;
        String resultValue = JsonUtil.getValue("value", returnBeanValue.getResult());
        shellRW.putInt("addInfo", tag, Integer.parseInt(resultValue));
    }

    private void saveServerConfig(BaseBean baseBean) {
        ReturnBean returnBeanValue = (ReturnBean) baseBean;
        // The value is a comma-separated list of pairs joined by "-"; for example "a-b,c-d" stores
        // a as b and c as d in the addInfo group.
        String value = JsonUtil.getValue("value", returnBeanValue.getResult());
        String[] tempStrs = value.split(",");
        for (int i = 0; i < tempStrs.length; i++) {
            // A pair without "-" fails at servers[1]; the exception is printed and the remaining
            // pairs are still saved.
            try {
                String[] servers = tempStrs[i].split("-");
                shellRW.putString("addInfo", servers[0], servers[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String host = shellRW.getString("addInfo", "s.lechuangmingcai.com", "");
        qmcSystemService.setServerHost(this, host, "");
        qmcSystemService.setServerHost(this, "m.lottery.example", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume checks for a pending push download before analytics resumes.
        checkPushDownload();

        // Analytics resume and pause calls are paired in onResume and onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        qmcSystemService.removeCallback(this);
        qmcActivityManager.removeActivity(this);
        // Clearing the static tabHost and the RecommendMainActivity handler drops references to
        // this destroyed instance; later users of tabHost see null.
        tabHost = null;
        RecommendMainActivity.setHandler(null);
    }

    @Override
    public void syncUserNo() {
        try {
            // The user number is bound only when a user bean is stored; a null bean skips the call
            // and exceptions are printed.
            UserBean userBean = userUtils.getUserBean();
            if (userBean != null) {
                httpCommonInterface.bindUserNo(userBean.getUserno());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onH5Result(ReturnBean returnBean, String tag) {
        // Every H5 result goes to the dispatcher with the mode "single".
        h5Dispatcher.handleResult(returnBean, tag, "single");
    }

    @Override
    public void errorCode_SUCCESS(BaseBean baseBean, String tag) {
        try {
            if ("".equals(tag)) {
                saveIntValue(baseBean, "");
            } else if ("".equals(tag)) {
                saveIntValue(baseBean, "");
            } else if ("".equals(tag)) {
                saveIntValue(baseBean, "");
            } else if ("versionUpdate".equals(tag)) {
                try {
                    ReturnBean returnBeanValue = (ReturnBean) baseBean;
                    UpdateResponse updateResponse = JsonUtil.fromJson(
                            returnBeanValue.getResult(), UpdateResponse.class);
                    // A silent update starts only when the reply parses and its tag is "0"; any
                    // other tag, or a parse failure, does nothing.
                    if (updateResponse != null && "0".equals(updateResponse.getTag())) {
                        UpdateAgent.setUpdateResponse(updateResponse);
                        UpdateAgent.silentUpdate(this);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (HttpConstants.SERVER_LIST.equals(tag)) {
                saveServerConfig(baseBean);
            }

        } catch (Exception ex) {
            // The outer catch keeps a malformed reply, such as a failed ReturnBean cast, from
            // escaping the service callback.
            ex.printStackTrace();
        }
    }

    @Override
    public void errorCode_SUCCESS(List<BaseBean> baseBeanList, String tag) {

    }

    @Override
    public void errorCode_ERROR(String errorCode, String errorDescribe, String sessionInvalid, String url) {

    }
}
