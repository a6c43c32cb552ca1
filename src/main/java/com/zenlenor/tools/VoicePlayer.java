/*
 * Drives one MediaPlayer together with a seek bar, a time label and a play/pause icon. load()
 * resets and prepares a URL, and onPrepared starts playback when the player reports ready; play()
 * and pause() toggle it and swap the icon. A Timer started in the constructor fires ProgressTask
 * every second, which posts to ProgressHandler to move the bar, and when this object is registered
 * as the bar's listener, dragging seeks through onProgressChanged. release() ends its use: it
 * frees the player and cancels the timer.
 */
package com.zenlenor.tools;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.obrovo.app.imagelib.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放器
 */
public class VoicePlayer implements MediaPlayer.OnPreparedListener,
		SeekBar.OnSeekBarChangeListener {
	/**
	 * Set to null by release(); only ProgressTask and onProgressChanged check for that, the other
	 * methods expect a live player.
	 */
	public MediaPlayer mediaPlayer;
	SeekBar seekBar;
	TextView timeView;
	ImageView playIcon;
	ImageView controlView;
	/** 播放进度计时器 */
	private Timer timer = new Timer();

	/**
	 * Created during field initialization, before the constructor body schedules it on the timer.
	 */
	TimerTask progressTask =new ProgressTask(this);

	/**
	 * Handler() binds to the Looper of the thread that constructs this VoicePlayer, so that thread
	 * needs one and receives the view updates.
	 */
	Handler progressHandler = new ProgressHandler(this);

	public VoicePlayer(SeekBar seekBar, TextView timeView, ImageView playIcon) {
		super();
		this.seekBar = seekBar;
		this.timeView = timeView;
		this.playIcon = playIcon;
		try {
			if (mediaPlayer == null) {
				this.playIcon.setImageResource(R.drawable.listening_pause);
				mediaPlayer = new MediaPlayer();
			}

			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnPreparedListener(this);
		} catch (Exception e) {
			Log.e("mediaPlayer", "error", e);
		}
		// Delay 0 and period 1000 ms: the first tick is immediate, and the timer thread keeps
		// running until release() cancels it.
		timer.schedule(progressTask,0 , 1000);//每一秒执行一次
	}
	/**
	 * Same as the three-view constructor, but also keeps controlView so CompletionListener can
	 * re-enable it at the end of playback.
	 */
	public VoicePlayer(SeekBar seekBar, TextView timeView, ImageView playIcon,ImageView controlView) {
		super();
		this.seekBar = seekBar;
		this.timeView = timeView;
		this.playIcon = playIcon;
		this.controlView = controlView;
		try {
			if (mediaPlayer == null) {
				this.playIcon.setImageResource(R.drawable.listening_pause);
				mediaPlayer = new MediaPlayer();
			}

			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnPreparedListener(this);
		} catch (Exception e) {
			Log.e("mediaPlayer", "error", e);
		}
		timer.schedule(progressTask,0 , 1000);//每一秒执行一次
	}

	public void play() {
		
		mediaPlayer.start();
		this.playIcon.setImageResource(R.drawable.listening_pause);

		// A new completion listener is attached on each play() call, replacing the previous one.
		this.mediaPlayer
				.setOnCompletionListener(new CompletionListener(this));

	}

	public void load(String url) {
		try {
			this.mediaPlayer.reset();
			// 把mp3资源绑定
			this.mediaPlayer.setDataSource(url);
			// prepare() blocks until the source is ready; errors are only printed, so callers get
			// no signal that loading failed.
			this.mediaPlayer.prepare();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/** 暂停 */
	public void pause() {
		this.mediaPlayer.pause();
		this.playIcon.setImageResource(R.drawable.listening_play2x);
	}

	/** 释放 */
	public void release() {
		if (this.mediaPlayer != null) {
			this.mediaPlayer.stop();
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}
		// A cancelled Timer cannot schedule again, so a new VoicePlayer is needed after release.
		timer.cancel();

	}

	public boolean isPlaying() {
		return this.mediaPlayer.isPlaying();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {

		// Starts playback whenever the player reports it is prepared; the completion listener is
		// attached only by play().
		mp.start();
		Log.e("mediaPlayer", "onPrepared");

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		String detailTime;
		// 判断是否由用户引起的数值改变
		if (fromUser) {
			// fromUser excludes the setProgress calls from ProgressHandler and CompletionListener,
			// which would otherwise seek to where playback already is.
			if (this.mediaPlayer != null) {
				this.mediaPlayer.seekTo(progress);
				SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
				timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
				detailTime = timeFormat.format(progress);
				// The label is set here because ProgressTask skips refreshes while the bar is
				// pressed.
				timeView.setText(detailTime);
			}

		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Touch tracking needs no handling, since ProgressTask reads seekBar.isPressed() to pause
	 * updates during a drag.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}
