/*
 * Named int constants for colour entries; being static final constants, their values are compiled
 * into any code that reads them.
 */
package org.obrovo.app.imagelib;

public final class R$color {
    public static final int app_bg_color = 2131165194;
    public static final int line_color = 2131165195;
    public static final int myorderform_selected = 2131165196;
    public static final int myorderform_unselected = 2131165197;
    public static final int title_bg_color = 2131165193;
    public static final int white = 2131165198;
  }
