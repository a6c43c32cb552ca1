/*
 * Hosts five child fragments under a tab bar and swaps them in the originality_fragment container
 * with one fragment transaction per tap. initViews creates all five children and takes
 * getFragmentManager(). onCreateView then adds newshare or guess first, based on
 * MyApplication.showNewshareFirst. Each later tap adds the chosen child on its first use and
 * afterwards only shows it and hides the rest. Before any switch, refreshFragments stops audio in
 * the guess, newshare and zank children. Every tap also resets all five underline bars to white
 * before it colors the chosen one #f9aa33.
 */
package com.zenlenor.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenor.MyApplication;
import com.zenlenor.R;

public class OriginalityFragment extends BasicFragment implements View.OnClickListener {

    /**
     * Child fragments are created anew on every initViews run, so after the view is recreated
     * these fields point at instances that are not yet added.
     */
    private GuessFragment guessFragment;
    private NewshareFragment newshareFragment;
    private ZankFragment zankFragment;
    private EssenceFragment essenceFragment;
    private LectureFragment lectureFragment;
    /**
     * getFragmentManager() returns the manager holding this fragment, so the children are added
     * beside it in the same manager.
     */
    private android.support.v4.app.FragmentManager fragmentManager;

    private RelativeLayout guessLayout, newshareLayout, zankLayout, essenceLayout, lectureLayout;
    /**
     * These TextViews serve only as underline bars: the code here sets only their background
     * color.
     */
    private TextView guessLine, newshareLine, zankLine, essenceLine, lectureLine;
    private LinearLayout fragmentContainer;

    /**
     * All five tabs share this fragment as listener, and onClick tells them apart by view id.
     */
    private void bindClickListeners() {
        guessLayout.setOnClickListener(this);
        newshareLayout.setOnClickListener(this);
        zankLayout.setOnClickListener(this);
        essenceLayout.setOnClickListener(this);
        lectureLayout.setOnClickListener(this);
    }

