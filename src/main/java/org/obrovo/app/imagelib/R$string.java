/*
 * Int constants for string entries, compiled into any code that reads them.
 */
package org.obrovo.app.imagelib;

public final class R$string {
    public static final int action_settings = 2131230800;
    public static final int app_name = 2131230798;
    public static final int hello_world = 2131230799;
  }
