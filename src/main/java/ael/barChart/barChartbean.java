/*
 * Holds the settings and data for one bar chart: three text labels and a set of lists. Every field
 * has a getter and a setter that only read or assign it. There are no checks, copies or
 * calculations, and each field is null until its setter is called.
 */
package ael.barChart;

import java.util.ArrayList;
import java.util.HashMap;

public class barChartbean {
	private String x_axisName;
	private String y_axisName;
	private String chartName;
	
	/**
	 * The lists are stored by reference, so any later change a caller makes to a list is seen
	 * through the getters. Nothing here keeps the lists the same length or in step with each
	 * other, so code that reads them index by index must fill them together.
	 */
	private ArrayList<String> IdAl;
	private ArrayList<String> titleAl;
	private ArrayList<String> colorCode;
	private ArrayList<String> bookID;
	private ArrayList<String> className;
	/**
	 * Each list element is a map from a String key to a Double value. The bean places no rule on
	 * which keys appear, and the same applies to asmntPost.
	 */
	private ArrayList<HashMap<String,Double>> asmntPre;
	private ArrayList<HashMap<String,Double>> asmntPost;
	private ArrayList<Double> percentageAl;
	private ArrayList<Double> asmntPerAl;
	private ArrayList<Double> preAsmnt;
	private ArrayList<Double> postAsmnt;
	
	
	/**
	 * Each getter returns the very list object that was last passed to its setter, or null if the
	 * setter was never called.
	 */
	public ArrayList<Double> getPreAsmnt() {
		return preAsmnt;
	}
	public void setPreAsmnt(ArrayList<Double> preAsmnt) {
		this.preAsmnt = preAsmnt;
	}
	public ArrayList<Double> getPostAsmnt() {
		return postAsmnt;
	}
	public void setPostAsmnt(ArrayList<Double> postAsmnt) {
		this.postAsmnt = postAsmnt;
	}

	public ArrayList<HashMap<String,Double>> getAsmntPre() {
		return asmntPre;
	}
	public void setAsmntPre(ArrayList<HashMap<String,Double>> asmntPre) {
		this.asmntPre = asmntPre;
	}
	public ArrayList<HashMap<String,Double>> getAsmntPost() {
		return asmntPost;
	}
	public void setAsmntPost(ArrayList<HashMap<String,Double>> asmntPost) {
		this.asmntPost = asmntPost;
	}
	public ArrayList<Double> getAsmntPerAl() {
		return asmntPerAl;
	}
	public void setAsmntPerAl(ArrayList<Double> asmntPerAl) {
		this.asmntPerAl = asmntPerAl;
	}

	public ArrayList<String> getColorCode() {
		return colorCode;
	}
	public void setColorCode(ArrayList<String> colorCode) {
		this.colorCode = colorCode;
	}
	public String getX_axisName() {
		return x_axisName;
	}
	public void setX_axisName(String x_axisName) {
		this.x_axisName = x_axisName;
	}
	public String getY_axisName() {
		return y_axisName;
	}
	public void setY_axisName(String y_axisName) {
		this.y_axisName = y_axisName;
	}
	public String getChartName() {
		return chartName;
	}
	public void setChartName(String chartName) {
		this.chartName = chartName;
	}
	public ArrayList<String> getIdAl() {
		return IdAl;
	}
	public void setIdAl(ArrayList<String> idAl) {
		IdAl = idAl;
	}
	public ArrayList<String> getTitleAl() {
		return titleAl;
	}
	public void setTitleAl(ArrayList<String> titleAl) {
		this.titleAl = titleAl;
	}
	public ArrayList<Double> getPercentageAl() {
		return percentageAl;
	}
	public void setPercentageAl(ArrayList<Double> percentageAl) {
		this.percentageAl = percentageAl;
	}
	/**
	 * The getter for the bookID field is named getBookIDAL, while its setter is named setBookID.
	 */
	public ArrayList<String> getBookIDAL() {
		return bookID;
	}
	public void setBookID(ArrayList<String> bookID) {
		this.bookID = bookID;
	}
	public ArrayList<String> getClassName() {
		return className;
	}
	public void setClassName(ArrayList<String> className) {
		this.className = className;
	}
	
	

}
