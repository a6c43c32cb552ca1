package com.zenlenor.tools;

import android.view.View;

/**
 * 项目列表点击回调方法接口
 */
public interface ItemClickCallback {
    /**
     * position is the index of the clicked item in its list.
     */
    void onItemClick(View item, int position);
}
