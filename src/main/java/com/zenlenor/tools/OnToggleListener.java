/*
 * Single-method callback that receives one boolean flag.
 */
package com.zenlenor.tools;

public abstract interface OnToggleListener
{
  public abstract void onToggle(boolean paramBoolean);
}
