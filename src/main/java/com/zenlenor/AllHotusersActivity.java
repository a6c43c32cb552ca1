/*
 * Shows a paged list of users of the kind given by the "listtype" extra and can send a follow
 * request for one of them. loadUsers sends "userslist" with listtype and page to
 * HotUsersResponseHandler. followUser sends "dofollow" with fmid and type to DoFollowHandler. Both
 * show the loading state and set requestType before createParams. A toast panel in the layout is
 * hidden by its exit icon.
 */
package com.zenlenor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenor.tools.DeviceInfoLogger;

public class AllHotusersActivity extends BaseActivity implements View.OnClickListener{
    private ImageView leftBackView;
    private ImageView searchView;
    private TextView titleView;
    TextView moreText;
    
    RelativeLayout toastLayout;
    private ImageView toastExitView;
    TextView toastText;
    ImageView toastImage;
    
    private SharedPreferences prefs = null;
    /**
     * Editor for the "clickstate" preferences file; it is opened once in initViews and kept for
     * later writes.
     */
    SharedPreferences.Editor prefsEditor;
    
    private String requestType;
    
    private String listType;
    String page;
    
    View.OnClickListener exitClickListener = new TutorClickListener(this);
    View.OnClickListener moreClickListener = new FollowClickListener(this);
	
	LinearLayout memberList;
	
	String unusedType;
	/**
	 * followUser sends fmid and followType exactly as they are, so both must be set before it is
	 * called.
	 */
	String fmid;
	String followType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_allhotusers);
		
		initViews();
		
		requestType = "userslist";
		// listtype comes from the launching intent and is sent again unchanged with every page
		// request.
		listType = getIntent().getStringExtra("listtype");
		page = "1";
		
		loadUsers();
		
		leftBackView.setOnClickListener(this);
		toastExitView.setOnClickListener(this);
	}	
	
    private void initViews(){
        leftBackView = (ImageView) findViewById(R.id.title_leftback);
        searchView = (ImageView) findViewById(R.id.title_search);
        titleView = (TextView) findViewById(R.id.title_title);
        searchView.setVisibility(View.GONE);
        titleView.setText(getIntent().getStringExtra("title"));
        
        memberList = (LinearLayout) findViewById(R.id.allmember_list);
        
        moreText = (TextView)findViewById(R.id.allmember_more);
        
        prefs = getSharedPreferences("clickstate", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
        toastLayout = (RelativeLayout)findViewById(R.id.allmember_toast);
		toastExitView =(ImageView)findViewById(R.id.acyionalert_toast_exit);
		toastImage = (ImageView)findViewById(R.id.acyionalert_toast_image);
		toastText =(TextView)findViewById(R.id.acyionalert_toast_text);
    }
    
	final void loadUsers() {
		showLoading();
		prepareRequest();
		// Reassigned on each call because followUser switches requestType to "dofollow".
		requestType = "userslist";
		com.loopj.android.http.RequestParams params = createParams(requestType);
    	params.put("listtype", listType);
    	params.put("page", page);
    	DeviceInfoLogger.reportDeviceInfo(params,new HotUsersResponseHandler(this));
	}
	
	final void followUser() {
		showLoading();
		prepareRequest();
		requestType = "dofollow";
		com.loopj.android.http.RequestParams params = createParams(requestType);
    	params.put("fmid", fmid);
    	params.put("type", followType);
    	DeviceInfoLogger.reportDeviceInfo(params,new DoFollowHandler(this));
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_leftback:
			finish();
			break;
		case R.id.acyionalert_toast_exit:
			// Only hides the toast panel; its text and image stay as they were last set.
			toastLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
}
