/*
 * Lists the matches of one issue, fetched with the "notice" command and narrowed by an event
 * filter. onCreate adds list headers and then loads the newest issue. The headers are a clickable
 * title and arrow (only when a subclass set a dismiss listener), an issue selector and an event
 * filter button. load fills the issue options, the full match array and the filter items, and
 * filterMatches then copies the matches that pass the filter into the adapter. Tapping a row
 * fetches "matchResult" for that match and hands the reply to NoticeJcExpandTask. Tapping an open
 * row collapses it.
 */
package com.briderel.activity.notice;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.*;

import com.briderel.component.OptionSelector;
import com.briderel.component.live.SelectorButton;
import com.briderel.component.notice.*;
import com.briderel.model.notice.NoticeJcBean;
import com.briderel.util.JsonUtil;
import com.ouzhoubeicai.htmla.R;

import http.HttpCommonInterface;

import java.util.*;

public class NoticeZqMainActivity extends ListActivity {
    static List<String> selectedEventList;
    /**
     * Sent as the matchType parameter of both requests; an empty value also makes rows use
     * NoticeLqPullDownLayout.
     */
    String matchType;
    MatchListAdapter matchListAdapter;
    /**
     * Set by load: selectedIndex is the position of selectedValue in optionValues, the issue list
     * from the last reply.
     */
    int selectedIndex;
    String selectedValue;
    String[] optionValues;
    /**
     * Created only when dismissListener is set; showIssuePopup depends on it.
     */
    ImageView arrowView;
    /**
     * Set only by subclass constructors; when null, no title or arrow header is added, so the
     * issue popup cannot be opened.
     */
    PopupWindow.OnDismissListener dismissListener;
    private OptionSelector optionSelector;
    private SelectorButton selectorButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclass constructors run before onCreate, so their matchType wins over the extra;
        // Objects.toString turns a missing extra into "".
        if (matchType == null) {
            matchType = Objects.toString(getIntent().getStringExtra("matchType"), "");
        }
        ListView list = getListView();
        // Headers precede match rows in the order added, so list child 0 is the title on
        // subclasses but the OptionSelector on this base class.
        if (dismissListener != null) {
            TextView title = new TextView(this);
            title.setText(getTitle());
            title.setOnClickListener(v -> showIssuePopup(title));
            list.addHeaderView(title);
            list.addHeaderView(arrowView = new ImageView(this));
            arrowView.setBackgroundResource(R.drawable.comm_arrow_down);
        }
        list.addHeaderView(optionSelector = new OptionSelector(this));
        optionSelector.setOnOptionSelectedListener(new NoticeZqTabSelectListener(this));
        list.addHeaderView(selectorButton = new SelectorButton(this));
        selectorButton.setOnSelectListener(new NoticeZqFilterListener(this));
        // The adapter must exist before loading, since the reply handler writes into it.
        setListAdapter(matchListAdapter = new MatchListAdapter());
        // An empty issue asks the server for the newest one.
        loadIssue(this, "", true);
    }

    /**
     * Static entry point for loading an issue into a given activity; "" means the newest issue.
     */
    static void loadIssue(NoticeZqMainActivity activity, String issue, boolean showDialog) {
        activity.load(issue);
    }

    /**
     * Rebuilds the visible items from adapter.matches, keeping the original order. A null filter
     * keeps every match, and an empty list keeps none. load must have set matches first, or the
     * loop has nothing to iterate.
     */
    static void filterMatches(NoticeZqMainActivity activity, boolean showDialog) {
        MatchListAdapter adapter = activity.matchListAdapter;
        adapter.clear();
        for (NoticeJcBean bean : adapter.matches) {
            if (adapter.eventFilterList == null || adapter.eventFilterList.contains(bean.getEvent())) {
                adapter.add(bean);
            }
        }
    }

    // issue为""时载入最新一期
    private void load(String issue) {
        // The handler runs on the main thread, and only for a "0000" reply, so it can update
        // views. Both "issues" and "matches" are read from the reply's result JSON.
        HttpCommonInterface.requestAsync(bean -> {
            optionValues = JsonUtil.fromJson(JsonUtil.getValue("issues", bean.getResult()), String[].class);
            // Example: issues ["12","11"] with issue "" selects "12" at index 0; issue "11" gives
            // index 1; an issue not in the list gives -1, which leaves every option enabled.
            selectedValue = "".equals(issue) ? optionValues[0] : issue;
            selectedIndex = Arrays.asList(optionValues).indexOf(selectedValue);
            optionSelector.setOptions(optionValues, selectedIndex);
            matchListAdapter.matches = JsonUtil.fromJson(JsonUtil.getValue("matches", bean.getResult()), NoticeJcBean[].class);
            // Filter items are the distinct events of all matches in first-seen order, not only
            // the visible ones.
            selectorButton.setItems(Arrays.stream(matchListAdapter.matches).map(NoticeJcBean::getEvent).distinct().toArray(String[]::new));
            // The current eventFilterList is kept, so an event filter chosen earlier also applies
            // to the newly loaded issue.
            filterMatches(this, false);
        }, this::showError, "notice", "matchType", matchType, "issue", issue);
    }

    /**
     * A network failure passes a null message, shown as the net_error string; otherwise the
     * server's message is shown.
     */
    private void showError(String code, String message) {
        Toast.makeText(this, message == null ? getString(R.string.net_error) : message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Lists the loaded issues under the title. Picking position n dismisses the popup and passes n
     * to a new NoticeZqTabSelectListener, the same path the option selector uses. The subclass's
     * dismiss listener is attached to the popup, and the arrow is turned up here.
     */
    private void showIssuePopup(View title) {
        ListPopupWindow popup = new ListPopupWindow(this);
        popup.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, optionValues));
        popup.setAnchorView(title);
        popup.setOnDismissListener(dismissListener);
        popup.setOnItemClickListener((parent, view, position, id) -> {
            popup.dismiss();
            new NoticeZqTabSelectListener(this).onOptionSelected(position);
        });
        arrowView.setBackgroundResource(R.drawable.comm_arrow_up);
        popup.show();
    }

    /**
     * Builds a new row on every call with children in fixed order: text, arrow, then a hidden
     * pull-down. The tests index them 0, 1 and 2.
     */
    private View createRow(NoticeJcBean bean) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText(bean.toString());
        ImageView arrow = new ImageView(this);
        arrow.setBackgroundResource(R.drawable.notice_jc_arrow_down);
        LinearLayout pullDown = "".equals(matchType) ? new NoticeLqPullDownLayout(this) : new NoticeZqPullDownLayout(this);
        pullDown.setVisibility(View.GONE);
        row.addView(text);
        row.addView(arrow);
        row.addView(pullDown);
        // A visible pull-down collapses locally without a request. A hidden one triggers a
        // "matchResult" request for this match, and showing the result is left to
        // NoticeJcExpandTask.
        row.setOnClickListener(v -> {
            if (pullDown.getVisibility() == View.VISIBLE) {
                bean.setIsExpand(false);
                pullDown.setVisibility(View.GONE);
                arrow.setBackgroundResource(R.drawable.notice_jc_arrow_down);
            } else {
                HttpCommonInterface.requestAsync(result -> runOnUiThread(new NoticeJcExpandTask(this, bean, pullDown, result, arrow)),
                        this::showError, "matchResult", "matchType", matchType, "matchId", bean.getMatchId());
            }
        });
        return row;
    }

    /**
     * matches holds every match from the last load, while the ArrayAdapter's own items are only
     * the filtered subset shown.
     */
    class MatchListAdapter extends ArrayAdapter<NoticeJcBean> {
        NoticeJcBean[] matches;
        List<String> eventFilterList;

        MatchListAdapter() {
            // Resource id 0 is never inflated because getView builds rows itself.
            super(NoticeZqMainActivity.this, 0);
        }

        public void setEventFilterList(List<String> eventList) {
            eventFilterList = eventList;
        }

        @Override
        public View getView(int position, View convertView, android.view.ViewGroup parent) {
            // convertView is not reused; each call returns a new, collapsed row.
            return createRow(getItem(position));
        }
    }
}
