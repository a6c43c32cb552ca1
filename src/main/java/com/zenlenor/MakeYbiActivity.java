/*
 * Runs all of GetYbActivity's setup, including its two requests, and then replaces the title that
 * setup set.
 */
package com.zenlenor;

import android.os.Bundle;
import android.widget.TextView;

/**
 * 赚取Y币：与获取Y币同一页面（免费获取的方式和Y币套餐），标题不同。
 */
public class MakeYbiActivity extends GetYbActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.title_title)).setText("赚取Y币");
	}
}
