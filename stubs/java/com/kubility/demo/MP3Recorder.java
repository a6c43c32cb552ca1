/*
 * Stand-in for the MP3 recorder (a microphone, a device that can't be had here). It records
 * silence: start() creates (or empties) the file and writes one silent MP3 frame (MPEG-2.5
 * Layer III, 8 kHz mono, 8 kbit/s, 72 bytes = 72 ms); stop() appends silent frames for the time
 * spent recording, measured on SystemClock.elapsedRealtime without the paused spells, so the file
 * is a playable silent MP3 about as long as the recording.
 * Messages to the handler set with setHandler (or setCallback, the same), in what: 3 when paused;
 * -2 when the file can't be created; -6 when writing fails (recording then ends). -3 (device
 * won't open) is never sent.
 */
package com.kubility.demo;

import android.os.Handler;
import android.os.SystemClock;

import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {
	private static final int MSG_ERROR_CREATE_FILE = -2;
	private static final int MSG_ERROR_WRITE_FILE = -6;
	private static final int MSG_PAUSED = 3;
	private static final int FRAME_MILLIS = 72;

	private final String filePath;
	private Handler handler;
	private FileOutputStream out;
	private boolean recording;
	private boolean paused;
	private long recordedMillis;
	private long resumedAt;

	/**
	 * sampleRate is ignored in this stub, which always writes 8 kHz frames, while the recorder it
	 * imitates records at the rate it is given.
	 */
	public MP3Recorder(String filePath, int sampleRate) {
		this.filePath = filePath;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setCallback(Handler callback) {
		setHandler(callback);
	}

	public void start() {
		if (recording) {
			return;
		}
		try {
			out = new FileOutputStream(filePath);
		} catch (IOException e) {
			send(MSG_ERROR_CREATE_FILE);
			return;
		}
		recording = true;
		paused = false;
		recordedMillis = 0;
		resumedAt = SystemClock.elapsedRealtime();
		writeFrames(1);
	}

	public void pause() {
		if (!recording || paused) {
			return;
		}
		recordedMillis += SystemClock.elapsedRealtime() - resumedAt;
		paused = true;
		send(MSG_PAUSED);
	}

	public void resume() {
		if (!recording || !paused) {
			return;
		}
		paused = false;
		resumedAt = SystemClock.elapsedRealtime();
	}

	public void stop() {
		if (!recording) {
			return;
		}
		if (!paused) {
			recordedMillis += SystemClock.elapsedRealtime() - resumedAt;
		}
		writeFrames((int) (recordedMillis / FRAME_MILLIS) - 1);
		close();
	}

	public boolean isRecording() {
		return recording;
	}

	private void writeFrames(int count) {
		if (out == null || count <= 0) {
			return;
		}
		byte[] frame = new byte[FRAME_MILLIS];
		// Header: sync, MPEG-2.5, Layer III, no CRC / 8 kbit/s, 8000 Hz / mono. The rest stays zero:
		// empty side information and no audio data, which decodes to silence.
		frame[0] = (byte) 0xFF;
		frame[1] = (byte) 0xE3;
		frame[2] = (byte) 0x18;
		frame[3] = (byte) 0xC0;
		try {
			for (int i = 0; i < count; i++) {
				out.write(frame);
			}
		} catch (IOException e) {
			close();
			send(MSG_ERROR_WRITE_FILE);
		}
	}

	private void close() {
		recording = false;
		paused = false;
		try {
			out.close();
		} catch (IOException e) {
			// nothing more can be written either way
		}
		out = null;
	}

	private void send(int what) {
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}
}
