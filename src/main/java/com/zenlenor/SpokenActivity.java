/*
 * Lists spoken-practice questions in a pull-to-refresh list, filtered by task type and by
 * practiced state. The two drop-down panels set taskType and testedFilter. Each filter choice
 * resets pageNumber to "1", empties spokenList and calls loadSpokenList. loadNextPage sends the
 * same parameters as loadSpokenList but with a different reply handler. The title search icon
 * shows and hides a search bar, and its editor listener handles the search key.
 */
package com.zenlenor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.tools.DeviceInfoLogger;

import java.util.ArrayList;
import java.util.List;

public class SpokenActivity extends BaseActivity implements View.OnClickListener {
    // title
    private ImageView titleLeftBackImage;
    private ImageView titleSearchImage;
    private TextView titleText;
    private RelativeLayout taskButtonLayout;
    private RelativeLayout allButtonLayout;
    private TextView taskText;
    private TextView allText;
    private RelativeLayout taskPanel;
    private TextView task1Text;
    private TextView task2Text;
    private RelativeLayout allPanel;
    RelativeLayout searchLayout;
    private TextView allCountText;
    private TextView testedText;

    private String userKey;
    private String userToken;

    /**
     * Sent as "testd": onCreate starts it at "-1", the "all" choice sets "1" and the untested
     * choice sets "0".
     */
    private String testedFilter;
    /**
     * Track whether each drop-down panel is showing, so the next tap on its button knows whether
     * to open or close it.
     */
    private boolean isTaskPanelOpen;
    private boolean isAllPanelOpen;
    private String requestAction;
    private String listType;
    private String taskType;
    /**
     * Page number kept as a string and sent as the "page" parameter; every filter change resets it
     * to "1".
     */
    String pageNumber;

    private void initViews() {
        // 初始化顶部标题栏
        titleLeftBackImage = (ImageView) findViewById(R.id.title_leftback);
        titleSearchImage = (ImageView) findViewById(R.id.title_search);
        titleText = (TextView) findViewById(R.id.title_title);

        titleText.setText("黄金口语");

        // The plain ListView inside the pull-to-refresh wrapper is kept separately because item
        // clicks are registered on it in onCreate.
        pullListView = (PullToRefreshListView) findViewById(R.id.spoken_list);
        listView = pullListView.getRefreshableView();
        // A raw ArrayList assigned to the typed list field; the filter branches empty it before
        // each fresh load.
        spokenList = new ArrayList();

        taskButtonLayout = (RelativeLayout) findViewById(R.id.spoken_task);
        allButtonLayout = (RelativeLayout) findViewById(R.id.spoken_all);
        taskText = (TextView) findViewById(R.id.spoken_task_text);
        allText = (TextView) findViewById(R.id.spoken_all_text);
        taskPanel = (RelativeLayout) findViewById(R.id.spoken_select_task);
        task1Text = (TextView) findViewById(R.id.spoken_task_task1);
        task2Text = (TextView) findViewById(R.id.spoken_task_task2);
        allPanel = (RelativeLayout) findViewById(R.id.spoken_select_isall);
        allCountText = (TextView) findViewById(R.id.spoken_isall_all);
        testedText = (TextView) findViewById(R.id.spoken_isall_tested);
        searchLayout = (RelativeLayout) findViewById(R.id.spoken_search);
        searchEdit = (EditText) findViewById(R.id.spoken_search_edit);
        // The search IME action plus a single line makes the keyboard show a search key instead of
        // inserting a newline, so SpokenSearchEditorListener receives the submit.
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setSingleLine();
        searchEdit.setOnEditorActionListener(new SpokenSearchEditorListener(this));

    }

    PullToRefreshListView pullListView;
    ListView listView;
    ForecastListAdapter spokenAdapter;
    List<com.zenlenor.model.QuestionItem> spokenList;
    EditText searchEdit;

    /**
     * Sends the current filters with "year" and "topictype" always empty; SpokenAllTasksHandler
     * gets the reply. The pull mode is set back to pull-up each time.
     */
    private void loadSpokenList() {
        pullListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        dismissLoading();
        showLoading();
        com.loopj.android.http.RequestParams listParams = createParams(requestAction);
        listParams.put("listtype", listType);
        listParams.put("year", "");
        listParams.put("tasktype", taskType);
        listParams.put("topictype", "");
        listParams.put("testd", testedFilter);
        listParams.put("page", pageNumber);

        DeviceInfoLogger.reportDeviceInfo(listParams, new SpokenAllTasksHandler(this));
    }

