/*
 * Plain holder for one assessment's attendance summary. The attendance data loader fills it from
 * the server reply, and the list view reads it to build its tabs.
 */
package ael.institution.Assements.mcqSetting;

import org.json.JSONArray;

public class AttendedListBean {

	private String userId, instId, asId;
	private int attenCnt, nonAttenCnt, overAllPer;
	/**
	 * Raw student objects from the server. The list view expects each one to carry attendStatus
	 * and firstName, and attendees to carry Marks_obtained as well.
	 */
	private JSONArray attenAry;
	
	public String getUserId() {
		return userId;
	}



	public void setUserId(String userId) {
		this.userId = userId;
	}



	public String getInstId() {
		return instId;
	}



	public void setInstId(String instId) {
		this.instId = instId;
	}



	public String getAsId() {
		return asId;
	}



	public void setAsId(String asId) {
		this.asId = asId;
	}



	public int getAttenCnt() {
		return attenCnt;
	}



	public void setAttenCnt(int attenCnt) {
		this.attenCnt = attenCnt;
	}



	public int getNonAttenCnt() {
		return nonAttenCnt;
	}



	public void setNonAttenCnt(int nonAttenCnt) {
		this.nonAttenCnt = nonAttenCnt;
	}



	public int getOverAllPer() {
		return overAllPer;
	}



	public void setOverAllPer(int overAllPer) {
		this.overAllPer = overAllPer;
	}



	public JSONArray getAttenAry() {
		return attenAry;
	}



	public void setAttenAry(JSONArray attenAry) {
		this.attenAry = attenAry;
	}

}
