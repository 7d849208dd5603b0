/*
 * Queries the current user's assessment rows for the selected course from the local database and
 * turns each row into a percentage score. It shows those scores in a pie chart inside this
 * vertical box. The constructor fills the chart bean first, then builds the chart from it, then
 * adds the chart, so the bean's lists must be set before the chart is created.
 */
package ael.personal.Bargraph;

import ael.barChart.AssessmentPieChart;
import ael.barChart.barChartbean;
import ael.main.MainView;
import ael.security.datasource.CommonValues;

import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.ArrayList;

import javafx.scene.layout.VBox;

public class AssmentBarGraph extends VBox{
	private MainView mv;
	private barChartbean node;
	private AssessmentPieChart chartView;	
	public AssmentBarGraph(MainView main){
		mv=main;
		node = new barChartbean();
		// getData must run before the chart is constructed, because AssessmentPieChart receives
		// this bean and its title, id and percentage lists are only filled here.
		getData();
		chartView = new AssessmentPieChart(node);
		setData();
	}	
	private void setData() {
		this.getChildren().addAll(chartView);		
		chartView.setPrefHeight(1023);
	}
	// Doubles single quotes so a value cannot break out of its SQL literal
	private static String sqlValue(Object value) {
		return String.valueOf(value).replace("'", "''");
	}
	private void getData() {		
		System.out.println("assssee");
		String query="select ASSESSEMENT_ID,ASSESSEMENT_TITLE,TEST_STATUS,TOTAL_MARKS,MARKS_OBTAINED, "
				+ "TOTAL_MARKS / NULLIF(MARKS_OBTAINED, 0) AS ratio "
				+ "from ASSMESSMENT_LIB where USER_ID='"+sqlValue(CommonValues.userid)+"' "
				+ "and INST_ID='"+sqlValue(CommonValues.InstutionId)+"'"
				+ "and COURSE_ID='"+sqlValue(mv.cv.AssessementBkId)+"' and TEST_STATUS !=0 order by TEST_STATUS asc,ASSESSEMENT_ID asc";
	System.out.println("query==="+query);
	ResultSet rss=mv.dbCon.executeSelectQuery(query);
		try {
			ArrayList<String> IdAl=new ArrayList<String>();
			ArrayList<String> titleAl=new ArrayList<String>();
			ArrayList<Double> percentageAl=new ArrayList<Double>();
			while(rss.next()){
				IdAl.add(rss.getString(1));
				titleAl.add(rss.getString(2));
				if (rss.getInt(3)!=0) {
					
					// The score is marks obtained over total marks: 7 of 9 gives 77.777..., which
					// the next two lines round to 77.78.
					double perValue=((double)rss.getInt(5)/(double)rss.getInt(4))*100;
					// Locale.ROOT keeps '.' as the decimal separator, so Double.parseDouble can
					// read the formatted text back; with a comma separator the parse would fail
					// and the bean would not be filled.
					DecimalFormat formatter = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
					perValue = Double.parseDouble(formatter.format(perValue) );
					percentageAl.add(perValue);
				} else {
					percentageAl.add(0.0);
				}
			}
			node.setChartName("Assessment Performance");
			node.setX_axisName("Assessment Name");
			node.setY_axisName("Marks(%)");
			node.setTitleAl(titleAl);
			node.setIdAl(IdAl);
			node.setPercentageAl(percentageAl);
			rss.close();
			} catch (Exception e) {
			e.printStackTrace();
			} finally {
				try { if (rss != null) rss.close(); } catch (Exception ce) { ce.printStackTrace(); }
			}
		}
	/**
	 * Releases the chart and clears both references, so this instance cannot show data again
	 * afterwards.
	 */
	public void dispose() {
            chartView.dispose();
            chartView = null;
            this.node=null;
	}
}