    /**
     * Uses pageNumber exactly as stored and does not advance it, so the caller must set the next
     * page before calling; SpokenLoadMoreHandler gets the reply.
     */
    final void loadNextPage() {
        dismissLoading();
        showLoading();
        com.loopj.android.http.RequestParams listParams = createParams(requestAction);
        listParams.put("listtype", listType);
        listParams.put("year", "");
        listParams.put("tasktype", taskType);
        listParams.put("topictype", "");
        listParams.put("testd", testedFilter);
        listParams.put("page", pageNumber);

        DeviceInfoLogger.reportDeviceInfo(listParams, new SpokenLoadMoreHandler(this));
    }

    String searchKeyword;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftback:
                finish();
                break;
            case R.id.title_search:
                // Toggles the search bar, and isSearchVisible tracks its current state.
                if (isSearchVisible) {
                    searchLayout.setVisibility(View.GONE);
                    isSearchVisible = false;
                } else {
                    searchLayout.setVisibility(View.VISIBLE);
                    isSearchVisible = true;
                }
                break;
            // Tapping the search bar area hides it and, if the input method is active, closes the
            // keyboard tied to searchEdit's window.
            case R.id.spoken_search:
                searchLayout.setVisibility(View.GONE);
                isSearchVisible = false;
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                }


                break;
            case R.id.spoken_task:
                if (isTaskPanelOpen) {
                    taskPanel.setVisibility(View.GONE);
                    isTaskPanelOpen = false;
                } else {
                    taskPanel.setVisibility(View.VISIBLE);
                    isTaskPanelOpen = true;
                }
                break;
            case R.id.spoken_all:
                if (isAllPanelOpen) {
                    allPanel.setVisibility(View.GONE);
                    isAllPanelOpen = false;
                } else {
                    allPanel.setVisibility(View.VISIBLE);
                    isAllPanelOpen = true;
                }
                break;
            // The panel's own backdrop is clickable, so a tap outside its options closes it.
            case R.id.spoken_select_task:
                taskPanel.setVisibility(View.GONE);
                isTaskPanelOpen = false;
                break;
            case R.id.spoken_task_task1:
                // The tapped option's displayed text becomes both the request's tasktype and the
                // label on the task button.
                taskType = task1Text.getText().toString();
                taskText.setText(taskType);
                taskPanel.setVisibility(View.GONE);

                pageNumber = "1";
                // removeAll with the list itself empties it, so the page-1 results replace the old
                // rows instead of being appended.
                spokenList.removeAll(spokenList);
                loadSpokenList();                //加载口语数据列表

                break;
            case R.id.spoken_task_task2:
                taskType = task2Text.getText().toString();
                taskText.setText(taskType);
                taskPanel.setVisibility(View.GONE);

                pageNumber = "1";
                spokenList.removeAll(spokenList);
                loadSpokenList();                //加载口语数据列表

                break;
            case R.id.spoken_select_isall:
                allPanel.setVisibility(View.GONE);
                isAllPanelOpen = false;
                break;
            case R.id.spoken_isall_all:
                // "全部" shows all questions and sends testd "1", while the next branch's "未练习"
                // sends "0".
                testedFilter = "1";
                allText.setText("全部");
                allPanel.setVisibility(View.GONE);

                pageNumber = "1";
                spokenList.removeAll(spokenList);
                loadSpokenList();                //加载口语数据列表

                break;
            case R.id.spoken_isall_tested:
                testedFilter = "0";
                allText.setText("未练习");
                allPanel.setVisibility(View.GONE);

                pageNumber = "1";
                spokenList.removeAll(spokenList);
                loadSpokenList();                //加载口语数据列表

                break;
        }
    }
    boolean isSearchVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_spoken);
        initViews();

        userKey = getUserToken();
        userToken = getUserToken();

        // Starting filters for the first request: the "tasks" action, list type "t80", task type
        // "task1", practiced filter "-1" and page "1".
        requestAction = "tasks";
        listType = "t80";
        taskType = "task1";
        testedFilter = "-1";
        pageNumber = "1";
        // The first load starts before the listeners below are attached; the request finishes in
        // its handler.
        loadSpokenList();                //加载口语数据列表
        titleLeftBackImage.setOnClickListener(this);
        titleSearchImage.setOnClickListener(this);
        taskButtonLayout.setOnClickListener(this);
        allButtonLayout.setOnClickListener(this);
        task1Text.setOnClickListener(this);
        task2Text.setOnClickListener(this);
        allCountText.setOnClickListener(this);
        testedText.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        taskPanel.setOnClickListener(this);
        allPanel.setOnClickListener(this);

        pullListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        // Pull-up refreshes go to SpokenRefreshListener; the mode is pull-up only, so pulling down
        // does nothing.
        pullListView.setOnRefreshListener(new SpokenRefreshListener(this));
        
        // Row taps are handled by SpokenItemClickListener on the inner ListView, not on the
        // pull-to-refresh wrapper.
        listView.setOnItemClickListener(new SpokenItemClickListener(this));
    }

}
