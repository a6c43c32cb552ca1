/*
 * Lists the exam rooms under a parent place passed in by the caller, then lets the choice be
 * saved. onCreate reads the "pid" extra, sends "examplaceinfo" with it, and ExamRoomLoadHandler
 * receives the list. updateRoom later sends "updateexamplace" with cityId and placeId, and
 * ExamRoomUpdateHandler receives that reply.
 */
package com.zenlenor;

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

public class ExamRoomActivity extends BaseActivity {
    private ImageView backButton, searchIcon;
    private TextView titleText;

    ListView roomList;
    ExamRoomAdapter adapter;
    List<com.zenlenor.model.PlaceItem> rooms = new ArrayList<com.zenlenor.model.PlaceItem>();
    private String parentId;
    private String requestAction;
    
    /**
     * These fields are package-private and not assigned in this class, so they must be set from
     * outside before updateRoom is called.
     */
    String cityId, placeId;
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_examroom);
        
        initViews();
        requestAction = "examplaceinfo";
        getMemberId();
        getUserToken();
        // getStringExtra returns null when the starting intent has no "pid" extra, and that null
        // is then passed to params.put by loadRooms.
        parentId = getIntent().getStringExtra("pid");
        loadRooms();
        backButton.setOnClickListener(new ExamRoomBackListener(this));
    }
    
    /**
     * initialize all views
     */
    private void initViews(){
        backButton = (ImageView)findViewById(R.id.title_leftback);
        searchIcon = (ImageView)findViewById(R.id.title_search);
        titleText=(TextView)findViewById(R.id.title_title);
        
        searchIcon.setVisibility(View.GONE);
        titleText.setText("选取考场");
        
        roomList = (ListView)findViewById(R.id.examroom_listview);
    }
    
    /**
     * load the exam rooms below the current parent id
     */
    private void loadRooms(){
        prepareRequest();
        showLoading();
        // Each request method sets requestAction itself, so the field always names the latest
        // request.
        requestAction = "examplaceinfo";
        RequestParams params = createParams(requestAction);
        params.put("pid", parentId);
        DeviceInfoLogger.reportDeviceInfo(params,new ExamRoomLoadHandler(this));
    }
    
    /**
     * update the selected exam city and place
     */
    final void updateRoom(){
        prepareRequest();
        showLoading();
        requestAction = "updateexamplace";
        RequestParams params = createParams(requestAction);
        params.put("cityid", cityId);
        params.put("placeid", placeId);
        DeviceInfoLogger.reportDeviceInfo(params,new ExamRoomUpdateHandler(this));
    }
    
}
