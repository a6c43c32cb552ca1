/*
 * Parses the lecture list response and builds one row per lecture in LectureFragment.lectureList.
 * When ret is 0, retinfo.errormsg is shown as a toast. When ret is 1, the paging data goes into
 * resType, the count title is updated, and the "more" view is shown or hidden. A row plus a
 * divider is then added for each entry, tagged with its JSON and wired to the fragment's
 * moreClickListener. The loaded2 flag, set by LectureLoadMoreListener, decides whether existing
 * rows are kept. It is cleared once parsing ends without a JSONException.
 */
package com.zenlenor.fragment;

import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlenor.R;
import com.zenlenor.tools.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LectureResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final LectureFragment lectureFragment;

	LectureResponseHandler(LectureFragment lecturefragment) {
		lectureFragment = lecturefragment;
	}

	@Override
	public void onFailure(Throwable arg0) {
		// On a network failure only the loading dialog is closed, and loaded2 keeps its value.
		lectureFragment.dismissLoadingDialog();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String response) {
		Log.i("lectures", response);
		try {
			JSONObject o = new JSONObject(response);
			int ret = o.getInt("ret");
			JSONObject responseInfo = o.getJSONObject("retinfo");

			if (ret == 0) {

				String errorMsg = responseInfo.getString("errormsg");

				lectureFragment.showToast(errorMsg);
			}

			if (ret == 1) {

				JSONObject object = responseInfo.getJSONObject("lectures");
				JSONArray data = object.getJSONArray("data");
				// resType holds the total page count ("allpage") as a string, which is compared
				// below with the current page.
				lectureFragment.resType = object.getJSONObject("page")
						.getString("allpage");
				String allnum = object.getJSONObject("page").getString(
						"allnum");
				lectureFragment.lectureTitle.setText("共有" + allnum
						+ "个网友原创微课");

				// Example: allpage "3" with page "3" hides the more view, and allpage "0" hides it
				// too. With page "1" and allpage "3", the view is shown and a new
				// LectureLoadMoreListener is attached. If page exceeds a non-zero allpage, neither
				// branch runs and the visibility stays as it was.
				if (Integer.parseInt(lectureFragment.resType) == 0
						|| Integer.parseInt(lectureFragment.resType) == Integer
								.parseInt(lectureFragment.page)) {

					lectureFragment.lectureMore.setVisibility(View.GONE);
				}

				if (Integer.parseInt(lectureFragment.resType) > Integer
						.parseInt(lectureFragment.page)) {

					lectureFragment.lectureMore.setVisibility(View.VISIBLE);
					lectureFragment.lectureMore
							.setOnClickListener(new LectureLoadMoreListener(
									this));
				}

				// A fresh load (loaded2 false) clears the old rows first. A load-more keeps them,
				// so the new page is appended.
				if (!lectureFragment.loaded2) {
					lectureFragment.lectureList.removeAllViews();
				}

				for (int i = 0; i < data.length(); i++) {

					JSONObject lecture = data.getJSONObject(i);
					Log.i("lectures", lecture.toString());

					LinearLayout item = (LinearLayout) View.inflate(
							lectureFragment.getHostContext(),
							R.layout.weiclass_item, null);

					ImageView imageView = (ImageView) item
							.findViewById(R.id.weiclass_imageView);

					TextView title = (TextView) item
							.findViewById(R.id.weiclass_title);

					TextView by = (TextView) item.findViewById(R.id.weiclass_by);

					TextView num = (TextView) item
							.findViewById(R.id.weiclass_num);
					// getString throws a JSONException when "istutor2" is missing, which ends the
					// loop at this row. Rows already added stay in the list.
					String istutor2=lecture.getJSONObject("userinfo").getString("istutor2");
					
					// The image source is a drawable resource id resolved by the image getter
					if( lecture.getJSONObject("userinfo").optString("istutorteacher") .equals("1")){
						
						// The teacher badge wins: a user whose istutorteacher is "1" gets
						// TeacherIconGetter even if istutor2 is also "1". A missing istutorteacher
						// reads as "" through optString.
						title.setText(Html.fromHtml("<img src=\"2130838028\" />"
								+ "  " + lecture.getString("title"),
								new TeacherIconGetter(this), null));
					}
					else if(istutor2.equals("1")) {
						
						title.setText(Html.fromHtml("<img src=\"2130838066\" />"
								+ "  " + lecture.getString("title"),
								new TutorIconGetter(this), null));
					}
					else{
					
					    title.setText(lecture.getString("title"));
					}
					by.setText("by  " + lecture.getString("userid"));
					num.setText(lecture.getString("views") + " 次播放");
					String imgurl = lecture.getString("imgurl");

					new ImageLoader().displayImage(imageView, imgurl,
							R.drawable.tmpavatar);

					// A TextView with a light grey background and a height of 1 pixel serves as
					// the divider after each row.
					TextView line = new TextView(lectureFragment
							.getHostContext());
					line.setBackgroundColor(Color.rgb(238, 238, 238));
					ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, 1);

					lectureFragment.lectureList.addView(item);
					lectureFragment.lectureList.addView(line, lp);

					// The lecture JSON is kept on the row as its tag, for the click listener to
					// read.
					item.setTag(lecture);
					item.setOnClickListener(lectureFragment.moreClickListener);
				}
			}
			// Reset here, so the next response clears the list again unless another load-more sets
			// the flag.
			lectureFragment.loaded2 = false;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached after a JSONException as well, so the loading dialog does not stay open.
		lectureFragment.dismissLoadingDialog();
	}
}
