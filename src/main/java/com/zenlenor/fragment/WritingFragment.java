/*
 * Writing-practice home screen. It binds the counters, the round progress bar and the section
 * tiles, reads cached site and member info, and on every resume requests "home" data through
 * DeviceInfoLogger, with WritingInfoResponseHandler taking the reply. updateTexts copies siteInfo
 * and memberInfo values into the counters and turns pi40 into a percentage for the bar. One
 * onClick dispatches by view id to the practice, question-bank, forecast, difficult, tested and
 * exam-date screens, toggles the search bar, and sends guests to login for the member screens.
 */
package com.zenlenor.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zenlenor.DifficultQuestionsActivity;
import com.zenlenor.DifficultQuestionsWritingActivity;
import com.zenlenor.ExamTimeActivity;
import com.zenlenor.ForecastActivity;
import com.zenlenor.ForecastWritingActivity;
import com.zenlenor.LoginActivity;
import com.zenlenor.MyApplication;
import com.zenlenor.MyTestedActivity;
import com.zenlenor.QuestionBankActivity;
import com.zenlenor.R;
import com.zenlenor.YiouWriting40Activity;
import com.zenlenor.tools.DeviceInfoLogger;
import com.zenlenor.tools.RoundProgressBar;

import org.json.JSONException;

public class WritingFragment extends BasicFragment implements View.OnClickListener {

    /**
     * Supplies the hosting activity as the context, which onClick uses to look up the input method
     * service.
     */
    @Override
    protected Context getHostContext() {
        return getActivity();
    }

    private View rootView;
    private RoundProgressBar progressBar;
    private ImageView searchIcon, searchIconWhite, titleSearchIcon;
    private TextView topText,bottomText,fast180Text,testText,timeText;
    private RelativeLayout fast180Layout,questionBankLayout,forecastLayout,
            difficultQuestionLayout,yi90Layout,testedLayout,examTimeLayout;

    /**
     * The 0–100 scale lets updateTexts pass pi40 times 100 directly; the track is white at alpha
     * 0x80, and the arc and text are opaque white.
     */
    private void setupProgressBar() {
        progressBar.setMax(100);
        progressBar.setCricleColor(Color.parseColor("#80ffffff"));
        progressBar.setCricleProgressColor(0xFFFFFFFF);
        progressBar.setTextColor(0xFFFFFFFF);
        progressBar.setRoundWidth(4);
        progressBar.setRoundWidth1(10);
    }

    private void bindViews(View view) {
        // The search icons live in the activity's layout, not in this fragment's view, so they are
        // looked up through getActivity(); creating the view hides the dark and title icons and
        // shows the white one.
        searchIcon = (ImageView) getActivity().findViewById(R.id.testcenter_test_search);
        searchIcon.setVisibility(View.GONE);
        searchIconWhite = (ImageView) getActivity().findViewById(R.id.testcenter_test_search_w);
        searchIconWhite.setVisibility(View.VISIBLE);
        titleSearchIcon = (ImageView) getActivity().findViewById(R.id.title_search);
        titleSearchIcon.setVisibility(View.GONE);

        topText = (TextView) view.findViewById(R.id.texttop);
        bottomText = (TextView) view.findViewById(R.id.bottom_hexin);
        fast180Text = (TextView) view.findViewById(R.id.testcenter_fast180text);
        testText = (TextView) view.findViewById(R.id.testcenter_testtext);
        timeText = (TextView) view.findViewById(R.id.testcenter_timetext);

        progressBar = (RoundProgressBar) view.findViewById(R.id.roundProgressBar2);
        setupProgressBar();
        // progress keeps its last value when the view is recreated, so the bar shows it before new
        // data arrives; on first creation it is 0.
        progressBar.setProgress(progress);

        fast180Layout = (RelativeLayout) view.findViewById(R.id.testcenter_fast180);
        questionBankLayout = (RelativeLayout) view.findViewById(R.id.testcenter_questionbank);
        forecastLayout = (RelativeLayout) view.findViewById(R.id.testcenter_forecast);
        difficultQuestionLayout = (RelativeLayout) view.findViewById(R.id.testcenter_difficultquestion);
        yi90Layout = (RelativeLayout) view.findViewById(R.id.testcenter_yi90);
        testedLayout = (RelativeLayout) view.findViewById(R.id.testcenter_tested);
        examTimeLayout = (RelativeLayout) view.findViewById(R.id.testcenter_examtime);

    }

    public void loadHomeData(){
        // Any open dialog is closed first so repeated resumes don't stack dialogs; a new one
        // appears only while needsReload is true, and the flag is then cleared so later calls load
        // silently.
        dismissLoadingDialog();
        if (needsReload) {
            showLoadingDialog();
            needsReload = false;
        }
        RequestParams params = buildRequest("home");

        params.put("restype", "0");
        params.put("typeid","1");

        // The reply goes to a WritingInfoResponseHandler bound to this fragment.
        DeviceInfoLogger.reportDeviceInfo(params, new WritingInfoResponseHandler(this));
    }

