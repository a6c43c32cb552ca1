/*
 * Lets the user pick friends and send them either a shared link or a reward request, depending on
 * the boolean "wherefrom" extra. Friends are picked in SelectFriendsActivity under request code 1.
 * The returned mid, name and face arrays are copied into the selected arrays and shown as rows,
 * with avatars looked up in the extras map held by MyApplication. On send, selectedMids are joined
 * with commas into midsText. Then either shareContent posts "sharecontent2friend", or sendRequest
 * posts "sendrequest2friend" with recordId, the reward amount and the message.
 */
package com.zenlenor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zenlenor.tools.AddAndSubView;
import com.zenlenor.tools.DeviceInfoLogger;
import com.zenlenor.tools.ImageLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class InvateFriendsActivity extends com.zenlenor.BaseActivity implements
		OnClickListener {
	private ImageView backButton, searchButton;
	private TextView titleView, rewardText, textView;
	private RelativeLayout ybLayout, titleLayout;
	private LinearLayout inviteLayout, addAndSubLayout;
	// 请求的类型
	private String requestType;
	// 发送给好友,传来的数据
	private String recordId;
	// 悬赏金额
	private String price;
	// 邀请的好友的mid
	String[] mids, names, faces, selectedMids, selectedNames, selectedFaces;
	/**
	 * When non-empty, this field is handed to MyApplication.setExtras before the friend selector
	 * opens.
	 */
	Map friendMap = new HashMap();
	// 发送给好友,答案邀请的好友的mids,都有
	private String midsText, message;
	/**
	 * The builder is kept across sends and reset to length zero before each join.
	 */
	private StringBuffer midBuilder = new StringBuffer();
	// 传过来的值判断是哪个
	private boolean fromShare;
	// 顶部占位置的view
	private TextView tipView;
	// 竖直的layout,添加
	LinearLayout friendsLayout;
	// +-号的
	private AddAndSubView addAndSubView;
	private EditText messageEdit;
	private Button sendButton;

	private void initViews() {
		// 查找组件
		titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
		if (MyApplication.appFlavor.equals("xiezuo")) {
			titleLayout.setBackgroundResource(R.drawable.dibudaohang);
		}
		backButton = (ImageView) findViewById(R.id.title_leftback);
		searchButton = (ImageView) findViewById(R.id.title_search);
		titleView = (TextView) findViewById(R.id.title_title);
		// 获取数据
		fromShare = getIntent().getBooleanExtra("wherefrom", false);
		// 查找组件
		ybLayout = (RelativeLayout) findViewById(R.id.invatefriends_yb);
		textView = (TextView) findViewById(R.id.invatefriends_text);
		inviteLayout = (LinearLayout) findViewById(R.id.invatefriends_invate);
		addAndSubLayout = (LinearLayout) findViewById(R.id.invatefriends_addandsubview);
		friendsLayout = (LinearLayout) findViewById(R.id.invatefriends_list);
		messageEdit = (EditText) findViewById(R.id.invatefriends_edit);
		sendButton = (Button) findViewById(R.id.invatefriends_send);
		tipView = (TextView) findViewById(R.id.invatefriends_temp);
		rewardText = (TextView) findViewById(R.id.invatefriends_ybtext);
		if (fromShare) {
			// 设置标题
			titleView.setText("分享给好友");
			ybLayout.setVisibility(View.GONE);
			textView.setText("选择小伙伴");
			searchButton.setVisibility(View.GONE);
		} else {
			// 设置属性
			titleView.setText("悬赏点评");
			searchButton.setImageResource(R.drawable.wenhao2x);
			String rewardYb = getIntent().getStringExtra("reward_yb");
			// A non-zero "reward_yb" means a reward already exists, so it is shown as text with
			// its expiry date. Otherwise an AddAndSubView counter is added for the user to choose
			// an amount.
			if (rewardYb != null && Integer.parseInt(rewardYb) != 0) {
				Log.i("reward_invate", rewardYb);
				rewardText.setText("悬赏金额:" + rewardYb + "Y币");
				tipView.setText(
						"悬赏结束时间:" + getIntent().getStringExtra("reward_expiredate"));
				tipView.setTextColor(Color.parseColor("#f9aa33"));
			} else {
				addAndSubView = new AddAndSubView(getApplication(), 5, 5);
				addAndSubLayout.addView(addAndSubView);
				rewardText.setText("悬赏金额:");
				tipView.setText("Y币");
				tipView.setTextColor(Color.parseColor("#4c5466"));
			}
		}
	}

	// <----------------------服务器接口---------------------------->
	private void sendRequest() {
		prepareRequest();
		showLoading();
		RequestParams params = createParams(requestType);
		params.put("recordid", recordId);
		params.put("mids", midsText);// 邀请的好友的mid,用","隔开
		params.put("pricey", price);// 悬赏金额
		params.put("msg", message);// 留言
		DeviceInfoLogger.reportDeviceInfo(params,
				new InvateFriendsRequestHandler(this));
	}

	// 分享
	protected void shareContent(String message, String title) {
		// 分享
		String requestType = "sharecontent2friend";
		RequestParams params = createParams(requestType);
		params.put("msg", message);
		params.put("link", title);
		params.put("mids", midsText);
		DeviceInfoLogger.reportDeviceInfo(params,
				new InvateFriendsShareHandler(this));
	}

	// <--------------------------一些监听事件----------------------------->
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				friendsLayout.setVisibility(View.VISIBLE);
				names = intent.getStringArrayExtra("name");
				mids = intent.getStringArrayExtra("mid");
				faces = intent.getStringArrayExtra("face");
				// The copy loop runs to the length of mids, so the names and faces arrays must be
				// at least that long.
				selectedMids = new String[mids.length];
				selectedNames = new String[names.length];
				selectedFaces = new String[faces.length];
				for (int i = 0; i < selectedMids.length; i++) {
					selectedMids[i] = mids[i];
					selectedNames[i] = names[i];
					selectedFaces[i] = faces[i];
				}
				// This local map is keyed by mid with avatar URLs as values; it is separate from
				// the friendMap field.
				Map friendMap = ((MyApplication) getApplication())
						.getExtras();
				Log.i("map", friendMap.toString());
				friendsLayout.removeAllViews();
				for (int i = 0; i < names.length; i++) {
					RelativeLayout friendLayout = (RelativeLayout) View
							.inflate(getApplication(), R.layout.seclectfriends_item, null);
					ImageView avatarView = (ImageView) friendLayout
							.findViewById(R.id.seclectfriens_item_head);
					TextView nameView = (TextView) friendLayout
							.findViewById(R.id.seclectfriens_item_name);
					String mid = mids[i];
					// The name and avatar are set only when the mid appears as a key in the map. A
					// mid without an entry still gets a row, but nothing is set on it here.
					Set<String> set = friendMap.keySet();
					for (String key : set) {
						if (key.equals(mid)) {
							String face = (String) friendMap.get(key);
							ImageLoader imageLoader = new ImageLoader();
							imageLoader.display(avatarView, face, R.drawable.tmpavatar);
							nameView.setText(names[i]);
						}
					}
					friendsLayout.addView(friendLayout);
					// The row's tag holds its mid, and each row gets its own
					// InvateFriendsRemoveClickListener.
					friendLayout.setTag(mid);
					friendLayout
							.setOnClickListener(new InvateFriendsRemoveClickListener(this));
				}
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.invatefriends_invate:
			intent.setClass(InvateFriendsActivity.this,
					SelectFriendsActivity.class);
			// The current selection is passed back so the selector opens with the friends already
			// picked.
			if (selectedMids != null || selectedNames != null) {
				intent.putExtra("usermid", selectedMids);
				intent.putExtra("name", selectedNames);
				intent.putExtra("face", selectedFaces);
			} else if (mids != null && names != null) {
				intent.putExtra("usermid", mids);
				intent.putExtra("name", names);
				intent.putExtra("face", faces);
			}
			if (!friendMap.isEmpty()) {
				((MyApplication) getApplication()).setExtras(friendMap);
			}
			intent.putExtra("wherefrom", fromShare);
			startActivityForResult(intent, 1);
			break;
		case R.id.invatefriends_send:
			if (selectedMids != null && selectedMids.length != 0) {
				// 每次发送前重新拼接mid
				midBuilder.setLength(0);
				// For example, mids {"12","34"} build "12,34,", and the substring drops the
				// trailing comma to give "12,34".
				for (int i = 0; i < selectedMids.length; i++) {
					midBuilder.append(selectedMids[i] + ",");
				}
				midsText = midBuilder.toString().substring(0,
						midBuilder.length() - 1);
				message = messageEdit.getText().toString();
				// An empty message stops sending with a toast, before either request is built.
				if (message == null || message.length() == 0) {
					showToast("对小伙伴说些什么吧!");
				} else {
					if (fromShare) {
						String title = getIntent().getStringExtra("link");
						shareContent(message, title);
					} else {
						price = String.valueOf(addAndSubView.getNum());
						// price comes from String.valueOf of an int, so it is never null; the real
						// check is that the counter is at least 5.
						if (price == null || addAndSubView.getNum() < 5) {
							showToast("至少设置5个Y币");
						} else {
							sendRequest();
						}
					}
				}
			} else {
				showToast("请至少选择一个小伙伴");
			}
			break;
		case R.id.title_leftback:
			finish();
			break;
		// In reward mode this button shows a help icon and opens RewardofCommentsActivity; in
		// share mode it is hidden.
		case R.id.title_search:
			intent.setClass(getApplication(),
					RewardofCommentsActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	// <--------------------------生命周期函数----------------------------->
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // hide the title bar
		setContentView(R.layout.activity_invatefriends);
		initViews();
		// 固定值
		requestType = "sendrequest2friend";
		getMemberId();
		getUserToken();
		// 传来的值
		recordId = getIntent().getStringExtra("recordid");
		// 设置监听器
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		inviteLayout.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	}
}
