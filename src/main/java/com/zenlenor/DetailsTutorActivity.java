/*
 * Shows a tutoring service's detail screen: a header about the tutor, three tabs of server-loaded
 * lists (student shares, tutor comments, tutor answers) and two audio players. The isStudent
 * intent extra, read in initViews, picks the labels, the hidden tab and which list onCreate loads
 * first. Every load passes a typed RequestParams to DeviceInfoLogger.reportDeviceInfo and builds
 * rows from the JSON reply in onSuccess, appending them to commentList. Tab clicks clear
 * commentList and reset pageIndex to "1", and the "more" text fetches the next page into the same
 * list. Comment audio plays in tutorMediaPlayer, with a one-second Timer feeding progressHandler;
 * share recordings play in recordMediaPlayer; both share playIcon, and onDestroy releases both
 * players.
 */
package com.zenlenor;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.zenlenor.tools.DeviceInfoLogger;
import com.zenlenor.tools.ImageLoader;
import com.zenlenor.tools.RoundImageView;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself so bindClickListeners can route the fixed buttons, tabs and
 * panel choices to the single onClick switch; views in the list rows use the listener fields
 * instead.
 */
public class DetailsTutorActivity extends BaseActivity implements OnClickListener{

	private RelativeLayout tutorLayout1, tutorLayout2, tutorLayout3, querenLayout, startQuerenLayout, studentMessageLayout;
	LinearLayout commentList;
	RelativeLayout enlargedImageLayout;
	RoundImageView tutorHeadImage;
	TextView tutorName, moreText, playTimeText,
	tutorTime,
	studentMessageName, studentMessageMobile, studentMessageEmail, studentMessageWechat, studentMessageQq,
	recommendQuestion, recommendMedal, recommendName, recommendAddtime, recommendViews;
	private TextView layout1Text, layout2Text, layout3Text,
	layout1Line, layout2Line, layout3Line,
	querenCancel, querenConfirm,
	startQuerenCancel, startQuerenConfirm, titleText;
	/**
	 * playIcon is rebound to the icon of whichever row was tapped last, so both players,
	 * stopTutorAudio and stopRecordPlayback all update that one view.
	 */
	ImageView recommendPlayIcon, recommendHead, playIcon;
	private ImageView studentMessageExit, titleSearch;
	private Button primaryButton;
	Button secondaryButton;
	RatingBar recommendRatingBar;
	private ImageView titleLeftBack;
	SeekBar seekBar;
	/**
	 * Shared request state: requestType is overwritten by whichever request starts last, pageIndex
	 * and allPage hold page numbers as strings that are parsed with Integer.parseInt, and recordId
	 * and audioGuid hold the last tapped share recording and comment audio.
	 */
	String tutorUserId, tutorMid, requestType, mp3Url, recordId, audioGuid, pageIndex, allPage;
	private String showMid, courseId, updateFlag;
	private String shareShowMid;
	/**
	 * Set from the isStudent extra; decides tab labels, what the two buttons do, and whether the
	 * comment load fills the header.
	 */
	boolean isStudent;
	/**
	 * Each player is null whenever nothing is loaded in it; code checks for null before using it
	 * and sets the field back to null after release.
	 */
	MediaPlayer tutorMediaPlayer,recordMediaPlayer;
	/**
	 * Repeating task that samples tutorMediaPlayer; it is kept in a field so it can be cancelled
	 * when playback stops, completes or restarts, or when the activity is destroyed.
	 */
	private Timer progressTimer;

	
	/**
	 * Requests one page of tutor comments for the showmid extra, using pageIndex as the page, and
	 * appends the rows to commentList without clearing it, so a caller that wants a fresh list
	 * must clear it and set pageIndex to "1" first. On ret 1 it also fills the header in the
	 * student view; ret 0 shows the server's errormsg.
	 */
	final void loadComments() {
		dismissLoading();
		showLoading();
		requestType = "tutorcomments";
		showMid = getIntent().getStringExtra("showmid");
		courseId = "";
		updateFlag = "";
		RequestParams params = createParams(requestType);
		params.put("tutor_record_id", showMid);
		params.put("course_id", courseId);
		params.put("update", updateFlag);
		params.put("page", pageIndex); // 请求页数
		DeviceInfoLogger.reportDeviceInfo(params, new AsyncHttpResponseHandler() {			
			@Override
			public void onFinish() {
				super.onFinish();
				dismissLoading();
			}
			
			@Override
			public void onSuccess(String response) {
				Log.i("tutorcomments", response);
				try {
					JSONObject firstJSONObject = new JSONObject(response);
					// ret 0 and ret 1 are the only outcomes handled; any other value leaves the
					// screen unchanged, and a missing key lands in the JSONException catch below.
					int ret = firstJSONObject.getInt("ret");
					JSONObject retInfoJsonObject = firstJSONObject
							.getJSONObject("retinfo");
					if (ret == 0) {
						showToast(retInfoJsonObject
								.getString("errormsg"));
					}
					if (ret == 1) {
						// Only the student view fills the header from this reply; the tutor view
						// gets its header from loadStudentShares, which also carries contact
						// details.
						if(isStudent){
						JSONObject userInfoJsonObject = retInfoJsonObject.getJSONObject("userinfo");
						String userFaceUrl = userInfoJsonObject.getString("face");
						loadImage(userFaceUrl, tutorHeadImage);
						// The head image keeps the whole userinfo object as its tag so
						// tutorHeadListener can read mid from it on tap.
						tutorHeadImage.setTag(userInfoJsonObject); // 赋值
						tutorHeadImage.setOnClickListener(tutorHeadListener);
						
						tutorUserId = userInfoJsonObject.getString("userid");
						tutorName.setText(tutorUserId);
						tutorTime.setText(retInfoJsonObject.getString("tutor_server_msg"));
						// The primary button needs tutorMid to build a conversation id; until a
						// reply sets it, it stays null and that button does nothing.
						tutorMid = userInfoJsonObject.getString("mid");
						}
						JSONObject commentsInfoJsonObject = retInfoJsonObject.getJSONObject("comments");
						JSONObject pageInfoJsonObject = commentsInfoJsonObject.getJSONObject("page");
						allPage = pageInfoJsonObject.getString("allpage");
						// Paging rule: allpage 0 shows an empty message. Otherwise the more text
						// stays visible and gets a next-page listener while pages remain, and is
						// hidden on the last page. For example, allpage 3 with page 1 shows it;
						// two taps later page is 3 and it is hidden.
						if (Integer.parseInt(allPage) == 0) {
							moreText.setVisibility(View.VISIBLE);
							moreText.setText("暂无TUTOR点评");
						} else {
							moreText.setVisibility(View.VISIBLE);
							moreText.setText("点击加载更多评论");
							if (Integer.parseInt(allPage) > Integer.parseInt(pageIndex)) {
								moreText.setVisibility(View.VISIBLE);
								moreText.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										// Increments the page and calls the loader again; the new
										// rows are appended below the current ones because the
										// list is not cleared here.
										pageIndex = String.valueOf(Integer.parseInt(pageIndex) + 1);
										loadComments();
									}
								});
							}
							if (Integer.parseInt(allPage) == Integer.parseInt(pageIndex)) {
								moreText.setVisibility(View.GONE);

							}
						}
						
						JSONArray commentsJsonArray = commentsInfoJsonObject.getJSONArray("data");
						for (int i = 0; i < commentsJsonArray.length(); i++) {
							JSONObject eachCommentJsonObject = commentsJsonArray.getJSONObject(i);
							// Each comment becomes an inflated comment_item row with its own head,
							// text, ratings, audio control, badges and thumbnails.
							RelativeLayout layout = (RelativeLayout) View.inflate(DetailsTutorActivity.this, R.layout.comment_item, null);
							RoundImageView head = (RoundImageView) layout.findViewById(R.id.comment_item_head);
							TextView name = (TextView) layout.findViewById(R.id.comment_item_name);
							TextView time = (TextView) layout.findViewById(R.id.comment_item_addtime);
							TextView content = (TextView) layout.findViewById(R.id.comment_item_content);
							RatingBar bar1 = (RatingBar) layout.findViewById(R.id.comment_item_bar_a);
							RatingBar bar2 = (RatingBar) layout.findViewById(R.id.comment_item_bar_b);
							RatingBar bar3 = (RatingBar) layout.findViewById(R.id.comment_item_bar_c);
							LinearLayout ratingBarLayout = (LinearLayout) layout.findViewById(R.id.comment_item_star);
							String faceUrl = eachCommentJsonObject.getJSONObject("userinfo").getString("face");
							loadImage(faceUrl, head);
							name.setText(eachCommentJsonObject.getJSONObject("userinfo").getString("userid"));
							time.setText(eachCommentJsonObject.getString("adddate"));
							content.setText(eachCommentJsonObject.getString("comment"));
							
							float a, b, c;
							a = Float.parseFloat(eachCommentJsonObject.getString("score"));
							b = Float.parseFloat(eachCommentJsonObject.getString("score_b"));
							c = Float.parseFloat(eachCommentJsonObject.getString("score_c"));
							// The three-star block is hidden only when all three scores are zero;
							// a comment with any non-zero score shows all three bars.
							if (a == 0.0f && b == 0.0f && c == 0.0f) {
								ratingBarLayout.setVisibility(View.GONE);
							} else {
								ratingBarLayout.setVisibility(View.VISIBLE);
								bar1.setRating(a);
								bar2.setRating(b);
								bar3.setRating(c);
							}
							RelativeLayout recordLayout = (RelativeLayout) layout.findViewById(R.id.comment_item_record);
							// The audio flag is parsed as an int: 0 hides the play and seekbar
							// area, and any other number shows it.
							if (Integer.parseInt(eachCommentJsonObject.getString("audio")) == 0) {
								recordLayout.setVisibility(View.GONE);
							} else {
								recordLayout.setVisibility(View.VISIBLE);
							}

							// The comment JSON is stored as the tag on the head, the play icon and
							// the row, so the shared listeners can read mid, audioguid or recordid
							// without an index.
							head.setTag(eachCommentJsonObject);
							head.setOnClickListener(commentHeadListener); // 跳转Tutor信息界面
							ImageView playImage = (ImageView) layout.findViewById(R.id.comment_item_play);
							playImage.setTag(eachCommentJsonObject); // 赋值
							playImage.setOnClickListener(commentPlayListener); // 播放录音
							RelativeLayout feedbackLayout = (RelativeLayout) layout.findViewById(R.id.comment_item_feedback);
							TextView feedbackText = (TextView) layout.findViewById(R.id.comment_item_feedback_text);
							feedbackText.setText("查看");
							layout.setTag(eachCommentJsonObject);
							layout.setOnClickListener(commentItemListener);

							ImageView greatComment = (ImageView) layout.findViewById(R.id.comment_item_greatcomment);
							// A push value of 1 shows the highlighted-comment badge; every other
							// value hides it.
							int tag = Integer.parseInt(eachCommentJsonObject.getString("push"));
							if (tag == 1) {
								greatComment.setVisibility(View.VISIBLE);
							} else {
								greatComment.setVisibility(View.GONE);
							}

							ImageView greatAnswerImage = (ImageView) layout.findViewById(R.id.comment_item_greatanswer_image);
							TextView greatAnswerText = (TextView) layout.findViewById(R.id.comment_item_greatanswer_text);
							// The answer badges in this shared row layout are always hidden for
							// comment rows.
							greatAnswerImage.setVisibility(View.GONE);
							greatAnswerText.setVisibility(View.GONE);
							LinearLayout picLayout = (LinearLayout) layout.findViewById(R.id.comment_item_pic);
							// An empty imgguids string means no pictures. Otherwise one thumbnail
							// is added for each entry of the images array, tagged with its JSON so
							// imageClickListener can read imgsrc.
							if (eachCommentJsonObject.getString("imgguids").equals("")) {
								picLayout.setVisibility(View.GONE);
							} else {
								JSONArray jsonArray = eachCommentJsonObject
										.getJSONArray("images");
								for (int j = 0; j < jsonArray.length(); j++) {
									JSONObject picObject = jsonArray
											.getJSONObject(j);
									ImageView imageView = new ImageView(
											DetailsTutorActivity.this);
									// Converts 50 dp to pixels with rounding; at density 2.0 this
									// is (int)(100 + 0.5) = 100 px square.
									int width = (int) (50 * density + 0.5f);
									android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
											width, width);
									layoutParams.setMargins(0, 0, 10, 0);
									imageView
											.setScaleType(ScaleType.CENTER_CROP);
									loadImage(picObject.getString("thumb"), imageView);
									picLayout.addView(imageView, layoutParams);
									imageView
											.setTag(picObject);
									imageView.setOnClickListener(imageClickListener);
								}
							}
							// A 13 px grey TextView goes after each row as a separator.
							TextView line = new TextView(
									DetailsTutorActivity.this);
							LayoutParams lineLayoutParams = new LayoutParams(
									LayoutParams.MATCH_PARENT, 13);
							line.setLayoutParams(lineLayoutParams);
							line.setBackgroundColor(Color.rgb(238, 238, 238));
							commentList.addView(layout);
							commentList.addView(line);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				dismissLoading();
				showToast("网络异常");
			}
		});
	}
	
	/**
	 * Uses the same request and paging flow as loadComments, but for tutor answers. It reads
	 * retinfo.list, inflates mymsg_item rows and tags each row with its JSON for
	 * messageClickListener. Here the separator goes before each row, so the first row also has a
	 * line above it.
	 */
	final void loadAnswers() {
		dismissLoading();
		showLoading();
		requestType = "tutoranswers";
		showMid = getIntent().getStringExtra("showmid");
		courseId = "";
		updateFlag = "";
		RequestParams params = createParams(requestType);
		params.put("tutor_record_id", showMid);
		params.put("course_id", courseId);
		params.put("update", updateFlag);
		params.put("page", pageIndex); // 请求页数
		DeviceInfoLogger.reportDeviceInfo(params, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				super.onFinish();
				dismissLoading();
			}
			
			@Override
			public void onSuccess(String response) {
				Log.i("tutoranswers", response);
				try {
					JSONObject firstJSONObject = new JSONObject(response);
					int ret = firstJSONObject.getInt("ret");
					JSONObject retInfoJsonObject = firstJSONObject
							.getJSONObject("retinfo");
					if (ret == 0) {
						showToast(retInfoJsonObject
								.getString("errormsg"));
					}
					if (ret == 1) {
						JSONObject listInfoJsonObject = retInfoJsonObject.getJSONObject("list");
						JSONObject pageInfoJsonObject = listInfoJsonObject.getJSONObject("page");
						allPage = pageInfoJsonObject.getString("allpage");
						if (Integer.parseInt(allPage) == 0) {
							moreText.setVisibility(View.VISIBLE);
							moreText.setText("暂无TUTOR答疑");
						} else {
							moreText.setVisibility(View.VISIBLE);
							moreText.setText("点击加载更多答疑");
							if (Integer.parseInt(allPage) > Integer.parseInt(pageIndex)) {
								moreText.setVisibility(View.VISIBLE);
								moreText.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										pageIndex = String.valueOf(Integer.parseInt(pageIndex) + 1);
										loadAnswers();
									}
								});
							}
							if (Integer.parseInt(allPage) == Integer.parseInt(pageIndex)) {
								moreText.setVisibility(View.GONE);
							}
						}
						
						JSONArray resultsJsonArray = listInfoJsonObject.getJSONArray("data");
						for (int i = 0; i < resultsJsonArray.length(); i++) {
							JSONObject eachResultJsonObject = resultsJsonArray.getJSONObject(i);
							RelativeLayout layout = (RelativeLayout) View.inflate(getApplication(), R.layout.mymsg_item, null);
							RoundImageView heads = (RoundImageView) layout.findViewById(R.id.mymsg_item_head);
							TextView names = (TextView) layout.findViewById(R.id.mymsg_item_name);
							TextView contents = (TextView) layout.findViewById(R.id.mymsg_item_content);
							TextView message = (TextView) layout.findViewById(R.id.mymsg_item_time);
							String faceUrl = eachResultJsonObject.getJSONObject("user").getString("face");
							// A new ImageLoader per row shows the face URL, with tmpavatar as the
							// placeholder.
							ImageLoader imageLoader = new ImageLoader();
							imageLoader.displayImage(heads, faceUrl, R.drawable.tmpavatar);
							names.setText(eachResultJsonObject.getJSONObject("user").getString("userid"));
							contents.setText(eachResultJsonObject.getString("content"));
							message.setText(eachResultJsonObject.getString("addtime"));
							ImageView xiaohongdian = (ImageView) layout.findViewById(R.id.mymsg_item_tishi);
							// The unread-dot indicator in the message layout is always hidden in
							// this list.
							xiaohongdian.setVisibility(View.GONE);
							
							layout.setTag(eachResultJsonObject);
							layout.setOnClickListener(messageClickListener); // 答案详情
							TextView lineText = new TextView(getApplication());
							LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
							lineText.setLayoutParams(layoutParams);
							lineText.setBackgroundColor(Color.parseColor("#eeeeee"));
							commentList.addView(lineText);
							commentList.addView(layout);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				dismissLoading();
				showToast("网络异常");
			}
		});
	}
	
	/**
	 * Asks the server to start the service for shareShowMid. Only loadStudentShares sets that
	 * field, so this relies on that load having run first, as it does on the tutor path in
	 * onCreate. On success it greys out and disables the secondary button, then clears the list
	 * and reloads shares from page 1; ret 0 shows the server's errormsg.
	 */
	private void startTutorRecord() {
		dismissLoading();
		showLoading();
		requestType = "tutorrecordstart";
		RequestParams params = createParams(requestType);
		params.put("tutor_record_id", shareShowMid);
		DeviceInfoLogger.reportDeviceInfo(params, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				super.onFinish();
				dismissLoading();
			}
			
			@Override
			public void onSuccess(String response) {
				Log.i(" tutorrecordstart", response);
				try {
					JSONObject firstJSONObject = new JSONObject(response);
					int ret = firstJSONObject.getInt("ret");
					JSONObject retInfoJsonObject = firstJSONObject
							.getJSONObject("retinfo");
					if (ret == 0) {
						showToast(retInfoJsonObject.getString("errormsg"));
					}
					if (ret == 1) {
						showToast("服务开启成功");
						secondaryButton.setText("服务已开启");
						secondaryButton.setTextColor(Color.parseColor("#eeeeee"));
						secondaryButton.setEnabled(false);
						// The reload below reads tutor_server_start_tag again and sets the button
						// from that reply as well.
						commentList.removeAllViews();
						pageIndex = "1";
						loadStudentShares();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				dismissLoading();
				showToast("网络异常");
			}
		});
	}

	/**
	 * Stops and frees the comment player, cancels the progress timer, and resets the row's icon,
	 * seekbar and time label. It acts only while the player is playing; a paused or
	 * still-preparing player is left as it is.
	 */
	public void stopTutorAudio(){
		if(tutorMediaPlayer != null && tutorMediaPlayer.isPlaying()){  //isPlaying：是否在播放
			tutorMediaPlayer.stop();
			tutorMediaPlayer.release();
			tutorMediaPlayer = null;
			if (progressTimer != null) {
				progressTimer.cancel();
				progressTimer = null;
			}
			playIcon.setImageResource(R.drawable.listening_play2x);
			seekBar.setProgress(0);
			playTimeText.setText("00:00");
		}
	}

	/**
	 * Counterpart for share recordings: stops and releases recordMediaPlayer only while it is
	 * playing, and puts playIcon back to the idle image. This player has no timer.
	 */
	final void stopRecordPlayback(){
		if(recordMediaPlayer != null && recordMediaPlayer.isPlaying()){  //isPlaying：是否在播放
			recordMediaPlayer.stop();
			recordMediaPlayer.release();
			recordMediaPlayer = null;
			playIcon.setImageResource(R.drawable.playing2x);
		}
	}

	/**
	 * Handles the play icon of a share row. It first stops any recording that is playing, then
	 * reads recordid from the tagged JSON. On the request path it points playIcon at this row's
	 * icon with the stop image, asks for listenrecord, and plays the returned mp3url in
	 * recordMediaPlayer.
	 */
	OnClickListener recommendPlayListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			Map<String, String> map = new HashMap<String,String>();
			map.put("recordid", recordId);
			MobclickAgent.onEvent(DetailsTutorActivity.this, "play_record", map);
			stopRecordPlayback();
			JSONObject result = (JSONObject) view.getTag();
			String currentRecordId = null;
			try {
				currentRecordId = result.getString("recordid");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if(recordId != null && recordId == currentRecordId){
				recordId = null;
			}else{
				showLoading();
				recordId = currentRecordId;
				// view is the icon itself here, and findViewById on a view returns that view when
				// its own id matches recommend_play.
				playIcon = (ImageView) view.findViewById(R.id.recommend_play);
				playIcon.setImageResource(R.drawable.stop2x);
				requestType = "listenrecord";
				RequestParams params = createParams(requestType);
				params.put("recordid", recordId);
				DeviceInfoLogger.reportDeviceInfo(params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String response) {
						try{
							JSONObject firstJSONObject = new JSONObject(response);
							int ret = firstJSONObject.getInt("ret");
							JSONObject retInfoJsonObject = firstJSONObject.getJSONObject("retinfo");
							if (ret == 0) {

								dismissLoading();
								String error_msg = retInfoJsonObject.getString("errormsg");
								String error_code = retInfoJsonObject.getString("errorcode");
								// Error code "88888" gets showDialog and puts the icon back
								// to idle. Other errors only show the message.
								if(error_code.equals("88888")){
									showDialog(error_msg);
									playIcon.setImageResource(R.drawable.playing2x);
								}else{
									showToast(retInfoJsonObject.getString("errormsg"));
								}
							}
							if (ret == 1) {
								mp3Url = retInfoJsonObject.getString("mp3url");
								dismissLoading();
								Log.i("mp3url", mp3Url);
								// No player means start: playback begins once the stream has been
								// prepared in the background. An existing player means this
								// tap stops it.
								if(recordMediaPlayer == null){
									playIcon.setImageResource(R.drawable.stop2x);
									//录音单独保存的播放器
									recordMediaPlayer = new MediaPlayer();
									recordMediaPlayer.reset();
									// setDataSource must come before prepareAsync. start waits for
									// onPrepared because the network stream is prepared in the
									// background.
									recordMediaPlayer.setDataSource(mp3Url);
									recordMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
										@Override
										public void onPrepared(MediaPlayer mp) {
											mp.start();
										}
									});
									recordMediaPlayer.prepareAsync();
								}else{
									playIcon.setImageResource(R.drawable.playing2x);
									//录音单独保存的播放器
									recordMediaPlayer.stop();
									recordMediaPlayer.release();
									recordMediaPlayer = null;
								}
								// After either branch, a null player means nothing is playing, so
								// the idle image is shown.
								if(recordMediaPlayer == null){
									playIcon.setImageResource(R.drawable.playing2x);
								}
								// The completion listener frees the player and nulls the field, so
								// the next tap builds a fresh one.
								if(recordMediaPlayer != null){
									recordMediaPlayer.setOnCompletionListener(new OnCompletionListener(){
										@Override
										public void onCompletion(MediaPlayer arg0) {
											arg0.release();
											recordMediaPlayer = null;
											playIcon.setImageResource(R.drawable.playing2x);
										}
									});
								}
							}
						}catch (JSONException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}  catch (SecurityException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFinish() {
						super.onFinish();
					}
					@Override
					public void onFailure(Throwable error) {
						dismissLoading();
						playIcon.setImageResource(R.drawable.playing2x);
						showToast("网络异常");
					}
				});
			}
		}
	};
	
	/**
	 * Stops comment audio, then opens TutorinfoActivity with the mid field of the tagged comment
	 * JSON as showmid.
	 */
	OnClickListener commentHeadListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			stopTutorAudio();
			JSONObject userInfo = (JSONObject) view.getTag();
			try {
				String mid = userInfo.getString("mid");
				Intent intent = new Intent(DetailsTutorActivity.this, TutorinfoActivity.class);
				intent.putExtra("showmid", mid);
				startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Plays a comment's audio. It rebinds playIcon, seekBar and playTimeText to the tapped row,
	 * then fetches the mp3 url for the row's audioguid with globalaudiourl. It then starts, pauses
	 * or resumes tutorMediaPlayer and restarts the progress timer.
	 */
	OnClickListener commentPlayListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			stopTutorAudio();
			if(tutorMediaPlayer != null && tutorMediaPlayer.isPlaying()){  //isPlaying：是否在播放
				tutorMediaPlayer.stop();
				tutorMediaPlayer.release();
				tutorMediaPlayer = null;
				playIcon.setImageResource(R.drawable.listening_play2x);
			}
			JSONObject result = (JSONObject) view.getTag();
			String currentAudioGuid = null;
			try {
				currentAudioGuid = result.getString("audioguid");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if(audioGuid != null && audioGuid == currentAudioGuid){
				audioGuid = null;
			}else{
				dismissLoading();
				showLoading();
				audioGuid = currentAudioGuid;
				playIcon = (ImageView) view.findViewById(R.id.comment_item_play);
				playIcon.setImageResource(R.drawable.listening_pause);
				// The play icon's parent must be the record layout that also holds the row's
				// seekbar and time text; the progress handler writes to whichever pair was bound
				// last.
				RelativeLayout recordLayout = (RelativeLayout) view.getParent();
				seekBar = (SeekBar) recordLayout.findViewById(R.id.comment_item_seekbar);
				playTimeText = (TextView) recordLayout.findViewById(R.id.comment_item_seekbartime);
				requestType = "globalaudiourl";
				RequestParams params = createParams(requestType);
				params.put("audioguid", audioGuid);
				DeviceInfoLogger.reportDeviceInfo(params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String response) {
						Log.i("String audioid", response);
						try{
							JSONObject firstJSONObject = new JSONObject(response);
							int ret = firstJSONObject.getInt("ret");
							JSONObject retInfoJsonObject = firstJSONObject.getJSONObject("retinfo");
							// ret 0 puts this row's icon back to the play image and shows the
							// server message.
							if (ret == 0) {
								dismissLoading();
								playIcon.setImageResource(R.drawable.listening_play2x);
								showToast(retInfoJsonObject.getString("errormsg"));
							}
							if (ret == 1) {
								String url = retInfoJsonObject.getString("mp3url");
								Log.i("url", url);
								dismissLoading();
								// A null player is created and prepared asynchronously; an
								// existing player toggles between pause and resume, and the icon
								// changes to match the new state.
								if(tutorMediaPlayer == null){
									tutorMediaPlayer = new MediaPlayer();
									tutorMediaPlayer.setDataSource(url);
									tutorMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
										@Override
										public void onPrepared(MediaPlayer mp) {
											mp.start();
										}
									});
									tutorMediaPlayer.prepareAsync();
								}else if(tutorMediaPlayer.isPlaying()){
									playIcon.setImageResource(R.drawable.listening_play2x);
									tutorMediaPlayer.pause();
								}else{
									playIcon.setImageResource(R.drawable.listening_pause);
									tutorMediaPlayer.start();
								}
								// The old timer is cancelled before a new one replaces it, so only
								// one sampling task runs at a time.
								if (progressTimer != null) {
									progressTimer.cancel();
								}
								progressTimer = new Timer();

								// Runs at once and then every 1000 ms on the Timer thread. It
								// skips a tick while nothing is playing (including before
								// preparation ends) or while the user holds the seekbar. It passes
								// the position in milliseconds to progressHandler, because views
								// may only be changed on the main thread.
								progressTimer.schedule(new TimerTask() {
									@Override
									public void run() {
										if (tutorMediaPlayer != null
												&& tutorMediaPlayer
												.isPlaying()
												&& !seekBar
												.isPressed()) {
											// 获取歌曲的总时长
											int duration = tutorMediaPlayer
													.getDuration();
											// 获取当前播放的位置
											int curPosition = tutorMediaPlayer
													.getCurrentPosition();
											// 设置进度条的最大刻度为歌曲的总时长
											seekBar.setMax(duration);
											Message msg = new Message();
											Log.i("p", "p = ........."
													+ curPosition);
											msg.arg1 = curPosition;
											progressHandler.sendMessage(msg);
										}
									}
								}, 0, 1000);
								
								if(tutorMediaPlayer != null){
									// On completion this frees the player, stops the timer, and
									// resets the row's icon, seekbar and time label to 00:00.
									tutorMediaPlayer.setOnCompletionListener(new OnCompletionListener(){
										@Override
										public void onCompletion(MediaPlayer arg0) {
											arg0.release();
											tutorMediaPlayer = null;
											if (progressTimer != null) {
												progressTimer.cancel();
												progressTimer = null;
											}
											playIcon.setImageResource(R.drawable.listening_play2x);
											seekBar.setProgress(0);
											playTimeText.setText("00:00");
										}
									});
								}
								
							}
						}catch (Exception e) {
							// Every exception here, including IOException from setDataSource, is
							// logged and otherwise ignored.
							e.printStackTrace();
						} 
					}
						@Override
						public void onFinish() {
							super.onFinish();
						}
						@Override
						public void onFailure(Throwable error) {
							dismissLoading();
							playIcon.setImageResource(R.drawable.listening_play2x);
							showToast("网络异常");
						}
					});
				}
		}
	};
	
	/**
	 * Created on the main thread, so handleMessage runs there and can update the seekbar and time
	 * label, which the timer thread cannot touch.
	 */
	Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 设置进度条的进度
			int p = msg.arg1;
			Log.i("comment_p", "handler_comment: ....." + p);
			seekBar.setProgress(p);
			// Formats milliseconds as minutes and seconds; the UTC zone keeps any local offset out
			// of the result. For example, p = 75000 gives 01:15.
			SimpleDateFormat time = new SimpleDateFormat("mm:ss");
			time.setTimeZone(TimeZone.getTimeZone("UTC"));
			String st = time.format(p); 
			playTimeText.setText(st);
		}
	};
	
	/**
	 * Row tap on a comment: stops comment audio and opens RecordofAnswerActivity with the
	 * comment's recordid.
	 */
	OnClickListener commentItemListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			stopTutorAudio();
			JSONObject userInfo = (JSONObject) view.getTag();
			try {
				String recordId = userInfo.getString("recordid");
				Intent intent = new Intent(DetailsTutorActivity.this, RecordofAnswerActivity.class);
				intent.putExtra("recordid", recordId);
				startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Shows the full-size image from the imgsrc of the tagged image JSON, alone in the overlay
	 * layout. Earlier views are removed first so only one image appears, and tapping the overlay
	 * hides it again.
	 */
	OnClickListener imageClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			JSONObject userInfo = (JSONObject) view.getTag();
			try {
				enlargedImageLayout.removeAllViews();
				enlargedImageLayout.setVisibility(view.VISIBLE);
				String imgsrc = userInfo.getString("imgsrc");
				ImageView eachImage = new ImageView(DetailsTutorActivity.this);
				android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				loadImage(imgsrc, eachImage);
				enlargedImageLayout.setGravity(Gravity.CENTER);
				enlargedImageLayout.addView(eachImage, layoutParams);
				enlargedImageLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						enlargedImageLayout.setVisibility(View.GONE);
					}
	
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Opens MsgDetailsActivity for an answer row with its pid and the poster's userid, hiding the
	 * row's unread dot first.
	 */
	OnClickListener messageClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			JSONObject userInfo = (JSONObject) view.getTag();
			ImageView xiaohongdian = (ImageView) view.findViewById(R.id.mymsg_item_tishi);
			try {
				Intent intent = new Intent(DetailsTutorActivity.this, MsgDetailsActivity.class);
				String pid = userInfo.getString("pid");
				String guestUserid = userInfo.getJSONObject("user").getString("userid");
				intent.putExtra("pid", pid);
				intent.putExtra("userid", guestUserid);
				xiaohongdian.setVisibility(View.GONE);
				startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Header head tap. The tag is the userinfo object set by loadComments or loadStudentShares,
	 * and its mid opens TutorinfoActivity. No listener is attached until one of those loads
	 * succeeds.
	 */
	OnClickListener tutorHeadListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			JSONObject userInfo = (JSONObject) view.getTag();
			try {
				String mid = userInfo.getString("mid");
				Intent intent = new Intent(DetailsTutorActivity.this, TutorinfoActivity.class);
				intent.putExtra("showmid", mid);
				startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Single dispatcher for the views registered in bindClickListeners and for titleSearch; the
	 * Intent is created up front but only the primary-button case uses it.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// The conversation id puts the smaller numeric mid first, joined by "-". For example, mids
		// 42 and 107 give "42-107" whichever side opens it. tutorMid is only set once a load
		// response has arrived, so a tap before that does nothing.
		case R.id.tutor_button1:
			// 会话ID：两个mid中较小的在前，用"-"连接
			String pid = "";
			if (tutorMid == null) {
				break;
			}
			// Both mids must be numeric strings, because Integer.parseInt throws
			// NumberFormatException otherwise.
			if (Integer.parseInt(tutorMid) < Integer.parseInt(getMemberId())) {
				pid = tutorMid + "-" + getMemberId();
			} else {
				pid = getMemberId() + "-" + tutorMid;
			}
			intent.setClass(getApplication(), MsgDetailsActivity.class);
			intent.putExtra("pid", pid);
			intent.putExtra("userid", tutorUserId);
			startActivity(intent);
			break;
		// The secondary button opens a confirmation panel: the call panel for students, the
		// start-service panel for tutors. Once the service has started, the button is disabled and
		// no longer reaches here.
		case R.id.tutor_button2:
			if(isStudent){
				querenLayout.setVisibility(View.VISIBLE);
			}else{
				startQuerenLayout.setVisibility(View.VISIBLE);
			}
			break;
		// Each tab case highlights its own label and underline, greys the other two, clears the
		// list, hides the more text and loads page 1 of its list.
		case R.id.tutor_layout1:
			layout1Text.setTextColor(Color.parseColor("#f9aa33"));
			layout1Line.setVisibility(View.VISIBLE);
			layout2Text.setTextColor(Color.parseColor("#4c5466"));
			layout2Line.setVisibility(View.GONE);
			layout3Text.setTextColor(Color.parseColor("#4c5466"));
			layout3Line.setVisibility(View.GONE);
			commentList.removeAllViews();
			moreText.setVisibility(View.GONE);
			pageIndex = "1";
			loadStudentShares();
			break;
			
		case R.id.tutor_layout2:
			layout1Text.setTextColor(Color.parseColor("#4c5466"));
			layout1Line.setVisibility(View.GONE);
			layout2Text.setTextColor(Color.parseColor("#f9aa33"));
			layout2Line.setVisibility(View.VISIBLE);
			layout3Text.setTextColor(Color.parseColor("#4c5466"));
			layout3Line.setVisibility(View.GONE);
			commentList.removeAllViews();
			moreText.setVisibility(View.GONE);
			pageIndex = "1";
			loadComments();
			break;
			
		case R.id.tutor_layout3:
			layout1Text.setTextColor(Color.parseColor("#4c5466"));
			layout1Line.setVisibility(View.GONE);
			layout2Text.setTextColor(Color.parseColor("#4c5466"));
			layout2Line.setVisibility(View.GONE);
			layout3Text.setTextColor(Color.parseColor("#f9aa33"));
			layout3Line.setVisibility(View.VISIBLE);
			commentList.removeAllViews();
			moreText.setVisibility(View.GONE);
			pageIndex = "1";
			loadAnswers();
			break;
			
		case R.id.tutorservice_queren_on:
			querenLayout.setVisibility(View.GONE);
			break;
			
		case R.id.tutorservice_queren_ok:
			//拨打电话
			Intent phoneIntent = new Intent(Intent.ACTION_CALL);
			// ACTION_CALL dials directly instead of opening the dialer, so Android requires the
			// CALL_PHONE permission for it.
			phoneIntent.setData( Uri.parse("tel:" + "010-00000000"));
			querenLayout.setVisibility(View.GONE);
			startActivity(phoneIntent);
			break;
			
		case R.id.tutorservice_startqueren_on:
			startQuerenLayout.setVisibility(View.GONE);
			break;
			
		// Confirming the start panel hides it and sends the start request.
		case R.id.tutorservice_startqueren_ok:
			startQuerenLayout.setVisibility(View.GONE);
			startTutorRecord();
			break;
			
		case R.id.tutorservice_student_message_exit:
			studentMessageLayout.setVisibility(View.GONE);
			break;

		// Back stops comment audio before finishing; onDestroy then releases whatever players
		// remain.
		case R.id.title_leftback:
			stopTutorAudio();
			finish();
			break;

		// titleSearch only has this listener in the tutor view, where it shows the contact panel
		// that loadStudentShares fills in.
		case R.id.title_search:
			studentMessageLayout.setVisibility(View.VISIBLE);
			break;
			
		default:
			break;
		}
	}

	/**
	 * Must run after initViews, because every field used here is assigned there; titleSearch is
	 * wired separately in initViews, for the tutor view only.
	 */
	private void bindClickListeners() {
		titleLeftBack.setOnClickListener(this);
		primaryButton.setOnClickListener(this);
		secondaryButton.setOnClickListener(this);
		tutorLayout1.setOnClickListener(this);
		tutorLayout2.setOnClickListener(this);
		tutorLayout3.setOnClickListener(this);
		querenCancel.setOnClickListener(this);
		querenConfirm.setOnClickListener(this);
		startQuerenCancel.setOnClickListener(this);
		startQuerenConfirm.setOnClickListener(this);
		studentMessageExit.setOnClickListener(this);
	}

	private void initViews() {
		// A missing extra defaults to the student view.
		isStudent = getIntent().getBooleanExtra("isStudent", true);
		
		titleLeftBack = (ImageView) findViewById(R.id.title_leftback);
		titleSearch = (ImageView) findViewById(R.id.title_search);
		titleText = (TextView) findViewById(R.id.title_title);
		titleSearch.setVisibility(View.GONE);
		titleText.setText("服务详情");
		tutorHeadImage = (RoundImageView) findViewById(R.id.tutor_head);
		tutorName = (TextView) findViewById(R.id.tutor_name);
		primaryButton = (Button) findViewById(R.id.tutor_button1);
		secondaryButton = (Button) findViewById(R.id.tutor_button2);
		tutorTime = (TextView) findViewById(R.id.tutor_time);
		tutorLayout1 = (RelativeLayout) findViewById(R.id.tutor_layout1);
		layout1Text = (TextView) findViewById(R.id.tutor_layout1_text);
		layout1Line = (TextView) findViewById(R.id.tutor_layout1_line);
		tutorLayout2 = (RelativeLayout) findViewById(R.id.tutor_layout2);
		layout2Text = (TextView) findViewById(R.id.tutor_layout2_text);
		layout2Line = (TextView) findViewById(R.id.tutor_layout2_line);
		tutorLayout3 = (RelativeLayout) findViewById(R.id.tutor_layout3);
		layout3Text = (TextView) findViewById(R.id.tutor_layout3_text);
		layout3Line = (TextView) findViewById(R.id.tutor_layout3_line);
		// The student view hides the shares tab and labels the other two tabs as tutor comments
		// and answers. The tutor view relabels all three tabs and turns the title icon into a
		// phone icon that opens the contact panel.
		if(isStudent){
			primaryButton.setText("提问");
			secondaryButton.setTag("投诉");
			tutorLayout1.setVisibility(View.GONE);
			layout2Text.setText("TUTOR的点评");
			layout3Text.setText("TUTOR的解答");
		}else{
			primaryButton.setText("交流");
			layout1Text.setText("学生分享");
			layout2Text.setText("我的点评");
			layout3Text.setText("我的答疑");
			titleSearch.setVisibility(View.VISIBLE);
			titleSearch.setImageResource(R.drawable.tutor_phone2x);
			titleSearch.setOnClickListener(this);
		}
		
		commentList = (LinearLayout) findViewById(R.id.tutorservice_list);
		moreText = (TextView) findViewById(R.id.tutorservice_more);
		querenLayout = (RelativeLayout) findViewById(R.id.tutorservice_queren);
				
		querenCancel = (TextView) findViewById(R.id.tutorservice_queren_on);
		querenConfirm = (TextView) findViewById(R.id.tutorservice_queren_ok);
		
		startQuerenLayout = (RelativeLayout) findViewById(R.id.tutorservice_startqueren);
		startQuerenCancel = (TextView) findViewById(R.id.tutorservice_startqueren_on);
		startQuerenConfirm = (TextView) findViewById(R.id.tutorservice_startqueren_ok);
		
		studentMessageLayout = (RelativeLayout) findViewById(R.id.tutorservice_student_message);
		studentMessageExit = (ImageView) findViewById(R.id.tutorservice_student_message_exit);
		studentMessageName = (TextView) findViewById(R.id.tutorservice_student_message_name);
		studentMessageMobile = (TextView) findViewById(R.id.tutorservice_student_message_mobile);
		studentMessageEmail = (TextView) findViewById(R.id.tutorservice_student_message_email);
		studentMessageWechat = (TextView) findViewById(R.id.tutorservice_student_message_wechat);
		studentMessageQq = (TextView) findViewById(R.id.tutorservice_student_message_qq);
		enlargedImageLayout = (RelativeLayout) findViewById(R.id.tutorservice_sharelayout);
		
	}
	
	/**
	 * Loads a page of student shares for the showmid extra and stores showmid in shareShowMid,
	 * which startTutorRecord sends. On ret 1 it fills the header, the contact panel and the
	 * secondary button from the reply, then appends one recommend_item row per record to
	 * commentList.
	 */
	final void loadStudentShares() {
		dismissLoading();
		showLoading();
		requestType = "tutorstudentshares";
		shareShowMid = getIntent().getStringExtra("showmid");
		updateFlag = "";
		RequestParams params = createParams(requestType);
		params.put("tutor_record_id", shareShowMid);
		params.put("update", updateFlag);
		params.put("page", pageIndex); // 请求页数
		DeviceInfoLogger.reportDeviceInfo(params, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				super.onFinish();
				dismissLoading();
			}
			
			@Override
			public void onSuccess(String response) {
				Log.i("tutorstudentshare", response);
				try {
					JSONObject firstJSONObject = new JSONObject(response);
					int ret = firstJSONObject.getInt("ret");
					JSONObject retInfoJsonObject = firstJSONObject
							.getJSONObject("retinfo");
					if (ret == 0) {
						showToast(retInfoJsonObject
								.getString("errormsg"));
					}
					if (ret == 1) {
						JSONObject userInfoJsonObject = retInfoJsonObject.getJSONObject("userinfo");
						// Sets tutorMid so the primary button can build a conversation id in the
						// tutor view too.
						tutorMid = userInfoJsonObject.getString("mid");
						String userFaceUrl = userInfoJsonObject.getString("face");
						loadImage(userFaceUrl, tutorHeadImage);
						tutorHeadImage.setTag(userInfoJsonObject); // 赋值
						tutorHeadImage.setOnClickListener(tutorHeadListener);
						
						tutorUserId = userInfoJsonObject.getString("userid");
						tutorName.setText(tutorUserId);
						
						studentMessageName.setText(tutorUserId+"的联系方式");
						String qq = userInfoJsonObject.getString("qq");
						String weixin = userInfoJsonObject.getString("weixin");
						String mobile = userInfoJsonObject.getString("mobile");
						String email = userInfoJsonObject.getString("email");
						studentMessageMobile.setText("电话: "+mobile);
						studentMessageEmail.setText("E-mail: "+email);
						studentMessageWechat.setText("微信号: "+weixin);
						studentMessageQq.setText("QQ: "+qq);
						
						// For tutor_server_start_tag, "0" leaves the button enabled as a start
						// action, while "1" and "2" grey it out and disable it as started or
						// ended. Any other value leaves the button as it was.
						String tag = retInfoJsonObject.getString("tutor_server_start_tag");
						if(tag.equals("0")){
							secondaryButton.setText("开启服务");
							secondaryButton.setEnabled(true);
						}
						if(tag.equals("1")){
							secondaryButton.setText("服务已开启");
							secondaryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
							secondaryButton.setTextColor(Color.parseColor("#eeeeee"));
							secondaryButton.setEnabled(false);
						}
						if(tag.equals("2")){
							secondaryButton.setText("服务已结束");
							secondaryButton.setTextColor(Color.parseColor("#eeeeee"));
							secondaryButton.setEnabled(false);
						}
						tutorTime.setText(retInfoJsonObject.getString("tutor_server_msg"));
						JSONObject recordInfoJsonObject = retInfoJsonObject.getJSONObject("records");
						JSONObject pageInfoJsonObject = recordInfoJsonObject.getJSONObject("page");
						allPage = pageInfoJsonObject.getString("allpage");
						if (Integer.parseInt(allPage) == 0) {
							moreText.setVisibility(View.VISIBLE);
							moreText.setText("学生暂无分享");
						} else {
							moreText.setVisibility(View.VISIBLE);
							moreText.setText("点击加载更多分享");
							if (Integer.parseInt(allPage) > Integer.parseInt(pageIndex)) {
								moreText.setVisibility(View.VISIBLE);
								moreText.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										pageIndex = String.valueOf(Integer.parseInt(pageIndex) + 1);
										loadComments();
									}
								});
							}
							if (Integer.parseInt(allPage) == Integer.parseInt(pageIndex)) {
								moreText.setVisibility(View.GONE);

							}
						}
						
						JSONArray commentsJsonArray = recordInfoJsonObject.getJSONArray("data");
						for (int i = 0; i < commentsJsonArray.length(); i++) {
							JSONObject eachCommentJsonObject = commentsJsonArray.getJSONObject(i);
							RelativeLayout layout = (RelativeLayout) View.inflate(DetailsTutorActivity.this, R.layout.recommend_item, null);
							// These fields are overwritten for every row, so after the loop they
							// point at the last row's views; each row stays wired through its own
							// tag and listeners.
							recommendPlayIcon=(ImageView) layout.findViewById(R.id.recommend_play);
							recommendHead=(ImageView) layout.findViewById(R.id.recommend_head);
							recommendQuestion=(TextView) layout.findViewById(R.id.recommend_question);
							recommendMedal=(TextView) layout.findViewById(R.id.recommend_highMaster);
							recommendName=(TextView) layout.findViewById(R.id.recommend_name);
							recommendAddtime=(TextView) layout.findViewById(R.id.recommend_addtime);
							recommendViews=(TextView) layout.findViewById(R.id.recommend_views);
							recommendRatingBar=(RatingBar) layout.findViewById(R.id.recommend_ratingbar);
							recommendQuestion.setText(eachCommentJsonObject.getJSONObject("taskinfo").getString("content"));
							recommendAddtime.setText(eachCommentJsonObject.getString("addtime"));
							recommendName.setText(eachCommentJsonObject.getJSONObject("userinfo").getString("userid"));
							recommendViews.setText(eachCommentJsonObject.getString("views"));

							// A non-empty medaltag picks an asset image named from the tag and
							// uses it as the medal background. A missing asset throws IOException,
							// which is logged and leaves the medal visible without that
							// background.
							String tag1 = eachCommentJsonObject.getJSONObject("userinfo").getString("medaltag");
							if (tag1.length() != 0) {
								recommendMedal.setVisibility(View.VISIBLE);
			            		AssetManager assetManager = getResources().getAssets();
			            		InputStream inputStream = null;
			            		try {
			            			inputStream = assetManager.open("tag-color/tag_color_"+tag1+"@2x.png");
			            			Drawable bd = BitmapDrawable.createFromStream(inputStream, tag1);
			            			recommendMedal.setBackgroundDrawable(bd);
			            		} catch (IOException e) {
			            			e.printStackTrace();
			            		}
							} else {
								recommendMedal.setVisibility(View.GONE);
							}

							String faceUrl = eachCommentJsonObject.getJSONObject("userinfo").getString("face");
							ImageLoader imageLoader = new ImageLoader();
							imageLoader.displayImage(recommendHead, faceUrl, R.drawable.tmpavatar);
							// Ratings are display-only here; setIsIndicator stops the user from
							// changing them.
							float score = Float.parseFloat(eachCommentJsonObject.getString("score"));
							recommendRatingBar.setRating(score);
							recommendRatingBar.setIsIndicator(true);
							
							recommendPlayIcon.setTag(eachCommentJsonObject);
							layout.setTag(eachCommentJsonObject);
							recommendPlayIcon.setOnClickListener(recommendPlayListener);
							// Row tap stops share playback, stores the row's recordid in the
							// shared recordId field and opens RecordofAnswerActivity with it.
							layout.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {
									stopRecordPlayback();
									JSONObject result = (JSONObject) view.getTag();
									try {
										recordId = result.getString("recordid");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									Intent intent = new Intent(DetailsTutorActivity.this, RecordofAnswerActivity.class);
									intent.putExtra("recordid", recordId);
									startActivity(intent);
								}
							});
							commentList.addView(layout);
						}

						// The page info is read a second time and the paging rules are applied
						// again. When allpage is greater than page, this replaces the earlier
						// more-text listener with one that loads the next shares page; for allpage
						// 0 it replaces the empty message.
						JSONObject pageInfo = recordInfoJsonObject.getJSONObject("page");
						allPage = pageInfo.getString("allpage");

						if (Integer.parseInt(allPage) == 0) {
							moreText.setVisibility(View.VISIBLE);
							moreText.setText("该用户无任何分享答题录音");
						}

						if (Integer.parseInt(allPage) > Integer.parseInt(pageIndex)) {
							moreText.setVisibility(View.VISIBLE);
							moreText.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									pageIndex = String.valueOf(Integer.parseInt(pageIndex) + 1);
									loadStudentShares();
								}
							});
						}

						if (Integer.parseInt(allPage) == Integer.parseInt(pageIndex)) {
							moreText.setVisibility(View.GONE);
						}
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				dismissLoading();
				showToast("网络异常");
			}
		});
	}
	
	/**
	 * Views are found and wired before any load. pageIndex is set to "1" first because each loader
	 * sends it and parses it as an int. Students start on the comments tab, highlighted by hand
	 * since no tab click has happened; tutors start on shares.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView, so the title bar is removed
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tutorservice);
		initViews();
		bindClickListeners();
		pageIndex = "1";
		if(isStudent){
			loadComments();
			layout2Text.setTextColor(Color.parseColor("#f9aa33"));
			layout2Line.setVisibility(View.VISIBLE);
		}else{
			loadStudentShares();
		}
	}

	/**
	 * Cancels the sampling timer and releases both players whatever their state, so none of them
	 * outlives the activity.
	 */
	@Override
	protected void onDestroy() {
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
		if (tutorMediaPlayer != null) {
			tutorMediaPlayer.release();
			tutorMediaPlayer = null;
		}
		if (recordMediaPlayer != null) {
			recordMediaPlayer.release();
			recordMediaPlayer = null;
		}
		super.onDestroy();
	}
}
