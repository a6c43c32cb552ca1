/*
 * Callback receiving an item value and its paired value on selection.
 */
package com.zenlenor.tools;

public abstract interface OnItemSelectListener
{
  public abstract void onItemSelected(String paramString1, String paramString2);
}
