/*
 * On tap, stops playback of the recording and hides the recorded panel, both photo panels and the
 * recording panel of the essence screen.
 */
package com.zenlenor;

import android.view.View;

 class EssenceCommentEditClickListener implements View.OnClickListener {
     final DetailsEssenceActivity activity;

     EssenceCommentEditClickListener(DetailsEssenceActivity activity) {
         this.activity=activity;
     }

    @Override
    public void onClick(View v) {
        // Playback is stopped before its panel is hidden, so no audio keeps playing behind the
        // closed panels.
        activity.stopPlayRecorded();
        activity.recordedLayout.setVisibility(View.GONE);
        activity.photoPicLayout.setVisibility(View.GONE);
        activity.photoPicBeforeLayout.setVisibility(View.GONE);
        activity.recordingLayout.setVisibility(View.GONE);
    }
}
