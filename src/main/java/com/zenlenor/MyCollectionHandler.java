/*
 * Builds the favourites screen from one page of the server's collection response. On ret 1 it
 * shows the total count, decides whether the load-more button stays visible, and advances
 * activity.pageNumber for the next request. It then inflates one row per entry into
 * activity.recordList, picking the writing or recording layout by the task's chapter. Each row is
 * filled from the entry's task, user and score data, and is given the entry as its tag and a
 * RecordItemClickListener2. ret 0 shows errormsg. Loading is dismissed in every outcome.
 */
package com.zenlenor;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlenor.tools.ImageLoader;
import com.zenlenor.tools.TextUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyCollectionHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final MyCollectionActivity activity;

	MyCollectionHandler(MyCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error) {
		activity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String content) {

		Log.i("myfavorsrecord", content);
		try {
			JSONObject result = new JSONObject(content);
			JSONObject retinfo = result.getJSONObject("retinfo");
			int ret = result.getInt("ret");
			// 取出错误信息
			if (ret == 0) {
				String errmsg = retinfo.getString("errormsg");
				activity.showToast(errmsg);
			}
			// 如果获取数据成功
			if (ret == 1) {
				JSONObject favors = retinfo.getJSONObject("favors");
				JSONObject myrecord = favors.getJSONObject("page");
				activity.totalPages = myrecord.getString("allpage");
				String totalNumberOfRecord = myrecord.getString("allnum");
				activity.goodsCountText
						.setText("共收藏了" + totalNumberOfRecord + "道题");
				// E.g. pageNumber "1" and allpage "3": the button shows and pageNumber becomes
				// "2", so the next load-more click asks for page 2; at "3" of "3" the button
				// hides. If pageNumber exceeds allpage, neither branch runs.
				if (Integer.parseInt(activity.pageNumber) == Integer
						.parseInt(activity.totalPages))
					activity.loadMoreButton.setVisibility(View.GONE);
				if (Integer.parseInt(activity.pageNumber) < Integer
						.parseInt(activity.totalPages)) {
					activity.loadMoreButton.setVisibility(View.VISIBLE);
					activity.pageNumber = String.valueOf(Integer
							.parseInt(activity.pageNumber) + 1);
					// A fresh listener is installed each time a page arrives; setOnClickListener
					// replaces the previous one.
					activity.loadMoreButton
							.setOnClickListener(new CollectionLoadMoreListener(
									this));
				}
				JSONArray datas = favors.getJSONArray("data");
				if (datas.length() == 0) {
					Toast.makeText(activity.getApplication(), "您还有任何收藏哦，快去收藏一些经典的录音吧！",
							Toast.LENGTH_SHORT).show();
					// An empty page also clears any rows already shown.
					activity.recordList.removeAllViews();
				}
				for (int i = 0; i < datas.length(); i++) {
					RelativeLayout item;
					JSONObject tempObj = datas.getJSONObject(i);
					String chapter = tempObj.getJSONObject("taskinfo")
							.getString("chapter");
					if (chapter.equals("write")) {
						item = (RelativeLayout) View.inflate(
								activity.getApplication(), R.layout.writing_item,
								null);
					} else {
						item = (RelativeLayout) View.inflate(
								activity.getApplication(),
								R.layout.recommend_item, null);
						ImageView viewsnumber = (ImageView) item
								.findViewById(R.id.recommend_views_image);
						String listened = tempObj.getString("listened");
						if (listened.equals("0"))
							viewsnumber.setImageResource(R.drawable.view2x);
						else
							viewsnumber
									.setImageResource(R.drawable.listened_icon2x);

					}
					// These activity fields are overwritten for each row, so after the loop they
					// point at the last row's views.
					activity.recordIcon = (ImageView) item
							.findViewById(R.id.recommend_play);
					activity.moreText = (TextView) item
							.findViewById(R.id.recommend_question);
					activity.goodsIcon = (ImageView) item
							.findViewById(R.id.recommend_head);
					activity.emptyText = (TextView) item
							.findViewById(R.id.recommend_highMaster);
					activity.priceText = (TextView) item
							.findViewById(R.id.recommend_addtime);
					activity.countText = (TextView) item
							.findViewById(R.id.recommend_name);
					activity.bankLabel = (TextView) item
							.findViewById(R.id.recommend_views);
					activity.ratingBar = (RatingBar) item
							.findViewById(R.id.recommend_ratingbar);

					String question = tempObj.getJSONObject("taskinfo")
							.getString("content");
					activity.moreText.setText(question);
					String addTime = tempObj.getString("addtime");
					activity.priceText.setText(addTime);
					String userId = tempObj.getJSONObject("userinfo")
							.getString("userid");
					activity.countText.setText(userId);
					String views = tempObj.getString("views");
					activity.bankLabel.setText(views);

					String userTag = tempObj.getJSONObject("userinfo")
							.getString("nowtag");
					// An empty nowtag hides the badge; otherwise the badge shows the tag text on
					// its matching background.
					if (userTag.length() == 0)
						activity.emptyText.setVisibility(View.GONE);
					else {
						activity.emptyText.setVisibility(View.VISIBLE);
						activity.emptyText.setText(userTag);
						TextUtil.setBadgeBackground(activity.emptyText,
								userTag);

					}
					String userface = tempObj.getJSONObject("userinfo")
							.getString("face");
					ImageLoader imageLoad = new ImageLoader();
					imageLoad.display(activity.goodsIcon, userface,
							R.drawable.tmpavatar);

					String score = tempObj.getString("score");
					// Float.parseFloat throws NumberFormatException on a non-numeric score, and
					// the JSONException catch below does not handle it.
					activity.ratingBar.setRating(Float.parseFloat(score));

					// Writing rows get no click listener on the icon; other rows share the
					// activity's favoriteClickListener, with the entry as the icon's tag.
					if (chapter.equals("write")) {
						activity.recordIcon.setFocusable(false);
					} else
						activity.recordIcon
								.setOnClickListener(activity.favoriteClickListener);
					activity.recordIcon.setTag(tempObj);
					item.setTag(tempObj);
					// Rows are appended, so successive pages accumulate in recordList.
					activity.recordList.addView(item);
					item.setOnClickListener(new RecordItemClickListener2(this,
							tempObj));
				}
			}
		} catch (JSONException e) {
			// A malformed entry stops the loop; rows added before it remain.
			e.printStackTrace();
		}
		activity.dismissLoading();
	}
}
