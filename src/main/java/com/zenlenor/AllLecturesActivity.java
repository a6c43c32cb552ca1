/*
 * Loads a paged list of lectures into lectureList, picking the lecture type from the app flavor.
 * loadLectures chooses typeId and the title bar background from MyApplication.appFlavor, then
 * sends restype, typeid, page and listened to AllLecturesResponseHandler.
 */
package com.zenlenor;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenor.tools.DeviceInfoLogger;

public class AllLecturesActivity extends BaseActivity implements View.OnClickListener{
	private ImageView leftBackView;
	private ImageView searchView;
	private TextView titleView;
	TextView moreText;
	
	LinearLayout lectureList;

	private String requestType;
	
	private RelativeLayout titleLayout;
	
	View.OnClickListener clickListener = new LectureItemClickListener3(this);

	private String typeId;
	private String listened;
	String page;
	String sortType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_alllectures);
		
		initViews();
		
		requestType = "lectures";
		page = "1";
		// "-1" is sent as the listened value on every request, since nothing in this class changes
		// it.
		listened = "-1";

		loadLectures();
		leftBackView.setOnClickListener(this);
	}

	private void initViews() {
		leftBackView = (ImageView) findViewById(R.id.title_leftback);
		titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
		searchView = (ImageView) findViewById(R.id.title_search);
		titleView = (TextView) findViewById(R.id.title_title);
		searchView.setVisibility(View.GONE);
		titleView.setText("全部微课" );
		moreText = (TextView)findViewById(R.id.alllectures_more);

		lectureList = (LinearLayout)findViewById(R.id.alllectures_list);
	}
	/**
	 * requestType keeps the "lectures" value set in onCreate, because nothing here reassigns it.
	 */
	final void loadLectures(){
		showLoading();
		prepareRequest();
		com.loopj.android.http.RequestParams params = createParams(requestType);
    	// The flavor check runs on every load. The "xiezuo" flavor requests typeid "1" with the
    	// dibudaohang background; any other flavor requests "0" with bottom_bg.
    	if(MyApplication.appFlavor.equals("xiezuo")){
    		typeId ="1";
    		titleLayout.setBackgroundResource(R.drawable.dibudaohang);
    	}else{
    		typeId = "0";
    		titleLayout.setBackgroundResource(R.drawable.bottom_bg);
    	}
    	// restype is always "0" here.
    	params.put("restype", String.valueOf(0));
    	params.put("typeid", typeId);
    	params.put("page", page);
    	params.put("listened", listened);
    	DeviceInfoLogger.reportDeviceInfo(params,new AllLecturesResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_leftback:
			finish();
			break;
		}		
	}
	
}
