/*
 * Lets the user pick friends from followed users, hot users or a keyword search, and returns the
 * picks to the calling screen. onCreate loads the first page of follows and, when the intent
 * carries usermid and name arrays, restores those picks and the avatar map from MyApplication and
 * draws them with renderSelected. Picks sit in three lists (mids, names, faces); renderSelected
 * reads names at each mid's index and tags every row with that index, so mids and names must stay
 * in step. Pressing OK copies the lists into arrays, stores avatarMap back in MyApplication and
 * finishes with RESULT_OK. The three load methods share page and keyword and differ in action,
 * listtype and handler.
 */
package com.zenlenor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zenlenor.tools.DeviceInfoLogger;
import com.zenlenor.tools.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectFriendsActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView leftBackIcon, searchIcon;
	private TextView titleText;
	private  Button okButton;
	EditText searchEdit;
	TextView hintText, moreText;
	LinearLayout friendsList, selectedList;
	RelativeLayout rootLayout;
	private String action, userId, token;
	String page, unusedText,keyword;

	/**
	 * selectedMids and selectedNames are read at the same index i in renderSelected, so entries
	 * must be added and removed in step.
	 */
	List selectedMids = new ArrayList();;
	List selectedFaces = new ArrayList();;
	List selectedNames = new ArrayList();;
	List friendItems = new ArrayList();
	/**
	 * Maps a mid to its avatar path; replaced by the application's map when picks come back
	 * through the intent and handed back to it on OK.
	 */
	Map avatarMap=new HashMap<>();
	private SharedPreferences prefs = null;
	SharedPreferences.Editor prefsEditor = null;
	boolean showSelected=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_selectfriends);
		initViews();
		
		userId = getMemberId();
		token = getUserToken();
		page = "1";
		loadFollows();

		// The face array is read whenever usermid and name are both present, so a caller sending
		// those two must send face as well.
		String[] midS=getIntent().getStringArrayExtra("usermid");
		String[] nAMES= getIntent().getStringArrayExtra("name");
		String[] faCEs=getIntent().getStringArrayExtra("face");
		if (midS!=null && nAMES!=null) {
			for (int i = 0; i < midS.length; i++) {
				selectedMids.add(midS[i]);
			}
			for (int i = 0; i < nAMES.length; i++) {
				selectedNames.add(nAMES[i]);
			}
			for (int i = 0; i < faCEs.length; i++) {
				selectedFaces.add(faCEs[i]);
			}
			
			avatarMap=((MyApplication)getApplication()).getExtras();
	
			Log.i("传回来map", avatarMap.toString()+"{"+selectedMids.size()+selectedMids.toString()+"}"+selectedNames.size());
			// The root layout is shown only when at least one mid came back.
			if (selectedMids.size()!=0) {
				rootLayout.setVisibility(View.VISIBLE);
			}else {
				rootLayout.setVisibility(View.GONE);
			}
			selectedList.setVisibility(View.VISIBLE);	
			// Old rows are removed first because renderSelected only adds rows.
			selectedList.removeAllViews();
			renderSelected();
		}
		
		leftBackIcon.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	private void initViews() {
		leftBackIcon = (ImageView) findViewById(R.id.title_leftback);
		searchIcon = (ImageView) findViewById(R.id.title_search);
		titleText = (TextView) findViewById(R.id.title_title);
		searchIcon.setVisibility(View.GONE);
		// wherefrom true selects the share title; false or missing selects the invite title.
		if (getIntent().getBooleanExtra("wherefrom", false)) {
			titleText.setText("分享给好友");
		}else {
			titleText.setText("邀请好友点评");
		}
		
		searchEdit = (EditText) findViewById(R.id.selectfriends_search_edit);
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdit.setSingleLine();
		searchEdit.setOnEditorActionListener(new SelectFriendSearchEditorListener(this));

		hintText = (TextView) findViewById(R.id.selectfriends_text);
		friendsList = (LinearLayout) findViewById(R.id.selectfriends_list);
		moreText = (TextView) findViewById(R.id.selectfriends_more);
		rootLayout=(RelativeLayout) findViewById(R.id.selectfriends);
		selectedList = (LinearLayout) findViewById(R.id.selectfriends_selectlist);
		okButton = (Button) findViewById(R.id.selectfriends_ok);
		
		prefs = getSharedPreferences("clickstate", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
	}

	final void loadFollows() {
		prepareRequest();
		showLoading();
		action = "myfollows";
		RequestParams params = createParams(action);
		// page is "1" from onCreate and is sent as is.
		params.put("page", page);
		DeviceInfoLogger.reportDeviceInfo(params, new FriendsResponseHandler(this));
	}

	final void renderSelected() {
		// One row per selected mid; selectedNames is read at the same index, so it must be at
		// least as long as selectedMids.
		for(int i=0;i<selectedMids.size();i++){
			RelativeLayout item=(RelativeLayout) View.inflate(getApplication(),R.layout.seclectfriends_item, null);
			ImageView icon = (ImageView) item.findViewById(R.id.seclectfriens_item_head);
			TextView nameText = (TextView) item.findViewById(R.id.seclectfriens_item_name);

			String selectedMid=(String) selectedMids.get(i);
			String pathString = "";
			// look up the avatar path stored for this mid
		for (String key : (Set<String>) avatarMap.keySet()) {
			if (key.equals(selectedMid)) {
				pathString =(String) avatarMap.get(key);
			}
		}
			Log.i("path", pathString);
			new ImageLoader().display(icon, pathString,R.drawable.tmpavatar);
			nameText.setText((CharSequence) selectedNames.get(i));
			selectedList.addView(item);
			// Each row is tagged with its index i in the selected lists before the remove
			// listener, built with this activity, is attached.
			item.setTag(i);
			item.setOnClickListener(new SelectedFriendRemoveListener(this));
		}
		
	}
	
	/**
	 * Hot users and search both use the userslist action and differ by listtype; only search adds
	 * keyword.
	 */
	final void loadHotUsers(){
		prepareRequest();
		showLoading();
		action="userslist";
		RequestParams params=createParams(action);
		params.put("listtype", "hotusers");
		params.put("page", page);
		DeviceInfoLogger.reportDeviceInfo(params, new HotFriendsResponseHandler(this));
		
	}
	
	final void searchUsers(){
		prepareRequest();
		showLoading();
		action="userslist";
		RequestParams params=createParams(action);
		params.put("listtype", "search");
		params.put("page", page);
		params.put("keyword", keyword);
		DeviceInfoLogger.reportDeviceInfo(params, new SearchFriendsResponseHandler2(this));
	}
	
	/**
	 * Built when the activity object is constructed, before onCreate runs.
	 */
	View.OnClickListener clickListener = new SelectFriendClickListener(this);

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.title_leftback:
			finish();
			break;
		case R.id.selectfriends_ok:
			final Intent intent = new Intent();
			// Each array takes the size of its own list, so if faces is shorter than mids the face
			// array is shorter too.
			final String[] nameS = new String[selectedNames.size()];
			final String[] midS = new String[selectedMids.size()];
			final String[] faceS = new String[selectedFaces.size()];
			for (int i = 0; i < selectedNames.size(); i++) {
				nameS[i]=(String) selectedNames.get(i);
			}
			for (int i = 0; i < selectedMids.size(); i++) {
				midS[i]=(String) selectedMids.get(i);
			}
			for (int i = 0; i < selectedFaces.size(); i++) {
				faceS[i]=(String) selectedFaces.get(i);
			}
			Log.i("Map", avatarMap.toString());
			((MyApplication)getApplication()).setExtras(avatarMap);
			intent.putExtra("name", nameS);
			// The result uses the keys name, mid and face, while onCreate reads usermid, name and
			// face, so a caller passing picks back in must put the mid array under usermid.
			intent.putExtra("mid", midS);
			intent.putExtra("face", faceS);
			setResult(Activity.RESULT_OK, intent);
			rootLayout.setVisibility(View.GONE);
			finish();
			break;
		default:
			break;
		}
	}
}
