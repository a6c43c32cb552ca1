/*
 * Shows a list of lectures with pull-down refresh. onCreateView binds the views, sets page "1" and
 * listened "-1", and sends a "lectures" request. LectureResponseHandler, which holds this
 * fragment, receives the response, and LectureRefreshListener handles the pull gesture.
 */
package com.zenlenor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenlenor.R;
import com.zenlenor.tools.DeviceInfoLogger;

public class LectureFragment extends BasicFragment {
	/**
	 * Stores the action name just before buildRequest reads it.
	 */
	private String requestAction;
	PullToRefreshScrollView scrollView; 
	LinearLayout lectureList;
	TextView lectureTitle, lectureMore;
	/**
	 * page and listened are sent as they stand with each request. restype is always sent as "0",
	 * so resType has no effect on the request.
	 */
	String page, listened, resType;
	boolean loaded2;
    
    /**
     * 描述： 加载微课程.
     */
    final void loadLectures() {
        
        // Dismisses any dialog left open by an earlier request before a new one is shown.
        this.dismissLoadingDialog();
        this.showLoadingDialog();
        
        this.requestAction = "lectures";
        final RequestParams requestParams = this.buildRequest(this.requestAction);
        requestParams.put("page", this.page);
        requestParams.put("listened", this.listened);   
        requestParams.put("restype", "0");
        DeviceInfoLogger.reportDeviceInfo(requestParams,
        		new LectureResponseHandler(this));
    }
    
    
    /**
     * One listener instance shared by every view it is set on.
     */
    View.OnClickListener moreClickListener = new LectureItemClickListener(this);

    /**
     * 描述：定义控件.
     * 
     * @param view
     *            the view
     */
    private void bindViews(View view) {
        this.lectureTitle = (TextView) view.findViewById(R.id.lecture_title);
        this.scrollView = (PullToRefreshScrollView)view.findViewById(R.id.lecture_scrollview);
        this.lectureList = (LinearLayout) view.findViewById(R.id.lecture_list);
        this.lectureMore = (TextView) view.findViewById(R.id.lecture_more);
    }

    @Override
    protected Context getHostContext() {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lecture, container, false);
       
        this.bindViews(view);
        // Both values must be set before loadLectures, since the request reads them at that
        // moment.
        this.page = "1";
        this.listened = "-1";
        this.loadLectures();
        
        // Only the pull-down gesture is enabled on this list.
        this.scrollView.setMode(Mode.PULL_DOWN_TO_REFRESH);
        this.scrollView.setOnRefreshListener(new LectureRefreshListener(this));
        
        return view;
    }
}
