/*
 * Holds one assessment's settings and per-user results as mutable fields with plain getters and
 * setters, with no validation, conversion or logic between them. The question count, duration,
 * dates and obtained mark are kept as strings, while testStatus, downloadState, the totals and the
 * counts are ints and the answer options are booleans. Unset ints read as 0, booleans as false and
 * references as null, so callers must set every value they later read.
 */
package ael.institution.Assements.AssmentBean;

import java.util.ArrayList;

public class Ass_SettingNode {
	/**
	 * Strings are stored exactly as given; numOfQuestion, duration and the dates are text, so any
	 * arithmetic or date comparison needs parsing by the caller, and an unset one is null.
	 */
	private String id, title, duration, startDate, endDate, numOfQuestion, file_path, assType,classname;
	private String catId,toc,optainedmark;
	/**
	 * Each flag starts false until its setter is called, and nothing here stops
	 * showAnswerAfterCompleting and showAnswerImmediate from both being true.
	 */
	private boolean allowMultipleAttempt, allowEditAnswer, showAnswerAfterCompleting, showAnswerImmediate, previousButtonEnable;
	/**
	 * Ints start at 0, so a node read before setTotalMarks or setOverallPer reports zero rather
	 * than a missing value; overallPer is stored as given and is never derived from totCrct or
	 * totalMarks here.
	 */
	private int totalMarks,testStatus,downloadState,notAttenCnt,attenCnt,overallPer;
	private int totCrct,totWrong;
	/**
	 * Unlike the int counters, spetTime is a long, and it is only stored and returned.
	 */
	private long spetTime;
	private ArrayList<Object> Ass_viewAL;

	public String getCatId() {
		return catId;
	}
	public void setCatId(String catId) {
		this.catId = catId;
	}
	public String getToc() {
		return toc;
	}
	public void setToc(String toc) {
		this.toc = toc;
	}
	public int getNotAttenCnt() {
		return notAttenCnt;
	}
	public void setNotAttenCnt(int notAttenCnt) {
		this.notAttenCnt = notAttenCnt;
	}
	public int getAttenCnt() {
		return attenCnt;
	}
	public void setAttenCnt(int attenCnt) {
		this.attenCnt = attenCnt;
	}
	public int getOverallPer() {
		return overallPer;
	}
	public void setOverallPer(int overallPer) {
		this.overallPer = overallPer;
	}
	public int getTestStatus() {
		return testStatus;
	}
	public void setTestStatus(int testStatus) {
		this.testStatus = testStatus;
	}
	public int getDownloadState() {
		return downloadState;
	}
	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}
	public ArrayList<Object> getAss_viewAL() {
		return Ass_viewAL;
	}
	/**
	 * Stores the caller's list reference itself, so the caller's later changes to that list show
	 * through getAss_viewAL, and the getter hands back that same list for in-place edits; null is
	 * accepted.
	 */
	public void setAss_viewAL(ArrayList<Object> ass_viewAL) {
		Ass_viewAL = ass_viewAL;
	}
	public boolean isAllowEditAnswer() {
		return allowEditAnswer;
	}
	public void setAllowEditAnswer(boolean allowEditAnswer) {
		this.allowEditAnswer = allowEditAnswer;
	}
	public boolean isAllowMultipleAttempt() {
		return allowMultipleAttempt;
	}
	public void setAllowMultipleAttempt(boolean allowMultipleAttempt) {
		this.allowMultipleAttempt = allowMultipleAttempt;
	}
	public boolean isPreviousButtonEnable() {
		return previousButtonEnable;
	}
	public void setPreviousButtonEnable(boolean previousButtonEnable) {
		this.previousButtonEnable = previousButtonEnable;
	}
	public boolean isShowAnswerAfterCompleting() {
		return showAnswerAfterCompleting;
	}
	public void setShowAnswerAfterCompleting(boolean showAnswerAfterCompleting) {
		this.showAnswerAfterCompleting = showAnswerAfterCompleting;
	}
	public boolean isShowAnswerImmediate() {
		return showAnswerImmediate;
	}
	public void setShowAnswerImmediate(boolean showAnswerImmediate) {
		this.showAnswerImmediate = showAnswerImmediate;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getNumOfQuestion() {
		return numOfQuestion;
	}
	public void setNumOfQuestion(String numOfQuestion) {
		this.numOfQuestion = numOfQuestion;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getTotalMarks() {
		return totalMarks;
	}
	public void setTotalMarks(int totalMarks) {
		this.totalMarks = totalMarks;
	}
	public String getFile_path() {
		return file_path;
	}
	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}
	public String getAssType() {
		return assType;
	}
	public void setAssType(String assType) {
		this.assType = assType;
	}
	
	public String getOptainedmark() {
		return optainedmark;
	}
	public void setOptainedmark(String optainedmark) {
		this.optainedmark = optainedmark;
	}
	public int getTotCrct() {
		return totCrct;
	}
	public void setTotCrct(int totCrct) {
		this.totCrct = totCrct;
	}
	public int getTotWrong() {
		return totWrong;
	}
	public void setTotWrong(int totWrong) {
		this.totWrong = totWrong;
	}
	public long getSpetTime() {
		return spetTime;
	}
	public void setSpetTime(long spetTime) {
		this.spetTime = spetTime;
	}
	public String getClassname() {
		return classname;
	}
	public void setClassname(String classname) {
		this.classname = classname;
	}
	
	
}
