/*
 * Shows a two-panel screen: a circles panel with a banner (tab "0") and a find-friends panel (tab
 * "1"). onCreateView binds the views, picks a panel from MyApplication.loggedIn and sends a
 * "grouphomev2" request. Each request method follows the same steps: reset the loading dialog,
 * store the action name in requestAction, build the parameters from it, and pass them to
 * DeviceInfoLogger.reportDeviceInfo with a callback object that holds this fragment. Those
 * callbacks and the listener objects built from this fragment share its fields (tab, page,
 * currentTab, teams, dotViews and the friend* item views), so field state decides what a later
 * request or click acts on.
 */
package com.zenlenor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenlenor.AllHotusersActivity;
import com.zenlenor.DoQuestionActivity;
import com.zenlenor.LoginActivity;
import com.zenlenor.MoreCircleActivity;
import com.zenlenor.MoreGreateCommendActivity;
import com.zenlenor.MyApplication;
import com.zenlenor.MyFriendsDynamicActivity;
import com.zenlenor.MyTeamsActivity;
import com.zenlenor.R;
import com.zenlenor.RecordofAnswerActivity;
import com.zenlenor.TeamsActivity;
import com.zenlenor.TutorinfoActivity;
import com.zenlenor.WritingActivity;
import com.zenlenor.model.TeamInfo;
import com.zenlenor.tools.DeviceInfoLogger;
import com.zenlenor.tools.ImageLoader;
import com.zenlenor.tools.RoundImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpFragment extends BasicFragment implements View.OnClickListener {

    /**
     * Holds the action name of the most recent request. Each request method overwrites it just
     * before calling buildRequest, so it must not be changed between those two steps.
     */
    private String requestAction;
    PullToRefreshScrollView scrollView;
    LinearLayout communicationLayout, findFriendsLayout, disscussItem,
            togetherItem, recommendItem, recommendHelpItem, hardworkingItem,
            myCircle;
    TextView communicationLine, findFriendsLine, myCircleText1, myCircleText2,
            myCircleText3, recommendCircleText1, recommendCircleText2,
            recommendCircleText3, togetherNum, togetherMore, myCircleMoreText,
            toastText, divider;
    ViewFlipper bannerFlipper;
    LinearLayout dotLayout;
    ImageView recommendCircleImage1, recommendCircleImage2,
            recommendCircleImage3, myCircleImage1, myCircleImage2,
            myCircleImage3, myCircleMoreImage, friendsReminder, toastImage;
    RelativeLayout myCircleMore, recommendCircleMore, friendsToast, whiteLayout;
    private RelativeLayout communicationTab, findFriendsTab, recommendExchange,
            recommendHelpText, hardworkingMore;
    EditText searchEdit;
    /**
     * fmid and followType are sent by requestFollow, tab by both grouphomev2 requests, and page by
     * loadLastDynamic. They are sent exactly as they stand when the request is built.
     */
    String fmid, tab, isFollowHim, isFollowMe, followType, unusedText, page;
    SharedPreferences.Editor clickStateEditor;
    /**
     * 1 while the circles panel is showing and 2 while the find-friends panel is showing. A tab
     * click is compared against this value, so clicking the panel already open does nothing.
     */
    int currentTab;
    /**
     * Private "clickstate" preferences; bindViews opens them and creates clickStateEditor from
     * them.
     */
    private SharedPreferences clickStatePrefs = null;

    private RelativeLayout friendsItemView;
    private ImageView friendHead;
    private TextView friendsTime, friendsName, friendsMedal, followButton;
    private ImageView titleSearch, toastExit;
    /**
     * Sum of the member's fansnum and follownum, computed in bindViews and passed to
     * MyFriendsDynamicActivity as "friendsnum". It keeps its earlier value, 0 at first, if
     * memberInfo is null or either count fails to parse.
     */
    private int friendsTotal;
    /** allpage of the last dynamic list page (LastDynamicCallback). */
    String totalPages;

    // banner
    List dotViews;
    /**
     * Banner images. buildDots draws one dot per entry, and both panel resets empty this list.
     */
    List<ImageView> teams;
    
    /**
     * Teams behind the three "my circle" images. Image 1, 2 and 3 open entries 0, 1 and 2, so a
     * list shorter than the tapped index throws IndexOutOfBoundsException.
     */
    List<TeamInfo> myCircleTeams = new ArrayList<TeamInfo>();

    /**
     * Teams behind the three recommended-circle images, indexed 0 to 2 in the same way as
     * myCircleTeams.
     */
    List<TeamInfo> recommendTeams = new ArrayList<TeamInfo>();

    /**
     * Delay in milliseconds before scheduleAutoScroll's posted runnable runs.
     */
    private final long refreshDelay = 3000;
    private final int initialPage = 0;

    /**
     * The runnable that scheduleAutoScroll posts to autoScrollHandler. Switching to the
     * find-friends panel removes its pending posts.
     */
    Runnable refreshRunnable = new HelpDelayedThread(this);
    
    Handler autoScrollHandler = new BannerHandler(this);

    /**
     * Shared listener instances. One object serves every view it is attached to, so each view must
     * carry its own data, for example through setTag.
     */
    View.OnClickListener communicationClick = new TagUrlClickListener(this);

    View.OnClickListener findFriendsClick = new FaqClickListener(this);

    View.OnClickListener recommendExchangeClick = new ObjectClickListener(this);

    /**
     * Set on every friend item by setupRecommendItem. The item's tag holds that friend's JSON
     * object.
     */
    private View.OnClickListener friendsItemClick = new TutorClickListener(
            this);

    /**
     * Set on every friend item's follow button. The button's tag holds the same JSON object as its
     * item.
     */
    private View.OnClickListener followClick = new FollowClickListener(this);
    JSONArray dynamicArray;

    /**
     * 描述：加载小组首页.
     */
    final void loadGroupHome() {
        // Dismisses any dialog left open by an earlier request before a new one is shown. Every
        // request method in this class starts with the same two steps.
        dismissLoadingDialog();
        showLoadingDialog();

        requestAction = "grouphomev2";
        final RequestParams requestParams = buildRequest(this.requestAction);
        // The current tab ("0" or "1") tells the server which panel's data to return.
        // GroupHomeCallback then handles the response.
        requestParams.put("tab", tab);
        DeviceInfoLogger.reportDeviceInfo(requestParams,
                new GroupHomeCallback(this));
    }

    /**
     * 描述：绘制Banner下方的点.
     */
    final void buildDots() {
        // Starts a fresh list but leaves dotLayout as it is, so callers must clear dotLayout
        // first, as onCreateView and the tab switch do. teams must not be empty, because entry 0
        // is highlighted at the end; with 4 teams, 4 dots are added and only the first uses
        // page_now.
        dotViews = new ArrayList();
        for (int i = 0; i < teams.size(); i++) {
            ImageView dot = new ImageView(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // Margins are in pixels: 10 on the left, right and bottom, and 0 on top.
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 10;

            dot.setLayoutParams(layoutParams);
            dot.setImageResource(R.drawable.page);
            dotLayout.addView(dot);
            dotViews.add(dot);
        }
        ((ImageView) dotViews.get(0)).setImageResource(R.drawable.page_now);
    }

    /**
     * 描述：定义控件.
     * 
     * @param view
     *            the view
     */
    private void bindViews(View view) {
        this.whiteLayout = (RelativeLayout) view
                .findViewById(R.id.help_whitelayout);
        // The title-bar search icon and the friends reminder are looked up in the host activity's
        // views, not in this fragment's layout.
        this.titleSearch = (ImageView) getActivity().findViewById(
                R.id.title_search);
        this.friendsReminder = (ImageView) getActivity().findViewById(
                R.id.testcenter_friends_tixing);

        this.scrollView = (PullToRefreshScrollView) view
                .findViewById(R.id.help_scrollview);

        this.communicationLayout = (LinearLayout) view
                .findViewById(R.id.help_communicationlayout);
        this.findFriendsLayout = (LinearLayout) view
                .findViewById(R.id.help_findfriendslayout);

        this.communicationLine = (TextView) view
                .findViewById(R.id.help_communication_line);
        this.findFriendsLine = (TextView) view
                .findViewById(R.id.help_findfriends_line);

        this.communicationTab = (RelativeLayout) view
                .findViewById(R.id.help_communication);
        this.findFriendsTab = (RelativeLayout) view
                .findViewById(R.id.help_findfriends);

        this.myCircleImage1 = (ImageView) view
                .findViewById(R.id.help_mycircle_image1);
        this.myCircleImage2 = (ImageView) view
                .findViewById(R.id.help_mycircle_image2);
        this.myCircleImage3 = (ImageView) view
                .findViewById(R.id.help_mycircle_image3);

        this.myCircleText1 = (TextView) view
                .findViewById(R.id.help_mycircle_text1);
        this.myCircleText2 = (TextView) view
                .findViewById(R.id.help_mycircle_text2);
        this.myCircleText3 = (TextView) view
                .findViewById(R.id.help_mycircle_text3);

        this.myCircleMore = (RelativeLayout) view
                .findViewById(R.id.help_mycircle_more);

        this.recommendCircleImage1 = (ImageView) view
                .findViewById(R.id.help_recommendcircle_image1);
        this.recommendCircleImage2 = (ImageView) view
                .findViewById(R.id.help_recommendcircle_image2);
        this.recommendCircleImage3 = (ImageView) view
                .findViewById(R.id.help_recommendcircle_image3);

        this.recommendCircleText1 = (TextView) view
                .findViewById(R.id.help_recommendcircle_text1);
        this.recommendCircleText2 = (TextView) view
                .findViewById(R.id.help_recommendcircle_text2);
        this.recommendCircleText3 = (TextView) view
                .findViewById(R.id.help_recommendcircle_text3);

        this.recommendCircleMore = (RelativeLayout) view
                .findViewById(R.id.help_recommendcircle_more);

        this.bannerFlipper = (ViewFlipper) view
                .findViewById(R.id.help_viewPager);
        this.dotLayout = (LinearLayout) view.findViewById(R.id.help_dotLayout);
        this.myCircle = (LinearLayout) view.findViewById(R.id.help_mycircle);

        this.disscussItem = (LinearLayout) view
                .findViewById(R.id.help_disscuss_item);
        this.togetherItem = (LinearLayout) view
                .findViewById(R.id.help_together_item);
        this.togetherMore = (TextView) view.findViewById(R.id.help_together_more);

        this.recommendExchange = (RelativeLayout) view
                .findViewById(R.id.findfriends_recommend_exchange);
        this.recommendHelpText = (RelativeLayout) view
                .findViewById(R.id.findfriends_recommend_help_text);
        this.hardworkingMore = (RelativeLayout) view
                .findViewById(R.id.findfriends_hardworking_more);

        this.recommendItem = (LinearLayout) view
                .findViewById(R.id.findfriends_recommend_item);
        this.recommendHelpItem = (LinearLayout) view
                .findViewById(R.id.findfriends_recommend_help_item);
        this.hardworkingItem = (LinearLayout) view
                .findViewById(R.id.findfriends_hardworking_item);

        this.clickStatePrefs = getActivity().getSharedPreferences("clickstate",
                Context.MODE_PRIVATE);
        this.clickStateEditor = this.clickStatePrefs.edit();

        this.togetherNum = (TextView) view.findViewById(R.id.help_together_num);

        this.friendsToast = (RelativeLayout) view
                .findViewById(R.id.friends_toast);

        this.toastExit = (ImageView) view
                .findViewById(R.id.acyionalert_toast_exit);
        this.toastImage = (ImageView) view
                .findViewById(R.id.acyionalert_toast_image);
        this.toastText = (TextView) view.findViewById(R.id.acyionalert_toast_text);

        // Sets the keyboard's action key to search in a single-line field.
        // HelpSearchEditorListener receives the editor action.
        this.searchEdit = (EditText) view.findViewById(R.id.help_findfriends_search_edit);  
        this.searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH); 
        this.searchEdit.setSingleLine();
        this.searchEdit.setOnEditorActionListener(new HelpSearchEditorListener(this));

        // For example, fansnum "12" and follownum "30" give 42. A non-numeric value or a missing
        // key is printed and skipped, so friendsTotal keeps its earlier value.
        try {
            if (memberInfo != null) {
                this.friendsTotal = (Integer.parseInt(memberInfo.getString("fansnum")))
                    + (Integer.parseInt(memberInfo.getString("follownum")));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.myCircleMoreImage = (ImageView) view
                .findViewById(R.id.help_mycircle_more_image);
        this.myCircleMoreText = (TextView) view
                .findViewById(R.id.help_mycircle_more_text);
    }

    /**
     * 描述：引导页的滚动策略.
     */
    final void scheduleAutoScroll() {
        // Adds one delayed post of refreshRunnable each time it is called. removeCallbacks in the
        // find-friends switch clears every pending post of it.
        this.autoScrollHandler.postDelayed(this.refreshRunnable, refreshDelay);
    }
   
    final void loadLastDynamic() {
        dismissLoadingDialog();
        showLoadingDialog();
        // Requests the "lastdynamic" list for the current page. LastDynamicCallback handles the
        // result.
        requestAction = "lastdynamic";
        final RequestParams requestParams = buildRequest(this.requestAction);
        requestParams.put("page", page);
        DeviceInfoLogger.reportDeviceInfo(requestParams,
                new LastDynamicCallback(this));
        
    }

    /* Friends Function */
    /**
     * 描述：进入找朋友刷新.
     */
    final void reloadGroupHome() {
        dismissLoadingDialog();
        showLoadingDialog();

        // Sends the same action and tab as loadGroupHome, but UsersLoadCallback handles the result
        // instead of GroupHomeCallback.
        requestAction = "grouphomev2";
        final RequestParams requestParams = buildRequest(this.requestAction);
        requestParams.put("tab", tab);
        DeviceInfoLogger.reportDeviceInfo(requestParams,
                new UsersLoadCallback(this));
    }

    /**
     * 描述：创建一个朋友的小项目.
     */
    final RelativeLayout createFriendsItem() {
        // Each call inflates a fresh item and replaces the friend* fields. setupRecommendItem writes
        // into whichever item was created last, so it must follow this call.
        this.friendsItemView = ((RelativeLayout) View.inflate(getHostContext(),
                R.layout.friends_item, null));
        this.friendHead = ((RoundImageView) this.friendsItemView
                .findViewById(R.id.friends_item_head));
        this.friendsTime = ((TextView) this.friendsItemView
                .findViewById(R.id.friends_item_time));
        this.friendsMedal = ((TextView) this.friendsItemView
                .findViewById(R.id.friends_item_isscoremaster));
        this.friendsName = ((TextView) this.friendsItemView
                .findViewById(R.id.friends_item_name));
        this.followButton = ((TextView) this.friendsItemView
                .findViewById(R.id.friends_item_follow));

        return this.friendsItemView;
    }

    /**
     * 描述：加载关注数据.
     */
    final void requestFollow() {
        dismissLoadingDialog();
        showLoadingDialog();

        // fmid and followType must be set before this call, because they are read only when the
        // parameters are built. FollowCallback handles the response.
        requestAction = "dofollow";

        final RequestParams requestParams = buildRequest(this.requestAction);
        requestParams.put("fmid", fmid);
        requestParams.put("type", followType);

        DeviceInfoLogger.reportDeviceInfo(requestParams,
                new FollowCallback(this));
    }

    /**
     * 描述：刷新推荐的朋友.
     */
    private void refreshRecommendFriends() {
        dismissLoadingDialog();
        showLoadingDialog();
        // Sends no parameters beyond what buildRequest adds. RecommendUsersCallback handles the
        // response.
        requestAction = "grouphome_refreshfriends";
        final RequestParams requestParams = buildRequest(this.requestAction);
        DeviceInfoLogger.reportDeviceInfo(requestParams,
                new RecommendUsersCallback(this));
    }

    /**
     * 描述：Banner切换时切换dot.
     * 
     * @param index
     *            the index
     */
    void highLightItem(int index) {
        // Only the dot at index uses page_now and every other dot uses page. With 3 dots and index
        // 1, dot 1 lights up; an index outside 0 to 2 leaves all three plain.
        for (int i = 0; i < this.dotViews.size(); i++) {
            if (i == index) {
                ((ImageView) this.dotViews.get(i))
                        .setImageResource(R.drawable.page_now);
            } else {
                ((ImageView) this.dotViews.get(i))
                        .setImageResource(R.drawable.page);
            }
        }
    }

    /**
     * Opens the target of a banner's "urlinfo" (the push-target form GuessFragment reads too): a
     * "linkurl" page, or the object named by objectname / objectid. Other objects do nothing.
     */
    void openPushTarget(JSONObject urlInfo) throws JSONException {
        Intent intent = new Intent();
        // getString throws JSONException when linktype, linkurl, objectname or objectid is
        // missing, and that exception passes out of this method.
        if (urlInfo.getString("linktype").equals("linkurl")) {
            intent.setClass(getActivity(), WritingActivity.class);
            intent.putExtra("linkurl", urlInfo.getString("linkurl"));
        } else {
            String name = urlInfo.getString("objectname");
            String id = urlInfo.getString("objectid");
            if (name.equals("team")) {
                intent.setClass(getActivity(), MyTeamsActivity.class);
                intent.putExtra("teamid", id);
            } else if (name.equals("record")) {
                intent.setClass(getActivity(), RecordofAnswerActivity.class);
                intent.putExtra("recordid", id);
            } else if (name.equals("user")) {
                intent.setClass(getActivity(), TutorinfoActivity.class);
                intent.putExtra("showmid", id);
            } else if (name.equals("task")) {
                intent.setClass(getActivity(), DoQuestionActivity.class);
                intent.putExtra("mapid", id);
            } else {
                // An unknown objectname returns before startActivity, so the empty intent is never
                // launched.
                return;
            }
        }
        startActivity(intent);
    }

    /**
     * 绑定最新动态中的朋友的小项目的数据
     * 
     * @param friendsData
     * @throws JSONException
     */
    void setupRecommendItem(JSONObject friendsData) throws JSONException {
        // Loads the avatar from the "face" value into the last created item, with tmpavatar as the
        // placeholder. createFriendsItem must run first so friendHead and the other fields point
        // at the item being filled.
        String head = friendsData.getString("face");
        ImageLoader localImageLoader = new ImageLoader();
        localImageLoader.displayImage(this.friendHead, head,
                R.drawable.tmpavatar);
        this.friendsName.setText(friendsData.getString("userid"));
        this.friendsTime.setText(friendsData.getString("addinfo"));

        String medaltag = friendsData.getString("medaltag");
        // An empty medaltag hides the medal. Any other value loads the asset
        // "tag-color/tag_color_<medaltag>@2x.png" as its background. If that asset cannot be
        // opened, the error is printed and the medal stays visible without that background.
        if (medaltag.length() != 0) {
            this.friendsMedal.setVisibility(View.VISIBLE);
            AssetManager assets = getActivity().getAssets();
            try {
                InputStream open = assets.open("tag-color/tag_color_"
                        + medaltag + "@2x.png");
                Drawable drawable = BitmapDrawable.createFromStream(open,
                        medaltag);
                this.friendsMedal.setBackgroundDrawable(drawable);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            this.friendsMedal.setVisibility(View.GONE);
        }

        this.isFollowHim = friendsData.getString("isfollowhim");
        this.isFollowMe = friendsData.getString("isfollowme");

        // isfollowhim 1 alone gives "取消关注", and both flags 1 overwrite that with "相互关注". Otherwise
        // the label set by the layout stays. A non-numeric flag throws NumberFormatException,
        // which this method does not catch.
        if (Integer.parseInt(this.isFollowHim) == 1) {
            this.followButton.setText("取消关注");
        }

        if ((Integer.parseInt(this.isFollowHim) == 1)
                && (Integer.parseInt(this.isFollowMe) == 1)) {
            this.followButton.setText("相互关注");
        }

        // The item and its button share the friend's JSON as their tag. That is how the shared
        // click listeners tell one friend from another.
        this.friendsItemView
                .setTag(friendsData);
        this.friendsItemView.setOnClickListener(this.friendsItemClick);

        this.followButton.setTag(friendsData);
        this.followButton.setOnClickListener(this.followClick);

        // Builds a fresh full-width, 1-pixel-high grey divider in the divider field. It is not
        // added to any layout here.
        this.divider = new TextView(getActivity());
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        this.divider.setLayoutParams(l);
        this.divider.setBackgroundColor(Color.rgb(238, 238, 238));
    }

    @Override
    protected Context getHostContext() {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_help, container,
                false);
        // bindClickListeners sets listeners on the fields that bindViews assigns, so it must run
        // after bindViews.
        loadSiteInfo();
        loadMember();
        bindViews(root);
        bindClickListeners();

        // When loggedIn is false, the circles panel shows with tab "0" and currentTab 1, and the
        // banner lists, dots and discussion and together items are cleared. When it is true, the
        // find-friends panel shows with tab "1" and currentTab 2. Either way, loadGroupHome then
        // requests that tab.
        if (!MyApplication.loggedIn) {
            this.whiteLayout.setVisibility(View.VISIBLE);
            this.communicationLine.setVisibility(View.VISIBLE);
            this.findFriendsLine.setVisibility(View.GONE);
            this.communicationLayout.setVisibility(View.VISIBLE);
            this.findFriendsLayout.setVisibility(View.GONE);
            this.tab = "0";

            if ((this.teams != null) && (this.teams.size() != 0)) {
                this.teams.removeAll(this.teams);
            }
            if ((this.dotViews != null) && (this.dotViews.size() != 0)) {
                this.dotViews.removeAll(this.dotViews);
            }
            this.dotLayout.removeAllViews();
            this.disscussItem.removeAllViews();
            this.togetherItem.removeAllViews();

            this.currentTab = 1;

        } else {
            this.whiteLayout.setVisibility(View.VISIBLE);
            this.communicationLine.setVisibility(View.GONE);
            this.findFriendsLine.setVisibility(View.VISIBLE);
            this.communicationLayout.setVisibility(View.GONE);
            this.findFriendsLayout.setVisibility(View.VISIBLE);
            this.tab = "1";

            this.currentTab = 2;
        }
        loadGroupHome();

        // The flag is cleared after it is read, so a later onCreateView shows the circles panel
        // unless something sets the flag again.
        MyApplication.loggedIn = false;

        // Mode.BOTH allows both pull-down and pull-up gestures. HelpRefreshListener decides what
        // each one loads.
        this.scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        this.scrollView.setOnRefreshListener(new HelpRefreshListener(this));

        return root;
    }

    private void bindClickListeners() {
        // Every view here goes to onClick, which branches on the view id.
        this.titleSearch.setOnClickListener(this);

        this.communicationTab.setOnClickListener(this);
        this.findFriendsTab.setOnClickListener(this);

        this.myCircleImage1.setOnClickListener(this);
        this.myCircleImage2.setOnClickListener(this);
        this.myCircleImage3.setOnClickListener(this);
        this.myCircleMore.setOnClickListener(this);

        this.recommendCircleImage1.setOnClickListener(this);
        this.recommendCircleImage2.setOnClickListener(this);
        this.recommendCircleImage3.setOnClickListener(this);
        this.recommendCircleMore.setOnClickListener(this);

        this.recommendExchange.setOnClickListener(this);
        this.hardworkingMore.setOnClickListener(this);
        this.recommendHelpText.setOnClickListener(this);

        this.toastExit.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only after a return from the login screen (request code 5) or from request 1
        // with RESULT_OK. The "login" extra must also be present and false. An absent extra
        // counts as true and skips the reload.
        if (((requestCode == 5) || ((requestCode == 1) && (resultCode == Activity.RESULT_OK)))
                && (!data.getBooleanExtra("login", true))) {
            // Clears the dots and discussion items before the reload, so the callback does not add
            // to old content.
            this.dotLayout.removeAllViews();
            this.disscussItem.removeAllViews();
            loadGroupHome();
        }
    }

    @Override
    public void onClick(View v) {

        // One intent is shared by all cases, and each case sets its target class. Cases that only
        // reset panels or send requests never launch it.
        Intent intent = new Intent();

        switch (v.getId()) {
        case R.id.title_search: {
            // A member id of "0" opens LoginActivity with request code 5. onActivityResult reloads
            // the page for that code.
            if (this.getMemberId().equals("0")) {
                intent.setClass(getHostContext(), LoginActivity.class);
                startActivityForResult(intent, 5);
            } else {
                intent.setClass(getActivity(), MyFriendsDynamicActivity.class);
                intent.putExtra("friendsnum", this.friendsTotal);
                this.friendsReminder.setVisibility(View.GONE);
                startActivity(intent);
            }
        }
            break;
        case R.id.help_communication: {
            // The tab's tag is parsed as an integer and compared with currentTab (1 or 2, as set
            // in onCreateView). A non-numeric tag throws NumberFormatException.
            int selectedButton = Integer.parseInt((String) v.getTag());
            if (selectedButton != currentTab) {
                this.whiteLayout.setVisibility(View.VISIBLE);
                this.communicationLine.setVisibility(View.VISIBLE);
                this.findFriendsLine.setVisibility(View.GONE);
                this.communicationLayout.setVisibility(View.VISIBLE);
                this.findFriendsLayout.setVisibility(View.GONE);
                this.tab = "0";

                if ((this.teams != null) && (this.teams.size() != 0)) {
                    this.teams.removeAll(this.teams);
                }
                if ((this.dotViews != null) && (this.dotViews.size() != 0)) {
                    this.dotViews.removeAll(this.dotViews);
                }
                this.dotLayout.removeAllViews();
                this.disscussItem.removeAllViews();
                this.togetherItem.removeAllViews();

                // loadGroupHome does not send page, so resetting page to "1" after the request
                // only affects later lastdynamic requests.
                loadGroupHome();
                this.page = "1";
                this.currentTab = selectedButton;
            }
        }
            break;
        case R.id.help_findfriends: {
            int selectedButton = Integer.parseInt((String) v.getTag());
            if (selectedButton != currentTab) {

                // Removes the pending banner scroll posts while the circles panel is hidden.
                this.autoScrollHandler.removeCallbacks(this.refreshRunnable);

                this.whiteLayout.setVisibility(View.VISIBLE);
                this.communicationLine.setVisibility(View.GONE);
                this.findFriendsLine.setVisibility(View.VISIBLE);
                this.communicationLayout.setVisibility(View.GONE);
                this.findFriendsLayout.setVisibility(View.VISIBLE);
                this.tab = "1";

                // Unlike the circles switch, this switch does not clear teams, dots or item
                // layouts. It only reloads with tab "1".
                reloadGroupHome();
                this.currentTab = selectedButton;
            }
        }
            break;
        case R.id.help_mycircle_image1:
            // Opens MyTeamsActivity for entry 0 of myCircleTeams; images 2 and 3 below use entries
            // 1 and 2.
            intent.setClass(getActivity(), MyTeamsActivity.class);
            intent.putExtra("teamid", ((TeamInfo) myCircleTeams.get(0)).getTeamId());
            startActivity(intent);
            break;
        case R.id.help_mycircle_image2:
            intent.setClass(getActivity(), MyTeamsActivity.class);
            intent.putExtra("teamid", ((TeamInfo) myCircleTeams.get(1)).getTeamId());
            startActivity(intent);
            break;
        case R.id.help_mycircle_image3:
            intent.setClass(getActivity(), MyTeamsActivity.class);
            intent.putExtra("teamid", ((TeamInfo) myCircleTeams.get(2)).getTeamId());
            startActivity(intent);
            break;
        case R.id.help_mycircle_more:
            intent.setClass(getHostContext(), MoreCircleActivity.class);
            // "whichmore" tells MoreCircleActivity which list to show: "mycircle" here,
            // "recommendcircle" for the recommended circles.
            intent.putExtra("whichmore", "mycircle");
            startActivity(intent);
            break;
        case R.id.help_recommendcircle_image1:
            intent.setClass(getActivity(), TeamsActivity.class);
            intent.putExtra("teamid", ((TeamInfo) recommendTeams.get(0)).getTeamId());
            startActivity(intent);
            break;
        case R.id.help_recommendcircle_image2:
            intent.setClass(getActivity(), TeamsActivity.class);
            intent.putExtra("teamid", ((TeamInfo) recommendTeams.get(1)).getTeamId());
            startActivity(intent);
            break;
        case R.id.help_recommendcircle_image3:
            intent.setClass(getActivity(), TeamsActivity.class);
            intent.putExtra("teamid", ((TeamInfo) recommendTeams.get(2)).getTeamId());
            startActivity(intent);
            break;
        case R.id.help_recommendcircle_more:
            intent.setClass(getHostContext(), MoreCircleActivity.class);
            intent.putExtra("whichmore", "recommendcircle");
            startActivity(intent);
            break;
        // Reloads the recommended friends in place without leaving the screen.
        case R.id.findfriends_recommend_exchange:
            refreshRecommendFriends();
            break;
        case R.id.findfriends_recommend_help_text:
            intent.setClass(getHostContext(), MoreGreateCommendActivity.class);
            startActivity(intent);
            break;
        case R.id.findfriends_hardworking_more:
            intent.setClass(getHostContext(), AllHotusersActivity.class);
            // Opens AllHotusersActivity on the "hardusers" list with a fixed title.
            intent.putExtra("listtype", "hardusers");
            intent.putExtra("title", "昨日勤奋榜用户");
            startActivity(intent);
            break;
        case R.id.acyionalert_toast_exit:
            this.friendsToast.setVisibility(View.GONE);
            break;
        default:
        }
    }

}
