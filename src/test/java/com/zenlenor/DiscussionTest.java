/*
 * Exercises the discussion-board screens under Robolectric with a backend reset before each test:
 * listing and paging a board's topics, publishing a topic with voice and a photo, and replying to,
 * reporting and sharing a topic. Tests reach the backend's topic, post and report rows through
 * backend.store. Screens started for a result are opened by hand from the shadow's started Intent,
 * and their result is fed back with receiveResult so the board refreshes. pickPhoto chains the
 * gallery result and the image viewer's confirmation in the order the publish and reply screens
 * expect.
 */
package com.zenlenor;

import static com.zenlenor.AccountTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Backend;

/** H1 a board's topics, H2 publishing a topic with a voice note and a photo, H3 a topic's page: reply, report, share. */
@RunWith(RobolectricTestRunner.class)
public class DiscussionTest {
	private Backend backend;
	private Application app;

	@Before
	public void setUp() {
		backend = TestBackend.reset();
		app = RuntimeEnvironment.getApplication();
	}

	private <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
	}

	/**
	 * Waits until the board shows rows entries; each entry brings a divider, so that is rows * 2
	 * children.
	 */
	private HappyTeamsActivity board(int rows) throws Exception {
		HappyTeamsActivity b = open(HappyTeamsActivity.class, new Intent().putExtra("faqcid", "1"));
		TestBackend.idleUntil(() -> b.listLayout.getChildCount() == rows * 2, 10000); // a row and a divider each
		return b;
	}

	/**
	 * Entries are at even child indices because of the dividers, so row n is child 2n.
	 */
	private static String title(HappyTeamsActivity b, int row) {
		return ((TextView) b.listLayout.getChildAt(row * 2).findViewById(R.id.disscuss_details_item_title)).getText().toString();
	}

	private static void toast(String text) throws InterruptedException {
		TestBackend.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	/** Picks a photo from the gallery and confirms it in the viewer. */
	private void pickPhoto(Activity a, int upload, int gallery) throws Exception {
		// Writes a real 40x30 PNG into the cache dir so the screen has a decodable file. Its Uri
		// is returned as the gallery result, and the image viewer that the screen then starts is
		// opened and confirmed. The viewer's own result code and Intent are passed back to the
		// screen.
		File photo = new File(app.getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		click(a, upload);
		click(a, gallery);
		ShadowActivity s = shadowOf(a);
		s.receiveResult(s.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent viewer = s.getNextStartedActivity();
		assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
		ImageViewActivity v = open(ImageViewActivity.class, viewer);
		click(v, R.id.imageview_ok);
		s.receiveResult(viewer, shadowOf(v).getResultCode(), shadowOf(v).getResultIntent());
	}

	@Test
	public void guestPagesThroughABoardAndIsSentToLogIn() throws Exception {
		// Ten topics go into board 1 at minutes 0 to 9, plus one in board 2 that must not show.
		// With the two seeded topics, board 1 has 12: the first page shows 10, newest first, and
		// pulling up loads 2 more, giving 24 children, after which the more view is gone.
		for (int i = 0; i < 10; i++)
			backend.store.insert("topics", "topicid", new JSONObject().put("mid", "2").put("faqcid", "1").put("title", "话题" + i)
					.put("content", "内容").put("addtime", "2024-06-01 08:0" + i));
		backend.store.insert("topics", "topicid", new JSONObject().put("mid", "2").put("faqcid", "2").put("title", "别的版块"));
		HappyTeamsActivity b = board(10);
		assertEquals("话题9", title(b, 0));
		assertEquals(View.VISIBLE, b.moreView.getVisibility());
		b.scrollView.pullUp();
		TestBackend.idleUntil(() -> b.listLayout.getChildCount() == 24, 10000);
		assertEquals("独立口语怎么准备", title(b, 11));
		assertEquals(View.GONE, b.moreView.getVisibility());

		// A guest tapping the publish button in the title bar is sent to log in.
		click(b, R.id.title_search);
		assertEquals(LoginActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void memberPublishesATopicWithVoiceAndPhoto() throws Exception {
		TestBackend.loginAs(app, "xiaoming");
		HappyTeamsActivity b = board(2);
		click(b, R.id.title_search);
		// The publish screen is started for a result with request code 1.
		ShadowActivity.IntentForResult publish = shadowOf(b).getNextStartedActivityForResult();
		assertEquals(1, publish.requestCode);
		PublishTopicActivity p = open(PublishTopicActivity.class, publish.intent);
		p.titleEdit.setText("托福口语备考交流");
		p.contentEdit.setText("大家每天练几道题？");
		// Record, stop, then confirm, leaving a non-empty audio file on the publish screen.
		click(p, R.id.publishtopic_add);
		click(p, R.id.publishtopic_layout_rec);
		click(p, R.id.publishtopic_comment_record);
		click(p, R.id.publishtopic_comment_record_ok);
		click(p, R.id.publishtopic_rec_ok);
		assertTrue(p.audioFile.length() > 0);
		pickPhoto(p, R.id.publishtopic_layout_pic, R.id.publishtopic_upload_location);
		// The photo is processed asynchronously; the test waits until it is both in pictureFiles
		// and shown as a thumbnail.
		TestBackend.idleUntil(() -> p.pictureFiles.size() == 1 && p.topPicLayout.getChildCount() == 1, 10000);

		click(p, R.id.publishtopic_right);
		toast("发布成功");
		assertTrue(p.isFinishing());
		JSONObject t = backend.store.find("topics", "title", "托福口语备考交流");
		assertEquals("1", t.getString("faqcid"));
		assertEquals("大家每天练几道题？", t.getString("content"));
		assertFalse(t.getString("audio").isEmpty());
		assertEquals(1, t.getJSONArray("images").length());

		// Handing the result back refreshes the board from two topics to three. The new topic
		// comes first and shows its image marker.
		shadowOf(b).receiveResult(publish.intent, Activity.RESULT_OK, shadowOf(p).getResultIntent());
		TestBackend.idleUntil(() -> b.listLayout.getChildCount() == 6, 10000);
		assertEquals("托福口语备考交流", title(b, 0));
		assertEquals(View.VISIBLE, b.listLayout.getChildAt(0).findViewById(R.id.disscuss_details_item_image).getVisibility());
	}

	@Test
	public void aPhotoRemovedRightBeforePublishingIsNotSent() throws Exception {
		TestBackend.loginAs(app, "xiaoming");
		HappyTeamsActivity b = board(2);
		click(b, R.id.title_search);
		PublishTopicActivity p = open(PublishTopicActivity.class, shadowOf(b).getNextStartedActivityForResult().intent);
		p.titleEdit.setText("没有图片");
		pickPhoto(p, R.id.publishtopic_layout_pic, R.id.publishtopic_upload_location);
		TestBackend.idleUntil(() -> p.pictureFiles.size() == 1 && p.topPicLayout.getChildCount() == 1, 10000);
		// Tapping the thumbnail removes the photo, so the topic is stored with an empty images
		// array.
		p.topPicLayout.getChildAt(0).performClick();
		click(p, R.id.publishtopic_right);
		toast("发布成功");
		assertEquals(0, backend.store.find("topics", "title", "没有图片").getJSONArray("images").length());
	}

	@Test
	public void titleIsRequiredTextIsNot() throws Exception {
		TestBackend.loginAs(app, "xiaoming");
		HappyTeamsActivity b = board(2);
		click(b, R.id.title_search);
		ShadowActivity.IntentForResult publish = shadowOf(b).getNextStartedActivityForResult();
		PublishTopicActivity p = open(PublishTopicActivity.class, publish.intent);
		p.contentEdit.setText("只有内容");
		// With a title missing the publish is refused; content that is only spaces is accepted.
		click(p, R.id.publishtopic_right);
		assertEquals("标题一定要填哦", ShadowToast.getTextOfLatestToast());
		p.titleEdit.setText("只有标题");
		p.contentEdit.setText("  ");
		click(p, R.id.publishtopic_right);
		toast("发布成功");
		assertTrue(p.isFinishing());
		shadowOf(b).receiveResult(publish.intent, Activity.RESULT_OK, shadowOf(p).getResultIntent());
		TestBackend.idleUntil(() -> b.listLayout.getChildCount() == 6, 10000);
		assertEquals("只有标题", title(b, 0));
	}

	@Test
	public void topicRowOpensItsPageServedByTheBackend() throws Exception {
		HappyTeamsActivity b = board(2);
		// Child 2 is the second entry, the older seeded topic.
		b.listLayout.getChildAt(2).performClick(); // "独立口语怎么准备", with one reply
		DetailsEssenceActivity d = open(DetailsEssenceActivity.class, shadowOf(b).getNextStartedActivity());
		String page;
		// Fetches the URL the web view last loaded and reads the HTML the backend renders. The
		// page must hold the topic title, its body and the seeded reply.
		try (InputStream in = new URL(shadowOf(d.webView).getLastLoadedUrl()).openStream()) {
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		assertTrue(page, page.contains("<h1>独立口语怎么准备</h1>") && page.contains("每天练两道题，录下来再听。") && page.contains("谢谢老师"));
	}

	@Test
	public void memberRepliesToATopicWithVoiceAndPhotoAndReportsIt() throws Exception {
		TestBackend.loginAs(app, "xiaoming");
		HappyTeamsActivity b = board(2);
		b.listLayout.getChildAt(2).performClick(); // the older topic, "独立口语怎么准备"
		DetailsEssenceActivity d = open(DetailsEssenceActivity.class, shadowOf(b).getNextStartedActivity());
		// The expected address swaps Backend.PATH in the backend URL for /topic/1 and appends
		// fromyeeaoobox=1 and fromhash set to the user token.
		String link = backend.url().replace(Backend.PATH, "/topic/1") + "?fromyeeaoobox=1&fromhash=" + d.getUserToken();
		assertEquals(link, shadowOf(d.webView).getLastLoadedUrl());

		// the page's reply button calls the JS interface
		((EssenceJsInterface) shadowOf(d.webView).getJavascriptInterface("android")).showCommendLayout("@李老师 ");
		// Runs whatever the interface call queued on the main looper, so the comment panel is
		// shown before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, d.willCommentLayout.getVisibility());
		d.commentEdit.append("我每天练两道");
		click(d, R.id.detailsessence_layout_rec);
		click(d, R.id.detailsessence_comment_record);
		click(d, R.id.detailsessence_comment_record_ok);
		click(d, R.id.detailsessence_rec_ok);
		pickPhoto(d, R.id.detailsessence_layout_pic, R.id.detailsessence_upload_location);
		TestBackend.idleUntil(() -> d.picFiles.size() == 1, 10000);
		click(d, R.id.detailsessence_send);
		toast("发表点评成功");
		// Index 0 is the seeded reply, so the new reply is index 1. Its text starts with the @
		// mention passed to the interface.
		JSONObject post = backend.store.where("posts", "topicid", "1").get(1);
		assertEquals("@李老师 我每天练两道", post.getString("content"));
		assertFalse(post.getString("audio").isEmpty());
		assertEquals(1, post.getJSONArray("images").length());
		assertEquals(View.GONE, d.willCommentLayout.getVisibility());

		// detailsessence_zank followed by the report confirm files a report by member 1 for topic
		// 1.
		click(d, R.id.detailsessence_zank);
		click(d, R.id.detailsessence_report_ok);
		toast("举报成功");
		assertEquals("1", backend.store.find("reports", "mid", "1").getString("forid"));

		// Sharing through the WeChat item must end in the success toast.
		click(d, R.id.detailsessence_share);
		click(d, R.id.share_item_wechat);
		toast("分享成功");
	}
}
