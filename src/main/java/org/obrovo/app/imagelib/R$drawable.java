/*
 * Int constants for drawable entries, listed by name; as static final constants their values are
 * compiled into readers.
 */
package org.obrovo.app.imagelib;

public final class R$drawable {
    /**
     * The values are all distinct and rise with the alphabetical order of the names.
     */
    public static final int dir_choose = 2130837608;
    public static final int friends_sends_pictures_no = 2130837638;
    public static final int friends_sends_pictures_select_icon_selected = 2130837639;
    public static final int friends_sends_pictures_select_icon_unselected = 2130837640;
    public static final int ic_del = 2130837664;
    public static final int ic_launcher = 2130837665;
    public static final int icon_addpic_focused = 2130837666;
    public static final int index6 = 2130837675;
    public static final int pictures_select_icon = 2130837794;
    public static final int tiezi_06 = 2130838046;
    public static final int tk_photo = 2130838053;
    public static final int yt_btn_back_normal = 2130838166;
  }
