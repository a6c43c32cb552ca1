/*
 * Shows a grid of medals, taken either from a list passed in the intent or fetched from the
 * server, with a panel for one enlarged medal and a share sheet. onCreate reads the "list" and
 * "isAll" extras. When isAll is false, the passed list feeds a MedalAdapter directly and the
 * enlarged medal's button row is hidden. Otherwise loadMedals sends a "usermedals" request to
 * MedalsResponseHandler. Grid taps go to MedalItemClickListener in both modes, and the enlarged
 * panel's share action swaps that panel for share options that all go to one
 * ShareOptionsClickListener.
 */
package com.zenlenor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenor.adapter.MedalAdapter;
import com.zenlenor.tools.DeviceInfoLogger;

import java.util.ArrayList;

public class AllMedalsActivity extends BaseActivity implements View.OnClickListener{
	
    private ImageView leftBackView;
    private ImageView searchView;
    private TextView titleView;
    
    GridView medalGrid;
    RelativeLayout bigMedalPanel;
    ImageView bigMedalImage;
    TextView bigMedalName;
    TextView bigMedalRemark;
    RelativeLayout bigMedalButton;
    private ImageView bigMedalShareView;
    private ImageView bigMedalMakeView;
    private ImageView bigMedalExitView;
    private RelativeLayout medalsToYbiLayout;

    private String requestType;
    String medalId;
    String medalImage;
    String medalName;
    String medalRemark;
    private RelativeLayout titleLayout;
    
    
    /**
     * Raw list from the "list" extra; it is used only when isAll is false, since otherwise
     * loadMedals fetches the data.
     */
    ArrayList medalList;
    MedalAdapter medalAdapter;
    
    RelativeLayout shareLayout;
    /**
     * Defaults to false when the extra is missing, so omitting it takes the passed-list path.
     */
    boolean isAll;

    private View.OnClickListener shareClickListener = new ShareOptionsClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_allmedals);
		
		initViews();
		
		medalList = (ArrayList)getIntent().getSerializableExtra("list");
		isAll = getIntent().getBooleanExtra("isAll", false);
		if(!isAll){
			medalAdapter = new MedalAdapter(getApplication(), medalList);
			medalGrid.setAdapter(medalAdapter);
			// In the passed-list mode, the button row of the enlarged medal stays hidden.
			bigMedalButton.setVisibility(View.GONE);
		}else{
			loadMedals();
		}

		// Registered in both modes, so grid taps are handled the same way whether the adapter was
		// set here or not.
		medalGrid.setOnItemClickListener(new MedalItemClickListener(this));
	}

	private void initViews() {
		titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
		// The title bar is restyled to a white background with dark text and a black back icon.
		titleLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		leftBackView = (ImageView) findViewById(R.id.title_leftback);
		searchView = (ImageView) findViewById(R.id.title_search);
		titleView = (TextView) findViewById(R.id.title_title);
		searchView.setVisibility(View.GONE);
		titleView.setText("勋章成就" );
		titleView.setTextColor(Color.parseColor("#4c5466"));
		leftBackView.setImageResource(R.drawable.questionbank_leftbackicon_black2x);
		leftBackView.setOnClickListener(this);
		
		medalsToYbiLayout = (RelativeLayout)findViewById(R.id.allmedals_medalsToYbi);
		medalsToYbiLayout.setOnClickListener(this);
				
		medalGrid = (GridView) findViewById(R.id.allmedals_medals);
		bigMedalPanel = (RelativeLayout)findViewById(R.id.allmedals_bigmedal);
		bigMedalImage = (ImageView)findViewById(R.id.allmedals_bigmedal_image);
		bigMedalName = (TextView)findViewById(R.id.allmedals_bigmedal_name);
		bigMedalRemark = (TextView)findViewById(R.id.allmedals_bigmedal_remark);
		bigMedalButton = (RelativeLayout)findViewById(R.id.allmedals_bigmedal_button);
		bigMedalShareView = (ImageView)findViewById(R.id.allmedals_bigmedal_share);
		bigMedalMakeView = (ImageView)findViewById(R.id.allmedals_bigmedal_makey);
		bigMedalExitView = (ImageView)findViewById(R.id.allmedals_bigmedal_exit);
		
		bigMedalExitView.setOnClickListener(this);
		bigMedalShareView.setOnClickListener(this);
		bigMedalMakeView.setOnClickListener(this);
		
		shareLayout = (RelativeLayout)findViewById(R.id.allmedals_sharelayout);
	}
	
	private void loadMedals() {
		showLoading();
		prepareRequest();
		requestType = "usermedals";
		com.loopj.android.http.RequestParams params = createParams(requestType);
		DeviceInfoLogger.reportDeviceInfo(params,new MedalsResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		// One Intent is built up front and reused; only the two cases that open
		// EverydayTasksActivity give it a target.
		Intent intent = new Intent();
		switch(v.getId()){
		case R.id.allmedals_medalsToYbi:
			// The medalsToYbi row and the makey icon on the enlarged panel both open
			// EverydayTasksActivity.
			intent.setClass(this, EverydayTasksActivity.class);
			startActivity(intent);
			break;
		case R.id.title_leftback:
			finish();
			break;
		case R.id.allmedals_bigmedal_exit:
			bigMedalPanel.setVisibility(View.GONE);
			break;
		case R.id.allmedals_bigmedal_makey:
			intent.setClass(this, EverydayTasksActivity.class);
			startActivity(intent);
			break;
		case R.id.allmedals_bigmedal_share:
			// The enlarged panel is hidden first so the share sheet is not shown together with it.
			bigMedalPanel.setVisibility(View.GONE);

			shareLayout.setVisibility(View.VISIBLE);
			// Each share tap inflates a new share_item layout and adds it to shareLayout; every
			// option, cancel included, goes to the one shareClickListener.
			RelativeLayout itemLayout = (RelativeLayout)View.inflate(this,R.layout.share_item,null);
			LinearLayout yiou = (LinearLayout)itemLayout.findViewById(R.id.share_item_yiou);
			LinearLayout wechat = (LinearLayout)itemLayout.findViewById(R.id.share_item_wechat);
			LinearLayout wechatMon = (LinearLayout)itemLayout.findViewById(R.id.share_item_wechat_mon);
			LinearLayout sina = (LinearLayout)itemLayout.findViewById(R.id.share_item_sina);
			LinearLayout qq = (LinearLayout)itemLayout.findViewById(R.id.share_item_qq);
			LinearLayout qzone = (LinearLayout)itemLayout.findViewById(R.id.share_item_qzone);
			Button cancel = (Button)itemLayout.findViewById(R.id.share_item_exit);
			
			yiou.setOnClickListener(shareClickListener);
			wechat.setOnClickListener(shareClickListener);
			wechatMon.setOnClickListener(shareClickListener);
			sina.setOnClickListener(shareClickListener);
			qq.setOnClickListener(shareClickListener);
			qzone.setOnClickListener(shareClickListener);
			cancel.setOnClickListener(shareClickListener);
			shareLayout.addView(itemLayout);
			break;
		default:
			break;
		}		
	}
}
