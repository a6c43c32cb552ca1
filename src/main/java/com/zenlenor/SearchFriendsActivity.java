/*
 * Lets the user search friends by keyword and invite the chosen ones to review a record, with an
 * optional price, or send an op on that record. onCreate wires the views and listeners, reads
 * keyword and recordid from the launching intent and runs search() at once. Each of the three
 * request methods calls prepareRequest and showLoading, sets action, builds params with
 * createParams(action) and passes them to DeviceInfoLogger.reportDeviceInfo with a response
 * handler built on this activity. selectedMids, price and priceEnabled are not private, so the
 * objects handed this activity can reach them, and sendFriendRequests reads them when it builds
 * its request.
 */
package com.zenlenor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zenlenor.tools.AddAndSubView;
import com.zenlenor.tools.DeviceInfoLogger;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendsActivity extends BaseActivity{
	private ImageView leftBackIcon,searchIcon;
	ImageView ybiIcon,openRecordIcon;
	private TextView titleText,searchText;
	EditText inviteEditText;
	private EditText speakEditText;
	private Button publishButton;
	LinearLayout searchList;
	private LinearLayout ynumContainer;
	private AddAndSubView yNumView;
	TextView moreText;
	/**
	 * Ids of the chosen friends; sendFriendRequests casts each entry to String before joining
	 * them.
	 */
	List selectedMids=new ArrayList();
	/**
	 * Reused across calls, so sendFriendRequests clears it first and ids from an earlier send do
	 * not pile up.
	 */
	private StringBuffer midBuffer = new StringBuffer();
	private String userId, token,action,refType,recordId,mids;
	String keyword;
	int price;
	
	/**
	 * With priceEnabled false, sendFriendRequests sends a price of 0 whatever price holds.
	 */
	boolean pending,searching,priceEnabled;
	private String speakContent;
	
	private SharedPreferences prefs = null;
	SharedPreferences.Editor prefsEditor = null;
	/**
	 * A field initializer, so one listener is built with the activity object, before onCreate, and
	 * every view given it shares that instance.
	 */
	View.OnClickListener clickListener = new FriendChoiceClickListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_searchfriends);

		leftBackIcon = (ImageView) findViewById(R.id.title_leftback);
		searchIcon = (ImageView) findViewById(R.id.title_search);
		titleText = (TextView) findViewById(R.id.title_title);
		
		inviteEditText = (EditText) findViewById(R.id.invatefriends_editText);
		speakEditText = (EditText) findViewById(R.id.invatefriends_speak);
		searchText = (TextView) findViewById(R.id.invatefriends_search);
		publishButton = (Button) findViewById(R.id.invatefriends_publish);
		ybiIcon = (ImageView) findViewById(R.id.invatefriends_ybi);
		openRecordIcon = (ImageView) findViewById(R.id.invatefriends_openrecord);
		ynumContainer = (LinearLayout) findViewById(R.id.invatefriends_ynum);
		
		yNumView = new AddAndSubView(getApplication(), 5, 5);
		ynumContainer.addView(yNumView);

		searchIcon.setVisibility(View.GONE);
		titleText.setText("邀请好友点评");
		searchList=(LinearLayout) findViewById(R.id.searchfriends_list);
		moreText=(TextView) findViewById(R.id.searchfriends_list_more);
		
		prefs = getSharedPreferences("clickstate", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		leftBackIcon.setOnClickListener(new FinishClickListener(this));
		
		action="requestfriends";
			userId=getMemberId();
			token=getUserToken();
			// keyword and recordId come from the intent as given, so either is null when the
			// launcher leaves it out; search() sends this keyword at once.
			keyword=getIntent().getStringExtra("keyword");
			recordId=getIntent().getStringExtra("recordid");
			
			search();
			searchText.setOnClickListener(new SearchClickListener(this));
			
			ybiIcon.setOnClickListener(new AgreeToggleListener(this));
			openRecordIcon.setOnClickListener(new SwitchToggleListener(this));
			publishButton.setOnClickListener(new ReloadClickListener(this));
			
			yNumView.setOnNumChangeListener(new ItemPositionListener(this));
	}

	final void search() {
		prepareRequest();
		showLoading();
		refType = "search";
		// action is reset here, so a search never reuses the value the last request left in the
		// field.
		action = "requestfriends";
		RequestParams params = createParams(action);
		// ref always goes out as "search", taken from refType, and the reply goes to
		// FriendSearchResponseHandler.
		params.put("ref", refType);
		params.put("keyword", keyword);
		DeviceInfoLogger.reportDeviceInfo(params, new FriendSearchResponseHandler(this));
	}
	
	final void sendFriendRequests() {
		prepareRequest();
		showLoading();
		action = "sendrequest2friend";
		// Zeroing here means the pricey param reads "0" when pricing is off.
		if (!priceEnabled) {
			price=0;
		}
		// join the selected ids with commas, dropping the leading one
		midBuffer.setLength(0);
		for (int i = 0; i<selectedMids.size(); i++) {
			midBuffer.append("," + (String) selectedMids.get(i));
		}
		// Each id gets a leading comma, so ids a and b build ",a,b" and substring(1) gives "a,b";
		// this needs at least one selected id.
		mids = midBuffer.toString().substring(1);
		
		Log.i("mids", mids+"...."+price);
		
		speakContent=speakEditText.getText().toString();
		RequestParams params = createParams(action);
		params.put("mids", mids);
		// price goes out as decimal text, so 5 is sent as "5".
		params.put("pricey", String.valueOf(price));
		params.put("recordid", recordId);
		DeviceInfoLogger.reportDeviceInfo(params, new InviteResponseHandler(this));
	}
	
	/**
	 * op is passed through unchanged next to recordId under the publicrecord action, and
	 * OpenRecordingResponseHandler gets the reply.
	 */
	final void sendRecordOp(String op) {
		prepareRequest();
		showLoading();
		action = "publicrecord";
		RequestParams params = createParams(action);
		params.put("recordid", recordId);
		params.put("op", op);
		DeviceInfoLogger.reportDeviceInfo(params, new OpenRecordingResponseHandler(this));
	}
}
