/*
 * On each pull of the writing list, requests the next page through loadMore until pageIndex
 * reaches the page total held in searchKeyword.
 */
package com.zenlenor;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AllYearsWritingLoadMoreListener
        implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {

    final AllYearsQuestionWritingActivity activity;
    AllYearsWritingLoadMoreListener(AllYearsQuestionWritingActivity allyearsquestionwritingactivity)
    {
        super();
        activity = allyearsquestionwritingactivity;
    }
    
    
    @Override
    public void onRefresh(PullToRefreshBase pulltorefreshbase)
    {
        // Both fields are decimal strings parsed on every pull. With pageIndex "2" and
        // searchKeyword "3", the else branch sets pageIndex to "3" and calls loadMore. The next
        // pull finds 3 >= 3, shows a toast and disables pulling.
        if(Integer.parseInt(activity.pageIndex) >= Integer.parseInt(activity.searchKeyword))
        {
            activity.showToast("\u5DF2\u7ECF\u662F\u6700\u540E\u4E00\u9875\u4E86");
            activity.refreshListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
        }
        else if(Integer.parseInt(activity.pageIndex) < Integer.parseInt(activity.searchKeyword))
        {
            activity.pageIndex = String.valueOf(1 + Integer.parseInt(activity.pageIndex));
            activity.loadMore();
        }
    }
}
