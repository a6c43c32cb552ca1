/*
 * Shows the settings screen: a title bar whose back arrow closes the activity and whose search
 * icon is hidden, plus a container that holds a SettingFragment.
 */
package com.zenlenor;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlenor.fragment.SettingFragment;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    //title
    private ImageView titleLeftBackImage;
    private ImageView titleSearchImage;
    private TextView titleText;
    private FragmentManager fragmentManager;

    /**
     * Looks up the title-bar views, hides the search icon and sets the title; onCreate calls it
     * after setContentView so the lookups find the inflated views.
     */
    private void initViews() {
        titleLeftBackImage = (ImageView) findViewById(R.id.title_leftback);
        titleSearchImage = (ImageView) findViewById(R.id.title_search);
        titleText = (TextView) findViewById(R.id.title_title);

        titleSearchImage.setVisibility(View.GONE);

        titleText.setText("设置");
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered, so every other id falls through to default.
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
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting);
        initViews();
        titleLeftBackImage.setOnClickListener(this);

        // A SettingFragment is put into setting_fragment on first creation; a restored one is kept.
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.setting_fragment, new SettingFragment());
            transaction.commit();
        }
    }

}
