/*
 * Shows a pull-to-refresh list of shared recordings loaded from the server, with a filter panel
 * and playback of a single item at a time. The filter lives in string fields that loadShares
 * copies into "lastshares" request params. That request goes to DeviceInfoLogger.reportDeviceInfo
 * together with a NewshareResponseHandler built on this fragment. onCreateView seeds the fields
 * and loads page 1, and the OK case in onClick folds the panel's toggles into those fields and
 * reloads. onPlayClick and stopPlayback share playingRecordId and playImage, and onPlayClick sends
 * a "listenrecord" request with a NewshareMp3Handler.
 */
package com.zenlenor.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;
import com.zenlenor.LoginActivity;
import com.zenlenor.R;
import com.zenlenor.VoicePlayer;
import com.zenlenor.tools.DeviceInfoLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class NewshareFragment extends BasicFragment implements View.OnClickListener {

    /**
     * Filter panel rows; each is a tap target whose id selects a case in onClick.
     */
    private RelativeLayout selectLayout, mytestedLayout, friendshareLayout,
            xuanshangLayout, kouyuLayout, xiezuoLayout;
    private Button okButton;
    private LinearLayout selectrecLayout;
    /**
     * Package-private, unlike the panel views, so other classes in this package can reach them
     * directly.
     */
    TextView recNumText, listMoreText;
    LinearLayout listLayout;

    PullToRefreshScrollView scrollView;
    boolean refreshing;

    /**
     * True while selectrecLayout is visible; newshare_select flips it, and the OK and
     * panel-background cases set it back to false.
     */
    private boolean selectrecOpen;
    /**
     * Each flag mirrors its row's look: true means #f9aa33 text and a visible ok icon, false means
     * #4c5466 and a hidden icon.
     */
    private boolean mytestedSelected, friendshareSelected, xuanshangSelected,
            kouyuSelected, xiezuoSelected;
    private TextView mytestedText, friendshareText, xuanshangText, kouyuText, xiezuoText;
    private ImageView mytestedOkIcon, friendshareOkIcon, xuanshangOkIcon,
            kouyuOkIcon, xiezuoOkIcon, selectImage;

    private String actionName;
    /**
     * Request fields sent as strings exactly as stored; onCreateView gives their defaults, and the
     * filter cases overwrite them.
     */
    String page, listened, recommend, onlyFriend, rewardRecord, tested, typeId;

    /**
     * Built once per fragment instance with this fragment; neither is attached to a view in this
     * class.
     */
    View.OnClickListener shareClickListener = new NewshareAddClickListener(this);
    View.OnClickListener itemClickListener = new SharedRecordClickListener(this);

    /**
     * Must run after initViews, because every field used here is null until the views are looked
     * up.
     */
    private void bindClickListeners() {
        selectLayout.setOnClickListener(this);
        mytestedLayout.setOnClickListener(this);
        friendshareLayout.setOnClickListener(this);
        xuanshangLayout.setOnClickListener(this);
        kouyuLayout.setOnClickListener(this);
        xiezuoLayout.setOnClickListener(this);
        okButton.setOnClickListener(this);
        selectrecLayout.setOnClickListener(this);
    }

    /**
     * Dismissing before showing lets this run while an earlier load's dialog is still up, so each
     * load starts from one dialog.
     */
    final void loadShares(){
        dismissLoadingDialog();
        showLoadingDialog();
        // actionName keeps the kind of the latest request; buildRequest receives it to start the
        // params.
        actionName = "lastshares";
        RequestParams params = buildRequest(actionName);
        params.put("page", page);
        params.put("listened",listened);
        params.put("recommend",recommend);
        params.put("onlyfriend",onlyFriend);
        params.put("rewardrecord",rewardRecord);
        params.put("tested",tested);
        // restype is fixed at "0" and is not one of the filter fields.
        params.put("restype", "0");
        params.put("typeid", typeId);
        // typeId is sent but not written to this log line.
        Log.i("share", page + "..." + listened + "..." + recommend + "..." + onlyFriend +"..." + rewardRecord + "..." + tested);
        DeviceInfoLogger.reportDeviceInfo(params, new NewshareResponseHandler(this));
    }


    /**
     * playingRecordId is the record last sent for playback, or null when nothing is playing or a
     * second tap stopped it.
     */
    String playingRecordId, filterTag, extraParam;
    ImageView playImage;

    /**
     * The tapped view's tag must be a JSONObject holding "recordid". The loaded flag blocks
     * further taps while it is true, and this method clears it only on the stop path. Example: a
     * first tap on record "42" stores "42" and requests its audio, and a second tap on "42"
     * matches, sets the id back to null and leaves nothing playing.
     */
    void onPlayClick(View v) {
        if (loaded == false) {
            loaded = true;
            dismissLoadingDialog();
            // These two calls use playingRecordId and playImage from the earlier tap, so the old
            // record's event and icon reset happen before the new id is read.
            VoicePlayer.recordPlayEvent(playingRecordId, getActivity());
            VoicePlayer.stopPlaying(playImage);
            // A tag that is not a JSONObject throws ClassCastException here; a null tag throws
            // NullPointerException at getString.
            JSONObject data = (JSONObject) v.getTag();
            String recordId = null;
            try {
                // If the key is absent, the exception is printed and recordId stays null, so the
                // comparison below is false and the play branch runs.
                recordId = data.getString("recordid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // equals is called on the stored id, so a null stored id skips straight to the play
            // branch.
            if (playingRecordId != null && playingRecordId.equals(recordId)) {
                playingRecordId = null;
                loaded = false;
            }
            else {
                showLoadingDialog();
                playingRecordId = recordId;
                // load url
                playImage = (ImageView) v.findViewById(R.id.recommend_play);
                playImage.setImageResource(R.drawable.stop2x);
                actionName = "listenrecord";
                RequestParams params = buildRequest(actionName);
                params.put("recordid", playingRecordId);
                DeviceInfoLogger.reportDeviceInfo(params, new NewshareMp3Handler(this));
            }

        }
    }

    /**
     * OriginalityFragment calls this before every tab switch so audio does not continue under a
     * hidden tab.
     */
    public void stopPlayback() {
        VoicePlayer.stopPlaying(playImage);
    }

    /**
     * Every id must exist in fragment_newshare; a missing one leaves its field null, and the first
     * call on it throws.
     */
    private void initViews(View rootView) {
        recNumText = (TextView) rootView.findViewById(R.id.newshare_recnum);
        selectLayout = (RelativeLayout) rootView.findViewById(R.id.newshare_select);
        listLayout = (LinearLayout) rootView.findViewById(R.id.newshare_list);
        scrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.newshare_scrollview);
        listMoreText = (TextView) rootView.findViewById(R.id.newshare_list_more);

        selectrecLayout = (LinearLayout) rootView.findViewById(R.id.newshare_selectrec);
        mytestedLayout = (RelativeLayout) rootView.findViewById(R.id.newshare_selectrec_mytested);
        friendshareLayout = (RelativeLayout) rootView.findViewById(R.id.newshare_selectrec_friendshare);
        xuanshangLayout = (RelativeLayout) rootView.findViewById(R.id.newshare_selectrec_xuanshang);
        kouyuLayout = (RelativeLayout) rootView.findViewById(R.id.newshare_selectrec_kouyu);
        xiezuoLayout = (RelativeLayout) rootView.findViewById(R.id.newshare_selectrec_xiezuo);
        mytestedText = (TextView) rootView.findViewById(R.id.newshare_selectrec_mytested_text);
        friendshareText = (TextView) rootView.findViewById(R.id.newshare_selectrec_friendshare_text);
        xuanshangText = (TextView) rootView.findViewById(R.id.newshare_selectrec_xuanshang_text);
        kouyuText = (TextView) rootView.findViewById(R.id.newshare_selectrec_kouyu_text);
        xiezuoText = (TextView) rootView.findViewById(R.id.newshare_selectrec_xiezuo_text);
        mytestedOkIcon = (ImageView) rootView.findViewById(R.id.newshare_selectrec_mytested_ok);
        friendshareOkIcon = (ImageView) rootView.findViewById(R.id.newshare_selectrec_friendshare_ok);
        xuanshangOkIcon = (ImageView) rootView.findViewById(R.id.newshare_selectrec_xuanshang_ok);
        kouyuOkIcon = (ImageView) rootView.findViewById(R.id.newshare_selectrec_kouyu_ok);
        xiezuoOkIcon = (ImageView) rootView.findViewById(R.id.newshare_selectrec_xiezuo_ok);
        okButton = (Button) rootView.findViewById(R.id.newshare_selectrec_ok);
        selectImage = (ImageView) rootView.findViewById(R.id.newshare_select_image);
    }

    @Override
    protected android.app.Activity getHostContext() {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_newshare,
                container, false);
        initViews(rootView);
        bindClickListeners();

        // Defaults are page 1 with every on/off filter at "0", and listened and typeId at "-1";
        // typeId "-1" is also the value OK picks when both or neither type row is selected.
        page = "1";
        listened = "-1";
        recommend = "0";
        onlyFriend = "0";
        rewardRecord = "0";
        tested = "0";
        typeId = "-1";
        // The first load starts during view creation, before the refresh listener below is
        // attached.
        loadShares();

        // Only pull-down refresh is enabled, so the list gets no pull-up gesture from the library.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        scrollView.setOnRefreshListener(new NewshareRefreshListener(this));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one in onPause() so start and end pair up.
        MobclickAgent.onPageStart("TestCenterActivity");
    }

    @Override
    public void onClick(View v) {
        // The three filter toggles below write their request field and reset page to "1" at once,
        // but nothing is sent until the OK case calls loadShares.
        switch (v.getId()) {
            case R.id.newshare_select:
                if (selectrecOpen == true) {
                    selectrecLayout.setVisibility(View.GONE);
                    selectImage.setImageResource(R.drawable.select_up2x);
                    selectrecOpen = false;
                } else {
                    selectrecLayout.setVisibility(View.VISIBLE);
                    selectImage.setImageResource(R.drawable.select_down2x);
                    selectrecOpen = true;
                }
                break;

            case R.id.newshare_selectrec_mytested:
                if (mytestedSelected == true) {
                    mytestedText.setTextColor(Color.parseColor("#4c5466"));
                    mytestedOkIcon.setVisibility(View.GONE);
                    mytestedSelected = false;
                    tested = "0";
                } else {
                    mytestedText.setTextColor(Color.parseColor("#f9aa33"));
                    mytestedOkIcon.setVisibility(View.VISIBLE);
                    mytestedSelected = true;
                    tested = "1";
                }
                page = "1";
                break;

            case R.id.newshare_selectrec_friendshare:
                if (friendshareSelected == true) {
                    friendshareText.setTextColor(Color.parseColor("#4c5466"));
                    friendshareOkIcon.setVisibility(View.GONE);
                    friendshareSelected = false;
                    onlyFriend = "0";
                } else {
                    friendshareText.setTextColor(Color.parseColor("#f9aa33"));
                    friendshareOkIcon.setVisibility(View.VISIBLE);
                    friendshareSelected = true;
                    onlyFriend = "1";
                }
                page = "1";
                break;

            case R.id.newshare_selectrec_xuanshang:
                if (xuanshangSelected == true) {
                    xuanshangText.setTextColor(Color.parseColor("#4c5466"));
                    xuanshangOkIcon.setVisibility(View.GONE);
                    rewardRecord = "0";
                    xuanshangSelected = false;
                } else {
                    xuanshangText.setTextColor(Color.parseColor("#f9aa33"));
                    xuanshangOkIcon.setVisibility(View.VISIBLE);
                    rewardRecord = "1";
                    xuanshangSelected = true;
                }
                page = "1";
                break;

            // The kouyu and xiezuo toggles only change their flag and look; the OK case turns the
            // two flags into typeId and resets page itself.
            case R.id.newshare_selectrec_kouyu:
                if (kouyuSelected == true) {
                    kouyuText.setTextColor(Color.parseColor("#4c5466"));
                    kouyuOkIcon.setVisibility(View.GONE);
                    kouyuSelected = false;
                } else {
                    kouyuText.setTextColor(Color.parseColor("#f9aa33"));
                    kouyuOkIcon.setVisibility(View.VISIBLE);
                    kouyuSelected = true;
                }
                break;

            case R.id.newshare_selectrec_xiezuo:
                if (xiezuoSelected == true) {
                    xiezuoText.setTextColor(Color.parseColor("#4c5466"));
                    xiezuoOkIcon.setVisibility(View.GONE);
                    xiezuoSelected = false;
                } else {
                    xiezuoText.setTextColor(Color.parseColor("#f9aa33"));
                    xiezuoOkIcon.setVisibility(View.VISIBLE);
                    xiezuoSelected = true;
                }
                break;

            case R.id.newshare_selectrec_ok:
                // Member id "0" opens LoginActivity with request code 2 and leaves the panel open
                // without loading.
                if (getMemberId().equals("0")) {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(loginIntent, 2);
                } else {
                    selectrecLayout.setVisibility(View.GONE);
                    selectImage.setImageResource(R.drawable.select_up2x);
                    selectrecOpen = false;

                    // Rows are cleared first so the filtered results replace the old list instead
                    // of adding to it.
                    listLayout.removeAllViews();
                    // typeId mapping: kouyu alone gives "0", xiezuo alone gives "1", and both or
                    // neither give "-1", so the last two branches set the same value.
                    if (kouyuSelected == true && xiezuoSelected == true) {
                        typeId = "-1";
                    } else if (kouyuSelected == true && xiezuoSelected == false) {
                        typeId = "0";
                    } else if (kouyuSelected == false && xiezuoSelected == true) {
                        typeId = "1";
                    } else {
                        typeId = "-1";
                    }
                    // The filtered list starts again at its first page.
                    page = "1";
                    loadShares();
                }
                break;

            // Tapping the panel background closes it without loading; toggles already set stay in
            // the fields until the next OK or refresh.
            case R.id.newshare_selectrec:
                selectrecLayout.setVisibility(View.GONE);
                selectImage.setImageResource(R.drawable.select_up2x);
                selectrecOpen = false;
                break;

            default: break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume; both use the same page name.
        MobclickAgent.onPageEnd("TestCenterActivity");
    }
}
