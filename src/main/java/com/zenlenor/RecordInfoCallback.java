/*
 * Populates the writing-record edit screen from the record-info response. It copies server fields
 * into the activity's state and views in numbered steps: task description, open state, friend
 * invitation, teacher review, save date, note, writing text and reward details. The loading
 * indicator is dismissed on failure, in onFinish and again after parsing.
 */
package com.zenlenor;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

// 习作记录信息
class RecordInfoCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	ModifyWriteActivity writeActivity;

	RecordInfoCallback(ModifyWriteActivity writeActivity) {
		this.writeActivity = writeActivity;
	}

	@Override
	public void onFailure(Throwable error) {
		writeActivity.showToast("网络错误");
		writeActivity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		writeActivity.dismissLoading();
	}

	@Override
	public void onSuccess(String respond) {
		Log.i("recordinfo", respond);
		try {
			JSONObject response = new JSONObject(respond);
			int ret = response.getInt("ret");
			JSONObject retInfo = response.getJSONObject("retinfo");
			if (ret == 0) {
				writeActivity.showToast(retInfo.getString("errormsg"));
			}
			if (ret == 1) {
				JSONObject recordInfo = retInfo.getJSONObject("recordinfo");
				JSONObject taskInfo = recordInfo.getJSONObject("taskinfo");

				// resId comes from the nested taskinfo object, while the later values come from
				// recordinfo itself.
				writeActivity.resId = taskInfo.getString("resid");
				// 1.描述
				String content = taskInfo.getString("content");
				writeActivity.contentText.setText(content);
				// 2.状态
				
				int isOpen = Integer.parseInt(recordInfo.getString("state"));
				// Only state 2 marks the record as open; any other value leaves the label and
				// isOpen as the activity already had them.
				if (isOpen == 2) {
					writeActivity.openText.setText("取消公开");
					writeActivity.isOpen = true;
				}
				// 3.邀请好友
				writeActivity.teacherComment = recordInfo.getString("isreward");
				// reward_comid is read only when isreward is 1, so friendName keeps its previous
				// value otherwise. A value of 0 or below sets the label to the invite text.
				if (Integer.parseInt(writeActivity.teacherComment) == 1) { // 已邀请好友点评
					writeActivity.friendName = recordInfo.getString("reward_comid");
					if (Integer.parseInt(writeActivity.friendName) <= 0) {
						writeActivity.friendText.setText("邀请好友");
					}
				}
				// 4.老师审核
				writeActivity.teacherStatus = recordInfo.getString("review");
				// The review status text, reviewstatus and the rejection reason are read only when
				// review is "1". A reviewstatus of "2" tints the label #f9aa33.
				if (writeActivity.teacherStatus.equals("1")) { // 已申请老师审核
					String teacherStatusInfo = recordInfo.getString("reviewstatusinfo");
					writeActivity.teacherText.setText(teacherStatusInfo);
					writeActivity.status = recordInfo.getString("reviewstatus");
					writeActivity.teacherReason = recordInfo.getString("reviewreject");
					if (writeActivity.status.equals("2")) { // 已审核
						writeActivity.teacherText.setTextColor(Color.parseColor("#f9aa33"));
					}
				}
				// 5.日期
				String dateInfo = recordInfo.getString("addtime");
				writeActivity.dateText.setText("保存于: " + dateInfo);
				// 6.提干
				writeActivity.originalNote = recordInfo.getString("note");
				// An empty note hides the note editor; otherwise the editor is shown prefilled
				// with the note.
				if (writeActivity.originalNote == null || writeActivity.originalNote.length() == 0) {
					writeActivity.tigangEdit.setVisibility(View.GONE);
				} else {
					writeActivity.tigangEdit.setVisibility(View.VISIBLE);
					writeActivity.tigangEdit.setText(writeActivity.originalNote);
				}
				// 7.作文
				writeActivity.originalWriting = recordInfo.getString("content");
				if (writeActivity.originalWriting == null || writeActivity.originalWriting.length() == 0) {
					writeActivity.zuowenLayout.setVisibility(View.GONE);
				} else {
					writeActivity.zuowenLayout.setVisibility(View.VISIBLE);
					// The count is the string's char length, so "abc" shows 3, and a character
					// outside the Basic Multilingual Plane counts as 2.
					writeActivity.wordCountText.setText("字数: " + writeActivity.originalWriting.length());
					writeActivity.zuowenEdit.setText(writeActivity.originalWriting);
				}
				// 8.点评师
				writeActivity.rewardYb = recordInfo.getString("reward_yb");
				writeActivity.rewardExpireDate = recordInfo.getString("reward_expiredate");
				writeActivity.teacherRecordId = recordInfo.getString("recordid");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		writeActivity.dismissLoading();
	}

}
