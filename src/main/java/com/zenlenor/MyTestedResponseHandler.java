/*
 * Handles one page of the "mytests" reply for MyTestedActivity and also acts as the load-more
 * button's listener. Building a handler raises activity.loading and onFinish lowers it, so a
 * load-more tap during a request is ignored. Each record becomes a mytest_item row. The record is
 * set as the tag of the title, the play icon and the row, so the activity's listeners can read it.
 * pageNumber is a string kept on the activity, and onClick advances it before asking for the next
 * page.
 */
package com.zenlenor;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "mytests" 的回复：retinfo.mytests{page{allpage,allnum},data[]} 的每条记录加到 listLayout（行布局同
 * DoQuestionActivity 的我的录音），还有下一页时显示“加载更多”。
 */
class MyTestedResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler implements View.OnClickListener {
	final MyTestedActivity activity;

	MyTestedResponseHandler(MyTestedActivity activity) {
		this.activity = activity;
		// Raised when the handler is built rather than when the request starts, so the flag is up
		// as soon as a load is prepared.
		activity.loading = true;
	}

	@Override
	public void onFailure(Throwable throwable) {
		activity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.loading = false;
	}

	@Override
	public void onSuccess(String response) {
		Log.i("mytests", response);
		try {
			JSONObject result = new JSONObject(response);
			JSONObject retinfo = result.getJSONObject("retinfo");
			// ret 0 means the server refused the request: its errormsg is shown and no rows are
			// added.
			if (result.getInt("ret") == 0) {
				activity.showToast(retinfo.getString("errormsg"));
			} else {
				JSONObject mytests = retinfo.getJSONObject("mytests");
				JSONObject page = mytests.getJSONObject("page");
				activity.practiceNumber.setText("共" + page.getString("allnum") + "条");
				JSONArray data = mytests.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					addItem(data.getJSONObject(i));
				}
				// Example: pageNumber "2" with allpage 3 shows the button, and at "3" it is
				// hidden. A pageNumber that isn't an integer throws NumberFormatException, which
				// the JSONException catch does not take.
				if (Integer.parseInt(activity.pageNumber) < page.getInt("allpage")) {
					activity.loadMoreText.setVisibility(View.VISIBLE);
					activity.loadMoreText.setOnClickListener(this);
				} else {
					activity.loadMoreText.setVisibility(View.GONE);
				}
			}
		} catch (JSONException e) {
			// A malformed record stops the loop, and the rows added before it stay.
			e.printStackTrace();
		}
		// Also reached after JSON errors, so the spinner closes for those replies too.
		activity.dismissLoading();
	}

	private void addItem(JSONObject record) throws JSONException {
		RelativeLayout item = (RelativeLayout) View.inflate(activity.getApplication(), R.layout.mytest_item, null);
		TextView title = (TextView) item.findViewById(R.id.mytest_title);
		title.setText(record.getString("title") + "  " + record.getString("addtime"));
		title.setTag(record);
		title.setOnClickListener(activity.tabListener);
		((TextView) item.findViewById(R.id.mytest_commen)).setText(record.getString("commentnum"));
		((TextView) item.findViewById(R.id.mytest_view)).setText(record.getString("views"));
		((TextView) item.findViewById(R.id.mytest_like)).setText(record.getString("likenum"));
		((RatingBar) item.findViewById(R.id.mytest_star)).setRating(Float.parseFloat(record.getString("score")));
		// Any value other than "0" keeps the high-score badge.
		if (record.getString("isrecommendrec").equals("0"))
			item.findViewById(R.id.mytest_ishighscore).setVisibility(View.GONE);
		TextView write = (TextView) item.findViewById(R.id.mytest_write);
		ImageView play = (ImageView) item.findViewById(R.id.mytest_play);
		// Only typeid "1" is treated as writing; every other type gets an enabled play button.
		if (record.getString("typeid").equals("1")) {
			// 写作：显示作文开头，没有播放
			write.setText(record.getString("content_type"));
			play.setImageResource(R.drawable.writing_icon);
			play.setEnabled(false);
		} else {
			write.setVisibility(View.GONE);
			play.setImageResource(R.drawable.playing2x);
			// The play listener reads the record from this tag.
			play.setTag(record);
			play.setOnClickListener(activity.loadMoreListener);
		}
		item.setTag(record);
		item.setOnClickListener(activity.selectListener);
		activity.listLayout.addView(item);
	}

	/** 加载更多：下一页接在列表后面。 */
	@Override
	public void onClick(View v) {
		if (activity.loading)
			return;
		// The next page's rows are appended, because nothing here clears listLayout and earlier
		// pages stay.
		activity.pageNumber = String.valueOf(Integer.parseInt(activity.pageNumber) + 1);
		activity.loadRecords();
	}
}
