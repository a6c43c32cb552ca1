/*
 * Shows the pop_morecollect layout in a window with no title bar, then widens the window to the
 * full display width. onActionModeFinished only passes the call up to the base class.
 */
package com.zenlenor;

import android.os.Bundle;
import android.view.ActionMode;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

public class PopupWindowActivity extends BaseActivity{
    @Override
    public void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pop_morecollect);

        Display display = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes(); // 获取窗口属性
        // Only the width changes; height and gravity keep the values from the window's theme.
        layoutParams.width = display.getWidth(); // 宽度设置为屏幕宽度
        getWindow().setAttributes((WindowManager.LayoutParams) layoutParams); // 设置生效
    }

}