    /**
     * siteInfo and memberInfo must already be loaded. A missing key stops the updates at that
     * point, so the counters after it and the progress bar keep their old values.
     */
    public void updateTexts() {
        try {
            // Both header texts show the same count, from subject, in the form "core N questions".
            topText.setText("核心"+subject+"道");
            bottomText.setText("核心"+subject+"道");
            fast180Text.setText(siteInfo.getString("task40number")+"道");
            testText.setText(memberInfo.getString("task40tested")+"道");
            timeText.setText(memberInfo.getString("examdatedays")+"天");
            memberInfo.getString("examdate");

            // pi40 is a fraction, so "0.35" gives progress 35; the int cast truncates, so 0.999
            // gives 99, and non-numeric text throws NumberFormatException.
            float pi = Float.parseFloat(memberInfo.getString("pi40"));
            progress = (int)(pi*100);
            progressBar.setProgress(progress);
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    RelativeLayout searchLayout;
    EditText searchEdit;
    private boolean needsReload;

    /**
     * Whether the search bar is open; the white search icon flips it and a tap on the bar clears
     * it.
     */
    boolean searchVisible;
    String subject;
    /**
     * Last percentage shown on the bar, reused by bindViews when the view is rebuilt.
     */
    private int progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_writing, container, false);
        bindViews(rootView);

        loadSiteInfo();
        loadMember();
        // Only when neither cached site nor member info loads does the fragment act as a guest,
        // with member id "0" (the value onClick checks) and an empty sid; if either loads, both
        // come from getMemberId() and getSid().
        if(siteInfo==null&&memberInfo==null){
            memberId = "0";
            sid = "";
        }
        else {
            memberId = getMemberId();
            sid = getSid();
        }

        searchLayout = (RelativeLayout)rootView.findViewById(R.id.write_search);
        searchEdit = (EditText)rootView.findViewById(R.id.write_search_edit);
        // With the Search action on a single-line field, the keyboard's action key goes to
        // WritingSearchEditorActionListener instead of inserting a newline.
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setSingleLine();
        searchEdit.setOnEditorActionListener(new WritingSearchEditorActionListener(this));

        searchIconWhite.setOnClickListener(this);

        fast180Layout.setOnClickListener(this);
        questionBankLayout.setOnClickListener(this);
        forecastLayout.setOnClickListener(this);
        difficultQuestionLayout.setOnClickListener(this);
        progressBar.setOnClickListener(this);
        yi90Layout.setOnClickListener(this);
        testedLayout.setOnClickListener(this);
        examTimeLayout.setOnClickListener(this);

        // Tapping the open search bar itself closes it; see the write_search case.
        searchLayout.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadHomeData();
    }

    @Override
    public void onClick(View view) {
        Intent i;
        switch (view.getId()){
            case R.id.testcenter_test_search_w:
                if(searchVisible){
                    searchLayout.setVisibility(View.GONE);
                    searchVisible = false;
                }
                else {
                    searchLayout.setVisibility(View.VISIBLE);
                    searchVisible = true;
                }
                break;
            // The progress bar, the yi90 tile and the fast180 tile all open YiouWriting40Activity.
            case R.id.roundProgressBar2:
                i = new Intent(getActivity(),YiouWriting40Activity.class);
                startActivity(i);
                break;
            case R.id.testcenter_yi90:
                i = new Intent(getActivity(),YiouWriting40Activity.class);
                startActivity(i);
                break;
            case R.id.testcenter_tested:
                // Guests, whose member id is "0", go to login; members get the tested list with
                // isWrite set to true.
                if(getMemberId().equals("0")){
                    i = new Intent(getActivity(),LoginActivity.class);
                    startActivity(i);
                }
                else {
                    i = new Intent(getActivity(),MyTestedActivity.class);
                    i.putExtra("isWrite",true);
                    startActivity(i);
                }
                break;
            case R.id.testcenter_examtime:
                if(getMemberId().equals("0")){
                    i = new Intent(getActivity(),LoginActivity.class);
                    startActivity(i);
                }
                else {
                    i = new Intent(getActivity(),ExamTimeActivity.class);
                    i.putExtra("where",false);
                    // Unlike the other screens this one is started for a result, with request code
                    // 10 and "where" set to false.
                    startActivityForResult(i,10);
                }
                break;
            case R.id.testcenter_fast180:
                i = new Intent(getActivity(),YiouWriting40Activity.class);
                startActivity(i);
                break;
            case R.id.testcenter_questionbank:
                i = new Intent(getActivity(),QuestionBankActivity.class);
                startActivity(i);
                break;
            case R.id.testcenter_forecast:
                // The "xiezuo" flavor selects the writing-specific forecast screen, and any other
                // flavor uses the general one; the difficult-questions case below follows the same
                // rule.
                if(MyApplication.appFlavor.equals("xiezuo")){
                    i = new Intent(getActivity(),ForecastWritingActivity.class);
                    startActivity(i);
                }
                else {
                    i = new Intent(getActivity(),ForecastActivity.class);
                    startActivity(i);
                }
                break;
            case R.id.testcenter_difficultquestion:
                if(MyApplication.appFlavor.equals("xiezuo")){
                    i = new Intent(getActivity(),DifficultQuestionsWritingActivity.class);
                    startActivity(i);
                }
                else {
                    i = new Intent(getActivity(),DifficultQuestionsActivity.class);
                    startActivity(i);
                }
                break;
            case R.id.write_search:
                searchLayout.setVisibility(View.GONE);
                searchVisible = false;
                // Closing the bar also hides the keyboard from the search field's window when an
                // input method is active.
                InputMethodManager inputManager= (InputMethodManager)getHostContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(inputManager.isActive()){
                    inputManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                }
                break;
        }
    }
}
