/*
 * Shows the current member's offline question bank and saved answer recordings, all read from a
 * local SQLite database. loadBankData reads the member's task_res rows into taskList, then copies
 * them in reverse into displayList, which backs the list adapter. The record tab walks the same
 * taskList. For each task it queries the records table and builds one card per task that has
 * recordings. So the record view covers only the tasks the last bank load read. onActivityResult
 * reloads the bank list for request code 1 or rebuilds the record cards for code 4, each only on
 * RESULT_OK. The click listener objects are each given this activity.
 */
package com.zenlenor;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenlenor.adapter.OfflineListAdapter;
import com.zenlenor.model.OfflineItem;

import java.util.ArrayList;
import java.util.List;

public class MyOfflineActivity extends BaseActivity implements View.OnClickListener {
	private ListView listView;
	private OfflineListAdapter adapter;

	private ImageView backIcon, searchIcon;
	private PullToRefreshListView bankList;
	private TextView titleText;
	private TextView bankText, bankLine, recordText, recordLine, tipText,
			tipsText;
	private RelativeLayout bankTab, recordTab, titleLayout;
	private LinearLayout bankLayout, recordLayout;

	/**
	 * Rows in cursor order. They are filled by loadBankData and refreshBankList and read by
	 * loadRecordData and onActivityResult's refresh paths.
	 */
	private List taskList = new ArrayList();
	/**
	 * The same items as taskList in reverse order, last row first. The adapter is built on this
	 * list instance, so refreshBankList refills it in place instead of replacing it.
	 */
	List displayList = new ArrayList();// 要显示的list

	/**
	 * Scratch list reused for each task in loadRecordData. It is emptied before each task's query,
	 * so it only ever holds one task's records.
	 */
	private List recordList = new ArrayList();
	boolean isPlaying;// 播放录音
	MediaPlayer mediaPlayer;
	/**
	 * Overwritten for every task that has recordings, so after loadRecordData it holds the last
	 * such task in taskList order.
	 */
	OfflineItem selectedTask;// 选中的task

	/**
	 * Must run after setContentView, because every lookup resolves against the inflated content
	 * layout.
	 */
	private void initViews() {
		backIcon = (ImageView) findViewById(R.id.title_leftback);
		backIcon.setImageResource(R.drawable.questionbank_leftbackicon_black2x);
		searchIcon = (ImageView) findViewById(R.id.title_search);
		titleText = (TextView) findViewById(R.id.title_title);
		titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
		titleLayout.setBackgroundResource(R.drawable.navibg2);
		searchIcon.setVisibility(View.GONE);
		titleText.setText("我的离线题库");
		titleText.setTextColor(getResources().getColor(R.color.black));

		bankTab = (RelativeLayout) findViewById(R.id.myoffline_bank);
		bankText = (TextView) findViewById(R.id.myoffline_bank_text);
		bankLine = (TextView) findViewById(R.id.myoffline_bank_line);
		bankLayout = (LinearLayout) findViewById(R.id.myoffline_banklayout);
		bankList = (PullToRefreshListView) findViewById(R.id.myoffline_bank_list);
		// The adapter and item clicks attach to this inner ListView, not to the pull-to-refresh
		// wrapper.
		listView = bankList.getRefreshableView();

		recordTab = (RelativeLayout) findViewById(R.id.myoffline_record);
		recordText = (TextView) findViewById(R.id.myoffline_record_text);
		recordLine = (TextView) findViewById(R.id.myoffline_record_line);
		recordLayout = (LinearLayout) findViewById(R.id.myoffline_recordlayout);
		tipText = (TextView) findViewById(R.id.myoffline_tip);
		tipsText = (TextView) findViewById(R.id.myoffline_tips);
	}

