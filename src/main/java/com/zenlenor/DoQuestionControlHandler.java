/*
 * Shows up to four hint tips beside popButton, chosen by message.arg1, while the application's
 * pageSize counter is below 5. Only step 1 raises the counter. Once five step-1 tips have been
 * shown, every later message shows nothing.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class DoQuestionControlHandler extends Handler
{

    DoQuestionControlHandler(DoQuestionActivity doquestionactivity)
    {
        super();
        activity = doquestionactivity;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        MyApplication myapplication = (MyApplication)activity.getApplication();
        int i = myapplication.getPageSize();
        Log.i("num", "\u6B21\u6570" + i);
        if (i < 5)
        {
            if (message.arg1 == 1)
            {
                activity.showTip("\u70B9\u51FB\u505C\u6B62");
                activity.setViewOffset(activity.popButton, 8, -8);
                myapplication.setPageSize(i + 1);
            }
            if (message.arg1 == 2)
            {
                activity.showTip("\u70B9\u51FB\u4FDD\u5B58");
                // The x offset is -5 plus the integer part of layoutOffsetX + iconSpacing*1.3. For
                // example, 100 and 50 give -5 + 165 = 160. The y offset of -layoutOffsetY/5 gives
                // -12 for a height of 60.
                activity.setViewOffset(activity.popButton, -5 + (int)(activity.layoutOffsetX + activity.iconSpacing * 13F / 10F), (int)(-activity.layoutOffsetY / 5F));
            }
            if (message.arg1 == 3)
            {
                activity.showTip("\u8FD4\u56DE\u64CD\u4F5C");
                // Here the factor is 12/5. With layoutOffsetX 100 and iconSpacing 50, x = -15 +
                // (int)(100 + 120) = 205, and y is the same as step 2.
                activity.setViewOffset(activity.popButton, -15 + (int)(activity.layoutOffsetX + activity.iconSpacing * 12F / 5F), (int)(-activity.layoutOffsetY / 5F));
            }
            if (message.arg1 == 4)
            {
                activity.showTip("\u8FD4\u56DE\u5F55\u97F3");
                // Step 4 uses the same position as step 3; only the tip text differs.
                activity.setViewOffset(activity.popButton, -15 + (int)(activity.layoutOffsetX + activity.iconSpacing * 12F / 5F), (int)(-activity.layoutOffsetY / 5F));
                return;
            }
        }
    }

    final DoQuestionActivity activity;
}
