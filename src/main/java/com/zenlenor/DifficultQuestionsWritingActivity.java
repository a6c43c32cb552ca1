/*
 * Shows the hard writing questions under two tabs, independent writing and integrated writing,
 * which share one list. Each load sends the "hardtasks" action plus a "part" parameter: "write"
 * for the first tab and "z-write" for the second. DifficultQuestionsWritingLoadHandler receives
 * the reply. selectedTab holds the active tab's number, so tapping that tab again does nothing,
 * while tapping the other tab recolors both tabs, empties items and reloads. Back navigation uses
 * the same originType check as DifficultQuestionsActivity.
 */
package com.zenlenor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.tools.DeviceInfoLogger;

import java.util.ArrayList;
import java.util.List;

public class DifficultQuestionsWritingActivity extends BaseActivity implements OnClickListener{
    private ImageView backButton, searchIcon;
    private TextView titleText;
    
    private RelativeLayout titleLayout;
    TextView monthText;
    private RelativeLayout task1Layout, task2Layout;
    private TextView task1Text, task2Text, task1Line, task2Line;
    
    /**
     * Starts at 1 to match the first tab, whose part "write" is set in onCreate. It is compared
     * with the integer parsed from a tapped tab's tag.
     */
    private int selectedTab = 1;
    private String originType;
    
    private PullToRefreshListView refreshListView;
    ListView writingListView;
    ForecastListAdapter adapter;
    /**
     * This list is emptied on every tab switch before the next load is sent.
     */
    List items = new ArrayList();
    private String taskType,part;
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_forcast);
        
        initViews();
        
        taskType = "hardtasks";
        // originType is compared with getMemberId on back navigation to decide whether to
        // return to TestCenterActivity.
        originType = getMemberId();
        // userToken is not declared in this class, so this line assigns an inherited field.
        userToken = getUserToken();
        
        // part must be set before loadWritingQuestions, which copies it into the "part" parameter.
        part = "write";
        loadWritingQuestions();
        
        backButton.setOnClickListener(this);
        task1Layout.setOnClickListener(this);
        task2Layout.setOnClickListener(this);
        // This is set after initViews, because refreshListView is only found there. Pull gestures
        // stay off on this screen.
        refreshListView.setMode(Mode.DISABLED);
        writingListView.setOnItemClickListener(new DifficultQuestionsWritingItemClickListener(this));
    }
    
    /**
     * initialize all views
     */
    private void initViews(){
        backButton = (ImageView)findViewById(R.id.title_leftback);
        searchIcon = (ImageView)findViewById(R.id.title_search);
        titleText = (TextView)findViewById(R.id.title_title);
        titleLayout = (RelativeLayout)findViewById(R.id.layout_title);
        
        searchIcon.setVisibility(View.GONE);
        titleLayout.setBackgroundResource(R.drawable.dibudaohang);
        
        titleText.setText("挑战难题");
        
        refreshListView = (PullToRefreshListView)findViewById(R.id.forcast_list);
        writingListView = refreshListView.getRefreshableView();       
        
        task1Layout = (RelativeLayout)findViewById(R.id.forcast_task1);
        task1Text = (TextView)findViewById(R.id.forcast_task1_text);
        task1Text.setText("独立写作");
        task1Line = (TextView)findViewById(R.id.forcast_task1_line);
        
        task2Layout = (RelativeLayout)findViewById(R.id.forcast_task2);
        task2Text = (TextView)findViewById(R.id.forcast_task2_text);
        task2Text.setText("综合写作");
        task2Line = (TextView)findViewById(R.id.forcast_task2_line);
        
        monthText = (TextView)findViewById(R.id.forcast_month);
    }
    
    /**
     * load the difficult writing questions of the selected part
     */
    private void loadWritingQuestions(){
        prepareRequest();
        showLoading();
        // taskType is reset on every call, so each tab reload asks for the same action and differs
        // only by part.
        taskType = "hardtasks";
        RequestParams params = createParams(taskType);
        params.put("part", part);
        DeviceInfoLogger.reportDeviceInfo(params,new DifficultQuestionsWritingLoadHandler(this));
    }

    @Override
    public void onClick(View v) {
        switch( v.getId() ) {
            
            case R.id.title_leftback : {
                if(originType.equals(getMemberId()))
                {
                    finish();
                }
                else
                {
                  startActivity(new Intent(DifficultQuestionsWritingActivity.this,TestCenterActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                  finish();
                }
                
                break;
            }
            case R.id.forcast_task1:{
                // The tab's tag must be a String holding an integer. Any other tag type fails the
                // cast, and a non-numeric string makes Integer.parseInt throw
                // NumberFormatException.
                String viewid = (String)v.getTag();
                
                // Example: with selectedTab at 1, a tag that parses to 1 skips the whole block,
                // and any other value switches to this tab.
                if(!(Integer.parseInt(viewid)==selectedTab)){
                    task1Text.setTextColor(Color.rgb(249,170,51));
                    task1Line.setBackgroundColor(Color.rgb(249, 170, 51));
                    
                    task2Text.setTextColor(getResources().getColor(R.color.textcolor));
                    task2Line.setBackgroundColor(Color.WHITE);
                    
                    part = "write";
                    // removeAll(items) empties the list, and notifying the adapter right away
                    // stops the view from showing the old tab's rows. adapter can still be null
                    // here because this class never assigns it.
                    items.removeAll(items);
                    if(adapter != null) adapter.notifyDataSetChanged();
                    loadWritingQuestions();
                    
                    // selectedTab is updated only inside this branch, after the reload has been
                    // sent.
                    selectedTab = Integer.parseInt(viewid);
                }
                
                break;
            }
            case R.id.forcast_task2:{
                String viewid = (String)v.getTag();
                
                if(!(Integer.parseInt(viewid)==selectedTab)){
                    task2Text.setTextColor(Color.rgb(249,170,51));
                    task2Line.setBackgroundColor(Color.rgb(249, 170, 51));
                    
                    task1Text.setTextColor(getResources().getColor(R.color.textcolor));
                    task1Line.setBackgroundColor(Color.WHITE);
                    
                    // "z-write" is the part value for the second tab. Everything else mirrors the
                    // first tab's branch.
                    part = "z-write";
                    items.removeAll(items);
                    if(adapter != null) adapter.notifyDataSetChanged();
                    loadWritingQuestions();
                    
                    selectedTab = Integer.parseInt(viewid);
                }
                
                break;
            }
            default: break;
        }
    }
    
    /**
     * The back key makes the same decision as the title back button, and the event is then passed
     * on to the base class either way.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {
            if(originType.equals(getMemberId()))
            {
                finish();
            }
            else
            {
              startActivity(new Intent(DifficultQuestionsWritingActivity.this,TestCenterActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
              finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