	/**
	 * Appends to taskList and displayList without clearing them, so callers must empty both first
	 * or rows are duplicated. Example: rows A, B, C give taskList [A, B, C] and displayList [C, B,
	 * A].
	 */
	private void loadBankData() {
		Log.i("getdata", "start");
		SQLiteDatabase db = openDatabase();
		Cursor cursor = db.rawQuery(
				"select * from task_res where mid = " + getMemberId(), null);
		// Each cursor row becomes one OfflineItem; columns are looked up by name on every row.
		while (cursor.moveToNext()) {
			OfflineItem item = new OfflineItem();
			Log.i("residoffline",
					cursor.getString(cursor.getColumnIndex("resid")));
			item.setResid(cursor.getString(cursor.getColumnIndex("resid")));
			item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			item.setContent(cursor.getString(cursor.getColumnIndex("content")));
			item.setTaskType(cursor.getString(cursor.getColumnIndex("tasktype")));
			item.setTaskNum(cursor.getString(cursor.getColumnIndex("tasknum")));
			item.setTypeName(cursor.getString(cursor.getColumnIndex("typename")));
			item.setLocation(cursor.getString(cursor.getColumnIndex("location")));
			item.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
			item.setReading(cursor.getString(cursor.getColumnIndex("reading")));
			item.setListenTxt(cursor.getString(cursor.getColumnIndex("listen_txt")));
			item.setListenAudio(cursor.getString(cursor.getColumnIndex("listen_audio")));
			item.setStatus(cursor.getInt(cursor.getColumnIndex("status")));// 状态
			item.setMid(cursor.getString(cursor.getColumnIndex("mid")));
			item.setAddTitle(cursor.getString(cursor.getColumnIndex("addtitle")));
			item.setPostedBy(cursor.getString(cursor.getColumnIndex("postedby")));
			item.setIdeas(cursor.getString(cursor.getColumnIndex("ideas")));
			item.setMaxSec(cursor.getString(cursor.getColumnIndex("maxsec")));
			item.setAskIdeas(cursor.getString(cursor.getColumnIndex("askideas")));
			item.setChapter(cursor.getString(cursor.getColumnIndex("chapter")));

			taskList.add(item);
		}
		cursor.close();
		db.close();
		Log.i("getdata", "start" + taskList.size());

		// With no rows, only the tip text is shown and no adapter is created. The list keeps
		// whatever adapter it already had.
		if (taskList.size() != 0) {
			tipText.setVisibility(View.GONE);
			// add to displaylist for display
			for (int i = taskList.size() - 1; i >= 0; i--) {
				displayList.add((OfflineItem) taskList.get(i));
			}
			// A new adapter is created on every non-empty load, wrapping the shared displayList.
			adapter = new OfflineListAdapter(getApplication(), displayList);
			listView.setAdapter(adapter);
		} else {
			tipText.setVisibility(View.VISIBLE);
			tipText.setText("没有离线任何题目");
		}

	}

