/*
 * On a background thread, works through every task_res row whose status is not 1. Task1 and Task2
 * rows are marked done at once. Other rows have their listen_audio URL downloaded to a local mp3:
 * on success the row gets status 1 and the local path, and on failure the row is deleted. Progress
 * goes to activity.taskHandler (what 1 for done, 2 for failure) and, after each successful
 * download, to addHandler with arg1 1. When the loop ends, the cursor and database are closed and
 * activity.busy is cleared.
 */
package com.zenlenor;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;
import android.util.Log;

import com.zenlenor.tools.FileDownloader;

public class AudioDownloadThread extends Thread {
	
	 final DoQuestionActivity activity;
	 
	 public AudioDownloadThread(DoQuestionActivity activity) {
		 this.activity = activity;
	 }
	 
	 @Override
	 public void run() {
		// The interrupt flag is checked once, before any work; an interrupt during the loop does
		// not stop it.
		if(Thread.currentThread().isInterrupted()){
			return;
		}
		 
	    Log.i("DownThread", "run");
		SQLiteDatabase db = activity.openDatabase();	
		Cursor cursor2;
		//get all task_res which status !=1
		cursor2 = db.rawQuery("SELECT * FROM task_res where status != 1 ",null);
		while (cursor2.moveToNext()) {
			//deal with every audio
			Log.i("db task_res ", cursor2.getString(cursor2.getColumnIndex("resid")) + "-"
				+ cursor2.getString(cursor2.getColumnIndex("title")) + "-" 
				+ cursor2.getString(cursor2.getColumnIndex("typename")) + "-" 
				+ cursor2.getString(cursor2.getColumnIndex("listen_audio")));
			
			String typename = cursor2.getString(cursor2.getColumnIndex("typename"));
			int       resid = cursor2.getInt(   cursor2.getColumnIndex("resid"));
			
			// Task1 and Task2 rows need no audio, so they are marked done without a download.
			if(typename.equals("Task1") || typename.equals("Task2") ){
				//task1 and task2 
				db.execSQL("update task_res set status = 1 where resid=" + String.valueOf(resid));	
				Log.i("sql", " task 1 task 2 update sql");
				
				Message msg = new Message();
				msg.what = 1;
				activity.taskHandler.sendMessage(msg);
							
				continue;
			}
			
			Log.i("Download", "start");
			//download listen_audio
			String murl = cursor2.getString(cursor2.getColumnIndex("listen_audio"));
			//make filename
			String filename = "listen_" + String.valueOf(resid) + ".mp3";
			
			// For resid 42 the file is listen_42.mp3, and the stored path is getStoragePath()
			// followed by that name. The file itself is written into getDownloadDir(), so the
			// stored path assumes both methods name the same folder.
			String currentRecordFilePath = activity.getStoragePath() + filename;
			FileDownloader loader = new FileDownloader();
			//download mp3		
			int result = loader.download(murl, activity.getDownloadDir(), filename);
			// A result of -1 is the only failure case; any other value counts as success.
			if (result == -1){
		    	//show failure info to user
				Message msg = new Message();
				msg.what = 2;
				activity.taskHandler.sendMessage(msg);
		    	
		    	//delete todo item
		    	String todoResId = String.valueOf(resid);
				// The failed row is deleted rather than left with a non-1 status, so a later run
				// does not pick it up again.
				db.execSQL("delete from task_res where resid=" + todoResId);
			}

			else {
				/*
				 * download successfully
				 * then refresh DB and UI
				 */

				// update database				
				Message msg = new Message();
				msg.what = 1;
				activity.taskHandler.sendMessage(msg);

				ContentValues values = new  ContentValues();  
				values.put("status", 1);  
				values.put("listen_audio", currentRecordFilePath);  
				// Setting status to 1 makes later runs skip this row, and listen_audio now holds
				// the local path instead of the URL.
				db.update("task_res", values, "resid = ?", new String[]{String.valueOf(resid)});  
				
				/*
				 * notify the add handler
				 */
				Message msg2 = new Message();					
				msg2.arg1 = 1;

				activity.addHandler.sendMessage(msg2);
			}

			Log.i("Download", "end:" + currentRecordFilePath);
		}
		
		cursor2.close();
		db.close();
    	// busy is cleared only after every row has been handled and the database has been closed.
    	activity.busy = false;
    }
}
