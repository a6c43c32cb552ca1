/*
 * Int constants for view ID entries, listed by name; as static final constants their values are
 * compiled into any code that reads them.
 */
package org.obrovo.app.imagelib;

/**
 * Each of the 26 values is distinct, so a value maps back to one name, though numeric order does
 * not follow the alphabetical names.
 */
public final class R$id {
    public static final int album = 2131363656;
    public static final int album_ck = 2131363666;
    public static final int album_count = 2131363665;
    public static final int album_image = 2131363663;
    public static final int album_name = 2131363664;
    public static final int back = 2131362217;
    public static final int back2 = 2131362135;
    public static final int btn_edit = 2131362218;
    public static final int btn_sure = 2131362136;
    public static final int buttombanner = 2131363655;
    public static final int child_checkbox = 2131363661;
    public static final int child_grid = 2131363658;
    public static final int child_image = 2131363660;
    public static final int complete = 2131363654;
    public static final int delete = 2131362219;
    public static final int framelayout = 2131363659;
    public static final int image = 2131363456;
    public static final int image_selector = 2131363550;
    public static final int imagebrowser_ptv_page = 2131362220;
    public static final int imagebrowser_svp_pager = 2131362216;
    public static final int iv_editId = 2131362137;
    public static final int list = 2131363662;
    public static final int menu_settings = 2131363728;
    public static final int preview = 2131363657;
    public static final int title = 2131362061;
    public static final int topbanner = 2131363653;
  }
