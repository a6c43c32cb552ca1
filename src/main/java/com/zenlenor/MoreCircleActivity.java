/*
 * Shows one list of circles fetched once when the screen is created. onCreate picks the list from
 * the intent, sets the title and sends the "morecircle" request. Rows are built in two steps that
 * share the item field, so inflateItem must be called before bindCircleInfo, which fills whichever
 * row was inflated last.
 */
package com.zenlenor;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenor.tools.DeviceInfoLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every circle of one list: the "whichmore" extra is "mycircle" (the member's circles) or
 * "recommendcircle" (recommended ones, also what links without the extra open). The
 * "morecircle" reply carries both lists; MoreCircleCallback adds the rows of the one asked for,
 * and TeamClickListener opens the tapped circle.
 */
public class MoreCircleActivity extends BaseActivity implements View.OnClickListener {
	String whichMore;
	LinearLayout listLayout;
	View.OnClickListener clickListener = new TeamClickListener(this);
	private RelativeLayout item;

	/** A new row; bindCircleInfo fills it. */
	RelativeLayout inflateItem() {
		// The row is kept in item so bindCircleInfo can reach it; it is inflated with no parent,
		// so it is not attached until the caller adds it to listLayout.
		item = (RelativeLayout) View.inflate(this, R.layout.friendscircle_item, null);
		return item;
	}

	/** Puts one circle's picture and title in the row inflateItem made last. */
	void bindCircleInfo(JSONObject teamInfo) throws JSONException {
		// Both keys are required: a missing imgurl or title throws JSONException to the caller,
		// and the row may then be left partly filled.
		loadImage(teamInfo.getString("imgurl"), (ImageView) item.findViewById(R.id.friendscircle_item_head));
		((TextView) item.findViewById(R.id.friendscircle_item_name)).setText(teamInfo.getString("title"));
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.title_leftback)
			finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the platform only accepts window features
		// before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_morecircle);
		whichMore = getIntent().getStringExtra("whichmore");
		// Any value other than "mycircle", including a missing extra turned into "recommendcircle"
		// here, gets the recommended-circles title.
		if (whichMore == null)
			whichMore = "recommendcircle";
		findViewById(R.id.title_leftback).setOnClickListener(this);
		findViewById(R.id.title_search).setVisibility(View.GONE);
		((TextView) findViewById(R.id.title_title)).setText(whichMore.equals("mycircle") ? "我的圈子" : "推荐圈子");
		listLayout = findViewById(R.id.morecircle_list);
		prepareRequest();
		// Sent once per creation; nothing in this class pages or reloads the list.
		DeviceInfoLogger.reportDeviceInfo(createParams("morecircle"), new MoreCircleCallback(this));
	}
}
