/*
 * Lists exam cities. onCreate finds the views and sends the "examplaceinfo" action with parentId
 * "0" as the pid parameter, and ExamCityLoadHandler receives the reply. The back button uses a
 * separate ExamCityBackListener that holds this activity. cities and adapter are package-private,
 * so other classes in com.zenlenor can reach them.
 */
package com.zenlenor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zenlenor.tools.DeviceInfoLogger;

import java.util.ArrayList;
import java.util.List;

public class ExamCityActivity extends BaseActivity {
    private ImageView backButton, searchIcon;
    private TextView titleText;

    ListView cityList;
    ExamCityAdapter adapter;
    List<com.zenlenor.model.PlaceItem> cities = new ArrayList<com.zenlenor.model.PlaceItem>();
    private String parentId;
    private String requestAction;
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_examcity);
        
        initViews();
        // requestAction is set once here, and loadCities reuses that value.
        requestAction = "examplaceinfo";
        getMemberId();
        getUserToken();
        // parentId must be set before loadCities, which copies it into the "pid" parameter.
        parentId = "0";
        loadCities();
        backButton.setOnClickListener(new ExamCityBackListener(this));
    }
    
    /**
     * initialize all views
     */
    private void initViews(){
        backButton = (ImageView)findViewById(R.id.title_leftback);
        searchIcon = (ImageView)findViewById(R.id.title_search);
        titleText=(TextView)findViewById(R.id.title_title);
        
        searchIcon.setVisibility(View.GONE);
        titleText.setText("选取城市");
        
        cityList = (ListView)findViewById(R.id.examcity_listview);
    }
    
    /**
     * load the cities below the current parent id
     */
    private void loadCities(){
        prepareRequest();
        showLoading();
        RequestParams params = createParams(requestAction);
        params.put("pid", parentId);
        DeviceInfoLogger.reportDeviceInfo(params,new ExamCityLoadHandler(this));
    }
    
    /**
     * This only forwards to the base class, so the screen adds no handling of its own for returned
     * results.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
}
