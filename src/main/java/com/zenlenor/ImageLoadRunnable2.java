/*
 * Loads the picture at the activity's pickedUri into its pictureBitmaps list. It reuses a cached
 * scaled bitmap when loadCachedBitmap finds one under the uri string; otherwise it decodes, scales
 * and caches the image. After adding the bitmap it sends message 0 to audioHandler and calls
 * saveCapturedBitmap.
 */
package com.zenlenor;

import android.content.ContentResolver;
import android.provider.MediaStore;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;

class ImageLoadRunnable2 implements Runnable {

	final PublishTopicActivity activity;
	
	ImageLoadRunnable2(PublishTopicActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run() {
		final ContentResolver resolver = activity.getContentResolver();
        try{   
        	 // A null from the cache means the full image must be decoded; the uri string is the
        	 // key for both lookup and store.
        	 activity.captureBitmap = activity.loadCachedBitmap(activity.pickedUri.toString());
             if(activity.captureBitmap==null)
             {
                 activity.cropBitmap = MediaStore.Images.Media.getBitmap(resolver, activity.pickedUri);
                
                 Log.i("isbitmap", String.valueOf(activity.cropBitmap.getByteCount()));
                 // Only the scaled copy is kept and cached, and the full-size decode is recycled
                 // further down.
                 activity.captureBitmap = activity.scaleBitmap(activity.cropBitmap);
                 activity.cacheBitmap(activity.pickedUri.toString(), activity.captureBitmap);
             }    
             activity.pictureBitmaps.add(activity.captureBitmap);
             Log.i("list_bitmap", String.valueOf(activity.pictureBitmaps.size()));
             activity.audioHandler.sendEmptyMessage(0);
             activity.saveCapturedBitmap();           
             // only set when the bitmap was decoded rather than taken from the cache
             if(activity.cropBitmap!=null)
             {
                 activity.cropBitmap.recycle();
                 activity.cropBitmap = null;
             }
             System.gc();
                 				   		    		
	     }catch(FileNotFoundException e)
	     {
	    	 e.printStackTrace();
	     }
	     catch(IOException er)
	     {
	    	 er.printStackTrace();
	     }
        	
	}

}
