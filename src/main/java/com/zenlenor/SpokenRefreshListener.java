package com.zenlenor;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Loads the next page on pull, until the page count is passed.
 */
class SpokenRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final SpokenActivity activity;
    SpokenRefreshListener( SpokenActivity activity){
        this.activity=activity;
    }
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        
        // searchKeyword holds the total page count ("allpage") set by SpokenAllTasksHandler. Both
        // values are numeric strings; a non-number throws. With allpage 3, pulls at pages 1 and 2
        // each request the next page. Once pageNumber is 3, the next pull disables refreshing.
        if(Integer.parseInt(activity.pageNumber)>=Integer.parseInt(activity.searchKeyword)){
            activity.showToast("已经是最后一页了");
            activity.pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }else if(Integer.parseInt(activity.pageNumber)<Integer.parseInt(activity.searchKeyword)){
            activity.pageNumber=String.valueOf(Integer.parseInt(activity.pageNumber)+1);
            activity.loadNextPage();
            
        }
    }
}
