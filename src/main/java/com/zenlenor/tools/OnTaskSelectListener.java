/*
 * Callback receiving only the label of the chosen task topic.
 */
package com.zenlenor.tools;

public abstract interface OnTaskSelectListener
{
  public abstract void onTaskSelected(String paramString);
}
