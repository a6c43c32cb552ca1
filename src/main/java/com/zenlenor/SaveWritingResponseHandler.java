/*
 * Its only member is a constructor that hands the LocationRecordofAnswer screen to
 * OfflineUploadResponseHandler, which does all the work.
 */
package com.zenlenor;

/**
 * Reply to uploading a local writing (saverecwrite): the same reply and the same local update as
 * a recorded answer's upload.
 */
class SaveWritingResponseHandler extends OfflineUploadResponseHandler
{
	SaveWritingResponseHandler(LocationRecordofAnswer activity) {
		super(activity);
	}
}
