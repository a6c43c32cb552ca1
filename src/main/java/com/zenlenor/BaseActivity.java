package com.zenlenor;

public class BaseActivity extends android.support.v4.app.FragmentActivity {
}
