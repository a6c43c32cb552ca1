/*
 * One int constant for a menu entry, compiled into any code that reads it.
 */
package org.obrovo.app.imagelib;

public final class R$menu {
    public static final int activity_main = 2131492864;
  }
