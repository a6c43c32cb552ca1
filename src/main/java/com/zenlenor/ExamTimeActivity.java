/*
 * Lets the user pick the next exam date. onCreate loads the date list with the "examdatelist"
 * action, ExamDateListHandler receives the reply, and ExamTimeItemClickListener handles taps on
 * the list. updateNextExamDate then sends "updatenextexamdate" with newDate, and
 * UpdateNextExamDateHandler receives that reply. dates, adapter and newDate are package-private,
 * which lets other classes in com.zenlenor reach them.
 */
package com.zenlenor;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zenlenor.adapter.StringListAdapter;
import com.zenlenor.tools.DeviceInfoLogger;

import java.util.ArrayList;
import java.util.List;

public class ExamTimeActivity extends BaseActivity implements OnClickListener{
    private ImageView backButton, searchIcon;
    private TextView titleText;
    private RelativeLayout titleLayout;

    ListView examList;
    StringListAdapter adapter;
    List<String> dates = new ArrayList<String>();
    private String requestAction;
    /**
     * newDate must hold the chosen date before updateNextExamDate runs, and it is not assigned in
     * this class.
     */
    String newDate;
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_examtime);
        
        initViews();
        
        getMemberId();
        getUserToken();
        loadExamDates();
        backButton.setOnClickListener(this);
        // Both listeners are attached after initViews, because backButton and examList are null
        // until then.
        examList.setOnItemClickListener(new ExamTimeItemClickListener(this));
    }
    
    /**
     * initialize all views
     */
    private void initViews(){
        backButton = (ImageView)findViewById(R.id.title_leftback);
        searchIcon = (ImageView)findViewById(R.id.title_search);
        titleText=(TextView)findViewById(R.id.title_title);
        titleLayout = (RelativeLayout)findViewById(R.id.layout_title);
        searchIcon.setVisibility(View.GONE);
        titleText.setText("选择考试时间");
        // appFlavor is static state that EverydayTasksActivity sets to "xiezuo" or "kouyu". Only
        // "xiezuo" swaps in the dibudaohang background, and any other value keeps the layout's own
        // background.
        if(MyApplication.appFlavor.equals("xiezuo"))
        {
            titleLayout.setBackgroundResource(R.drawable.dibudaohang);
        }
        examList = (ListView)findViewById(R.id.examtime_list);
    }
    
    /**
     * load the list of exam dates
     */
    private void loadExamDates(){
        prepareRequest();
        showLoading();
        requestAction = "examdatelist";
        DeviceInfoLogger.reportDeviceInfo(createParams(requestAction),new ExamDateListHandler(this));
    }
    
    /**
     * update the next exam date
     */
    final void updateNextExamDate(){
        
        prepareRequest();
        showLoading();
        requestAction = "updatenextexamdate";
        RequestParams params = createParams(requestAction);
        // newDate is sent as it is, and this method does not check it for null or format.
        params.put("newdate", newDate);
        DeviceInfoLogger.reportDeviceInfo(params,new UpdateNextExamDateHandler(this));
    }
    
    @Override
    public void onClick(View v) {
        
        switch( v.getId() ) {
            case R.id.title_leftback :
                finish();
                break;
                
            default: break;
        }
    }
}
