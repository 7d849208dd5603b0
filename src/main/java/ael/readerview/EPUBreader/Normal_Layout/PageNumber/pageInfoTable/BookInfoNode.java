package ael.readerview.EPUBreader.Normal_Layout.PageNumber.pageInfoTable;

import java.util.ArrayList;

/**
 * The page map of a book as stored in BOOK_PAGE_INFO, decrypted: the "chapterIndex-page-name"
 * entry of every book page, the page count of every chapter, the total, and the page size they
 * were counted at.
 */
public class BookInfoNode {

	private double width, height;
	private int totpage;
	private ArrayList<String> bKInfoList = new ArrayList<String>();
	private ArrayList<Integer> pageIngoList = new ArrayList<Integer>();

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public int getTotpage() {
		return totpage;
	}

	public void setTotpage(int totpage) {
		this.totpage = totpage;
	}

	public ArrayList<String> getbKInfoList() {
		return bKInfoList;
	}

	public ArrayList<Integer> getPageIngoList() {
		return pageIngoList;
	}
}
