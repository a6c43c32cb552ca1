/*
 * Shows one topic: the title and hint text come from the "display" and "info" intent extras, above
 * a cover-flow gallery. The gallery is built from the "list" topic entries and the application's
 * shared image list, and it opens at the "position" extra. addFavorite, removeFavorite and
 * reloadTopics each build request parameters with createParams and send them through
 * DeviceInfoLogger.reportDeviceInfo with a handler object for the reply. A result for request code
 * 1 that carries isSave true triggers reloadTopics.
 */
package com.zenlenor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenlenor.adapter.CoverFlowAdapter;
import com.zenlenor.tools.DeviceInfoLogger;

import java.util.ArrayList;
import java.util.List;

public class SpecificTopicsActivity extends BaseActivity implements
        View.OnClickListener {

    private RelativeLayout titleLayout;

    // title
    private ImageView titleLeftBackImage;
    private ImageView titleSearchImage;
    TextView titleText;
    TextView topicTipText;
    TextView topicContentText;
    TextView momTitleText;
    LinearLayout momList;
    TextView sonTitleText;
    LinearLayout sonList;
    private FancyCoverFlow coverFlow;                                             //顶部画廊
    private ArrayList imageList;
    private SharedPreferences clickStatePrefs;
    SharedPreferences.Editor prefsEditor;
    boolean isFavorite;
    private CoverFlowAdapter topicAdapter;
    List<com.zenlenor.model.TopicEntry> topicList;
    String topicName, topicInfo;
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    String actionName;
    String partName;
    String keyword;
    View.OnClickListener clickListener = new FavoriteClickListener2(this);

    /**
     * dismissLoading runs before showLoading so a new request never stacks a second indicator; the
     * request marks the content as a "task" favorite by its id.
     */
    final void addFavorite(final String contentId) {
        dismissLoading();
        showLoading();
        com.loopj.android.http.RequestParams param = createParams("addfavor");
        param.put("rtype", "task");
        param.put("contentid", contentId);
        DeviceInfoLogger.reportDeviceInfo(param, new AddFavorHandler(this));
    }

    /**
     * Mirrors addFavorite with the "deletefavor" action and the same rtype and contentid
     * parameters, and DeleteFavorHandler receives the reply.
     */
    final void removeFavorite(final String contentId) {
        dismissLoading();
        showLoading();
        com.loopj.android.http.RequestParams param = createParams("deletefavor");
        param.put("rtype", "task");
        param.put("contentid", contentId);
        DeviceInfoLogger.reportDeviceInfo(param, new DeleteFavorHandler(this));
    }

    private void initViews() {
        // 初始化顶部标题栏
        titleLeftBackImage = (ImageView) findViewById(R.id.title_leftback);
        titleSearchImage = (ImageView) findViewById(R.id.title_search);
        titleText = (TextView) findViewById(R.id.title_title); 
        titleLayout=(RelativeLayout) findViewById(R.id.layout_title);

        titleSearchImage.setVisibility(View.GONE);
        topicName = getIntent().getStringExtra("display");
        topicInfo = getIntent().getStringExtra("info");

        titleText.setText("话题 " + topicName);
        // 话题
        topicTipText = (TextView) findViewById(R.id.specifictopics_text);
        topicContentText = (TextView) findViewById(R.id.specifictopics_text_content);
        topicTipText.setText(topicName + " 话题思路提醒:");
        topicTipText.getPaint().setFakeBoldText(true);
        topicContentText.setText(topicInfo);
        momTitleText = (TextView) findViewById(R.id.specifictopics_mom_text);
        momList = (LinearLayout) findViewById(R.id.specifictopics_mom_list);
        sonTitleText = (TextView) findViewById(R.id.specifictopics_son_text);
        sonList = (LinearLayout) findViewById(R.id.specifictopics_son_list);
        // The gallery images come from the MyApplication instance, not the intent, so every screen
        // that reads getItems shares this list.
        imageList = ((MyApplication) getApplicationContext()).getItems();
        Log.i("image", imageList.size()+"...2");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Unchecked cast of the serialized "list" extra; topicList is null when the extra is
        // missing, and it is passed to the adapter as is.
        topicList = (List) getIntent().getSerializableExtra("list");

        // Opens the private "clickstate" preferences and one editor, kept for use by other members
        // of this activity.
        clickStatePrefs = getSharedPreferences("clickstate", Context.MODE_PRIVATE);
        prefsEditor = clickStatePrefs.edit();
        // 顶部画廊
        coverFlow = (FancyCoverFlow) findViewById(R.id.fancycoverflow);
    }
    /**
     * Sends actionName, partName and keyword, which onCreate sets from intent extras after
     * initViews, so calling this before onCreate finishes would send nulls.
     */
    final void reloadTopics() {
        dismissLoading();
        showLoading();
        com.loopj.android.http.RequestParams param = createParams(actionName);
        param.put("part", partName);
        param.put("keyword", keyword);
        DeviceInfoLogger.reportDeviceInfo(param, new TopicListLoadHandler(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when a request-code-1 activity finishes with RESULT_OK and puts isSave true
        // in its result intent; a cancel or a missing flag keeps the current list.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.getBooleanExtra("isSave", false)) {
                    reloadTopics();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftback:
                finish();
                break;
            default:
                break;
        }
    }
    private String userToken;
    private String userKey;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_specifictopics);
        initViews();
        
        userKey = getUserToken();
        userToken = getUserToken();
        partName = getIntent().getStringExtra("part");
        keyword = getIntent().getStringExtra("keyword");
        actionName = getIntent().getStringExtra("action");
        
        // The build flavor picks the title-bar background: "xiezuo" uses dibudaohang and every
        // other flavor uses bottom_bg.
        if (MyApplication.appFlavor.equals("xiezuo")) {
			titleLayout.setBackgroundResource(R.drawable.dibudaohang);
		}else {
			titleLayout.setBackgroundResource(R.drawable.bottom_bg);
		}
        titleLeftBackImage.setOnClickListener(this);

        // 画廊图片的配置
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.tmpavatar).showImageForEmptyUri(R.drawable.tmpavatar)
                .showImageOnFail(R.drawable.tmpavatar).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // Thread priority 3, one cached size per image in memory, MD5 file names on disk, and LIFO
        // order, so the most recently requested images load first.
        imageLoader.init(new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(this).threadPriority(3).denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()).tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO).writeDebugLogs().build());
        topicAdapter=new CoverFlowAdapter(this,topicList,imageList, imageOptions, imageLoader);
        coverFlow.setAdapter(topicAdapter);
        // Opens the gallery on the item at the "position" extra, or the first item when the extra
        // is missing.
        coverFlow.setSelection(getIntent().getIntExtra("position", 0));
        coverFlow.setUnselectedAlpha(0.1f);//两边图片的透明稀疏
        coverFlow.setUnselectedSaturation(0.2f);//两边图片的饱和度
        coverFlow.setUnselectedScale(0.2f);//两边图片的大小
        // TopicSpinnerSelectedListener is attached last, after the adapter and the starting
        // selection are set.
        coverFlow.setOnItemSelectedListener(new TopicSpinnerSelectedListener(this));
    }

}
