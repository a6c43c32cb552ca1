/*
 * Landing screen that sends the user to a speaking or a writing child fragment and restyles the
 * activity's title bar to match. onCreateView resets MyApplication.launchCount and takes the
 * activity's support fragment manager. It then looks up views, loads site and member info, and
 * creates TestFragment and WritingFragment. The speak and write taps set launchCount and
 * appFlavor, add their child to fragment_start if needed, show it, hide this fragment and clear
 * MyApplication.notificationsEnabled. The leftback tap uses that flag to pick between the login or
 * sliding-menu path and a return to this screen, which sets the flag again.
 */
package com.zenlenor.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenor.LoginActivity;
import com.zenlenor.MyApplication;
import com.zenlenor.R;
import com.zenlenor.TestCenterActivity;
import com.zenlenor.tools.SlidingMenu;

/**
 * Landing screen for choosing speaking or writing. It also drives the title bar, whose views are
 * looked up on getActivity(), which is cast to TestCenterActivity.
 */
public class SelectFragment extends BasicFragment implements View.OnClickListener {

    /**
     * The first five icons are looked up in the activity's layout; speakIcon, writeIcon and
     * listenIcon come from this fragment's own view.
     */
    private ImageView searchIcon, testSearchWhiteIcon, testSearchIcon,
            reminderIcon, leftBackIcon, speakIcon, writeIcon, listenIcon;
    private RelativeLayout titleLayout;
    private TextView titleText;

    SlidingMenu slidingMenu;
    TextView hiddenLayoutText;

    private android.support.v4.app.FragmentManager fragmentManager;
    /**
     * Field transaction is replaced by initViews and by the speak and write cases; the back case
     * uses a local of the same name instead.
     */
    private FragmentTransaction transaction;
    private TestCenterActivity testCenterActivity;

    private TestFragment testFragment;
    private WritingFragment writingFragment;
    /**
     * Holds the member id when site or member info loaded, or "0" when neither did.
     */
    private String selectedType;

    private View rootView;

    /**
     * All views except the three icons come from getActivity(), not rootView, so that layout must hold these
     * ids; a missing one gives null and the setVisibility calls throw.
     */
    private void initViews(View rootView) {
        // getActivity() must be non-null here; this runs from onCreateView and from the leftback
        // click.
        searchIcon = (ImageView) getActivity().findViewById(R.id.title_search);
        searchIcon.setVisibility(View.GONE);
        testSearchIcon = (ImageView) getActivity().findViewById(R.id.testcenter_test_search);
        testSearchWhiteIcon = (ImageView) getActivity().findViewById(R.id.testcenter_test_search_w);
        testSearchIcon.setVisibility(View.GONE);
        testSearchWhiteIcon.setVisibility(View.GONE);


        leftBackIcon = (ImageView) getActivity().findViewById(R.id.title_leftback);
        leftBackIcon.setVisibility(View.GONE);

        // The back icon is the activity's, but its click comes to this fragment, and each
        // initViews run sets the listener again.
        leftBackIcon.setOnClickListener(this);
        titleLayout = (RelativeLayout) getActivity().findViewById(R.id.layout_title);
        titleText = (TextView) getActivity().findViewById(R.id.title_title);

        slidingMenu = (SlidingMenu) getActivity().findViewById(R.id.id_menu);

        hiddenLayoutText = (TextView) getActivity().findViewById(R.id.activity_hidelayout);
        reminderIcon = (ImageView) getActivity().findViewById(R.id.testcenter_test_tixing);

        // The cast throws ClassCastException if this fragment is hosted by any other activity.
        testCenterActivity = (TestCenterActivity) getActivity();

        speakIcon = (ImageView) rootView.findViewById(R.id.iv_speak);
        speakIcon.setOnClickListener(this);
        writeIcon = (ImageView) rootView.findViewById(R.id.iv_write);
        writeIcon.setOnClickListener(this);
        listenIcon = (ImageView) rootView.findViewById(R.id.iv_listen);
        listenIcon.setOnClickListener(this);

        // The speak and write cases open a fresh transaction before each commit.
        transaction = fragmentManager.beginTransaction();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected Context getHostContext() {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select,
                container, false);
        // MyApplication.launchCount is 0 on this screen, 1 for speaking and 2 for writing.
        MyApplication.launchCount = 0;
        // Must come before initViews, which calls beginTransaction on this manager.
        fragmentManager = getActivity().getSupportFragmentManager();
        initViews(rootView);
        loadSiteInfo();
        loadMember();

        // Defaults are used only when both are null; if either is present, getMemberId and getSid
        // supply the values.
        if (siteInfo == null && memberInfo == null) {
            selectedType = "0";
            sid = "";
        } else {
            selectedType = getMemberId();
            sid = getSid();
        }

        // New children per view creation; the onClick cases use isAdded() to decide whether each
        // must be added.
        testFragment = new TestFragment();
        writingFragment = new WritingFragment();

        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftback:
                // When MyApplication.notificationsEnabled is true, this screen is showing: member id "0" opens login,
                // and any other id goes to slidingMenu.toggle(). parseInt throws on a non-numeric id.
                // When n is false, a child is showing and this branch returns to the selection
                // screen.
                if(MyApplication.notificationsEnabled) {
                    int userId = Integer.parseInt(getMemberId());
                    if (userId == 0) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        slidingMenu.toggle();
                    }
                    // The tap-to-close text is shown only while slidingMenu.isOpen() is true.
                    if (slidingMenu.isOpen()) {
                        ((TestCenterActivity) getHostContext()).reloadHomeData();
                        hiddenLayoutText.setVisibility(View.VISIBLE);
                        hiddenLayoutText.setOnClickListener(new SelectCloseClickListener(this));
                    } else {
                        hiddenLayoutText.setVisibility(View.GONE);
                    }
                }
                else {
                    // Return path: launchCount goes back to 0, each child that is added is hidden,
                    // and the reminder icon follows testCenterActivity.hasNewMessage.
                    MyApplication.launchCount = 0;
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    if (testFragment.isAdded()) {
                        transaction.hide(testFragment);
                    }
                    if (writingFragment.isAdded()) {
                        transaction.hide(writingFragment);
                        testSearchWhiteIcon.setVisibility(View.GONE);
                    }
                    if(testCenterActivity.hasNewMessage) {
                        reminderIcon.setVisibility(View.VISIBLE);
                    }
                    else {
                        reminderIcon.setVisibility(View.GONE);
                    }

                    // Re-running initViews looks up the title views again, hides the search and
                    // back icons and replaces the transaction field; the local transaction above
                    // is the one committed.
                    initViews(rootView);
                    leftBackIcon.setImageResource(R.drawable.testcenter_left_usercentericon2x);
                    leftBackIcon.setVisibility(View.GONE);

                    titleLayout.setBackgroundResource(R.drawable.navibg2);
                    titleText.setText("LEARNBOX");
                    titleText.setTextColor(Color.parseColor("#4c5466"));

                    searchIcon.setVisibility(View.GONE);
                    testSearchIcon.setVisibility(View.GONE);
                    testSearchWhiteIcon.setVisibility(View.GONE);
                    // Showing this fragment in the same transaction as the child hides makes the
                    // swap a single commit; the flag set next sends the following back tap to the
                    // menu branch.
                    transaction.show(this);
                    transaction.commit();
                    MyApplication.notificationsEnabled = true;
                }

