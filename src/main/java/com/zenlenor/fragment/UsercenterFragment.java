/*
 * Drives the user centre screen. onCreateView finds every widget, registers this fragment as their
 * one click listener and at once requests home data. Each request method shows the loading dialog,
 * sets action and passes the request, with a handler holding this fragment, to DeviceInfoLogger.
 * refreshUserInfo reads memberInfo to switch between the logged-out and logged-in layouts, fill in
 * counts, badge and tutor label, then hides the loading dialog and the white cover. onClick checks
 * getMemberId() first, so while it is "0" only the login tile works; otherwise each tile opens its
 * activity and the exit text signs out.
 */
package com.zenlenor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zenlenor.AllMedalsActivity;
import com.zenlenor.EverydayTasksActivity;
import com.zenlenor.LoginActivity;
import com.zenlenor.MyApplication;
import com.zenlenor.MyCollectionActivity;
import com.zenlenor.MyCommentActivity;
import com.zenlenor.MyFriendsActivity;
import com.zenlenor.MyListenActivity;
import com.zenlenor.MyMsgActivity;
import com.zenlenor.MyOfflineActivity;
import com.zenlenor.MyTestedActivity;
import com.zenlenor.MyTutorActivity;
import com.zenlenor.R;
import com.zenlenor.UserinfoActivity;
import com.zenlenor.tools.DeviceInfoLogger;
import com.zenlenor.tools.ImageLoader;
import com.zenlenor.tools.RoundImageView;

import org.json.JSONException;

/**
 * 用户中心页面
 * 
 */
