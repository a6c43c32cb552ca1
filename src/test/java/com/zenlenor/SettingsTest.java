/*
 * Robolectric tests for the settings screen's panels (cache clearing, sharing, help, feedback,
 * about us) and for the web-article and full-screen picture screens they lead to. The local open
 * builds an activity and then idles the main looper so that posted work has run before any
 * assertion. The feedback helper logs in, fills the form and submits it, so each feedback test
 * checks only the outcome. Share targets are checked through Platform.lastShared, and asynchronous
 * results through polling of the latest toast.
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
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import backend.Backend;

/** Settings, cache, help, feedback, about us, web articles, full-screen picture; the share menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private Backend backend;
	private Application app;

	@Before
	public void setUp() {
		backend = TestBackend.reset();
		app = RuntimeEnvironment.getApplication();
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		T a = Robolectric.buildActivity(type, intent).setup().get();
		// Runs the tasks posted during setup, so views filled by posted work are ready when the
		// test reads them.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void toast(String text) throws InterruptedException {
		TestBackend.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	private SettingActivity settings() {
		return open(SettingActivity.class, new Intent(app, SettingActivity.class));
	}

	@Test
	public void settingsOpenFromTheMenuAndClearTheCache() throws Exception {
		TestBackend.loginAs(app, "xiaoming");
		TestCenterActivity hub = open(TestCenterActivity.class, null);
		click(hub, R.id.usercenter_setting);
		SettingActivity s = open(SettingActivity.class, shadowOf(app).getNextStartedActivity());
		// One file goes in the internal cache's bitmap folder and one in the external cache;
		// clearing must empty both folders.
		File picture = new File(app.getCacheDir(), "xBitmapCache/a.png"), audio = new File(app.getExternalCacheDir(), "b.mp3");
		picture.getParentFile().mkdirs();
		assertTrue(picture.createNewFile() && audio.createNewFile());
		click(s, R.id.setting_qingchuhuancun);
		assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, app.getCacheDir().list().length + app.getExternalCacheDir().list().length);
	}

	/** Each target of the share menu; the in-app one invites friends with the app's link. */
	@Test
	public void shareTheAppReachesEachTarget() throws Exception {
		SettingActivity s = settings();
		// items and platforms are parallel arrays: entry i of items must share to entry i of
		// platforms.
		int[] items = { R.id.share_item_wechat, R.id.share_item_wechat_mon, R.id.share_item_sina, R.id.share_item_qq, R.id.share_item_qzone };
		String[] platforms = { Wechat.NAME, WechatMoments.NAME, SinaWeibo.NAME, QQ.NAME, QZone.NAME };
		for (int i = 0; i < items.length; i++) {
			click(s, R.id.setting_sharetofriend);
			assertEquals(View.VISIBLE, s.findViewById(R.id.setting_share).getVisibility());
			// Clearing toasts means the wait below needs a fresh "分享成功" for each target.
			ShadowToast.reset();
			click(s, items[i]);
			assertEquals(platforms[i], Platform.lastShared());
			toast("分享成功");
			// The share panel closes after every share, so the loop reopens it each time.
			assertEquals(View.GONE, s.findViewById(R.id.setting_share).getVisibility());
		}
		click(s, R.id.setting_sharetofriend);
		click(s, R.id.share_item_yiou);
		Intent invite = shadowOf(s).getNextStartedActivity();
		assertEquals(InvateFriendsActivity.class.getName(), invite.getComponent().getClassName());
		// The in-app target hands the app's invite link to InvateFriendsActivity in the link
		// extra.
		assertEquals("http://www.share-host.example/mobileapp/weixin/", invite.getStringExtra("link"));
	}

	@Test
	public void helpListsArticlesAndOpensOne() throws Exception {
		SettingActivity s = settings();
		click(s, R.id.setting_setting_bangzhu);
		ListView list = (ListView) s.findViewById(R.id.usehelp_list);
		TestBackend.idleUntil(() -> list.getAdapter() != null, 10000);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(" 使用帮助 ", text(s, R.id.title_title));
		// Position 1 opens the second help article, whose title and content are checked after
		// loading.
		list.performItemClick(null, 1, 1);
		UseHelpActivity a = open(UseHelpActivity.class, shadowOf(s).getNextStartedActivity());
		TestBackend.idleUntil(() -> text(a, R.id.usehelp_title).equals("Y币有什么用？"), 10000);
		assertTrue(text(a, R.id.usehelp_content).startsWith("Y币可以用来收听"));
		assertEquals("使用帮助", text(a, R.id.title_title));
	}

	/**
	 * Logs in so that the stored suggestion carries mid "1", then fills the content and contact
	 * fields and submits.
	 */
	private SettingActivity feedback(String content) throws Exception {
		TestBackend.loginAs(app, "xiaoming");
		SettingActivity s = settings();
		click(s, R.id.setting_yijianfankui);
		((EditText) s.findViewById(R.id.feedback_content)).setText(content);
		((EditText) s.findViewById(R.id.feedback_information)).setText("xm@example.com");
		click(s, R.id.feedback_commit);
		return s;
	}

	@Test
	public void feedbackIsStored() throws Exception {
		// The padded content is stored trimmed, and the screen's title returns to "设置" after a
		// successful submit.
		SettingActivity s = feedback(" 希望多一些听力题 ");
		toast("意见反馈成功，感谢您的参与");
		List<JSONObject> rows = backend.store.table("suggests");
		assertEquals(1, rows.size());
		assertEquals("希望多一些听力题", rows.get(0).getString("content"));
		assertEquals("xm@example.com", rows.get(0).getString("contact"));
		assertEquals("1", rows.get(0).getString("mid"));
		assertEquals("设置", text(s, R.id.title_title));
	}

	@Test
	public void anEmptyFeedbackGetsTheMessage() throws Exception {
		// Whitespace alone is rejected with a message, and no suggestion row is written.
		feedback("  ");
		toast("请填写您的意见或建议");
		assertTrue(backend.store.table("suggests").isEmpty());
	}

	@Test
	public void aboutUsLoadsItsPageWithTheJsHolder() throws Exception {
		TestBackend.loginAs(app, "xiaoming");
		SettingActivity s = settings();
		click(s, R.id.setting_setting_yiou);
		AboutMeActivity a = open(AboutMeActivity.class, shadowOf(s).getNextStartedActivity());
		WebView web = (WebView) a.findViewById(R.id.aboutme_webview);
		// The article URL ends with the user's token, so the page loads for the logged-in member.
		assertEquals("http://www.learnbox.example/article_726.html?fromyeeaoobox=1&fromhash=" + a.getUserToken(),
				shadowOf(web).getLastLoadedUrl());
		// The page's JavaScript reaches the app through the interface named "control".
		assertTrue(shadowOf(web).getJavascriptInterface("control") instanceof AboutMeHolder);
		assertEquals("关于我们", text(a, R.id.title_title));
	}

	/** Through WritingActivity: the user agreement loads; its share menu reaches QQ and the in-app target. */
	@Test
	public void theAgreementLoadsAndSharesItsPage() throws Exception {
		LoginActivity login = open(LoginActivity.class, new Intent());
		click(login, R.id.login_userxieyi);
		WritingActivity w = open(WritingActivity.class, shadowOf(login).getNextStartedActivity());
		WebView web = (WebView) w.findViewById(R.id.writing_web);
		String page = "http://www.learning-portal.example/article_429.html?fromyeeaoobox=1&fromhash=";
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
		assertEquals("用户协议", text(w, R.id.title_title));
		// The loading dialog stays open until the WebViewClient reports that the page has
		// finished.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(web).getWebViewClient().onPageFinished(web, page);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		click(w, R.id.title_search);
		click(w, R.id.share_item_qq);
		assertEquals(QQ.NAME, Platform.lastShared());
		assertEquals(View.GONE, w.findViewById(R.id.writing_share).getVisibility());
		click(w, R.id.title_search);
		click(w, R.id.share_item_yiou);
		// The in-app share passes the agreement page's own URL as the link.
		assertEquals(page, shadowOf(w).getNextStartedActivity().getStringExtra("link"));
	}

	/** A picture full screen; OK hands the caller's intent back. */
	@Test
	public void aPictureOpensFullScreen() throws Exception {
		Intent intent = new Intent().putExtra("uri", backend.fileUrl("listen.png"));
		ImageViewActivity a = open(ImageViewActivity.class, intent);
		uk.co.senab.photoview.PhotoView photo = (uk.co.senab.photoview.PhotoView) a.findViewById(R.id.imageview_img);
		// The image loads asynchronously; a 64-pixel-wide bitmap shows that the file from fileUrl
		// was decoded and set.
		TestBackend.idleUntil(() -> photo.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 64, 10000);
		click(a, R.id.imageview_ok);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// OK returns the caller's uri extra unchanged, so the caller knows which picture was
		// confirmed.
		assertEquals(intent.getStringExtra("uri"), shadowOf(a).getResultIntent().getStringExtra("uri"));
		assertTrue(a.isFinishing());
	}
}
