package com.zenlenor.tools;

import android.app.Application;
import android.content.Context;

public class UILApplication extends Application { 

    @Override
	public void onCreate() {
		super.onCreate();
		// Runs once per process, so the global loader configuration is set before any activity
		// starts.
		initImageLoader(getApplicationContext());		
	}

	// 图片加载器的全局配置
	public static void initImageLoader(Context context) 
	{
		com.d.a.b.h config = new com.d.a.b.j(context)   
		.a(3) 
		.a()
		.a(new com.d.a.a.a.b.c())
		.a(com.d.a.b.a.j.LIFO)
		.b()
		.c();

		com.d.a.b.g.a().a(config);
	}
}
