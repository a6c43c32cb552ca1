/*
 * Holds process-wide state for the app: instance fields for paging, a raw item list, an extras
 * map, a nickname and a session id, each reached through plain getters and setters, plus static
 * flags and values that any class can read or change directly. onCreate starts the JPush push
 * client and Bugly crash reporting once per process, before any activity is created.
 */
package com.zenlenor;

import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Map;

public class MyApplication extends Application{
	public static boolean debugMode = true;
	public int totalPages;//总页数
	public int currentPage;//当前页数
	public int pageSize;//每页多少记录数
	/**
	 * Raw Map and ArrayList: nothing checks element types, so each reader must cast what it takes
	 * out.
	 */
	public Map extras;
    public ArrayList items;//数组
    public String nickname;
    public String sessionId;
    /**
     * Static fields last only as long as the process and return to these initial values when it
     * restarts.
     */
    public static boolean loggedIn=false;
	public static boolean notificationsEnabled=false;
	public static String appFlavor = "kouyu";
	//启动应用次数
	public static int launchCount =0;
	public static String pushToken;
	/** Set before opening the originality tab to start it on the newshare list; that tab clears it. */
	public static boolean showNewshareFirst;
	
	
	
	public static boolean offlineMode = false;
	
	
	public String getSessionId() {
		return sessionId;
	}
	

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public void setItems(ArrayList items) {
		this.items = items;
	}
	public void setExtras(Map extras) {
		this.extras = extras;
	}
	public Map getExtras() {
		return extras;
	}
	


	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	public ArrayList getItems() {
		return items;
	}
	
	public void resetCurrentPage(int page){
		this.currentPage=page;
	}
		

	public int getPageSize() {
		return pageSize;
		
	}



	public String getNickname() {
		return nickname;
	}

	public int getCurrentPage()
	{
		return currentPage;
	}
	
	
	public int getTotalPages()
	{
		return totalPages;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		cn.jpush.android.api.JPushInterface.init(this);

		// The false argument is Bugly's debug switch; it stays off whatever debugMode holds.
		CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
	}

}