	/**
	 * Builds one card per task in taskList, opening and closing the database once per task. A card
	 * is added to recordLayout only when that task has at least one record for this member.
	 */
	private void loadRecordData() {
		Log.i("getdata", "start");
		recordLayout.removeAllViews();
		for (int i = 0; i < taskList.size(); i++) {
			RelativeLayout item = (RelativeLayout) View.inflate(
					getApplication(), R.layout.mytested_item, null);// 每个item的布局
			TextView itemContent = (TextView) item
					.findViewById(R.id.mytested_item_content);
			TextView openclose = (TextView) item
					.findViewById(R.id.mytested_item_open_close);
			LinearLayout itemList = (LinearLayout) item
					.findViewById(R.id.mytested_item_list);
			LinearLayout itemHide = (LinearLayout) item
					.findViewById(R.id.mytested_item_hide);
			Button repeatTest = (Button) item
					.findViewById(R.id.mytested_item_repeattestbutton);
			itemContent.setText(((OfflineItem) taskList.get(i)).getContent());
			// 查数据
			SQLiteDatabase db = openDatabase();
			Log.i("查询条件", getMemberId() + "..."+ ((OfflineItem)taskList.get(i)).getResid());
			Cursor cursor = db.rawQuery( "select * from records where mid = " + getMemberId() + " and resid = "+ ((OfflineItem) taskList.get(i)).getResid(), null);
			Log.i("cursor", cursor.getCount() + "");
			// Removing a list's elements from itself empties it.
			recordList.removeAll(recordList);
			while (cursor.moveToNext()) {
				OfflineItem record = new OfflineItem();
				Log.i("resid....",cursor.getString(cursor.getColumnIndex("resid")));
				record.setResid(cursor.getString(cursor.getColumnIndex("resid")));
				record.setContent(cursor.getString(cursor.getColumnIndex("content")));
				record.setMid(cursor.getString(cursor.getColumnIndex("mid")));
				record.setAddTime(cursor.getString(cursor.getColumnIndex("addtime")));
				record.setMp3Url(cursor.getString(cursor.getColumnIndex("mp3url")));
				record.setId(cursor.getString(cursor.getColumnIndex("id")));
				record.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				Log.i("offline_note",cursor.getString(cursor.getColumnIndex("note")));
				record.setNote(cursor.getString(cursor.getColumnIndex("note")));
				record.setChapter(cursor.getString(cursor.getColumnIndex("chapter")));
				record.setDuration(cursor.getInt(cursor.getColumnIndex("reclen")));
				recordList.add(record);
			}
			cursor.close();
			db.close();
			// The tip appears only while no card has been added yet. Example: if task 1 has no
			// records and task 2 has two, the tip is shown and then hidden again. If task 1 has
			// records and task 2 has none, the child count is 1, so the tip stays hidden.
			if (recordList.size() == 0 && recordLayout.getChildCount() == 0) {
				tipsText.setVisibility(View.VISIBLE);
			}
			// 不为空，即当前被测文章有自己的录音
			if (recordList.size() != 0) {
				tipsText.setVisibility(View.GONE);
				// 填充数据
				int count = recordList.size();
				// The label carries the record count, e.g. 3 records put 3 into the text. The
				// toggle listener gets the hidden section, the label and that count.
				openclose.setText("展开显示" + count + "条答题录音");
				openclose.setOnClickListener(new ExpandToggleListener(this,
						itemHide, openclose, count));
				// The button carries its own task as a tag, so the shared listener can tell which
				// task's card was tapped.
				repeatTest.setTag(taskList.get(i));
				selectedTask = ((OfflineItem) taskList.get(i));// 记录当前的task
				repeatTest.setOnClickListener(new OfflineTestClickListener(this));
				// 填充数据end
				for (int j = recordList.size() - 1; j >= 0; j--) {
					RelativeLayout listItem = (RelativeLayout) View.inflate(
							getApplication(), R.layout.offlinetest_item, null);
					TextView listItemTitle = (TextView) listItem
							.findViewById(R.id.offlinetest_item_title)
							;
					listItemTitle.setText(((OfflineItem) recordList.get(j)).getAddTime());
					TextView state = (TextView) listItem.findViewById(R.id.offlinetest_item_state);
					// Status 0 gets the not-uploaded label; any other value gets the uploaded
					// label.
					if(((OfflineItem) recordList.get(j)).getStatus()==0){
						state.setText("未上传");
					}else{
						state.setText("已上传");
					}
					ImageView play = (ImageView) listItem.findViewById(R.id.offlinetest_item_play);
					// Records whose chapter is "xiezuo" show the writing icon with play disabled.
					// They get no tag or play listener.
					if(((OfflineItem) recordList.get(j)).getChapter().equals("xiezuo")){
						play.setImageResource(R.drawable.writing_icon);
						play.setEnabled(false);
					}else{
						play.setEnabled(true);
						play.setTag((OfflineItem) recordList.get(j));
						play.setOnClickListener(playClickListener);
					}
					itemList.addView(listItem);
					// 设置监听
					listItem.setTag((OfflineItem) recordList.get(j));
					listItem.setOnClickListener(itemClickListener);
				}
				recordLayout.addView(item);
			}
		}
	}

