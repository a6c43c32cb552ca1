/*
 * Handles the response to the listening home request made by NewListenActivity.loadData and writes
 * the result straight into that activity's package-visible fields. On ret 1, group 0 of
 * retinfo.data fills headerItems and the two count labels, every later group fills topicItems, and
 * topicItems then backs a new grid adapter. A ret of 0 only logs the error message. The loading
 * indicator is dismissed after a failure and after every success response, parse errors included.
 */
package com.zenlenor.listen;

import android.util.Log;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zenlenor.fragment.OtherArticlesAdapter;
import com.zenlenor.model.ArticleItem;

import org.json.JSONArray;
import org.json.JSONObject;

class HomeCallback extends AsyncHttpResponseHandler {

	final NewListenActivity activity;
	
	HomeCallback(NewListenActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Throwable error) {
		Log.i("error", error.toString());
		this.activity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
	
	@Override
	public void onSuccess(String jsonText) {
		Log.i("content", jsonText);
		try {
			JSONObject content = new JSONObject(jsonText);
			// Any ret other than 0 or 1 skips both branches, so only the loading indicator is
			// dismissed.
			int ret = content.getInt("ret");
			if (ret == 0) {
				String errormsg = content.getJSONObject("retinfo").getString("errormsg");
				Log.i("获取错误", errormsg);
			}
			if (ret == 1) {
				JSONObject data = content.getJSONObject("retinfo");
				String imgUrl = data.getString("img_url");
				// An empty img_url keeps the material grid visible. Otherwise the image is shown
				// and the grid is hidden.
				if (!imgUrl.equals("")) {
					activity.loadImage(imgUrl, activity.materialImage);
					activity.materialGrid.setVisibility(View.GONE);
				}
				// If data is absent, optJSONArray gives null and the length call throws, which the
				// catch below logs before dismissing.
				JSONArray dataArray = data.optJSONArray("data");
				for (int i=0;i<dataArray.length();i++) {
					JSONArray headList = dataArray.getJSONObject(i).optJSONArray("list");
					for(int j=0;j<headList.length();j++) {
						JSONObject topicType = headList.getJSONObject(j);
						ArticleItem item = new ArticleItem();
						String title = topicType.getString("title");
						int paperId = topicType.getInt("paper_id");
						String num = topicType.getString("num");
						String keyword = topicType.getString("keyword");
						String chapter = topicType.getString("remark");
						item.setTitle(title);
						item.setKeyword(keyword);
						item.setNum(num);
						item.setPaperId(paperId);
						item.setRemark(chapter);
						// Within group 0, list entry 0 sets the conversation count and every later
						// entry overwrites the lecture count, so with three entries the lecture
						// label ends with entry 2's count.
						if (i==0) {
							activity.headerItems.add(item);
							if (j == 0) activity.conversationNum.setText("("+item.getCount()+")");
							else activity.lectureNum.setText("("+item.getCount()+")");
						} else {
							activity.topicItems.add(item);
						}
					}
				}
				// The adapter is built after both loops, so it sees all of topicItems; headerItems
				// never reaches the grid.
				OtherArticlesAdapter othersAdapter = new OtherArticlesAdapter(activity, activity.topicItems);
				activity.materialGrid.setAdapter(othersAdapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity. dismissLoading();
	}
}
