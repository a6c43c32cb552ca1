/*
 * Two int constants for style entries, compiled into any code that reads them.
 */
package org.obrovo.app.imagelib;

public final class R$style {
    public static final int AppBaseTheme = 2131296258;
    public static final int AppTheme = 2131296256;
  }
