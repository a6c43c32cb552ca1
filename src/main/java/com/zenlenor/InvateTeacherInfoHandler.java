/*
 * Parses the teacher-review info response for the invite screen, fills its balance, title and
 * content views, and decides whether a review uses a card or costs coins. A ret of 0 only shows
 * the server's errormsg. dismissLoading runs on failure and at the end of every success, including
 * after a JSONException.
 */
package com.zenlenor;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InvateTeacherInfoHandler extends AsyncHttpResponseHandler {
	
	final InvateTeacherActivity owner;
	
	InvateTeacherInfoHandler(final InvateTeacherActivity owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onFailure(final Throwable throwable) {
		this.owner.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(final String content) {
		Log.i("requestexamp", content);
		try {
			final JSONObject result = new JSONObject(content);
			final int ret = result.getInt("ret");
			final JSONObject info = result.getJSONObject("retinfo");
			if (ret == 0) {
				this.owner.showToast(info.getString("errormsg"));
			}
			if (ret == 1) {
				// 获取用户的信息
				final JSONObject userinfo = info.getJSONObject("userinfo");
				final String amountString = userinfo.getString("amount");
				// amount is parsed to a float before display, so an amount of "12" appears as 12.0
				// in the balance text.
				this.owner.price = Float.parseFloat(amountString);
				this.owner.haveYbiNum.setText("你拥有学币 :" + this.owner.price);
				final JSONArray array = info.getJSONArray("info");
				// Every pass reads the fixed entries 0 through 8, so the array needs at least nine
				// entries or a JSONException skips the rest of this branch; an empty array sets no
				// texts and sends no uiHandler message.
				for (int k = 0; k < array.length(); k++) {
					this.owner.teacherTitle1.setText(array.getJSONObject(0)
							.getString("content"));
					this.owner.teacherContent1.setText(array.getJSONObject(1)
							.getString("content"));
					this.owner.teacherTitle2.setText(array.getJSONObject(2)
							.getString("content"));
					// Entry 3 is kept in reviewTitle instead of being shown in a view.
					this.owner.reviewTitle = array.getJSONObject(3)
							.getString("content");
					this.owner.teacherContent2.setText(array.getJSONObject(4)
							.getString("content"));
					this.owner.teacherTitle3.setText(array.getJSONObject(5)
							.getString("content"));
					this.owner.teacherContent3.setText(array.getJSONObject(6)
							.getString("content"));
					this.owner.teacherTitle4.setText(array.getJSONObject(7)
							.getString("content"));
					this.owner.teacherContent4.setText(array.getJSONObject(8)
							.getString("content"));
					this.owner.uiHandler.sendEmptyMessage(0);
				}

				// 是否使用点评卡，以及对应的价格提示
				final int reviewcardtimes = info.getInt("reviewcardtimes");
				// With a card available, reviewCard becomes "1" and reviewPrice is left as it was;
				// otherwise the server price is parsed into reviewPrice and reviewCard becomes
				// "0".
				if (reviewcardtimes > 0) {
					this.owner.priceView.setText("可用老师点评卡" + reviewcardtimes
							+ "个");
					this.owner.confirmText.setText("申请老师点评将消耗1个点评卡，请确认");
					this.owner.reviewCard = "1";
				} else {
					final String price = info.getString("price");
					this.owner.reviewPrice = Float.parseFloat(price);
					this.owner.priceView.setText("价格: " + price + "学币");
					this.owner.confirmText.setText("申请老师点评将消耗" + price
							+ "个学币，请确认");
					this.owner.reviewCard = "0";
				}
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		this.owner.dismissLoading();
	}
	
}
