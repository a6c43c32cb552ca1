/*
 * Drives lazy image loading for a GridImageAdapter. It writes the visible range into the adapter's
 * fields and triggers loads once at first display and then whenever scrolling goes idle.
 */
package com.zenlenor.adapter;

import android.widget.AbsListView;

class ScrollListener
  implements AbsListView.OnScrollListener
{
  final GridImageAdapter adapter;

  ScrollListener(GridImageAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    this.adapter.firstVisible = firstVisibleItem;
    this.adapter.visibleCount = visibleItemCount;
    // Only the first callback with visible cells loads here. Later loads wait for the scroll to go
    // idle.
    if ((this.adapter.initialLoad) && (visibleItemCount > 0))
    {
      this.adapter.loadRange(firstVisibleItem, visibleItemCount);
      this.adapter.initialLoad = false;
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // The idle state loads the visible range. Any other state cancels pending loads.
    switch (scrollState)
    {
    default:
      this.adapter.cancelTasks();
      return;
    // The empty idle case drops out of the switch to the load below it.
    case SCROLL_STATE_IDLE:
    }
    this.adapter.loadRange(this.adapter.firstVisible, this.adapter.visibleCount);
  }
}
