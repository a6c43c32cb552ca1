package com.zenlenor.tools;

import android.view.View;

/**
 * 项目列表点击回调方法接口
 */
public interface ItemClickCallback {
    /**
     * AddAndSubView calls this with itself and its new number.
     */
    void onValueChanged(View item, int position);
}
