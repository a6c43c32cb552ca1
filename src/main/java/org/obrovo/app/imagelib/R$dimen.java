/*
 * Two int constants for dimension entries, compiled into any code that reads them.
 */
package org.obrovo.app.imagelib;

public final class R$dimen {
    public static final int activity_horizontal_margin = 2131427333;
    public static final int activity_vertical_margin = 2131427334;
  }
