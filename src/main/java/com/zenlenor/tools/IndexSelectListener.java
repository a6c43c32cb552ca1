package com.zenlenor.tools;

/**
 * Called only when a tab button becomes checked, not unchecked.
 */
public interface IndexSelectListener {
    /**
     * 监听器方法，当选择索引值时被调用
     * 索引值一般是在ExpandTabView中的位置
     * @param index 索引值
     */
    void onIndexSelected(int index);
}
