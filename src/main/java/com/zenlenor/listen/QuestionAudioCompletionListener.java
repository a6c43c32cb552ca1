/*
 * When the question audio finishes, plays the current question's answer audio once through the
 * same questionPlayer, if its file exists. answerShown marks that second clip, and when it ends
 * questionPlayer is dropped so nothing more plays.
 */
package com.zenlenor.listen;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import java.io.File;

class QuestionAudioCompletionListener implements OnCompletionListener {
	
	final NewListenQuesitionActivity activity;
	
	QuestionAudioCompletionListener(NewListenQuesitionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (activity.answerShown) {
			activity.questionPlayer = null;
		}
		if (activity.questionPlayer != null) {
			// For list entry 3 and question 2, this ends in .../3/question_audio1_url2.mp3, which
			// is the name startDownload uses to save the file.
			String answerPath = activity.getFilesDir() + "/listen"
					+ "/" + activity.typeId + "/"
					+ activity.position + "/"
					+ "question_audio1_url" + activity.currentIndex + ".mp3";
			File answerAudioFile = new File(answerPath);
			if (answerAudioFile.exists()) {
				try {
					activity.answerShown = true;
					activity.questionPlayer.reset();
					activity.questionPlayer.setDataSource(answerPath);
					activity.questionPlayer.prepare();
					activity.questionPlayer.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