	/**
	 * Reloads taskList in place, rebuilds displayList in reverse and notifies the adapter built by
	 * an earlier load. Unlike loadBankData, it neither creates an adapter nor changes the tip
	 * text.
	 */
	private void refreshBankList() {
		Log.i("getdata", "start");
		SQLiteDatabase db = openDatabase();
		Cursor cursor = db.rawQuery(
				"select * from task_res where mid = " + getMemberId(), null);
		taskList.removeAll(taskList);
		while (cursor.moveToNext()) {
			OfflineItem item = new OfflineItem();
			Log.i("residoffline",
					cursor.getString(cursor.getColumnIndex("resid")));
			item.setResid(cursor.getString(cursor.getColumnIndex("resid")));
			item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			item.setContent(cursor.getString(cursor.getColumnIndex("content")));
			item.setTaskType(cursor.getString(cursor.getColumnIndex("tasktype")));
			item.setTaskNum(cursor.getString(cursor.getColumnIndex("tasknum")));
			item.setTypeName(cursor.getString(cursor.getColumnIndex("typename")));
			item.setLocation(cursor.getString(cursor.getColumnIndex("location")));
			item.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
			item.setReading(cursor.getString(cursor.getColumnIndex("reading")));
			item.setListenTxt(cursor.getString(cursor.getColumnIndex("listen_txt")));
			item.setListenAudio(cursor.getString(cursor.getColumnIndex("listen_audio")));
			item.setStatus(cursor.getInt(cursor.getColumnIndex("status")));// 状态
			item.setMid(cursor.getString(cursor.getColumnIndex("mid")));
			item.setAddTitle(cursor.getString(cursor.getColumnIndex("addtitle")));
			item.setPostedBy(cursor.getString(cursor.getColumnIndex("postedby")));
			item.setIdeas(cursor.getString(cursor.getColumnIndex("ideas")));
			item.setMaxSec(cursor.getString(cursor.getColumnIndex("maxsec")));
			item.setAskIdeas(cursor.getString(cursor.getColumnIndex("askideas")));
			item.setChapter(cursor.getString(cursor.getColumnIndex("chapter")));
			taskList.add(item);
		}
		cursor.close();
		db.close();
		displayList.removeAll(displayList);
		for (int i = taskList.size() - 1; i >= 0; i--) {
			displayList.add((OfflineItem) taskList.get(i));
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1
				&& resultCode == Activity.RESULT_OK) {
			refreshBankList();
		}
		if (requestCode == 4
				&& resultCode == Activity.RESULT_OK) {
			recordLayout.removeAllViews();//清空
			loadRecordData();
		}
	};

	/**
	 * The tab cases recolor the tab headers and swap which layout is visible. The bank tab empties
	 * both lists before loadBankData because that method appends. The record tab rebuilds its
	 * cards from whatever taskList currently holds.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.myoffline_bank:
			// The selected tab gets this orange-like RGB color on its text and underline. The
			// other tab returns to the textcolor resource with a white underline.
			bankText.setTextColor(Color.rgb(249, 170, 51));
			bankLine.setBackgroundColor(Color.rgb(249, 170, 51));
			recordText.setTextColor(getResources().getColor(R.color.textcolor));
			recordLine.setBackgroundColor(Color.WHITE);

			bankLayout.setVisibility(View.VISIBLE);
			recordLayout.setVisibility(View.GONE);
			taskList.removeAll(taskList);
			displayList.removeAll(displayList);
			loadBankData();
			break;
		case R.id.myoffline_record:
			bankText.setTextColor(getResources().getColor(R.color.textcolor));
			bankLine.setBackgroundColor(Color.WHITE);
			recordText.setTextColor(Color.rgb(249, 170, 51));
			recordLine.setBackgroundColor(Color.rgb(249, 170, 51));

			bankLayout.setVisibility(View.GONE);
			recordLayout.setVisibility(View.VISIBLE);
			recordList.removeAll(recordList);
			recordLayout.removeAllViews();
			Log.i("list_test", recordList.size() + "");
			loadRecordData();
			break;
		case R.id.title_leftback:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * requestWindowFeature has to come before setContentView. initViews has to come before
	 * loadBankData, which uses listView and tipText.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_offlinebank);
		initViews();
		loadBankData();
		backIcon.setOnClickListener(this);
		bankTab.setOnClickListener(this);
		recordTab.setOnClickListener(this);
		// Pull gestures are turned off, so the wrapper acts as a plain list.
		bankList.setMode(Mode.DISABLED);
		listView.setOnItemClickListener(new OfflineItemClickListener(this));

	}

	/**
	 * Field initializers run when the activity is constructed, before onCreate. Each shared
	 * listener gets this activity, and the tapped view's tag tells it which record was chosen.
	 */
	private View.OnClickListener itemClickListener = new OfflineAnswerClickListener(this);

	private View.OnClickListener playClickListener = new OfflinePlayClickListener(
			this);
}