    /**
     * White marks a tab as unselected; every caller then colors exactly one bar #f9aa33.
     */
    private void resetTabBackgrounds() {
        guessLine.setBackgroundColor(Color.parseColor("#ffffff"));
        newshareLine.setBackgroundColor(Color.parseColor("#ffffff"));
        zankLine.setBackgroundColor(Color.parseColor("#ffffff"));
        essenceLine.setBackgroundColor(Color.parseColor("#ffffff"));
        lectureLine.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * Every id must exist in fragment_originality, since the tab fields are used without null
     * checks.
     */
    private void initViews(View rootView) {
        guessLayout = (RelativeLayout) rootView.findViewById(R.id.originality_select_guess);
        guessLine = (TextView) rootView.findViewById(R.id.originality_select_guess_line);
        newshareLayout = (RelativeLayout) rootView.findViewById(R.id.originality_select_newshare);
        newshareLine = (TextView) rootView.findViewById(R.id.originality_select_newshare_line);
        zankLayout = (RelativeLayout) rootView.findViewById(R.id.originality_select_zank);
        zankLine = (TextView) rootView.findViewById(R.id.originality_select_zank_line);
        essenceLayout = (RelativeLayout) rootView.findViewById(R.id.originality_select_essence);
        essenceLine = (TextView) rootView.findViewById(R.id.originality_select_essence_line);
        lectureLayout = (RelativeLayout) rootView.findViewById(R.id.originality_select_lecture);
        lectureLine = (TextView) rootView.findViewById(R.id.originality_select_lecture_line);
        fragmentContainer = (LinearLayout) rootView.findViewById(R.id.originality_fragment);

        // The manager is taken before the children are built, and both must be set before
        // onCreateView begins its transaction.
        fragmentManager = getFragmentManager();
        guessFragment = new GuessFragment();
        newshareFragment = new NewshareFragment();
        zankFragment = new ZankFragment();
        essenceFragment = new EssenceFragment();
        lectureFragment = new LectureFragment();
    }

    /**
     * Stops audio in the three children that play it, and only where isAdded() is true. The null checks
     * cover calls made before the first view creation.
     */
    public void refreshFragments() {
        if (guessFragment != null && guessFragment.isAdded()) {
            guessFragment.stopPlaying();
        }
        if (newshareFragment != null && newshareFragment.isAdded()) {
            newshareFragment.stopPlayback();
        }
        if (zankFragment != null && zankFragment.isAdded()) {
            zankFragment.stopPlayback();
        }
    }

    @Override
    protected Context getHostContext() {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_originality,
                container, false);
        initViews(rootView);
        bindClickListeners();

        // When MyApplication.showNewshareFirst is set, the newshare tab opens first; otherwise the guess tab does.
        // The flag is cleared afterwards, so a later view creation opens on guess unless it is set
        // again.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Resetting first guarantees that only the bar of the starting tab ends up highlighted.
        resetTabBackgrounds();
        if (MyApplication.showNewshareFirst) {
            newshareLine.setBackgroundColor(Color.parseColor("#f9aa33"));
            // Only one child is added at start, so the tap cases below must handle the other four
            // with add on first use.
            transaction.add(R.id.originality_fragment, newshareFragment);
        } else {
            guessLine.setBackgroundColor(Color.parseColor("#f9aa33"));
            transaction.add(R.id.originality_fragment, guessFragment);
        }
        transaction.commit();
        MyApplication.showNewshareFirst = false;
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Audio stops on every tab tap, including a tap on the tab already showing.
        refreshFragments();

        resetTabBackgrounds();
        FragmentTransaction transaction;
        switch (v.getId()) {
            // Every case follows the same pattern. The chosen fragment goes to add(...) with the
            // container id only when isAdded() is false, then to show(). The other four go to hide(), and commit()
            // ends the transaction. A new tab must be added to all five cases.
            case R.id.originality_select_guess:
                guessLine.setBackgroundColor(Color.parseColor("#f9aa33"));
                // A new transaction is begun per tap; each case commits its own, so none is reused
                // after commit.
                transaction = fragmentManager.beginTransaction();
                // isAdded() decides between add-then-show and show alone, so a child is never
                // added to the container twice.
                if (guessFragment.isAdded()) {
                    transaction.show(guessFragment);
                }
                else {
                    transaction.add(R.id.originality_fragment, guessFragment);
                    transaction.show(guessFragment);
                }
                transaction.hide(newshareFragment);
                transaction.hide(zankFragment);
                transaction.hide(essenceFragment);
                transaction.hide(lectureFragment);
                transaction.commit();
                break;

            case R.id.originality_select_newshare:
                newshareLine.setBackgroundColor(Color.parseColor("#f9aa33"));
                transaction = fragmentManager.beginTransaction();
                if (newshareFragment.isAdded()) {
                    transaction.show(newshareFragment);
                }
                else {
                    transaction.add(R.id.originality_fragment, newshareFragment);
                    transaction.show(newshareFragment);
                }
                transaction.hide(guessFragment);
                transaction.hide(zankFragment);
                transaction.hide(essenceFragment);
                transaction.hide(lectureFragment);
                transaction.commit();
                break;

            case R.id.originality_select_zank:
                // The zank case stops audio a second time, just before its commit, on top of the
                // call at the top of onClick.
                zankLine.setBackgroundColor(Color.parseColor("#f9aa33"));
                transaction = fragmentManager.beginTransaction();
                if (zankFragment.isAdded()) {
                    transaction.show(zankFragment);
                }
                else {
                    transaction.add(R.id.originality_fragment, zankFragment);
                    transaction.show(zankFragment);
                }
                transaction.hide(newshareFragment);
                transaction.hide(guessFragment);
                transaction.hide(essenceFragment);
                transaction.hide(lectureFragment);
                refreshFragments();
                transaction.commit();
                break;

            case R.id.originality_select_essence:
                essenceLine.setBackgroundColor(Color.parseColor("#f9aa33"));
                transaction = fragmentManager.beginTransaction();
                if (essenceFragment.isAdded()) {
                    transaction.show(essenceFragment);
                }
                else {
                    transaction.add(R.id.originality_fragment, essenceFragment);
                    transaction.show(essenceFragment);
                }
                transaction.hide(newshareFragment);
                transaction.hide(zankFragment);
                transaction.hide(guessFragment);
                transaction.hide(lectureFragment);
                transaction.commit();
                break;

            case R.id.originality_select_lecture:
                // The lecture case adds its child only on its first tap, like the others, and the
                // hide calls cover the remaining four.
                lectureLine.setBackgroundColor(Color.parseColor("#f9aa33"));
                transaction = fragmentManager.beginTransaction();
                if (lectureFragment.isAdded()) {
                    transaction.show(lectureFragment);
                }
                else {
                    transaction.add(R.id.originality_fragment, lectureFragment);
                    transaction.show(lectureFragment);
                }
                transaction.hide(newshareFragment);
                transaction.hide(zankFragment);
                transaction.hide(guessFragment);
                transaction.hide(essenceFragment);
                transaction.commit();
                break;

            default: break;
        }
    }
}
