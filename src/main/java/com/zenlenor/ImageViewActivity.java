/*
 * Previews one image named by the "uri" extra in a zoomable PhotoView and lets the user confirm or
 * cancel it. Confirming returns RESULT_OK with the intent that started this screen, so the caller
 * gets its own extras back.
 */
package com.zenlenor;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.lidroid.xutils.BitmapUtils;

import uk.co.senab.photoview.PhotoView;

public class ImageViewActivity extends BaseActivity implements OnClickListener {
	private PhotoView photoView;
	private String uri;
	private Button noButton, okButton;

	private void initViews() {
		// String.valueOf turns the extra into text whatever its type, so a Uri object and a plain
		// path both become a string; a null value becomes "null".
		uri = String.valueOf(getIntent().getExtras().get("uri")); // a path, or a Uri (PublishTopic, MsgDetails)
		photoView = (PhotoView) findViewById(R.id.imageview_img);
		noButton = (Button) findViewById(R.id.imageview_no);
		okButton = (Button) findViewById(R.id.imageview_ok);
	}

	private void loadImage() {
		BitmapUtils bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDiskCacheEnabled(true);
		bitmapUtils.display(photoView, uri.toString());
	}

	// <----------------------一些监听事件----------------------------->
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_ok:
			setResult(RESULT_OK, getIntent());
			finish();
			break;
		case R.id.imageview_no:
			finish();
			break;
		default:
			break;
		}
	}

	// <------------------------生命周期函数----------------------------->
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // hide the title bar
		setContentView(R.layout.activity_imageview);
		initViews();
		// The placeholder avatar stays visible until BitmapUtils displays the loaded image.
		photoView.setImageResource(R.drawable.tmpavatar);
		loadImage();
		noButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}
}
