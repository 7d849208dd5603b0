/*
 * Holds one page of search results as copied from the service reply. The query text, filter and
 * current page are kept as strings, the hit and page totals as ints, and the hits as a JSON array.
 * It has only getters and setters, with no checks, so unset fields keep Java's null and zero.
 */
package ael.institution.Search.FullSearch;

import org.json.JSONArray;

public class FullSearchBean {
	private String srchTxt,curPage,srchFilter,srchPhno,srchDept,srchEmail;
	private int totResult,totPage;
	/**
	 * Stays null unless a reply with status "success" sets it; FullSearchView tests for null and
	 * zero length before building any rows.
	 */
	private JSONArray srchResult;
	public String getSrchPhno() {
		return srchPhno;
	}
	public void setSrchPhno(String srchPhno) {
		this.srchPhno = srchPhno;
	}
	public String getSrchDept() {
		return srchDept;
	}
	public void setSrchDept(String srchDept) {
		this.srchDept = srchDept;
	}
	public String getSrchEmail() {
		return srchEmail;
	}
	public void setSrchEmail(String srchEmail) {
		this.srchEmail = srchEmail;
	}
	public String getSrchTxt() {
		return srchTxt;
	}
	public void setSrchTxt(String srchTxt) {
		this.srchTxt = srchTxt;
	}
	public String getCurPage() {
		return curPage;
	}
	public void setCurPage(String curPage) {
		this.curPage = curPage;
	}
	public int getTotResult() {
		return totResult;
	}
	public void setTotResult(int totResult) {
		this.totResult = totResult;
	}
	public int getTotPage() {
		return totPage;
	}
	public void setTotPage(int totPage) {
		this.totPage = totPage;
	}
	public String getSrchFilter() {
		return srchFilter;
	}
	public void setSrchFilter(String srchFilter) {
		this.srchFilter = srchFilter;
	}
	public JSONArray getSrchResult() {
		return srchResult;
	}
	public void setSrchResult(JSONArray srchResult) {
		this.srchResult = srchResult;
	}
	
}
