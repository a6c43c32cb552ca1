package com.zenlenor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TestCenterActivity$MyBroadcastReciver extends BroadcastReceiver
{
  final TestCenterActivity activity;

  public TestCenterActivity$MyBroadcastReciver(TestCenterActivity paramTestCenterActivity)
  {
    activity = paramTestCenterActivity;
  }
  
  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    // Only turns jpushFlag from true to false. Later "jpush" broadcasts do nothing until it is set
    // again.
    if ((paramIntent.getAction().equals("jpush")) && (activity.jpushFlag))
      activity.jpushFlag = false;
  }
}
