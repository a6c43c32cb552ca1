/*
 * Int constants for layout entries; values are distinct and rise with the alphabetical names, and
 * are compiled into readers.
 */
package org.obrovo.app.imagelib;

public final class R$layout {
    public static final int activity_editimage = 2130903053;
    public static final int activity_imagebrowser = 2130903067;
    public static final int item_publish = 2130903182;
    public static final int publish = 2130903203;
    /**
     * The four the_picture_selection entries take consecutive values, 2130903231 to 2130903234.
     */
    public static final int the_picture_selection = 2130903231;
    public static final int the_picture_selection_item = 2130903232;
    public static final int the_picture_selection_pop = 2130903233;
    public static final int the_picture_selection_pop_item = 2130903234;
  }
