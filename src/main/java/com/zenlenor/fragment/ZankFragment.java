/*
 * Shows a pull-to-refresh list of good comments. Creating the view sets page to "1" and requests
 * the "goodcomments" category through DeviceInfoLogger, with CommentListResponse taking the reply;
 * ZankRefreshListener handles pull-down refreshes. The click listeners and the timer handler are
 * built at field initialization with this fragment as their argument. stopPlayback resets the
 * player, play button, seek bar and duration text fields.
 */
package com.zenlenor.fragment;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenlenor.R;
import com.zenlenor.tools.DeviceInfoLogger;

public class ZankFragment extends BasicFragment {

    @Override
    protected Context getHostContext() {
        return getActivity();
    }

    PullToRefreshScrollView scrollView;
    LinearLayout listLayout;
    /** Shows a tapped comment picture over the list (ImageClickListener). */
    LinearLayout headerLayout;
    /** Screen density for the picture thumbnails. */
    float density;
    RelativeLayout itemLayout;
    TextView titleText,moreText;
    String category;

    /**
     * Page number kept as text and sent unchanged with each comment request.
     */
    String page;
    boolean isLoading;

    final void loadComments() {
        // Closing any open dialog before showing a new one leaves a single dialog even when loads
        // overlap.
        dismissLoadingDialog();

        showLoadingDialog();
        // The category also names the request action, so the request built below always uses
        // "goodcomments".
        category = "goodcomments";

        RequestParams params = buildRequest(category);
        params.put("page", page);

        DeviceInfoLogger.reportDeviceInfo(params,new CommentListResponse(this));
    }

    private void bindViews(View view) {
        titleText = (TextView) view.findViewById(R.id.zank_title);
        scrollView = (PullToRefreshScrollView) view.findViewById(R.id.zank_scrollview);
        listLayout = (LinearLayout) view.findViewById(R.id.zank_list);
        moreText = (TextView) view.findViewById(R.id.zank_more);
        headerLayout = (LinearLayout) view.findViewById(R.id.zank_header);
        density = getResources().getDisplayMetrics().density;
    }

 @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zank, container, false);
        bindViews(view);

     // page must be set before loadComments, which reads it as it stands.
     page = "1";
     loadComments();

     // Only pull-down is enabled, so the list refreshes from the top and never loads more by
     // pulling up.
     scrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
     scrollView.setOnRefreshListener(new ZankRefreshListener(this));
     return view;
    }

    /**
     * These are created once with the fragment, before onCreateView runs, and are reused for every
     * item.
     */
    View.OnClickListener playListener = new CommentTutorClickListener(this);

    View.OnClickListener seekListener = new TutorClickListener2(this);

    View.OnClickListener shareListener = new AudioPlayClickListener(this);

    View.OnClickListener downloadListener = new RecordClickListener(this);

    View.OnClickListener commentListener = new ImageClickListener(this);

    Handler timerHandler = new ProgressHandler(this);

    MediaPlayer player;
    ImageView playButton;
    SeekBar progressSeekBar;
    TextView durationText;
    String token,extra;

    public void stopPlayback() {
        // It resets only a player that is playing, so a paused player and its controls are left
        // untouched; after stopping, the player field becomes null and the controls return to
        // play, 0 and "00:00".
        if (player != null && player.isPlaying()) {
            player.stop();
            player = null;
            playButton.setImageResource(R.drawable.listening_play2x);
            progressSeekBar.setProgress(0);
            durationText.setText("00:00");
        }
    }

}
