/*
 * Handles the first load of the past-questions screen. On ret 1 it appends each question to
 * displayedItems, fills the topic lists used by the tabs, and builds yearNames with "全部" ahead of
 * the returned years. MyApplication.appFlavor decides which topic lists are filled: "xiezuo" fills
 * writingItems from WRITE, and any other flavor fills list1Items to list6Items from TASK1 to
 * TASK6. It then sets up the tabs and creates the ForecastListAdapter over displayedItems.
 * YearsQuestionRefreshHandler later appends to that same list and notifies that adapter, so a
 * refresh relies on this handler having run first.
 */
package com.zenlenor;

import android.util.Log;

import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.model.QuestionItem;
import com.zenlenor.model.TopicItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class YearsQuestionHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final AllYearsQuestionActivity activity;

	YearsQuestionHandler(AllYearsQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable arg0) {
		Log.e("hck", " onFailure" + arg0.toString());
		this.activity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String arg0) {
		Log.i("hck_yearsquestion", "onSuccess :" + arg0);
		try {
			JSONObject data = new JSONObject(arg0);
			int ret = data.getInt("ret");

			// A ret 0 only logs the error message. The tab and list setup below still runs, using
			// whatever data the activity already holds.
			if (ret == 0) {
				JSONObject retinfo = data.getJSONObject("retinfo");
				Log.i("获取错误", retinfo.getString("errormsg"));
			}
			if (ret == 1) {

				JSONObject retInfo = data.optJSONObject("retinfo");
				JSONObject pageObj = retInfo.getJSONObject("page");
				// The page count is stored in searchKeyword exactly as the string from
				// page.allpage.
				this.activity.searchKeyword = pageObj.getString("allpage");
				JSONArray itemsArray = retInfo.optJSONArray("data");
				for (int i = 0; i < itemsArray.length(); i++) {
					JSONObject question = itemsArray.getJSONObject(i);
					Log.i("data_years", question.toString());
					QuestionItem item = new QuestionItem();
					// Every field except addtitle uses an opt getter, so an absent value becomes
					// an empty string, or 0 for tested. A missing addtitle throws JSONException,
					// which abandons the rest of the response, including tab and adapter setup,
					// though dismissLoading still runs.
					item.setContent(question.optString("content"));
					item.setLocation(question.optString("location"));
					item.setTitle(question.optString("title"));
					item.setUseNum(question.optString("usenum"));
					item.setFavNum(question.optString("favnum"));
					item.setShortType(question.optString("shorttype"));
					item.setTested(question.optInt("tested"));
					item.setIsFav(question.optString("isfav"));
					item.setMapId(question.optString("mapid"));
					item.setResId(question.optString("resid"));
					item.setAddTitle(question.getString("addtitle"));

					this.activity.displayedItems.add(item);
				}

				// 获得每个真题对应的题目类型名目
				JSONObject topicsObj = retInfo.getJSONObject("topics");
				// Only one set of tab lists is filled per flavor; the other set keeps its previous
				// contents.
				if (MyApplication.appFlavor.equals("xiezuo")) {
					JSONArray writeArray = topicsObj.optJSONArray("WRITE");
					for (int i = 0; i < writeArray.length(); i++) {
						JSONObject topic = writeArray.getJSONObject(i);
						TopicItem tItem = new TopicItem();
						tItem.setDisplayName(topic.getString("displyname"));
						tItem.setValue(topic.getString("value"));
						this.activity.writingItems.add(tItem);
					}
				} else {
					JSONArray task1Array = topicsObj.optJSONArray("TASK1");

					Log.i("Arraytask1",
							task1Array.length() + task1Array.toString());
					for (int i = 0; i < task1Array.length(); i++) {
						JSONObject topic = task1Array.getJSONObject(i);
						TopicItem tItem = new TopicItem();
						tItem.setDisplayName(topic.getString("displyname"));
						tItem.setValue(topic.getString("value"));
						this.activity.list1Items.add(tItem);
					}

					// TASK2 to TASK6 are read with getJSONArray, so a missing one throws and skips
					// the year names, tab setup and adapter creation.
					JSONArray task2Array = topicsObj.getJSONArray("TASK2");
					Log.i("Arraytask2",
							task2Array.length() + task2Array.toString());
					for (int i = 0; i < task2Array.length(); i++) {
						JSONObject topic = task2Array.getJSONObject(i);
						TopicItem tItem = new TopicItem();
						tItem.setDisplayName(topic.getString("displyname"));
						tItem.setValue(topic.getString("value"));
						this.activity.list2Items.add(tItem);
					}

					JSONArray task3Array = topicsObj.getJSONArray("TASK3");
					for (int i = 0; i < task3Array.length(); i++) {
						JSONObject topic = task3Array.getJSONObject(i);
						TopicItem tItem = new TopicItem();
						tItem.setDisplayName(topic.getString("displyname"));
						tItem.setValue(topic.getString("value"));
						this.activity.list3Items.add(tItem);
					}

					JSONArray task4Array = topicsObj.getJSONArray("TASK4");
					for (int i = 0; i < task4Array.length(); i++) {
						JSONObject topic = task4Array.getJSONObject(i);
						TopicItem tItem = new TopicItem();
						tItem.setDisplayName(topic.getString("displyname"));
						tItem.setValue(topic.getString("value"));
						this.activity.list4Items.add(tItem);
					}

					JSONArray task5Array = topicsObj.getJSONArray("TASK5");
					for (int i = 0; i < task5Array.length(); i++) {
						JSONObject topic = task5Array.getJSONObject(i);
						TopicItem tItem = new TopicItem();
						tItem.setDisplayName(topic.getString("displyname"));
						tItem.setValue(topic.getString("value"));
						this.activity.list5Items.add(tItem);
					}

					JSONArray task6Array = topicsObj.getJSONArray("TASK6");
					for (int i = 0; i < task6Array.length(); i++) {
						JSONObject topic = task6Array.getJSONObject(i);
						TopicItem tItem = new TopicItem();
						tItem.setDisplayName(topic.getString("displyname"));
						tItem.setValue(topic.getString("value"));
						this.activity.list6Items.add(tItem);
					}
				}

				// 获得年份号
				JSONArray arr = retInfo.getJSONArray("years");

				String[] namearr = new String[arr.length()];
				for (int i = 0; i < arr.length(); i++) {
					namearr[i] = arr.get(i).toString();
					Log.i("数组", namearr[i] + "");
				}
				// yearNames is one slot longer than the returned years so that index 0 can hold
				// "全部". For example, two years in the response give a three-entry array, with
				// those years at indexes 1 and 2 in response order.
				this.activity.yearNames = new String[namearr.length + 1];
				this.activity.yearNames[0] = "全部";
				Log.i("years", "0.." + this.activity.yearNames[0]);

				for (int i = 0; i < namearr.length; i++) {
					this.activity.yearNames[i + 1] = namearr[i];
					Log.i("years", (i + 1) + ".." + this.activity.yearNames[i + 1]);
				}
			} // end if

			// Runs for any ret once parsing has succeeded, so a ret 0 response still builds the
			// tabs and the list from the activity's existing data.
			this.activity.initTabData();

			// Set up tab bar
			this.activity.setupTabBar();
			// set selection callbacks for each of tabs
			this.activity.setSelectListeners();

			// A new adapter is created on each call, wrapping the same displayedItems list that
			// the refresh handler appends to.
			this.activity.listAdapter = new ForecastListAdapter(
					this.activity, this.activity,
					this.activity.displayedItems);
			this.activity.listView.setAdapter(this.activity.listAdapter);
		} catch (JSONException e) {
			e.printStackTrace();
		} // end try

		// Reached after a caught JSONException as well, so the loading indicator is cleared even
		// when setup was cut short.
		this.activity.dismissLoading();
	} // end public void onSuccess()

}
