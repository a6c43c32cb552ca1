/*
 * Callback receiving an item id and its label when a choice is made.
 */
package com.zenlenor.tools;

public abstract interface OnDualSelectListener
{
  public abstract void onDualSelected(String paramString1, String paramString2);
}
