/*
 * Builds the essence topic list from the fragment_essence layout and requests the first page as
 * soon as its view is created. loadTopics sends the current page value and EssenceListResponse
 * handles the reply. EssenceRefreshListener handles pull-down, and the two click listeners open a
 * topic or its author's tutor page.
 */
package com.zenlenor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.zenlenor.R;
import com.zenlenor.tools.DeviceInfoLogger;

/**
 * Tab listing the essence topics of the discussion boards ("discussgoodtopics"), one page per
 * request, with pull-down refresh and a load-more row.
 */
public class EssenceFragment extends BasicFragment {

    @Override
    protected Context getHostContext() {
        return getActivity();
    }

    PullToRefreshScrollView scrollView;
    LinearLayout listLayout;
    TextView titleView;
    View moreView;

    /** page is sent as the "page" parameter; sortOrder keeps the reply's page count (allpage). */
    String page, sortOrder;
    /** Set by load-more so the next reply appends its rows. */
    boolean loading;

    /** Opens a topic (EssenceDetailClick); the author badge opens the tutor's page (EssenceTutorInfoClick). */
    View.OnClickListener tabClickListener = new EssenceDetailClick(this);
    View.OnClickListener itemClickListener = new EssenceTutorInfoClick(this);

    /**
     * Dismissing first keeps a repeated call from stacking a second loading dialog over the first.
     */
    final void loadTopics() {
        dismissLoadingDialog();
        showLoadingDialog();
        // buildRequest also records memberId and sid on this fragment.
        RequestParams params = buildRequest("discussgoodtopics");
        params.put("page", page);
        // The request goes out through DeviceInfoLogger.reportDeviceInfo, with EssenceListResponse
        // as its reply handler.
        DeviceInfoLogger.reportDeviceInfo(params, new EssenceListResponse(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_essence, container, false);
        titleView = (TextView) view.findViewById(R.id.essence_title);
        scrollView = (PullToRefreshScrollView) view.findViewById(R.id.essence_scrollview);
        listLayout = (LinearLayout) view.findViewById(R.id.essence_list);
        moreView = view.findViewById(R.id.essence_more);

        // page must be set before loadTopics, since the request sends it as is.
        page = "1";
        loadTopics();

        // Only pull-down is enabled; further pages come through moreView rather than a pull-up.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        scrollView.setOnRefreshListener(new EssenceRefreshListener(this));
        return view;
    }
}
