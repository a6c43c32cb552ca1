/*
 * Callback receiving an item value and its label on selection.
 */
package com.zenlenor.tools;

public abstract interface OnTextSelectListener
{
  public abstract void onTextSelected(String paramString1, String paramString2);
}
