/*
 * Plays a listening lesson's main audio beside a lyric list that tracks playback, and runs a
 * multiple-choice quiz with per-question audio and answer checking. onCreate reads resid, position
 * and type_id from the intent, initViews binds the views and starts the lyric timer, and
 * loadContent fills the questions, key points, analyses and lyric lines from one JSON column of
 * the listen table. After that, every click goes through onClick, which switches panels, steps
 * through lyric lines or questions, and changes play mode. Helper objects built with this
 * (adapters, timer task, handlers, listeners) get the activity and so share its player, lrcLines,
 * currentIndex and mode flags.
 */
package com.zenlenor.listen;

import android.animation.ObjectAnimator;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenlenor.BaseActivity;
import com.zenlenor.R;
import com.zenlenor.model.LrcLine;
import com.zenlenor.tools.LyricParser;

import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewListenQuesitionActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Intent extra "position"; it is a folder name in both audio file paths.
	 */
	int position;
	/**
	 * displayProblem comes from the JSON, and 1 enables the question tab. currentPosition and
	 * duration are cached by getCurrentLrcIndex and keep their last values while the player is
	 * paused or gone.
	 */
	private int displayProblem, currentPosition, duration;
	/**
	 * Last lyric index found by getCurrentLrcIndex; it is kept when no line matches the position.
	 */
	int currentLrcIndex;
	String typeId;
	/**
	 * Built in loadContent as files/listen/<typeId>/<position>/content_audio.mp3.
	 */
	private String audioPath;
	private TextView originalTab, structureTab, contextTab, questionTab,
			nextSubjectText, subjectTitleText, allTimeText, analysisText,
			previousSubjectText, translationText, originalText, bothText,
			hideText, compareTipText, trueAnswerText,
			hideCheckText, forecastTitle, closeText, structureText,
			contextText, titleText;
	private RelativeLayout playLayout, nextLayout,
			previousLayout, hideCheckLayout, titleBarLayout,
			articleTypeLayout, playModeLayout;
	private LinearLayout questionLayout, hideLayout, compareAnswerLayout,
			centerLayout;
	private ListView questionListView;
	ListView lrcListView;
	ImageView playImage;
	private ImageView rotateImage, hidePlayImage,
			leftBackImage, playModeImage;
	/**
	 * Replaced on each startLrcTimer call and cancelled in onDestroy.
	 */
	private Timer timer;
	TextView startTimeText;
	SeekBar progressSeekBar;
	LrcAdapter lrcAdapter;
	AnswerAdapter choiceAdapter;
	private TimerTask subjectTimerTask;
	private LyricParser lrcParser;
	/**
	 * The "content_audio_lrc" array from the lesson JSON; startLrcTimer parses it into lrcLines.
	 */
	private JSONArray lrcArray;
	Handler uiHandler;
	/**
	 * player plays the lesson audio and questionPlayer plays the current question's prompt; each
	 * is null until first used.
	 */
	MediaPlayer player, questionPlayer;
	/**
	 * Play mode. Clicks on the play-mode button cycle normal, single loop, all loop, back to
	 * normal, and exactly one of the three flags is true after each step.
	 */
	boolean normalMode = true, singleLoop;
	private boolean allLoop;
	/**
	 * Article display mode, set by the article buttons before the lyric adapter is rebound.
	 */
	boolean showOriginal = true, showTranslation, showBoth;
	ObjectAnimator rotateAnimator;
	/**
	 * End angle of each rotation animation; the animator turns one full circle ending here.
	 */
	float rotationAngle = 0;
	/**
	 * questions, keyPointLists and analysisLists are filled together in loadContent, so index i in
	 * each belongs to question i.
	 */
	List<Question> questions = new ArrayList<Question>();
	List<List<Integer>> keyPointLists = new ArrayList<List<Integer>>();
	List<List<String>> analysisLists = new ArrayList<List<String>>();
	private ScrollView bgScroll, questionScroll;
	/**
	 * currentIndex is the shown question; targetIndex is the lyric line that the previous/next
	 * buttons seek to.
	 */
	int currentIndex = 0, targetIndex;
	List<LrcLine> lrcLines = new ArrayList<LrcLine>();
	/**
	 * allAnswered becomes true once the user moves past the last question, and from then on
	 * question navigation shows results instead of playing audio. articleVisible tracks the
	 * article-mode picker. tabPending is set by the other tabs so the next original-tab click
	 * closes the picker.
	 */
	private boolean allAnswered, articleVisible, tabPending;
	boolean nextPending, previousPending;
	/**
	 * Maps option index to letter; options or selections past index 5 would overrun this array in
	 * loadContent and showAnswerResult.
	 */
	private String[] optionLetters = { "A", "B", "C", "D", "E", "F" };
	protected boolean answerShown;
	/**
	 * Set when the analysis view opens; the original tab clears it and rebinds the lyric adapter.
	 */
	boolean showAnalysis;

	/**
	 * Rebuilds lrcLines from lrcArray and fires PlaybackTimerTask once a second after a one-second
	 * delay. The old timer is cancelled first, because otherwise two tasks would run at once when
	 * this is called again from loadContent.
	 */
	private void startLrcTimer() {
		// 启动定时器
		lrcParser = new LyricParser();
		lrcParser.parseLines(lrcArray);
		lrcLines = lrcParser.getLines();
		subjectTimerTask = new PlaybackTimerTask(this);
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(subjectTimerTask, 1000, 1000);
	}

	android.os.Handler progressHandler = new PlayTimeHandler(this);

	/**
	 * Returns to the shared top-level layout that every bottom tab starts from: the title bar and
	 * centre area are shown, and the structure/context scroll and analysis panel are hidden.
	 */
	private void showMainView() {
		bgScroll.setVisibility(View.GONE);
		questionLayout.setVisibility(View.GONE);
		closeText.setVisibility(View.GONE);
		forecastTitle.setVisibility(View.VISIBLE);
		leftBackImage.setVisibility(View.VISIBLE);
		titleBarLayout.setVisibility(View.VISIBLE);
		centerLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Does nothing before playback has started. The pause drawable marks the paused state and the
	 * play drawable the playing state.
	 */
	private void pausePlayback() {
		if (player != null) {
			player.pause();
			playImage.setImageResource(R.drawable.pause);// 修改图片
			stopRotation();
		}
	}

	/**
	 * Only reached from the play button when player is null, so each call prepares a fresh player
	 * with audioPath. Any failure is printed and not rethrown, and the disc animation and icon
	 * have already changed by then.
	 */
	private void startPlayback() {
		if (player == null) {
			player = new MediaPlayer();
		}
		startRotation();
		playImage.setImageResource(R.drawable.play);// 修改图片
		try {
			player.setDataSource(audioPath);
			player.prepare();
			player.start();
			// Formatting in UTC makes a millisecond count show as elapsed time with no local
			// offset. For example, 185000 ms shows as "03:05"; only minutes and seconds appear, so
			// 3725000 ms shows as "02:05".
			SimpleDateFormat time = new SimpleDateFormat("mm:ss");
			time.setTimeZone(TimeZone.getTimeZone("UTC"));
			// The seek bar range is in milliseconds, the same unit as the player's position.
			progressSeekBar.setMax(player.getDuration());
			allTimeText.setText(time.format(player.getDuration()));
			player.setOnCompletionListener(new PlayerCompletionListener(this));
			// A separate thread updates progress while the main audio plays; ProgressUpdateTask
			// receives this activity.
			new Thread(new ProgressUpdateTask(this)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the highlight on all four tabs before one tab is marked with #ebebeb.
	 */
	private void resetTabColors() {
		questionTab.setBackgroundColor(Color.parseColor("#f7f7f7"));
		contextTab.setBackgroundColor(Color.parseColor("#f7f7f7"));
		structureTab.setBackgroundColor(Color.parseColor("#f7f7f7"));
		originalTab.setBackgroundColor(Color.parseColor("#f7f7f7"));
	}

	/**
	 * Turns the current question's selected option indices into letters in list order and compares
	 * the result exactly with the stored answer. For example, selections [0, 2] give "AC", which
	 * matches "AC", but [2, 0] gives "CA" and counts as wrong. No selection counts as wrong.
	 */
	private void showAnswerResult() {
		StringBuffer sb = new StringBuffer();
		List ll = questions.get(currentIndex).getSelected();
		String note = questions.get(currentIndex).getNote();
		if (ll != null) {
			for (int i = 0; i < ll.size(); i++) {
				int seString = (Integer) ll.get(i);
				sb.append(optionLetters[seString]);
			}
			Log.i("answer", sb.toString() + "..." + note + "..."
					+ note.equals(sb.toString()));
			if (note.equals(sb.toString())) { // 用户回答正确，不给出正确答案
				compareTipText.setText("恭喜,答对啦!");
				trueAnswerText.setVisibility(View.GONE);

			} else {// 给出正确答案
				compareTipText.setText("答错啦!");
				trueAnswerText.setText("正确答案: " + note);
				trueAnswerText.setVisibility(View.VISIBLE);

			}
		} else {// 没回答
			compareTipText.setText("答错啦!");
			trueAnswerText.setText("正确答案: " + note);
			trueAnswerText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Plays files/listen/<typeId>/<position>/question_audio_url<currentIndex>.mp3; for example,
	 * question index 2 uses question_audio_url2.mp3. Any earlier question player is released first
	 * so only one exists, and failures are printed and ignored.
	 */
	private void playQuestionAudio() {

		try {
			String path = getFilesDir() + "/listen/" + typeId
					+ "/" + position + "/question_audio_url" + currentIndex
					+ ".mp3";
			Log.i("path", path);
			if (questionPlayer != null) {
				questionPlayer.release();
			}
			questionPlayer = new MediaPlayer();
			questionPlayer.reset();
			questionPlayer.setDataSource(path);
			questionPlayer.prepare();
			questionPlayer.start(); // 开始播放
			questionPlayer
					.setOnCompletionListener(new QuestionAudioCompletionListener(
							this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Acts only while the prompt is playing. A prompt that has already finished stays allocated
	 * until playQuestionAudio releases it.
	 */
	private void stopQuestionAudio() {
		if (questionPlayer != null && questionPlayer.isPlaying()) {
			questionPlayer.stop();
			questionPlayer.release();
			questionPlayer = null;
		}
	}

	/**
	 * Sizes the answer list to its full content so it can sit inside the question ScrollView. It
	 * sums each row's measured height, adds two more rows plus density*10 rounded after the last
	 * row, then adds the dividers. For example, 4 rows of 100 px, density 2 and divider 1 give 400
	 * + 200 + 20 + 3 = 623. The list must hold an AnswerAdapter, or the cast throws.
	 */
	private void setListViewHeight(ListView lv) {

		int height = 0;

		AnswerAdapter listAdapter = (AnswerAdapter) lv
				.getAdapter();

		if (listAdapter != null) {
			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, lv);
				// Measures with unspecified width and height, so each row reports its natural
				// size.
				listItem.measure(0, 0);
				height += listItem.getMeasuredHeight();
				if (i == listAdapter.getCount() - 1) {

					height += listItem.getMeasuredHeight() * 2 + (int) (density * 10
							+ 0.5f);
				}
			}

			ViewGroup.LayoutParams params = lv.getLayoutParams();
			int ss = lv.getDividerHeight();

			params.height = height + (listAdapter.getCount() - 1) * ss;
			lv.setLayoutParams(params);
		}
	}

	/**
	 * Reads every row matching resid and appends its questions, so several matching rows would add
	 * up. A JSONException stops the rest of that row, but questions already added stay. The lyric
	 * timer and adapter are rebuilt afterwards, because lrcArray is only known here.
	 */
	private void loadContent(String resid, int position) {
		SQLiteDatabase db = openDatabase();
		Cursor cursor = db.rawQuery(
				"select * from listen where resid = ?", new String[] { resid });
		while (cursor.moveToNext()) {
			String content = cursor.getString(cursor.getColumnIndex("content"));
			JSONObject jo;
			try {
				jo = new JSONObject(content);
				lrcArray = jo.getJSONArray("content_audio_lrc");
				audioPath = getFilesDir() + "/listen/" + typeId
						+ "/" + position + "/content_audio.mp3";
				JSONArray children = jo.getJSONArray("children");

				String structure = jo.getString("structure");
				// The structure and context tabs are enabled only when their text is non-empty;
				// otherwise they keep their layout state.
				if (!structure.equals("")) {

					structureText.setText(structure);
					structureTab.setEnabled(true);
					structureTab.setTextColor(Color.parseColor("#4c5466"));
				}
				String context = jo.getString("context");
				if (!context.equals("")) {

					contextText.setText(context);
					contextTab.setEnabled(true);
					contextTab.setTextColor(Color.parseColor("#4c5466"));
				}
				titleText.setText(jo.getString("title"));
				forecastTitle.setText(jo.getString("short_title"));
				displayProblem = jo.getInt("display_problem");
				if (displayProblem == 1) {
					questionTab.setEnabled(true);
					questionTab.setTextColor(Color.parseColor("#4c5466"));

				}

				for (int i = 0; i < children.length(); i++) {
					JSONObject object = children.getJSONObject(i);
					Question question = new Question(this);
					// Numbers each title by its position; for example, the first of 3 children
					// becomes "1/3  " plus the question text.
					question.setTitle((i + 1) + "/" + children.length() + "  "
							+ object.getString("question"));
					// answer_mode arrives as a string; non-numeric text throws
					// NumberFormatException, which the JSONException catch does not handle.
					question.setMaxChoices(Integer.parseInt(object
							.getString("answer_mode")));
					question.setNote(object.getString("answer"));
					JSONArray options = object.getJSONArray("options");
					List<String> qs = new ArrayList<String>();
					for (int j = 0; j < options.length(); j++) {
						// Prefixes each option with its letter, so option 0 reads "A. " plus the
						// text.
						qs.add(optionLetters[j] + ". " + options.getString(j));
					}
					question.setOptions(qs);
					questions.add(question);

					JSONObject pointsObject = object.getJSONObject("points");
					JSONArray keyMapsArray = pointsObject.getJSONArray("key");
					JSONArray analysesArray = pointsObject
							.getJSONArray("analysis");
					List<Integer> keys = new ArrayList<Integer>();
					List<String> analyses = new ArrayList<String>();

					// The key and analysis arrays are read by the same index, so an analysis array
					// shorter than key throws JSONException.
					for (int j = 0; j < keyMapsArray.length(); j++) {

						keys.add(keyMapsArray.getInt(j));
						analyses.add(analysesArray.getString(j));
						Log.i("dd", keyMapsArray.getInt(j) + "  "
								+ analysesArray.getString(j));
					}
					Log.i("d+d", keys.size() + "  " + analyses.size());
					keyPointLists.add(keys);
					analysisLists.add(analyses);
				}
				// The size check keeps this log loop from failing when there are fewer than three
				// questions.
				for (int i = 0; keyPointLists.size() > 2
						&& i < keyPointLists.get(2).size(); i++) {
					Log.i("point_number", keyPointLists.get(2).get(i) + "");
				}

				// Guards the first title against a lesson with no questions.
				if (!questions.isEmpty()) {
				subjectTitleText.setText(questions.get(0).getTitle() + "(本题"
						+ questions.get(0).getMaxChoices() + "个选项)");
				subjectTitleText.getPaint().setFakeBoldText(true);
				}
				// 组装数据
				choiceAdapter = new AnswerAdapter(
						this);
				questionListView.setAdapter(choiceAdapter);
				setListViewHeight(questionListView);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		cursor.close();
		db.close();
		startLrcTimer();
		lrcAdapter = new LrcAdapter(this);
		lrcListView.setAdapter(lrcAdapter);
		lrcListView.getVisibility();
	}

	/**
	 * Binds every view field, then starts the lyric timer and sets the lyric adapter. loadContent
	 * does both again once lrcArray is loaded, and its new timer replaces this one.
	 */
	private void initViews() {
		hideLayout = (LinearLayout) findViewById(R.id.newlisten_hidell);
		playLayout = (RelativeLayout) findViewById(R.id.newlisten_playrl);
		playModeLayout = (RelativeLayout) findViewById(R.id.newlisten_playmoderl);
		questionLayout = (LinearLayout) findViewById(R.id.newlisten_quesitionrl);
		centerLayout = (LinearLayout) findViewById(R.id.newlisten_centerLl);
		articleTypeLayout = (RelativeLayout) findViewById(R.id.newlisten_articleType);
		questionScroll = (ScrollView) findViewById(R.id.newlisten_doquesion);
		nextLayout = (RelativeLayout) findViewById(R.id.newlisten_playnextrl);// 下一句播放请按钮
		previousLayout = (RelativeLayout) findViewById(R.id.newlisten_playpreviousrl);
		hideCheckLayout = (RelativeLayout) findViewById(R.id.newlisten_hidecheckRl);
		titleBarLayout = (RelativeLayout) findViewById(R.id.newlisten_titleBar);
		rotateImage = (ImageView) findViewById(R.id.rotate_image);
		hidePlayImage = (ImageView) findViewById(R.id.newlisten_hidePlay);
		leftBackImage = (ImageView) findViewById(R.id.newlisten_leftback);
		playImage = (ImageView) findViewById(R.id.newlisten_play);
		structureText = (TextView) findViewById(R.id.context_tv);
		contextText = (TextView) findViewById(R.id.context_bg);
		playModeImage = (ImageView) findViewById(R.id.newlisten_playmodeIv);
		originalTab = (TextView) findViewById(R.id.bottom_tv1);
		structureTab = (TextView) findViewById(R.id.bottom_tv2);
		contextTab = (TextView) findViewById(R.id.bottom_tv3);
		questionTab = (TextView) findViewById(R.id.bottom_tv4);
		forecastTitle = (TextView) findViewById(R.id.forecast_title);
		closeText = (TextView) findViewById(R.id.tv_close);
		titleText = (TextView) findViewById(R.id.newlisten_quesition_hidetv);

		originalText = (TextView) findViewById(R.id.newlisten_articleOriginal);// 原文只显示原文
		translationText = (TextView) findViewById(R.id.newlisten_articleTranslation);// 译文
		bothText = (TextView) findViewById(R.id.newlisten_articleBoth);
		hideText = (TextView) findViewById(R.id.newlisten_articleHide);
		hideCheckText = (TextView) findViewById(R.id.newlisten_hidecheck);
		previousSubjectText = (TextView) findViewById(R.id.newlisten_previousSubject);
		nextSubjectText = (TextView) findViewById(R.id.newlisten_nextSubject);
		subjectTitleText = (TextView) findViewById(R.id.new_listen_titleSubject);
		analysisText = (TextView) findViewById(R.id.check_analyticaltv);
		startTimeText = (TextView) findViewById(R.id.newlisten_starttimetv);
		allTimeText = (TextView) findViewById(R.id.newlisten_alltimetv);
		lrcListView = (ListView) findViewById(R.id.lrc_listview);
		questionListView = (ListView) findViewById(R.id.new_listen_listview);
		progressSeekBar = (SeekBar) findViewById(R.id.newlisten_playseekBar);
		bgScroll = (ScrollView) findViewById(R.id.newlisten_bg);
		compareAnswerLayout = (LinearLayout) findViewById(R.id.new_listen_doquestion_compareanswer);
		compareTipText = (TextView) findViewById(R.id.new_listen_doquestion_compareanswer_tip);
		trueAnswerText = (TextView) findViewById(R.id.new_listen_doquestion_compareanswer_true);

		// At this point loadContent has not yet set lrcArray.
		startLrcTimer();
		uiHandler = new LyricRefreshHandler(this);
		lrcAdapter = new LrcAdapter(this);
		lrcListView.setAdapter(lrcAdapter);
		lrcListView.getVisibility();
		progressSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(
				this));
	}

	@Override
	public void onClick(View v) {
		// Any click stops a question prompt that is still playing before the click is handled.
		stopQuestionAudio();
		switch (v.getId()) {
		// Back arrow: stops the main audio and the disc, then closes the activity.
		case R.id.newlisten_leftback:
			if (null != player) {
				player.stop();
				stopRotation();
				player = null;
			}

			finish();
			break;
		// Closes the analysis view and returns to the question scroll. Main audio is stopped and
		// dropped only if it is playing.
		case R.id.tv_close:
			if (player != null && player.isPlaying()) {
				player.stop();
				stopRotation();
				playImage.setImageResource(R.drawable.pause);// 修改图片
				player = null;
			}
			questionScroll.setVisibility(View.VISIBLE);
			closeText.setVisibility(View.GONE);
			questionLayout.setVisibility(View.GONE);
			closeText.setVisibility(View.GONE);
			forecastTitle.setVisibility(View.VISIBLE);
			leftBackImage.setVisibility(View.VISIBLE);
			titleBarLayout.setVisibility(View.VISIBLE);
			centerLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.newlisten_playmoderl:
			if (normalMode) {
				showToast("单句循环成功");
				singleLoop = true;
				playModeImage.setImageResource(R.drawable.playmode_single);
				normalMode = false;
				allLoop = false;
			} else if (singleLoop) {
				showToast("全文循环成功");
				allLoop = true;
				singleLoop = false;
				normalMode = false;
				playModeImage.setImageResource(R.drawable.playmode_all);

			} else if (allLoop) {
				allLoop = false;
				singleLoop = false;
				normalMode = true;

				playModeImage.setImageResource(R.drawable.playmode);

			}
			break;
		case R.id.newlisten_playpreviousrl:

			if (null != player) {
				if (!normalMode) {// 单句上一句
					if (getCurrentLrcIndex() == 0) {
						targetIndex = (lrcLines.size() - 1);
					} else {
						targetIndex = (getCurrentLrcIndex() - 1);
					}
				} else {// 自然模式上一句
					if (getCurrentLrcIndex() == 0) {
						targetIndex = 0;
					} else {
						targetIndex = (getCurrentLrcIndex() - 1);
					}
				}

				if (targetIndex >= 0) {
					player.seekTo(lrcLines.get(targetIndex)
							.getStartTime());
				}
				if (singleLoop) {
					previousPending = true;
				}
				previousPending = false;
			}
			break;
		// Play button: starts the first playback, or toggles pause and resume on the existing
		// player.
		case R.id.newlisten_playrl:

			if (null == player) {
				startPlayback();

			} else if (player.isPlaying()) {
				pausePlayback();
			} else {
				player.start(); // 重新播放
				playImage.setImageResource(R.drawable.play);// 修改图片
				startRotation();
			}
			break;
		case R.id.newlisten_playnextrl:

			if (null != player) {
				if (singleLoop) {
					nextPending = true;
				}
				if (!normalMode) {
					if (getCurrentLrcIndex() == lrcLines.size() - 1) {
						targetIndex = (0);
					} else {
						targetIndex = (getCurrentLrcIndex() + 1);
					}
				} else {
					if (getCurrentLrcIndex() == lrcLines.size() - 1) {
						targetIndex = (lrcLines.size() - 1);
					} else {
						targetIndex = (getCurrentLrcIndex() + 1);
					}
				}

				if (targetIndex < lrcLines.size()) {
					player.seekTo(lrcLines.get(targetIndex)
							.getStartTime());
				}
				nextPending = false;
			}

			break;

		// Ends the hidden-article state and shows the original text again.
		case R.id.newlisten_hidecheck: // 显示
			originalTab.setText("原文");
			centerLayout.setVisibility(View.VISIBLE);
			hideLayout.setVisibility(View.GONE);
			hideCheckLayout.setVisibility(View.GONE);
			articleVisible = false;
			showTranslation = false;
			showBoth = false;
			showOriginal = true;
			lrcListView.setAdapter(lrcAdapter);
			break;
		// Opens the analysis view and scrolls the lyric list so the current question's first
		// key-point line sits 100 px from the top. This needs a non-empty key list for the
		// question.
		case R.id.check_analyticaltv: // 查看解析
			questionScroll.setVisibility(View.GONE);
			questionLayout.setVisibility(View.VISIBLE);
			closeText.setVisibility(View.VISIBLE);
			titleBarLayout.setVisibility(View.VISIBLE);
			centerLayout.setVisibility(View.VISIBLE);
			lrcListView.setVisibility(View.VISIBLE);
			hideCheckLayout.setVisibility(View.GONE);
			hideLayout.setVisibility(View.GONE);
			showAnalysis = true;
			lrcListView.setAdapter(lrcAdapter);
			lrcListView.setSelectionFromTop(
					(Integer) keyPointLists.get(currentIndex).get(0), 100);
			break;

		// At index 0 the title is not changed. Reaching index 0 greys out and disables the
		// previous button.
		case R.id.newlisten_previousSubject: // 跳到上一帖
			answerShown= false;
			if (currentIndex != 0) {
				currentIndex--;
				subjectTitleText.setText(questions.get(currentIndex).getTitle()
						+ "(本题" + questions.get(currentIndex).getMaxChoices()
						+ "个选项)");
				subjectTitleText.getPaint().setFakeBoldText(true);
				nextSubjectText
						.setBackgroundResource(R.drawable.dowork_corners_bg);
				choiceAdapter.notifyDataSetChanged();
				nextSubjectText.setTextColor(Color.parseColor("#ff8b02"));
				nextSubjectText.setEnabled(true);
				nextSubjectText.setText("下一题");
				if (currentIndex == 0) {
					previousSubjectText
							.setBackgroundResource(R.drawable.ndowork_corners_bg);
					previousSubjectText.setTextColor(Color.parseColor("#bfbfbf"));
					previousSubjectText.setEnabled(false);
				}

			}
			if (allAnswered) {
				compareAnswerLayout.setVisibility(View.VISIBLE);
				showAnswerResult();
			} else {
				playQuestionAudio();
			}

			break;
		// Moving to the last question relabels next as "提交". Pressing it there wraps to question 0
		// and sets allAnswered. For example, with 3 questions: next from 1 goes to 2 and plays the
		// prompt; next from 2 goes to 0 and shows the result. Later, reaching 2 disables next.
		case R.id.newlisten_nextSubject: // 跳到下一帖
			answerShown = false;
			if (currentIndex != questions.size() - 1) {
				currentIndex++;
				subjectTitleText.setText(questions.get(currentIndex).getTitle()
						+ "(本题" + questions.get(currentIndex).getMaxChoices()
						+ "个选项)");
				subjectTitleText.getPaint().setFakeBoldText(true);
				previousSubjectText
						.setBackgroundResource(R.drawable.dowork_corners_bg);
				choiceAdapter.notifyDataSetChanged();
				previousSubjectText.setTextColor(Color.parseColor("#ff8b02"));
				previousSubjectText.setEnabled(true);

				if (currentIndex == questions.size() - 1) {

					nextSubjectText.setText("提交");
				}
			} else if (currentIndex == questions.size() - 1) {// 当index已经==size-1时
				currentIndex = 0;
				// After the wrap, the title is set without the option-count suffix.
				subjectTitleText.setText(questions.get(currentIndex).getTitle());
				previousSubjectText
						.setBackgroundResource(R.drawable.ndowork_corners_bg);
				subjectTitleText.getPaint().setFakeBoldText(true);
				previousSubjectText.setTextColor(Color.parseColor("#bfbfbf"));
				previousSubjectText.setEnabled(false);
				choiceAdapter.notifyDataSetChanged();
				nextSubjectText
						.setBackgroundResource(R.drawable.dowork_corners_bg);
				nextSubjectText.setTextColor(Color.parseColor("#ff8b02"));
				nextSubjectText.setEnabled(true);
				nextSubjectText.setText("下一题");
				allAnswered = true;
			}
			if (allAnswered) {// 此处将提交设为判断(最后一帖)
				compareAnswerLayout.setVisibility(View.VISIBLE);
				showAnswerResult();// 但是却不能提交收，此时判断的目的仅仅显示答案

				if (currentIndex == questions.size() - 1) {

					nextSubjectText
							.setBackgroundResource(R.drawable.ndowork_corners_bg);
					nextSubjectText.setTextColor(Color.parseColor("#bfbfbf"));
					nextSubjectText.setEnabled(false);
					nextSubjectText.setText("下一题");
				}

			} else {
				playQuestionAudio();
			}

			break;

		// The three article buttons set exactly one display flag and rebind the adapter so the
		// lyric rows are redrawn for the new mode.
		case R.id.newlisten_articleOriginal:
			originalTab.setText("原文");
			articleVisible = false;
			showTranslation = false;
			showBoth = false;
			showOriginal = true;
			articleTypeLayout.setVisibility(View.GONE);
			centerLayout.setVisibility(View.VISIBLE);
			lrcListView.setVisibility(View.VISIBLE);
			hideCheckLayout.setVisibility(View.GONE);
			hideLayout.setVisibility(View.GONE);
			lrcListView.setAdapter(lrcAdapter);
			break;
		case R.id.newlisten_articleTranslation:
			originalTab.setText("译文");
			articleVisible = false;
			showTranslation = true;
			showBoth = false;
			showOriginal = false;
			articleTypeLayout.setVisibility(View.GONE);
			centerLayout.setVisibility(View.VISIBLE);
			hideLayout.setVisibility(View.GONE);
			hideCheckLayout.setVisibility(View.GONE);
			lrcListView.setAdapter(lrcAdapter);
			break;
		case R.id.newlisten_articleBoth:
			originalTab.setText("两者");
			articleVisible = false;
			showTranslation = false;
			showBoth = true;
			showOriginal = false;
			articleTypeLayout.setVisibility(View.GONE);
			centerLayout.setVisibility(View.VISIBLE);
			hideLayout.setVisibility(View.GONE);
			hideCheckLayout.setVisibility(View.GONE);
			lrcListView.setAdapter(lrcAdapter);
			break;
		// Hides the article and shows the hidden panel; the display flags are left unchanged.
		case R.id.newlisten_articleHide:
			originalTab.setText("隐藏");
			articleVisible = false;
			articleTypeLayout.setVisibility(View.GONE);
			centerLayout.setVisibility(View.GONE);
			hideCheckLayout.setVisibility(View.VISIBLE);
			hideLayout.setVisibility(View.VISIBLE);

			break;
		// Toggles the article-mode picker. If tabPending was set by another tab, the picker is
		// forced closed and the flag cleared, so the first return here closes it and the next
		// click opens it. The panel shown then depends on the label text set by the article
		// buttons.
		case R.id.bottom_tv1: // 原文
			showMainView();
			if (showAnalysis) {
				lrcListView.setAdapter(lrcAdapter);
				showAnalysis = false;
			}
			if (articleVisible) {// 已显示
				articleVisible = false;
				articleTypeLayout.setVisibility(View.GONE);
			} else {
				articleVisible = true;
				articleTypeLayout.setVisibility(View.VISIBLE);
			}
			if (tabPending) {// 已显示
				articleVisible = false;
				articleTypeLayout.setVisibility(View.GONE);
				tabPending = false;
			}
			closeText.setVisibility(View.GONE);
			bgScroll.setVisibility(View.GONE);
			resetTabColors();

			String bt = originalTab.getText().toString();
			questionLayout.setVisibility(View.VISIBLE);
			bgScroll.setVisibility(View.GONE);
			if (bt.equals("原文") || bt.equals("译文") || bt.equals("两者")) {
				hideLayout.setVisibility(View.GONE);
				hideCheckLayout.setVisibility(View.GONE);
				centerLayout.setVisibility(View.VISIBLE);
				lrcListView.setVisibility(View.VISIBLE);

			} else if (bt.equals("隐藏")) {

				centerLayout.setVisibility(View.GONE);
				hideCheckLayout.setVisibility(View.VISIBLE);
				hideLayout.setVisibility(View.VISIBLE);

			}
			originalTab.setBackgroundColor(Color.parseColor("#ebebeb"));
			questionScroll.setVisibility(View.GONE);
			break;
		// The structure and context tabs share bgScroll and show only their own text view.
		case R.id.bottom_tv2: // 构架
			showMainView();
			resetTabColors();
			tabPending = true;
			questionLayout.setVisibility(View.VISIBLE);
			bgScroll.setVisibility(View.VISIBLE);
			structureText.setVisibility(View.VISIBLE);
			contextText.setVisibility(View.GONE);
			closeText.setVisibility(View.GONE);
			structureTab.setBackgroundColor(Color.parseColor("#ebebeb"));
			centerLayout.setVisibility(View.GONE);
			hideCheckLayout.setVisibility(View.GONE);
			hideLayout.setVisibility(View.GONE);
			questionScroll.setVisibility(View.GONE);
			if (articleVisible) {// 已显示
				articleVisible = false;
				articleTypeLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.bottom_tv3: // 背景
			showMainView();
			resetTabColors();
			tabPending = true;
			questionLayout.setVisibility(View.VISIBLE);
			closeText.setVisibility(View.GONE);
			bgScroll.setVisibility(View.VISIBLE);
			structureText.setVisibility(View.GONE);
			contextText.setVisibility(View.VISIBLE);
			questionScroll.setVisibility(View.GONE);
			centerLayout.setVisibility(View.GONE);
			hideLayout.setVisibility(View.GONE);
			hideCheckLayout.setVisibility(View.GONE);
			contextTab.setBackgroundColor(Color.parseColor("#ebebeb"));
			if (articleVisible) {// 已显示
				articleVisible = false;
				articleTypeLayout.setVisibility(View.GONE);
			}
			break;
		// Pauses the main audio, shows the questions, and plays the current prompt until
		// allAnswered is set.
		case R.id.bottom_tv4: // 做题

			answerShown = false;
			if(player!=null){
				if (player.isPlaying()) {
					player.pause();
					stopRotation();
					playImage.setImageResource(R.drawable.pause);// 修改图片
				}
			}
			questionScroll.setVisibility(View.VISIBLE);
			closeText.setVisibility(View.GONE);
			forecastTitle.setVisibility(View.VISIBLE);
			leftBackImage.setVisibility(View.VISIBLE);
			questionLayout.setVisibility(View.GONE);
			bgScroll.setVisibility(View.GONE);
			resetTabColors();
			tabPending = true;
			questionTab.setBackgroundColor(Color.parseColor("#ebebeb"));
			if (articleVisible) {// 已显示
				articleVisible = false;
				articleTypeLayout.setVisibility(View.GONE);
			}
			if (!allAnswered) { // 播放音频
				playQuestionAudio();

			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_newlisten_quesition);
		String resid = getIntent().getStringExtra("resid");
		position = getIntent().getIntExtra("position", 0);
		typeId = getIntent().getStringExtra("type_id");
		initViews();
		loadContent(resid, position);
		playLayout.setOnClickListener(this);
		originalTab.setOnClickListener(this);
		structureTab.setOnClickListener(this);
		contextTab.setOnClickListener(this);
		questionTab.setOnClickListener(this);
		originalText.setOnClickListener(this);
		translationText.setOnClickListener(this);
		bothText.setOnClickListener(this);
		hideText.setOnClickListener(this);
		hideCheckText.setOnClickListener(this);
		leftBackImage.setOnClickListener(this);
		previousSubjectText.setOnClickListener(this);
		nextSubjectText.setOnClickListener(this);
		playModeLayout.setOnClickListener(this);
		previousLayout.setOnClickListener(this);
		nextLayout.setOnClickListener(this);
		analysisText.setOnClickListener(this);
		closeText.setOnClickListener(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		// Both players are stopped before the default handling closes the activity.
		if (KeyEvent.KEYCODE_BACK == keyCode) {

			// Both players are dropped without release and the disc animation is not stopped.
			if (null != player) {
				player.stop();
				player = null;
			}
			if (questionPlayer != null) {
				questionPlayer.stop();
				questionPlayer = null;
			}

		}
		return super.onKeyDown(keyCode, e);
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	public int getCurrentLrcIndex() {
		if (null != player && player.isPlaying()) {
			currentPosition = player.getCurrentPosition();
			duration = player.getDuration();
		}
		if (currentPosition < duration) {
			for (int i = 0; i < lrcLines.size(); i++) {
				if (i < lrcLines.size() - 1) {
					if (currentPosition < lrcLines.get(i).getStartTime()
							&& i == 0) {
						currentLrcIndex = i;
					}
					if (currentPosition > lrcLines.get(i).getStartTime()
							&& currentPosition < lrcLines.get(i + 1)
									.getStartTime()) {
						currentLrcIndex = i;
					}
				}
				if (i == lrcLines.size() - 1
						&& currentPosition > lrcLines.get(i).getStartTime()) {
					currentLrcIndex = i;
				}
			}
		}
		return currentLrcIndex;
	}

	/**
	 * Each call builds a new animator that turns one full circle from rotationAngle-360 to
	 * rotationAngle every 8 s, forever, at constant speed. The "Rotation" property goes through
	 * the view's rotation setter.
	 */
	public void startRotation() {
		hidePlayImage.setImageResource(R.drawable.hide_play);
		rotateAnimator = ObjectAnimator.ofFloat(rotateImage, "Rotation",
				rotationAngle - 360f, rotationAngle);
		rotateAnimator.setDuration(8000);
		rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		rotateAnimator.setInterpolator(new LinearInterpolator());
		rotateAnimator.addUpdateListener(new ValueUpdateListener(this));

		rotateAnimator.start();

	}

	/**
	 * Requires startRotation to have run first, since rotateAnimator is otherwise null.
	 */
	public void stopRotation() {
		rotateAnimator.cancel();
		rotateImage.clearAnimation();
		hidePlayImage.setImageResource(R.drawable.hide_stopplay);
	}

}
