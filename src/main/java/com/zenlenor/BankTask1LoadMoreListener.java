/*
 * On each pull of BankTask1Activity's list, advances pageIndex and calls loadMore while pageIndex
 * is within the page total in topicName. Otherwise it shows a toast and disables pulling.
 */
package com.zenlenor;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BankTask1LoadMoreListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener
{
    final BankTask1Activity activity;
    BankTask1LoadMoreListener(BankTask1Activity btask1activity){
        activity=btask1activity;
    }
    
    @Override
    public void onRefresh(PullToRefreshBase pulltorefreshbase)
    {
        // Both tests run on the same pull. With pageIndex "3" and topicName "3", the first test
        // passes, pageIndex becomes "4" and loadMore runs. The second test then also passes, so
        // the toast shows and pulling is disabled.
        if(Integer.parseInt(activity.pageIndex) <= Integer.parseInt(activity.topicName))
        {
            activity.pageIndex = String.valueOf(1 + Integer.parseInt(activity.pageIndex));
            activity.loadMore();
        }
        if(Integer.parseInt(activity.pageIndex) > Integer.parseInt(activity.topicName))
        {
            activity.showToast("\u5df2\u7ecf\u662f\u6700\u540e\u4e00\u9875\u4e86");
            activity.refreshListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
        }
    }
}
