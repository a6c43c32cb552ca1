package com.zenlenor.tools;

/**
 * Receives the display text of the chosen item, not its param value.
 */
public interface OnStringSelectedListener {
    /**
     * 监听器方法，当选择字符串时被调用
     * @param s 选择的字符串
     */
    void onStringSelected(String s);
}
