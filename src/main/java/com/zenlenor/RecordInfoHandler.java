/*
 * Turns the JSON reply of a record-info request into the screen state of RecordofAnswerActivity.
 * On ret 0, onSuccess shows the server message and finishes the activity. On ret 1 it copies
 * record, task and author fields into the activity's public fields, switches the layout between
 * the spoken and written variants, and rebuilds the comment list from commentlist.data. Each
 * comment row is wired to listener objects the activity holds, with the row's JSON item set as the
 * view tag. LoadMoreClickListener5 and TutorLinkClickListener3 reach back into the activity
 * through this handler's activity field.
 */
package com.zenlenor;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenor.tools.RoundImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response handler for the async HTTP library. Its callbacks write straight into the activity's
 * fields and views, so those views must already be bound when a response arrives.
 */
class RecordInfoHandler 
	extends com.loopj.android.http.AsyncHttpResponseHandler{
	
	/**
	 * Activity whose fields and views are filled in; the two click listener classes also reach it
	 * through this field.
	 */
	final RecordofAnswerActivity activity;
	
	RecordInfoHandler(RecordofAnswerActivity activity){
		this.activity = activity;
	}
	@Override
	public void onFailure(Throwable arg0) {
		this.activity.showToast("网络错误");
		this.activity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String response) {
		// Logs the raw body under the recordinfo tag before parsing.
		Log.i("recordinfo", response);
		// A JSONException from a missing key or a wrong type is caught below and only printed.
		// View updates made before the failing key stay applied, the remaining ones are skipped,
		// and the three lines after the catch still run.
		try {
			JSONObject jObject = new JSONObject(response);
			// getInt and getJSONObject throw when ret or retinfo is absent, which jumps straight
			// to the catch.
			int retCode = jObject.getInt("ret");
			JSONObject retinfo = jObject.getJSONObject("retinfo");
			// ret 0 is an error reply: the server errormsg is toasted and finish() is called.
			// finish() does not end this method, so the closing lines after the try still run. A
			// ret other than 0 or 1 updates nothing here.
			if(retCode == 0){
				this.activity.showToast(retinfo.getString("errormsg"));
				this.activity.finish();
			}
			if(retCode ==1){
				JSONObject recordinfo = retinfo.getJSONObject("recordinfo");
				// The same recordid goes into two fields, and the author mid into both ownerId and
				// lastUserId. Later checks compare ownerId with currentUserId and lastUserId with
				// getMemberId().
				this.activity.recordId = recordinfo.getString("recordid");
				this.activity.teacherRecordId = recordinfo.getString("recordid");
				this.activity.ownerId = recordinfo.getString("mid");
				this.activity.lastUserId = recordinfo.getString("mid");
				JSONObject taskinfo = recordinfo.getJSONObject("taskinfo");
				this.activity.taskTypeName = taskinfo.getString("typename");
				this.activity.recordKind = taskinfo.getString("chapter");
				// chapter selects the layout. speak shows the seek bar and playback controls and
				// hides the text view. Every other value, not only write, takes the writing
				// branch, which swaps icons and relabels the delete, star and high-score texts.
				if(this.activity.recordKind.equals("speak")){//如果是口语
					this.activity.titleText.setText("答题录音");
					this.activity.recordSeekBar.setVisibility(View.VISIBLE);
					this.activity.playRecordLayout.setVisibility(View.VISIBLE);
					this.activity.xmlText.setVisibility(View.GONE);
					this.activity.layout1.setBackgroundResource(R.drawable.daohangtiao2x);
					this.activity.titleLayout.setBackgroundResource(R.drawable.daohangtiao2x);
				}
				else{//写作
					this.activity.recordSeekBar.setVisibility(View.GONE);
					this.activity.playRecordLayout.setVisibility(View.GONE);
					this.activity.xmlText.setVisibility(View.VISIBLE);
					this.activity.layout1.setBackgroundResource(R.drawable.dibudaohang);
					this.activity.titleLayout.setBackgroundResource(R.drawable.dibudaohang);
					this.activity.commendImage.setImageResource(R.drawable.write_comment);
					this.activity.testQuestionButton.setBackgroundResource(R.drawable.write_lianxiciti);
					this.activity.testQuestionButton.setText("");
					this.activity.viewsImage.setImageResource(R.drawable.eyes);
					this.activity.deleteText.setText("删除习作");
					this.activity.deleteConfirmText.setText("确认删除这个习作吗?");
					this.activity.starAText.setText("词汇语法:");
					this.activity.starBText.setText("结构合理:");
					this.activity.starCText.setText("观点与论证:");
					this.activity.playLayout.setVisibility(View.GONE);
					this.activity.descText1.setVisibility(View.GONE);
					this.activity.highRecordText.setText("高分习作");
				}
				
				// Owner-only controls are shown when the record author's mid equals currentUserId,
				// and hidden otherwise.
				if(this.activity.ownerId.equals(this.activity.currentUserId)){
					this.activity.mineLayout.setVisibility(View.VISIBLE);
					this.activity.writeModifyImage.setVisibility(View.VISIBLE);
				}	
				else{
					this.activity.mineLayout.setVisibility(View.GONE);
					this.activity.writeModifyImage.setVisibility(View.GONE);
				}
				
				// For these three writing task types the title depends on ownership. Other types
				// keep whatever title the speak branch or the layout already set.
				if(this.activity.taskTypeName.equals("独立写作") || this.activity.taskTypeName.equals("综合写作") || this.activity.taskTypeName.equals("作文185题库")){
					if(this.activity.ownerId.equals(this.activity.currentUserId)){
						this.activity.openCloseText.setText("公开写作");
						this.activity.titleText.setText("我的习作");
					}
					else{
						this.activity.titleText.setText("分享习作");
					}
				}
				
				// state arrives as a string and is parsed as an integer. Only 2 changes anything:
				// the toggle reads as cancel-public and isPublic becomes true. Other values leave
				// openCloseText and isPublic as they were.
				if(Integer.parseInt(recordinfo.getString("state"))==2){
					this.activity.openCloseText.setText("取消公开");
					this.activity.isPublic = true;
				}
				this.activity.isReward = recordinfo.getString("isreward");
				// isreward is a numeric string. 1 shows the reward panel with its amount, and any
				// other value hides the panel.
				if(Integer.parseInt(this.activity.isReward)==1){
					
					//获取考友点评赏课 悬赏id
					this.activity.inviteFriendsText.setText("邀请好友");
					this.activity.rewardCommentId = recordinfo.getString("reward_comid");
					this.activity.rewardOfCommentLayout.setVisibility(View.VISIBLE);
					
					// reward_yb and reward_expiredate are stored on the activity; the yb amount
					// forms the reward label text.
					this.activity.rewardYb = recordinfo.getString("reward_yb");//悬赏Y币
					this.activity.rewardExpireDate = recordinfo.getString("reward_expiredate");//悬赏过期时间
					this.activity.rewardText.setText(this.activity.rewardYb + "Y币悬赏点评");
					
					// reward_comid holds the id of the accepted comment, so any value above 0
					// means the reward has ended. For example, 57 greys the icon and shows the
					// ended text, while 0 keeps the amount label.
					if(Integer.parseInt(this.activity.rewardCommentId)>0){
						//悬赏已经结束
						this.activity.rewardImage.setImageResource(R.drawable.dollar_gray2x);
						this.activity.rewardText.setText("悬赏已经结束");
						this.activity.rewardText.setTextColor(Color.parseColor("#AFAFB7"));
					}
					
				}
				else{
					//没有悬赏
					this.activity.rewardOfCommentLayout.setVisibility(View.GONE);
				}
				
				// review 1 means a teacher review was requested. The server's status text is
				// shown, and reviewstatus 2 colours it orange. teacherCode and teacherMessage are
				// stored on the activity.
				this.activity.teacherStatus = recordinfo.getString("review");
				if(this.activity.teacherStatus.equals("1")){//已经邀请老师点评
					String reviewtext = recordinfo.getString("reviewstatusinfo");
					this.activity.inviteTeacherText.setText(reviewtext);
					this.activity.teacherCode = recordinfo.getString("reviewstatus");
					this.activity.teacherMessage = recordinfo.getString("reviewreject");
					if(this.activity.teacherCode.equals("2")){
						this.activity.inviteTeacherText.setTextColor(Color.parseColor("#f9aa33"));
					}
				}
				
				
				// isfav is compared as a string. A value other than true or false leaves the
				// collect icon, its label and isFavorited unchanged.
				String isfav = recordinfo.getString("isfav");
				if(isfav.equals("true")){//已收藏
					this.activity.collectionImage.setImageResource(R.drawable.right_collection_shixin2x);
					this.activity.collectionText.setText("取消收藏");
					this.activity.isFavorited = true;
				}
				if(isfav.equals("false")){//未收藏
					this.activity.collectionImage.setImageResource(R.drawable.right_collection_kong2x);
					this.activity.collectionText.setText("收藏本题");
					this.activity.isFavorited = false;
				}
				
				// The record url doubles as the share link, the task content as the share text,
				// and the author face further down as the share image.
				this.activity.recordUrl = recordinfo.getString("url");//录音的url
				this.activity.shareLink = this.activity.recordUrl;
				this.activity.mapId = taskinfo.getString("resid");
				this.activity.taskContent = taskinfo.getString("content");
				this.activity.shareText = this.activity.taskContent;
				this.activity.shortContentText.setText(this.activity.taskContent);
				this.activity.longContentText.setText(this.activity.taskContent);
				
				JSONObject userinfo = recordinfo.getJSONObject("userinfo");
				// istutor2 is required, since getString throws when it is absent. istutorteacher
				// is read with optString, which returns an empty string when the key is absent, so
				// that case falls through to the tutor check. The teacher flag takes precedence
				// over the tutor flag.
				String tutorString = userinfo.getString("istutor2");
				String istutorString = userinfo.optString("istutorteacher");
				ImageView tutorIcon = (ImageView)this.activity.findViewById(R.id.answerofrecord_tutoricon);
				if(istutorString.equals("1")){//老师
					
					tutorIcon.setImageResource(R.drawable.teachericon);
					tutorIcon.setVisibility(View.VISIBLE);
				
				}
				else{
				
					if(tutorString.equals("1")){//tutor
						tutorIcon.setImageResource(R.drawable.tutoricon);
						tutorIcon.setVisibility(View.VISIBLE);
						
						
					}
					else{
						tutorIcon.setVisibility(View.GONE);
					}
					
				}
				
				
				
				// tutorId takes the author's mid, and extraValue the author's userid.
				this.activity.tutorId = userinfo.getString("mid");
				this.activity.extraValue = userinfo.getString("userid");
				// The share title is chosen by chapter and embeds the author userid, which is also
				// shown as the display name.
				if(this.activity.recordKind.equals("speak")){
					this.activity.shareTitle = "听听这个托福口语答题录音(by星帆网友"+this.activity.extraValue+")";
				}
				else{
					this.activity.shareTitle = "看看这个托福写作的习作(by星帆网友"+this.activity.extraValue+")";
				}
				this.activity.nameText.setText(this.activity.extraValue);
				this.activity.faceUrl = userinfo.getString("face");
				this.activity.shareImageUrl = this.activity.faceUrl;
				this.activity.loadImage(this.activity.faceUrl, this.activity.headImage);
				// Comment, view and like counts are shown as the raw strings from the reply.
				this.activity.commentText.setText(recordinfo.getString("commentnum"));//考友点评
				this.activity.viewsText.setText(recordinfo.getString("views"));//浏览量
				this.activity.likeText.setText(recordinfo.getString("likenum"));//赞过
				
				this.activity.addTimeText.setText(recordinfo.getString("date"));//添加日期
				
				// isrecommendrec is read as an int. Any non-zero value shows the high-score label,
				// whose text only the writing branch above changes.
				if(recordinfo.getInt("isrecommendrec") == 0 ){//不是高分录音
					this.activity.highRecordText.setVisibility(View.GONE);
				}
				else{//是高分录音
					this.activity.highRecordText.setVisibility(View.VISIBLE);
				}
				
				
				// score arrives as a string and is parsed to a float for the overall rating bar.
				// The same raw string appears in the comment header below.
				this.activity.ratingBar.setRating(Float.parseFloat(recordinfo.getString("score")));//录音分享总评星级
				// Only the exact string false shows the not-liked icon; any other value shows the
				// liked icon.
				if(recordinfo.getString("liked").equals("false")){//未被赞
					this.activity.zankImage.setImageResource(R.drawable.likeicon2x);
				}
				else{//已经被赞了
					this.activity.zankImage.setImageResource(R.drawable.liked_icon2x);
				}
				
				// writeLayout is shown only for chapter write. A chapter that is neither speak nor
				// write gets the writing styling above but no writing panel.
				if(taskinfo.getString("chapter").equals("write")){//写作
					this.activity.writeLayout.setVisibility(View.VISIBLE);
				}else{
					this.activity.writeLayout.setVisibility(View.GONE);
				}
				
				LinearLayout zuowenLayout = (LinearLayout)this.activity.findViewById(R.id.answerofrecord_write_zuowenlayout);
				
				// note and content are required keys.
				String tigang = recordinfo.getString("note");
				
				String zuowen = recordinfo.getString("content");
				// An empty outline hides the outline panel. A non-empty one is shown, set as text
				// and passed to formatTextView.
				if(tigang == null || tigang.length() == 0){//没有提纲
					this.activity.writeTigangLayout.setVisibility(View.GONE);
				}
				else{//有提纲
					this.activity.writeTigangLayout.setVisibility(View.VISIBLE);
					this.activity.tigangText.setVisibility(View.VISIBLE);
					this.activity.tigangText.setText(tigang);
					this.activity.formatTextView(this.activity.tigangText);
				}
				
				// The essay content fills both the short and the long text view, and each is then
				// passed through formatTextView.
				if(zuowen == null || zuowen.length() == 0){//没有作文
					zuowenLayout.setVisibility(View.GONE);
					
				}
				else{//有作文
					zuowenLayout.setVisibility(View.VISIBLE);
					this.activity.zuowenShortText.setText(recordinfo.getString("content"));
					this.activity.zuowenLongText.setText(recordinfo.getString("content"));
					this.activity.formatTextView(this.activity.zuowenShortText);
					this.activity.formatTextView(this.activity.zuowenLongText);
				}
				// commentlist.page supplies allnum for the header count and allpage for paging.
				JSONObject commentList = retinfo.getJSONObject("commentlist");
				this.activity.commendScoreText.setText("考友点评("+commentList.getJSONObject("page").getString("allnum")+")          综合评分("+recordinfo.getString("score")+")");
				
				// allpage is kept as a string and compared with pageNo as integers. 0 hides the
				// load-more text. A value greater than pageNo shows it and attaches a
				// LoadMoreClickListener5, and an equal value hides it. For example, with allpage 3
				// and pageNo 1 it is shown; after two clicks pageNo is 3 and it is hidden.
				this.activity.commentPageCount = commentList.getJSONObject("page").getString("allpage");
				if(Integer.parseInt(this.activity.commentPageCount)== 0){//点评总页数为0
					this.activity.commendMoreText.setVisibility(View.GONE);
				}
				else{
					this.activity.commendMoreText.setVisibility(View.VISIBLE);
					this.activity.commendMoreText.setText("点击加载更多评论");
				

					//判断所有评论页是否已经载完
					if(Integer.parseInt(this.activity.commentPageCount)>Integer.parseInt(this.activity.pageNo)){
						this.activity.commendMoreText.setVisibility(View.VISIBLE);
						this.activity.commendMoreText.setOnClickListener(new LoadMoreClickListener5(this));
					}
					if(Integer.parseInt(this.activity.commentPageCount) == Integer.parseInt(this.activity.pageNo)){
						this.activity.commendMoreText.setVisibility(View.GONE);
					}
				
				
					
				}
				
				// removeAllViews clears the earlier rows first, so only the comments in this
				// reply's data array are displayed. Loading another page replaces the list rather
				// than appending to it.
				JSONArray myArray = commentList.getJSONArray("data");//点评列表
				
				this.activity.commendListLayout.removeAllViews();//清除所有评论条目
				
				// Each comment item becomes an inflated comment_item row followed by a grey
				// divider.
				for(int i = 0; i < myArray.length(); i++){
					JSONObject item = myArray.getJSONObject(i);
					Log.i("data", item.toString());
				
					// Rows are inflated with the application context and no parent, then appended
					// to commendListLayout at the end of each iteration.
					RelativeLayout commendItemLayout = (RelativeLayout)View.inflate(this.activity.getApplication(), R.layout.comment_item, null);
					RoundImageView headImage = (RoundImageView)commendItemLayout.findViewById(R.id.comment_item_head);
					TextView nameText = (TextView)commendItemLayout.findViewById(R.id.comment_item_name);
					ImageView ivTutor = (ImageView)commendItemLayout.findViewById(R.id.comment_item_tutor);//Tutor标识
					TextView addtimeText = (TextView)commendItemLayout.findViewById(R.id.comment_item_addtime);
					TextView contentText = (TextView)commendItemLayout.findViewById(R.id.comment_item_content);
					TextView starAText = (TextView)commendItemLayout.findViewById(R.id.comment_item_star_a);
					TextView starBText = (TextView)commendItemLayout.findViewById(R.id.comment_item_star_b);
					TextView starCText = (TextView)commendItemLayout.findViewById(R.id.comment_item_star_c);
					RatingBar ratingBarA = (RatingBar)commendItemLayout.findViewById(R.id.comment_item_bar_a);
					RatingBar ratingBarB = (RatingBar)commendItemLayout.findViewById(R.id.comment_item_bar_b);
					RatingBar ratingBarC = (RatingBar)commendItemLayout.findViewById(R.id.comment_item_bar_c);
					LinearLayout starLayout = (LinearLayout)commendItemLayout.findViewById(R.id.comment_item_star);
					LinearLayout lockLayout = (LinearLayout)commendItemLayout.findViewById(R.id.comment_item_lock);
					
					JSONObject commentUserInfo = item.getJSONObject("userinfo");
					String commenHeadString = commentUserInfo.getString("face");
					this.activity.loadImage(commenHeadString, headImage);
					nameText.setText(commentUserInfo.getString("userid"));
					// The comment author's badge reads istutor, while the record author's badge
					// above reads istutor2.
					if(commentUserInfo.getString("istutor").equals("1")){
						ivTutor.setVisibility(View.VISIBLE);
					}
					else{
						ivTutor.setVisibility(View.GONE);
					}
					addtimeText.setText(item.getString("date"));
					// Only write comments relabel the three star captions; other comments keep the
					// labels from the layout.
					if(item.getString("chapter").equals("write")){//写作
						starAText.setText("词汇语法:");
						starBText.setText("结构合理:");
						starCText.setText("观点与论证:");
					}
					// The three sub-scores arrive as strings. When all are 0 the star block is
					// hidden; otherwise each bar gets its own value. For example, 4, 0 and 3 shows
					// the block with one empty bar.
					float ratingA = Float.parseFloat(item.getString("score"));
					float ratingB = Float.parseFloat(item.getString("score_b"));
					float ratingC = Float.parseFloat(item.getString("score_c"));
					if(ratingA == 0 && ratingB == 0 && ratingC == 0){
						starLayout.setVisibility(View.GONE);
					}
					else{
						starLayout.setVisibility(View.VISIBLE);
						ratingBarA.setRating(ratingA);
						ratingBarB.setRating(ratingB);
						ratingBarC.setRating(ratingC);
					}
					
					
					RelativeLayout playLayout = (RelativeLayout)commendItemLayout.findViewById(R.id.comment_item_record);//播放
					RelativeLayout feedLayout = (RelativeLayout)commendItemLayout.findViewById(R.id.comment_item_feedback);
					LinearLayout picLayout = (LinearLayout)commendItemLayout.findViewById(R.id.comment_item_pic);//图片
					
					// locktag 1 shows only short_comment, with a lock row that opens the tutor
					// page through TutorLinkClickListener3. locktag 0 shows the full comment and
					// wires the play, head, feedback and image views. Any other value leaves the
					// content and those listeners unset.
					String locktag = item.getString("locktag");
					if(locktag.equals(  "1")){//评论被锁定
						
						playLayout.setVisibility(View.GONE);//隐藏
						feedLayout.setVisibility(View.GONE);
						picLayout.setVisibility(View.GONE);
						lockLayout.setVisibility(View.VISIBLE);
						contentText.setText(item.getString("short_comment"));
						//添加监听器
						
						lockLayout.setOnClickListener(new TutorLinkClickListener3(this));
						
					}
					else if(locktag.equals("0")){//评论没被锁定
						contentText.setText(item.getString("comment"));
						
						// audio is a numeric string, and 0 hides the play row.
						if(Integer.parseInt(item.getString("audio")) == 0){//没录音
							playLayout.setVisibility(View.GONE);//隐藏
						}
						else{//有录音
							playLayout.setVisibility(View.VISIBLE);//显示
						}
					
					// Every clickable view in the row carries the comment JSON as its tag, since
					// the same listener objects are shared by all rows.
					headImage.setTag(item);
					headImage.setOnClickListener(this.activity.shareClickListener);
					ImageView commentPickImage = (ImageView)commendItemLayout.findViewById(R.id.comment_item_play);
					commentPickImage.setTag(item);
					commentPickImage.setOnClickListener(this.activity.pickClickListener);//播放评论录音
					feedLayout.setTag(item);
					feedLayout.setOnClickListener(this.activity.stopClickListener);
					// imgguids decides whether the picture row is shown at all. Thumbnails are
					// loaded from the images array only when it has one or two entries.
					if(item.getString("imgguids").equals("")){
						picLayout.setVisibility(View.GONE);
					}
					else{
						ImageView picOneImageView = (ImageView)commendItemLayout.findViewById(R.id.comment_item_pic_one);
						ImageView picTwoImageView = (ImageView)commendItemLayout.findViewById(R.id.comment_item_pic_two);
						picLayout.setVisibility(View.VISIBLE);
						JSONArray imagesArray = item.getJSONArray("images");
						for(int k=0; k < imagesArray.length(); k++){
							if(imagesArray.length() == 1){
								JSONObject imageOne = imagesArray.getJSONObject(0);
								this.activity.loadImage(imageOne.getString("thumb"), picOneImageView);
								picOneImageView.setTag(imageOne);
								picOneImageView.setOnClickListener(this.activity.repeatClickListener);//显示图片
							}
							if(imagesArray.length() == 2){
								JSONObject imageOne = imagesArray.getJSONObject(0);
								this.activity.loadImage(imageOne.getString("thumb"), picOneImageView);
								picOneImageView.setTag(imageOne);
								picOneImageView.setOnClickListener(this.activity.repeatClickListener);//显示图片
								JSONObject imageTwo = imagesArray.getJSONObject(1);
								this.activity.loadImage(imageTwo.getString("thumb"), picTwoImageView);
								picTwoImageView.setTag(imageTwo);
								picTwoImageView.setOnClickListener(this.activity.repeatClickListener);
							}
							
						}
					}
				}
					
					ImageView recommendImage = (ImageView)commendItemLayout.findViewById(R.id.comment_item_greatcomment);//精彩点评
					// push 1 marks a featured comment and shows its badge.
					if(Integer.parseInt(item.getString("push")) == 1){
						recommendImage.setVisibility(View.VISIBLE);
					}
					else{
						recommendImage.setVisibility(View.GONE);
					}
					
					ImageView selectedImage = (ImageView)commendItemLayout.findViewById(R.id.comment_item_greatanswer_image);//最佳回答/悬赏 考友点评图片
					TextView selectedText = (TextView)commendItemLayout.findViewById(R.id.comment_item_greatanswer_text);//最佳回答/悬赏 考友点评文字
					// The accept or thank control depends on four things: whether the record
					// carries a reward, whether that reward has been awarded, whether the viewer
					// asked the question, and whose comment this is.
					String comidString = item.getString("comid");//考友点评评论id	
					if(this.activity.isReward.equals("1")){//是悬赏提问
						// While rewardCommentId is 0 the reward is still open. The asker sees an
						// enabled accept label bound to greatAnswerClickListener, and everyone
						// else sees neither view.
						if(this.activity.rewardCommentId.equals("0")){//悬赏没有结束
							selectedImage.setVisibility(View.GONE);
							selectedText.setVisibility(View.VISIBLE);
							selectedText.setText("采纳为最佳");
							// This checks getMemberId(), whereas the owner check above reads
							// the currentUserId field.
							if(this.activity.lastUserId.equals(this.activity.getMemberId())){//如果提问人是自己
								selectedText.setEnabled(true);//采纳为最佳可点
								selectedText.setTag(item);
								selectedText.setOnClickListener(this.activity.greatAnswerClickListener);//点击采纳为最佳
							}
							else{
								selectedImage.setVisibility(View.GONE);
								selectedText.setVisibility(View.GONE);
								selectedText.setVisibility(View.GONE);
								selectedText.setEnabled(false);
							}
						}
						else if(Integer.parseInt(this.activity.rewardCommentId)>0){//悬赏结束
								if(this.activity.rewardCommentId.equals(comidString)){//最佳点评
									selectedImage.setVisibility(View.VISIBLE);
									selectedText.setVisibility(View.VISIBLE);
									selectedText.setText("最佳点评");
								}
								else if(this.activity.lastUserId.equals(this.activity.getMemberId())){//如果提问人是自己
									
									if(this.activity.lastUserId.equals(item.getString("mid"))){//自己的评论
										selectedImage.setVisibility(View.GONE);
										selectedText.setVisibility(View.GONE);
										selectedText.setVisibility(View.GONE);
										selectedText.setEnabled(false);
									}
									else{//别人的评论
										// giveYB is the amount already given. 0 enables the thank
										// label with listenClickListener; a positive value shows
										// it disabled. For example, giveYB 5 shows the thanked-5
										// text with the yellow icon.
										int giveyb = item.getInt("giveYB");//已赠送Y币否
										if(giveyb == 0){//未赠送Y币
											selectedText.setEnabled(true);//Y币答谢可点
											selectedText.setText("Y币答谢");
											selectedImage.setImageResource(R.drawable.ybthk_gray2x);
											selectedText.setTag(item);
											selectedText.setOnClickListener(this.activity.listenClickListener);
										}
										else{//已经赠送Y币
											
											selectedText.setEnabled(false);
											selectedText.setText("已答谢"+giveyb+"Y币");
											selectedImage.setImageResource(R.drawable.ybthk_yellow2x);
										}
									}
								}
								else{//提问人不是自己
									selectedImage.setVisibility(View.GONE);
									selectedText.setVisibility(View.GONE);
									selectedText.setVisibility(View.GONE);
									selectedText.setEnabled(false);
								}
					}
				}
					else{//没有悬赏
						
						// Without a reward, only the asker sees thank controls, and never on the
						// asker's own comments.
						if(this.activity.lastUserId.equals(this.activity.getMemberId())){//如果提问人是自己
							if(this.activity.lastUserId.equals(item.getString("mid"))){//自己的评论
								selectedImage.setVisibility(View.GONE);
								selectedText.setVisibility(View.GONE);
								selectedText.setVisibility(View.GONE);
								selectedText.setEnabled(false);
							}
							else{//别人的评论
								int giveyb = item.getInt("giveYB");//已赠送Y币否
								if(giveyb == 0){//未赠送Y币
									selectedText.setEnabled(true);//Y币答谢可点
									selectedText.setText("Y币答谢");
									selectedImage.setImageResource(R.drawable.ybthk_gray2x);
									selectedText.setTag(item);
									selectedText.setOnClickListener(this.activity.listenClickListener);
								}
								else{//已经赠送Y币
									
									selectedText.setEnabled(false);
									selectedText.setText("已答谢"+giveyb+"Y币");
									selectedImage.setImageResource(R.drawable.ybthk_yellow2x);
								}
							}
						}
						else{//提问人不是自己
							selectedImage.setVisibility(View.GONE);
							selectedText.setVisibility(View.GONE);
							selectedText.setVisibility(View.GONE);
							selectedText.setEnabled(false);
						}
					}
					
					//分割线
					TextView textView = new TextView(this.activity.getApplication());
					// The divider height of 13 is in pixels, since ViewGroup.LayoutParams takes
					// raw pixel sizes.
					ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							13);
					textView.setLayoutParams(lp);
					textView.setBackgroundColor(Color.rgb(238, 238, 238));
					//添加评论条目执行
					this.activity.commendListLayout.addView(commendItemLayout);
					this.activity.commendListLayout.addView(textView);
					
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		// These lines run after a parsed reply, after ret 0 and after a caught JSONException. They
		// re-enable the search icon, hide the white overlay and dismiss the loading indicator.
		this.activity.titleSearchImage.setEnabled(true);
		this.activity.whiteLayout.setVisibility(View.GONE);
		this.activity.dismissLoading();
	}

}
