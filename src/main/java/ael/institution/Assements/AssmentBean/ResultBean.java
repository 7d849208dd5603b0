/*
 * Carries one assessment attempt's outcome through plain getters and setters with no checks:
 * counts, marks, time, percentage, and answer data held as strings in the json_ fields. Nothing
 * here computes one field from another, so totalCrt, totWrong and totskpped need not add up to
 * totalQuestion unless the code filling the bean makes them.
 */
package ael.institution.Assements.AssmentBean;

public class ResultBean {
	private int totalQuestion, totalAnswered, totalCrt,markobtained,totalTime,totalMarks,overAllPercentage,totWrong;
	/**
	 * The json_ strings and urlPath are never parsed or checked here, and an unset one stays null.
	 */
	private String AssID,json_Ans,json_AnsIds,json_QuesIds,urlPath,json_CrtAns;
	/**
	 * spetTime is a long while totalTime is an int; they are separate fields and neither is set
	 * from the other.
	 */
	private long spetTime;
	/**
	 * The serv-suffixed counts sit beside totalCrt and totWrong as separate fields, so setting one
	 * pair leaves the other at its default 0.
	 */
	private int totwronserv,totcrctserv,totskpped;

	public String getJson_Ans() {
		return json_Ans;
	}
	public void setJson_Ans(String json_Ans) {
		this.json_Ans = json_Ans;
	}
	public String getJson_AnsIds() {
		return json_AnsIds;
	}
	public void setJson_AnsIds(String json_AnsIds) {
		this.json_AnsIds = json_AnsIds;
	}
	public String getJson_QuesIds() {
		return json_QuesIds;
	}
	public void setJson_QuesIds(String json_QuesIds) {
		this.json_QuesIds = json_QuesIds;
	}
	public String getJson_CrtAns() {
		return json_CrtAns;
	}
	public void setJson_CrtAns(String json_CrtAns) {
		this.json_CrtAns = json_CrtAns;
	}
	public String getUrlPath() {
		return urlPath;
	}
	public void setUrlPath(String urlPath) {
		this.urlPath = urlPath;
	}
	public int getTotalMarks() {
		return totalMarks;
	}
	public void setTotalMarks(int totalMarks) {
		this.totalMarks = totalMarks;
	}
	public String getAssID() {
		return AssID;
	}
	public void setAssID(String assID) {
		AssID = assID;
	}
	public int getTotalTime() {
		return totalTime;
	}
	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}
	public int getTotalQuestion() {
		return totalQuestion;
	}
	public void setTotalQuestion(int totalQuestion) {
		this.totalQuestion = totalQuestion;
	}
	public int getTotalAnswered() {
		return totalAnswered;
	}
	public void setTotalAnswered(int totalAnswered) {
		this.totalAnswered = totalAnswered;
	}
	public int getTotalCrt() {
		return totalCrt;
	}
	public void setTotalCrt(int totalCrt) {
		this.totalCrt = totalCrt;
	}
	public int getMarkobtained() {
		return markobtained;
	}
	public void setMarkobtained(int markobtained) {
		this.markobtained = markobtained;
	}
	public long getSpetTime() {
		return spetTime;
	}
	public void setSpetTime(long spetTime) {
		this.spetTime = spetTime;
	}
	public int getOverAllPercentage() {
		return overAllPercentage;
	}
	public void setOverAllPercentage(int overAllPercentage) {
		this.overAllPercentage = overAllPercentage;
	}
	public int getTotWrong() {
		return totWrong;
	}
	public void setTotWrong(int totWrong) {
		this.totWrong = totWrong;
	}
	public int getTotwronserv() {
		return totwronserv;
	}
	public void setTotwronserv(int totwronserv) {
		this.totwronserv = totwronserv;
	}
	public int getTotcrctserv() {
		return totcrctserv;
	}
	public void setTotcrctserv(int totcrctserv) {
		this.totcrctserv = totcrctserv;
	}
	public int getTotskpped() {
		return totskpped;
	}
	public void setTotskpped(int totskpped) {
		this.totskpped = totskpped;
	}
}