public class UsercenterFragment extends BasicFragment implements
		View.OnClickListener {

	private RelativeLayout demealLayout;
	private RelativeLayout tasksLayout;	
	private RelativeLayout whiteLayout;//过渡页面
	ScrollView scrollView;
	private RelativeLayout nologinLayout, loginLayout;
	private TextView nameText, ageText;
	private TextView goodFriendNumText, followNumText, fanNumText, msgNumText;
	private RelativeLayout goodFriendLayout, followLayout, fanLayout,
			editLayout, msgLayout;
	private RelativeLayout testedLayout, listenedLayout, commentLayout,
			favorsLayout, offlineLayout,tutorLayout;
	/**
	 * Action name of the latest request; each request method overwrites it before building the
	 * params.
	 */
	private String action;
	/**
	 * refreshUserInfo compares this with "0" and "1" to hide or show the tutor tile.
	 */
	String tutorState;
	/**
	 * Fans plus follows from the last refresh, passed to MyFriendsActivity as "friendsnum"; it
	 * stays 0 until a refresh parses both counts.
	 */
	private int friendCount;
	private TextView exitText;
	private TextView tutorText;

	ImageView markImage;
	private RoundImageView headNologinImage;
	private RoundImageView headLoginImage;

	/**
	 * 注册各控件的点击监听事件
	 */
	private void bindClickListeners() {
		// Every view registered here is routed into onClick, which tells them apart by id; a view
		// left out here ignores taps.
		nologinLayout.setOnClickListener(this);
		markImage.setOnClickListener(this);
		goodFriendLayout.setOnClickListener(this);
		followLayout.setOnClickListener(this);
		fanLayout.setOnClickListener(this);
		editLayout.setOnClickListener(this);
		msgLayout.setOnClickListener(this);
		testedLayout.setOnClickListener(this);
		listenedLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		favorsLayout.setOnClickListener(this);
		offlineLayout.setOnClickListener(this);
		tutorLayout.setOnClickListener(this);
		demealLayout.setOnClickListener(this);
		tasksLayout.setOnClickListener(this);
		exitText.setOnClickListener(this);//退出
		headLoginImage.setOnClickListener(this);//头像
	}

	/**
	 * 初始化界面控件
	 * 
	 * @param view
	 *            需要初始化控件的view
	 */
	private void initViews(View view) {
		// Must run before bindClickListeners and any refresh, since both dereference these fields.
		nologinLayout = (RelativeLayout) view
				.findViewById(R.id.usercenter_nologin);
		loginLayout = (RelativeLayout) view.findViewById(R.id.usercenter_login);
		goodFriendLayout = (RelativeLayout) view
				.findViewById(R.id.usercenter_goodfriend);
		followLayout = (RelativeLayout) view
				.findViewById(R.id.usercenter_follow);
		fanLayout = (RelativeLayout) view.findViewById(R.id.usercenter_fan);
		editLayout = (RelativeLayout) view.findViewById(R.id.usercenter_edit);
		msgLayout = (RelativeLayout) view.findViewById(R.id.usercenter_msg);
		scrollView = (ScrollView) view.findViewById(R.id.usercenter_scrollView);
		testedLayout = (RelativeLayout) view
				.findViewById(R.id.usercenter_tested);
		listenedLayout = (RelativeLayout) view
				.findViewById(R.id.usercenter_listened);
		commentLayout = (RelativeLayout) view
				.findViewById(R.id.usercenter_comment);
		favorsLayout = (RelativeLayout) view
				.findViewById(R.id.usercenter_favors);
		offlineLayout = (RelativeLayout) view
				.findViewById(R.id.usercenter_offline);
		tutorLayout=(RelativeLayout) view.findViewById(R.id.usercenter_tutor);
		demealLayout=(RelativeLayout) view.findViewById(R.id.usercenter_demeal);
		tasksLayout=(RelativeLayout) view.findViewById(R.id.usercenter_tasks);
		nameText = (TextView) view.findViewById(R.id.usercenter_name);
		ageText = (TextView) view.findViewById(R.id.usercenter_age);
		goodFriendNumText = (TextView) view
				.findViewById(R.id.usercenter_goodfriend_num);
		followNumText = (TextView) view.findViewById(R.id.usercenter_follow_num);
		fanNumText = (TextView) view.findViewById(R.id.usercenter_fan_num);
		msgNumText = (TextView) view.findViewById(R.id.usercenter_msg_num);
		exitText = (TextView) view.findViewById(R.id.usercenter_exit);
		tutorText=(TextView) view.findViewById(R.id.usercenter_tutor_text);
		markImage = (ImageView) view.findViewById(R.id.usercenter_mark);
		headNologinImage = (RoundImageView) view
				.findViewById(R.id.usercenter_head_nologin);
		headLoginImage = (RoundImageView) view
				.findViewById(R.id.usercenter_head_login);
		whiteLayout=(RelativeLayout) view.findViewById(R.id.usercenter_white);
	}

	/**
	 * 刷新控件中的用户信息
	 */
	public final void refreshUserInfo() {
		// A missing key or a non-numeric count throws out of this block and skips the remaining
		// updates, while the catches let the dialog and white cover below still be hidden.
		try {
			String examDate = memberInfo.getString("examdate");//取得准备的测试时间
			
			String avatarString = memberInfo.getString("avatar");//取得头像地址
			ImageLoader imageLoader = new ImageLoader();
			// A member id of "0" means logged out: only the nologin layout shows, the exit text is
			// hidden, and the avatar goes into the nologin head image with tmpavatar as
			// placeholder.
			if (getMemberId().equals("0")) {
				nologinLayout.setVisibility(View.VISIBLE);
				loginLayout.setVisibility(View.GONE);
				exitText.setVisibility(View.GONE);
				imageLoader.displayImage(headNologinImage, avatarString,
						R.drawable.tmpavatar);
			} else {
				nologinLayout.setVisibility(View.GONE);
				loginLayout.setVisibility(View.VISIBLE);
				exitText.setVisibility(View.VISIBLE);
				imageLoader.displayImage(headLoginImage, avatarString,
						R.drawable.tmpavatar);
			}
			((MyApplication) getActivity()
					.getApplication()).setNickname(memberInfo.getString("userid"));//取得用户名称
			saveAvatar(avatarString);

			nameText.setText(memberInfo.getString("userid"));

			ageText.setText(memberInfo.getString("age") + "Y岁   被赞"
					+ memberInfo.getString("gotlikenum") + "次");// 取得被赞次数

			fanNumText.setText(memberInfo.getString("fansnum"));//取得粉丝数量
			followNumText.setText(memberInfo.getString("follownum"));//取得关注数量
			
			// Both counts arrive as strings, e.g. fansnum "3" and follownum "5" give friendCount
			// 8; a non-numeric value throws NumberFormatException, keeps the previous friendCount
			// and skips the later updates.
			friendCount = Integer.parseInt(memberInfo.getString("fansnum"))
					+ Integer.parseInt(memberInfo.getString("follownum"));
			goodFriendNumText.setText(String.valueOf(friendCount));//取得好友数量
			// newmsg holds either "false" or the count to show, e.g. "2" makes the badge visible
			// with text 2.
			if (!memberInfo.getString("newmsg").equals("false")) {
				msgNumText.setVisibility(View.VISIBLE);
				msgNumText.setText(memberInfo.getString("newmsg"));//取得新消息
			} else {
				msgNumText.setVisibility(View.GONE);
			}
			// istutor2 equal to "1" labels the tile for students; onClick later reads this label
			// back to choose the extras for MyTutorActivity.
			if(memberInfo.getString("istutor2").equals("1"))
			{
				tutorText.setText("我的学生");	//是tutor则显示我的学生
			}
			else{
				tutorText.setText("我的tutor");//取得tutor
			}
			// Values other than "0" or "1" leave the tile's visibility as it was.
			if(tutorState.equals("0"))
				tutorLayout.setVisibility(View.GONE);
			else if(tutorState.equals("1"))
				tutorLayout.setVisibility(View.VISIBLE);//判断tutor
			
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Outside the try, so the waiting state ends even when reading the data fails.
		dismissLoadingDialog();//关闭等待页面
		whiteLayout.setVisibility(View.GONE);
	}

	/**
	 * 请求较准
	 */
	private void requestMark() {
		// Sends the mhere action through buildRequest; the response goes to
		// SaveResultResponseHandler with this fragment.
		dismissLoadingDialog();
		showLoadingDialog();
		action = "mhere";

		DeviceInfoLogger.reportDeviceInfo(buildRequest(action),
				new SaveResultResponseHandler(this));
	}

	/**
	 * 退出
	 */
	private void logout() {
		// Resets memberId to "0" and sid to empty before signing, so the home request goes out as
		// the logged-out member; the params are put by hand instead of through buildRequest.
		dismissLoadingDialog();
		showLoadingDialog();
		action = "home";

		// sign
		memberId = "0";
		sid = "";
		// randkey is a fresh 32-character value; hashkey signs action, mid, sid and randkey
		// together, and all five are sent.
		String randkey = randomString(32);
		String hashkey = signParams(action, memberId, sid, randkey);

		RequestParams params = new RequestParams();
		params.put("action", action);
		params.put("mid", memberId);
		params.put("sid", sid);
		params.put("randkey", randkey);
		params.put("hashkey", hashkey);

		DeviceInfoLogger.reportDeviceInfo(params,
				new UsercenterLogoutResponseHandler(this));
	}

	/**
	 * 请求主页数据
	 */
	public void loadHomeData() {
		// Called from onCreateView, so every new view starts a home request; the response handler
		// receives this fragment.
		dismissLoadingDialog();
		showLoadingDialog();
		action = "home";

		DeviceInfoLogger
				.reportDeviceInfo(buildRequest(action),
						new UsercenterInfoResponseHandler(this));
	}

	/**
	 * Only hides the badge view; memberInfo still holds the old newmsg value, so a later refresh
	 * from that data shows it again.
	 */
	public void clearNewMsgBadge() {
		msgNumText.setVisibility(View.GONE);
	}

	@Override
	protected Context getHostContext() {
		// getActivity() returns null while the fragment is not attached.
		return getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the container adds the returned view itself.
		View rootView = inflater.inflate(R.layout.fragment_usercenter,
				container, false);
		initViews(rootView);
		bindClickListeners();
		loadHomeData();
		
		return rootView;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		// While logged out, the nologin tile opens LoginActivity and every other registered view
		// only shows a "please log in first" toast.
		if (getMemberId().equals("0")) {
			switch (view.getId()) {
			case R.id.usercenter_nologin:
				intent.setClass(getHostContext(), LoginActivity.class);
				startActivity(intent);
				break;
			default:
				showToast("请先登录");
				break;
			}
		} else {
			switch (view.getId()) {
			case R.id.usercenter_mark:// 较准
				requestMark();
				break;

			case R.id.usercenter_head_login:
				intent.setClass(getHostContext(), UserinfoActivity.class);
				startActivity(intent);
				break;

			// The friends, follow and fan tiles all open MyFriendsActivity with the same
			// friendCount and request code 1.
			case R.id.usercenter_goodfriend: // 好友，关注，粉丝标签都用同一个页面
				intent.setClass(getHostContext(), MyFriendsActivity.class);
				intent.putExtra("friendsnum", friendCount);
				startActivityForResult(intent, 1);
				break;

			case R.id.usercenter_follow:// 好友，关注，粉丝标签都用同一个页面
				intent.setClass(getHostContext(), MyFriendsActivity.class);
				intent.putExtra("friendsnum", friendCount);
				startActivityForResult(intent, 1);
				break;

			case R.id.usercenter_fan:// 好友，关注，粉丝标签都用同一个页面
				intent.setClass(getHostContext(), MyFriendsActivity.class);
				intent.putExtra("friendsnum", friendCount);
				startActivityForResult(intent, 1);
				break;

			case R.id.usercenter_edit:
				intent.setClass(getHostContext(), UserinfoActivity.class);
				startActivity(intent);
				break;

			case R.id.usercenter_msg:// 消息
				intent.setClass(getHostContext(), MyMsgActivity.class);
				// The badge is hidden before launch; the result returns under request code 12.
				clearNewMsgBadge();//新消息个数清零
				startActivityForResult(intent, 12);
				break;

			case R.id.usercenter_tested:
				intent.setClass(getHostContext(), MyTestedActivity.class);
				startActivity(intent);
				break;

			case R.id.usercenter_listened:
				intent.setClass(getHostContext(), MyListenActivity.class);
				startActivity(intent);
				break;

			case R.id.usercenter_comment:
				intent.setClass(getHostContext(), MyCommentActivity.class);
				startActivity(intent);
				break;

			case R.id.usercenter_favors:
				intent.setClass(getHostContext(), MyCollectionActivity.class);
				startActivity(intent);
				break;
			case R.id.usercenter_offline:
				intent.setClass(getHostContext(), MyOfflineActivity.class);
				startActivity(intent);
				break;
			case R.id.usercenter_demeal://段位成就
				intent.setClass(getHostContext(), AllMedalsActivity.class);
				// isAll true is passed to AllMedalsActivity with every launch.
				intent.putExtra("isAll", true);
				startActivity(intent);
				break;
			case R.id.usercenter_tasks://每日任务
				intent.setClass(getHostContext(), EverydayTasksActivity.class);
				startActivity(intent);
				break;
			case R.id.usercenter_tutor://我的学生或我的tutor
				intent.setClass(getHostContext(), MyTutorActivity.class);
				// The extras follow the label set in refreshUserInfo: the students label sends
				// only a title, any other label also sends isStudent true.
				if(tutorText.getText().equals("我的学生")){//我的学生
					intent.putExtra("title", "我的学生");
				}
				else{//我的tutor
					intent.putExtra("title", "我的TUTOR");
					intent.putExtra("isStudent", true);
				}
				startActivity(intent);
				break;

			case R.id.usercenter_exit:
				// Signs out through logout, which sends its own signed request.
				logout();//退出
				break;

			default:
				break;
			}
		}
	}
}
