/*
 * Shows an about page in a WebView with a share panel over it. onCreate builds the views and loads
 * the article URL with the user token added as a query parameter. It also attaches a JavaScript
 * bridge named "control" and custom WebView and Chrome clients. Tapping the share icon fills the
 * share fields from nickname and articleUrl, then inflates a panel of share options that all go to
 * one listener.
 */
package com.zenlenor;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AboutMeActivity extends BaseActivity implements View.OnClickListener{
	
	private WebView webView;
	private ImageView leftBackView;
	private ImageView shareView;
	private TextView titleView;
	
	/**
	 * Set once in onCreate; both the loaded page address and the share link come from it.
	 */
	private String articleUrl;
	
	RelativeLayout shareLayout;
	String nickname;
	String shareTitle;
	String shareText;
	String shareImageUrl;
	String shareLink;
	/**
	 * One listener instance serves every option in the share panel, cancel included, so it has to
	 * tell them apart by view id.
	 */
	private View.OnClickListener shareItemClickListener = new AboutMeShareClickListener(this);

   @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_aboutme);
		initViews();
		
		articleUrl ="http://www.learnbox.example/article_726.html";
		// The value from getUserToken is appended as fromhash, which ties the page request to the
		// current user.
		webView.loadUrl(articleUrl+"?fromyeeaoobox=1&fromhash="+getUserToken()); 
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new AboutMeHolder(this), "control");//设置与Js交互的权限  
        webView.setWebViewClient(new AboutMeWebViewClient(this)); //设置WebViewClient类  
        webView.setWebChromeClient(new AboutMeChromeClient(this));
        leftBackView.setOnClickListener(this);
        shareView.setOnClickListener(this);
	}
   private void initViews(){
	   leftBackView = (ImageView) findViewById(R.id.title_leftback);
	   // The title bar's search slot is reused as the share button by swapping its image.
	   shareView = (ImageView) findViewById(R.id.title_search);
	   titleView = (TextView) findViewById(R.id.title_title);
	   shareView.setImageResource(R.drawable.answerofrecord_share2x);
	   titleView.setText("关于我们");
	   webView = (WebView) findViewById(R.id.aboutme_webview);
	   shareLayout = (RelativeLayout) findViewById(R.id.aboutme_share);
	   prepareRequest();
   }
   @Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_leftback:
			finish();
			break;
		case R.id.title_search:
			// These fields are refilled on every tap before the panel is shown, so a share option
			// tapped afterwards sees the current nickname and article URL.
			shareTitle = nickname;
			shareText = nickname+articleUrl; 
			shareImageUrl ="http://www.learnbox.example/images/avatars/default.jpg";
			shareLink = articleUrl;

			shareLayout.setVisibility(View.VISIBLE);
			// Each tap inflates a fresh share_item layout and adds it to shareLayout; none of the
			// seven option views is given its own listener.
			RelativeLayout itemLayout = (RelativeLayout)View.inflate(this,R.layout.share_item,null);
			LinearLayout yiou = (LinearLayout)itemLayout.findViewById(R.id.share_item_yiou);
			LinearLayout wechat = (LinearLayout)itemLayout.findViewById(R.id.share_item_wechat);
			LinearLayout wechatMon = (LinearLayout)itemLayout.findViewById(R.id.share_item_wechat_mon);
			LinearLayout sina = (LinearLayout)itemLayout.findViewById(R.id.share_item_sina);
			LinearLayout qq = (LinearLayout)itemLayout.findViewById(R.id.share_item_qq);
			LinearLayout qzone = (LinearLayout)itemLayout.findViewById(R.id.share_item_qzone);
			Button cancel = (Button)itemLayout.findViewById(R.id.share_item_exit);
			
			yiou.setOnClickListener(shareItemClickListener);
			wechat.setOnClickListener(shareItemClickListener);
			wechatMon.setOnClickListener(shareItemClickListener);
			sina.setOnClickListener(shareItemClickListener);
			qq.setOnClickListener(shareItemClickListener);
			qzone.setOnClickListener(shareItemClickListener);
			cancel.setOnClickListener(shareItemClickListener);
			shareLayout.addView(itemLayout);
		default:
			break;
		}
	}
	
}