                break;

            // Speak case: white title, back icon visible, only testSearchIcon shown, and
            // launchCount 1 with appFlavor "kouyu".
            case R.id.iv_speak: //托福口语
                titleText.setTextColor(Color.WHITE);
                leftBackIcon.setImageResource(R.drawable.questionbank_leftbackicon2x);
                leftBackIcon.setVisibility(View.VISIBLE);

                titleText.setText("托福口语");
                MyApplication.launchCount = 1 ;
                MyApplication.appFlavor = "kouyu";
                titleLayout.setBackgroundResource(R.drawable.daohangtiao2x);
                searchIcon.setVisibility(View.GONE);
                testSearchIcon.setVisibility(View.VISIBLE);
                testSearchWhiteIcon.setVisibility(View.GONE);

                // A fresh transaction is needed here because field transaction may already have
                // been committed by an earlier tap.
                transaction = fragmentManager.beginTransaction();
                if(!testFragment.isAdded()) {
                    transaction.add(R.id.fragment_start, testFragment);
                }
                // Cleared so the next back tap takes the return-to-selection branch instead of the
                // menu.
                MyApplication.notificationsEnabled = false;

                transaction.show(testFragment);
                transaction.hide(writingFragment);
                transaction.hide(this);
                transaction.commit();
                break;

            // Mirrors the speak case with launchCount 2, appFlavor "xiezuo", a different title
            // background and testSearchWhiteIcon shown in place of testSearchIcon.
            case R.id.iv_write: //托福写作
                leftBackIcon.setImageResource(R.drawable.questionbank_leftbackicon2x);
                leftBackIcon.setVisibility(View.VISIBLE);

                titleText.setTextColor(Color.WHITE);
                titleText.setText("托福写作");
                MyApplication.launchCount = 2;
                MyApplication.appFlavor = "xiezuo";
                titleLayout.setBackgroundResource(R.drawable.dibudaohang);

                searchIcon.setVisibility(View.GONE);
                testSearchIcon.setVisibility(View.GONE);
                testSearchWhiteIcon.setVisibility(View.VISIBLE);
                transaction = fragmentManager.beginTransaction();
                if(!writingFragment.isAdded()) {
                    transaction.add(R.id.fragment_start, writingFragment);
                }

                // As in the speak case, clearing the flag makes the back icon return here rather
                // than open the menu.
                MyApplication.notificationsEnabled = false;
                transaction.show(writingFragment);
                transaction.hide(testFragment);
                transaction.hide(this);
                transaction.commit();
                break;

            default: break;
        }
    }
}
