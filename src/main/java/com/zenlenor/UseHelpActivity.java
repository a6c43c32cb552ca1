/*
 * Shows one help article. onCreate binds the title bar and the two text views and sets the title
 * from the "title" extra. It then requests the article named by the "id" extra with the action
 * "articleinfo", and UseHelpArticleHandler receives this activity to show the reply. Only the back
 * arrow responds to clicks.
 */
package com.zenlenor;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zenlenor.tools.DeviceInfoLogger;

public class UseHelpActivity extends BaseActivity implements View.OnClickListener {
    TextView helpTitleText;
    TextView helpContentText;
    private TextView titleText;
    private String articleId;
    private ImageView leftBackIcon;
    private ImageView searchIcon;
    private String articleAction;
    

    private void loadArticle(){
        showLoading();
        prepareRequest();
        articleId=getIntent().getStringExtra("id");
        final RequestParams params = createParams(articleAction);
        params.put("arcid",articleId);
		DeviceInfoLogger.reportDeviceInfo(params,new UseHelpArticleHandler(this));  
    }

 

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.title_leftback:
			finish();
			break;
		default:
			break;
		
		
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	       requestWindowFeature(Window.FEATURE_NO_TITLE);
	       setContentView(R.layout.activity_usehelp);
	 bindViews();
		
		// Must be set before loadArticle, which passes it to createParams.
		articleAction="articleinfo";
		getMemberId();
		getUserToken();
	   loadArticle();
	   leftBackIcon.setOnClickListener(this);
	}

	private void bindViews() {
		leftBackIcon=(ImageView)findViewById(R.id.title_leftback);
		searchIcon=(ImageView)findViewById(R.id.title_search);
		titleText=(TextView)findViewById(R.id.title_title);
		titleText.setText(getIntent().getStringExtra("title"));
		// The right title icon is hidden because this page gives it no action.
		searchIcon.setVisibility(View.GONE);
		helpTitleText=(TextView) findViewById(R.id.usehelp_title);
		helpContentText=(TextView) findViewById(R.id.usehelp_content);
	}


}
