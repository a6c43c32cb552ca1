package com.zenlenor.tools;

/**
 * value and label come from the same index of parallel arrays.
 */
public interface OnPairSelectedListener {
    /**
     * 监听器方法，当选择值-标签对时被调用
     * @param value 值
     * @param label 标签
     */
    void onPairSelected(String value, String label);
}
