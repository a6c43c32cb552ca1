/*
 * Lists the lectures for one resource. onCreate binds the views, reads resid from the Intent, sets
 * requestAction to tasklectures and loads once. The load passes the params to DeviceInfoLogger
 * with a LecturesLoadHandler that holds this activity. Pull-to-refresh is switched off, so this
 * class starts no other load. Back and "all" taps share one LecturesClickListener, and row taps go
 * to LectureItemClickListener.
 */
package com.zenlenor;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenlenor.adapter.WeiclassAdapter;
import com.zenlenor.model.Lecture;
import com.zenlenor.tools.DeviceInfoLogger;

import java.util.ArrayList;
import java.util.List;

public class LecturesActivity extends BaseActivity {

	private ImageView backButton;
	private TextView allButton;
	private String resId;
	private RelativeLayout layout;
	WeiclassAdapter adapter;
	private PullToRefreshListView pullList;

	ListView listView;
	List<Lecture> lectures = new ArrayList<Lecture>();
	private String requestAction;

	/**
	 * Built during field initialization, before onCreate, and attached to both the back button and
	 * the "all" button.
	 */
	private View.OnClickListener clickListener = new LecturesClickListener(LecturesActivity.this);

	/**
	 * requestAction and resId must be set before this runs; onCreate assigns both just before the
	 * call.
	 */
	private void loadLectures(int getwhat) {
		showLoading();
		prepareRequest();
		RequestParams client = createParams(requestAction);
		client.put("resid", resId);
		DeviceInfoLogger.reportDeviceInfo(client, new LecturesLoadHandler(
				LecturesActivity.this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_weiclass);
		backButton = (ImageView) findViewById(R.id.weiclass_leftback);
		allButton = (TextView) findViewById(R.id.weiclass_all);
		pullList=(PullToRefreshListView) findViewById(R.id.weiclass_lv);
		// listView is the inner ListView of the pull-to-refresh wrapper; the item listener is set
		// on it, not on the wrapper.
		listView=pullList.getRefreshableView();
		layout=(RelativeLayout) findViewById(R.id.layout1);
		
		backButton.setOnClickListener(clickListener);
		allButton.setOnClickListener(clickListener);
		// Only the "xiezuo" flavor gets the alternate header background.
		if (MyApplication.appFlavor.equals("xiezuo")) {
			layout.setBackgroundResource(R.drawable.dibudaohang);
		}
		requestAction = "tasklectures";
		resId = getIntent().getStringExtra("resid");
		loadLectures(-1);
		// Disabling every pull mode means the single load in onCreate is the only refresh.
		pullList.setMode(Mode.DISABLED);
		listView.setOnItemClickListener(new LectureItemClickListener(LecturesActivity.this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
