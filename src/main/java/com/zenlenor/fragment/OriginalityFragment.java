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

/**
 * Hosts five tab fragments in originality_fragment, with exactly one tab underline highlighted.
 */
public class OriginalityFragment extends BasicFragment implements View.OnClickListener {

    private GuessFragment guessFragment;
    private NewshareFragment newshareFragment;
    private ZankFragment zankFragment;
    private EssenceFragment essenceFragment;
    private LectureFragment lectureFragment;
    private android.support.v4.app.ad fragmentManager;

    private RelativeLayout guessLayout, newshareLayout, zankLayout, essenceLayout, lectureLayout;
    private TextView guessLine, newshareLine, zankLine, essenceLine, lectureLine;
    private LinearLayout fragmentContainer;

    private void bindClickListeners() {
        guessLayout.setOnClickListener(this);
        newshareLayout.setOnClickListener(this);
        zankLayout.setOnClickListener(this);
        essenceLayout.setOnClickListener(this);
        lectureLayout.setOnClickListener(this);
    }

    /**
     * Every tab switch calls this before coloring the chosen underline, so only one stays
     * highlighted.
     */
    private void resetTabBackgrounds() {
        guessLine.setBackgroundColor(Color.parseColor("#ffffff"));
        newshareLine.setBackgroundColor(Color.parseColor("#ffffff"));
        zankLine.setBackgroundColor(Color.parseColor("#ffffff"));
        essenceLine.setBackgroundColor(Color.parseColor("#ffffff"));
        lectureLine.setBackgroundColor(Color.parseColor("#ffffff"));
    }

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

        fragmentManager = j();
        // The child fragments are created once per view creation and reused by every tab switch,
        // so their state lasts between switches.
        guessFragment = new GuessFragment();
        newshareFragment = new NewshareFragment();
        zankFragment = new ZankFragment();
        essenceFragment = new EssenceFragment();
        lectureFragment = new LectureFragment();
    }

    /**
     * Stops audio in the three children that play it, and only where k() is true. The null checks
     * cover calls made before the first view creation.
     */
    public void refreshFragments() {
        if (guessFragment != null && guessFragment.k()) {
            guessFragment.stopPlaying();
        }
        if (newshareFragment != null && newshareFragment.k()) {
            newshareFragment.stopPlayback();
        }
        if (zankFragment != null && zankFragment.k()) {
            zankFragment.stopPlayback();
        }
    }

    @Override
    protected Context a() {
        return g();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_originality,
                container, false);
        initViews(rootView);
        bindClickListeners();

        // When MyApplication.l is set, the newshare tab opens first; otherwise the guess tab does.
        // The flag is cleared afterwards, so a later view creation opens on guess unless it is set
        // again.
        FragmentTransaction transaction = fragmentManager.a();
        resetTabBackgrounds();
        if (MyApplication.l) {
            newshareLine.setBackgroundColor(Color.parseColor("#f9aa33"));
            transaction.a(R.id.originality_fragment, newshareFragment);
        } else {
            guessLine.setBackgroundColor(Color.parseColor("#f9aa33"));
            transaction.a(R.id.originality_fragment, guessFragment);
        }
        transaction.a();
        MyApplication.l = false;
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Playback is stopped before any switch so audio does not continue from a tab that is no
        // longer shown.
        refreshFragments();

        resetTabBackgrounds();
        FragmentTransaction transaction;
        switch (v.getId()) {
            // Every case follows the same pattern. The chosen fragment goes to a(...) with the
            // container id only when k() is false, then to c(). The other four go to b(), and a()
            // ends the transaction. A new tab must be added to all five cases.
            case R.id.originality_select_guess:
                guessLine.setBackgroundColor(Color.parseColor("#f9aa33"));
                transaction = fragmentManager.a();
                if (guessFragment.k()) {
                    transaction.c(guessFragment);
                }
                else {
                    transaction.a(R.id.originality_fragment, guessFragment);
                    transaction.c(guessFragment);
                }
                transaction.b(newshareFragment);
                transaction.b(zankFragment);
                transaction.b(essenceFragment);
                transaction.b(lectureFragment);
                transaction.a();
                break;

            case R.id.originality_select_newshare:
                newshareLine.setBackgroundColor(Color.parseColor("#f9aa33"));
                transaction = fragmentManager.a();
                if (newshareFragment.k()) {
                    transaction.c(newshareFragment);
                }
                else {
                    transaction.a(R.id.originality_fragment, newshareFragment);
                    transaction.c(newshareFragment);
                }
                transaction.b(guessFragment);
                transaction.b(zankFragment);
                transaction.b(essenceFragment);
                transaction.b(lectureFragment);
                transaction.a();
                break;

            case R.id.originality_select_zank:
                zankLine.setBackgroundColor(Color.parseColor("#f9aa33"));
                transaction = fragmentManager.a();
                if (zankFragment.k()) {
                    transaction.c(zankFragment);
                }
                else {
                    transaction.a(R.id.originality_fragment, zankFragment);
                    transaction.c(zankFragment);
                }
                transaction.b(newshareFragment);
                transaction.b(guessFragment);
                transaction.b(essenceFragment);
                transaction.b(lectureFragment);
                refreshFragments();
                transaction.a();
                break;

            case R.id.originality_select_essence:
                essenceLine.setBackgroundColor(Color.parseColor("#f9aa33"));
                transaction = fragmentManager.a();
                if (essenceFragment.k()) {
                    transaction.c(essenceFragment);
                }
                else {
                    transaction.a(R.id.originality_fragment, essenceFragment);
                    transaction.c(essenceFragment);
                }
                transaction.b(newshareFragment);
                transaction.b(zankFragment);
                transaction.b(guessFragment);
                transaction.b(lectureFragment);
                transaction.a();
                break;

            case R.id.originality_select_lecture:
                lectureLine.setBackgroundColor(Color.parseColor("#f9aa33"));
                transaction = fragmentManager.a();
                if (lectureFragment.k()) {
                    transaction.c(lectureFragment);
                }
                else {
                    transaction.a(R.id.originality_fragment, lectureFragment);
                    transaction.c(lectureFragment);
                }
                transaction.b(newshareFragment);
                transaction.b(zankFragment);
                transaction.b(guessFragment);
                transaction.b(essenceFragment);
                transaction.a();
                break;

            default: break;
        }
    }
}
