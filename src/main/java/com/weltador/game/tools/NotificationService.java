/*
 * Runs a background service that holds a shared static queue of pending notification messages and,
 * once per second, posts the first one whose time has passed. SendNotificationService is the entry
 * point: it records the calling activity, stores the message in the start intent under a key taken
 * from the package name, and starts the service, or stops it when given null. Each start hands
 * that message to onStart, which clears the queue, removes the entries of one special ID, or
 * appends the message. The timer thread calls GetNextMsg, which moves at most one due entry per
 * tick into m_Message, and showNotification then posts a notification that reopens the recorded
 * activity's class.
 */
package com.weltador.game.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi") public class NotificationService  extends Service{

	/**
	 * Static, so it is shared by every instance; onStart and GetNextMsg are synchronized while
	 * they read or change it, so the timer thread and incoming starts take turns.
	 */
	static List<NotificationMessage> m_MessageAdd = new ArrayList<NotificationMessage>();
	NotificationMessage m_Message = null;
	Timer m_Timer = null;
	
	/**
	 * Key under which the message travels in the start intent's extras; SendNotificationService
	 * sets it before startService and onStart reads it back.
	 */
	static String s_SerKey = null;
	static Intent s_Intent = null;
	/**
	 * Activity recorded by SendNotificationService; showNotification uses its class as the tap
	 * target and asks it for the notification manager.
	 */
	static Activity s_Act = null;
	static int s_IconID = 0;
	
	public NotificationService() {
	}

	public NotificationService(Context context) {
		
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		try{
			// Poll the pending messages once per second
			m_Timer = new Timer(true);
			// The timer is created as a daemon, so its thread does not keep the process alive; the
			// first run is at 0 ms.
			m_Timer.schedule(new TimerTask() {
				public void run() {
					if(GetNextMsg()){
						showNotification(m_Message);
					}
					System.out.println("alive..");
				}
			}, 0 ,1000);
			
		}catch(Exception e){
			System.out.println("onCreate:"+e.toString());
		}
	}

	@Override  
	public synchronized void onStart(Intent intent, int startId) 
	{ 
		if(intent != null){
			Bundle bundle = intent.getExtras();  
			NotificationMessage msg = (NotificationMessage) bundle.getSerializable(s_SerKey);
			if(msg == null){
				System.out.println("msgNull");
			}else if(msg.getSpecialID() == -1){
				// Special ID -1 clears all pending messages
				m_MessageAdd.clear();
			}else if(msg.isRemoveOnly()){
				// A remove-only message drops the pending messages of its special ID
				for (int i = m_MessageAdd.size() - 1; i >= 0; i--) {
					if (m_MessageAdd.get(i).getSpecialID() == msg.getSpecialID()) removeMsgSafely(i);
				}
			}else{
				m_MessageAdd.add(msg);
			}
		}
	}
	
	@Override  
	public void onDestroy() { 
		super.onDestroy();
		if(m_Timer != null){
			m_Timer.cancel();
		}
	}

	public synchronized boolean GetNextMsg() {
		boolean isMsgAdd = false;
		long now = System.currentTimeMillis();
		// Scans in insertion order and stops at the first due entry, so at most one message leaves
		// the queue per tick. A due remove-only entry is dropped without being shown. Example:
		// entries due at now minus 5 s and now minus 2 s are shown on two consecutive ticks.
		for (int i = 0; i < m_MessageAdd.size(); i++) {
			NotificationMessage msg = m_MessageAdd.get(i);
			if(msg.getTime() < now){
				if(msg.isRemoveOnly()){
					removeMsgSafely(i);
				}else{
					m_Message = msg;
					removeMsgSafely(i);
					isMsgAdd = true;
				}
				break;
			}
		}
		return isMsgAdd;
	}
	
	/**
	 * Ignores indexes past the end and logs any exception from the removal instead of throwing it.
	 */
	private void removeMsgSafely(int i) {
		try{
			if(i < m_MessageAdd.size()){
				m_MessageAdd.remove(i);
			}
		}catch(Exception e){
			System.out.println("removeMsg:"+e.toString());
		}
	}
	
	@SuppressLint("NewApi") public void showNotification(NotificationMessage tMsg)
	{
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), s_Act.getClass());

		// Tapping the notification launches the recorded activity's class through this pending
		// intent.
		PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, 0);
		
		// 创建Notification   
		NotificationManager tNotifyManager = (NotificationManager) s_Act.getSystemService(NOTIFICATION_SERVICE);
		
		// Notification.Builder.build needs API 16, so the builder path runs only above
		// ICE_CREAM_SANDWICH_MR1, which is API 15.
		boolean isNewApi = Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
		if(isNewApi)
		{
			// High API
			@SuppressWarnings("deprecation")
			final Notification n = new Notification.Builder(s_Act)
			.setAutoCancel(true)
			.setContentTitle(tMsg.getTitle())
			.setContentText(tMsg.getMsg())
			.setContentIntent(pIntent)
			.setSmallIcon(tMsg.getIconID())
			.setWhen(tMsg.getTime())
			.build();
			// Every notification uses id 1024, so each new one replaces the one before it rather
			// than stacking.
			tNotifyManager.notify(1024, n);
		}else{
			// Low API
			Notification n = new Notification();
			n.icon = tMsg.getIconID();
			n.when = tMsg.getTime();
			// 开启声音
			n.defaults = Notification.DEFAULT_SOUND;
			// The notification is dismissed on tap. If the same id is posted again, it alerts only
			// the first time.
			n.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
			n.contentIntent = pIntent; // setLatestEventInfo is gone since API 23; this branch runs only below API 16
			tNotifyManager.notify(1024, n);
		}
        System.out.println("msg:"+tMsg.getMsg());
	}
	
	public static void SendNotificationService(Activity tAct ,NotificationMessage tMsg){
		
		s_Act = tAct;
		Intent intent = new Intent();	
		
		intent.setClass(tAct, NotificationService.class);
		try{   
			// A null message stops the service instead of queueing anything.
			if(tMsg == null)
			{
				tAct.stopService(intent);
			}else
			{
				s_SerKey = ActivityTools.GetPackageName();
	        	Bundle b = new Bundle();
				b.putSerializable(s_SerKey ,tMsg);
	        	intent.putExtras(b);
        	
	        	tAct.startService(intent);
        }  
      
   	}catch(Exception e){   
   		System.out.println("------------- Error: "+e.toString());
      }  
	}
}
