/*
 * Configures the Universal Image Loader singleton when the application starts; initImageLoader
 * must have run before the singleton is used to load images.
 */
package com.zenlenor.tools;

import android.app.Application;
import android.content.Context;

public class UILApplication extends Application { 

    @Override
	public void onCreate() {
		super.onCreate();
		initImageLoader(getApplicationContext());		
	}

	// 图片加载器的全局配置
	public static void initImageLoader(Context context) 
	{
		// Priority 3 is below Java's normal thread priority of 5, and LIFO serves the newest
		// requests first. Disk cache files are named by the MD5 hash of the image URI, and only
		// one decoded size per image is kept in memory.
		com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context)   
		.threadPriority(3) 
		.denyCacheImageMultipleSizesInMemory()
		.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
		.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
		.writeDebugLogs()
		.build();

		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
	}
}
