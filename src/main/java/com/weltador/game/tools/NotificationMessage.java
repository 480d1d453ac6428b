/*
 * Holds one scheduled notification as a serializable value that can travel in an Intent's extras;
 * a time of zero marks a message that is only removed from the queue and never shown.
 */
package com.weltador.game.tools;

import java.io.Serializable;

public class NotificationMessage implements Serializable{
	private static final long serialVersionUID = 1L;	
	private String m_Msg = "";
	private String m_Title = "";
	/**
	 * The one-argument and default constructors leave time at 0, so such messages count as
	 * remove-only.
	 */
	private int m_SpecialID = 0;
	private int m_IconID = 0;
	private long m_Time = 0;
	
	public NotificationMessage() {
	}
	
	public NotificationMessage(int tSpecialID) {
		m_Msg = "";
		m_Title = "";
		m_SpecialID = tSpecialID;
		m_Time = 0;
		m_IconID = 0;
	}
	
	public NotificationMessage(int tSpecialID ,String tTitle ,String tMsg ,long tTime ,int iconID)
	{
		m_Msg = tMsg;
		m_Title = tTitle;
		m_SpecialID = tSpecialID;
		m_Time = tTime;
		m_IconID = iconID;
	}
	
	public String getMsg() {
		return m_Msg;
	}
	public int getSpecialID() {
		return m_SpecialID;
	}
	public String getTitle() {
		return m_Title;
	}
	public long getTime() {
		return m_Time;
	}
	public int getIconID() {
		return m_IconID;
	}
	public void setIconID(int IconID) {
		m_IconID = IconID;
	}
	
	public boolean isRemoveOnly() {
		return m_Time == 0;
	}
}
