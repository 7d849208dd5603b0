/*
 * Draws a course-wise bar chart of assessment results on a fixed 0 to 100 percentage axis, or a
 * "No Chart Data Available" label when the bean has no title list. The constructor pulls parallel
 * lists out of the bean and builds an empty chart. It then fills the chart with coverage and
 * cumulative score series in self mode, or else with coverage, pre-assessment and post-assessment
 * series. Only after the series are attached does it install hover tooltips. For role ids 4, 3 and
 * 11 it also adds click navigation, which looks up the course's book ids in the database and opens
 * an assessment list for each.
 */
package ael.barChart;

import ael.institution.Assements.mcqSetting.McqListView;
import ael.main.MainView;
import ael.security.datasource.CommonValues;

import css.Css;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.geometry.Side;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.chart.BarChart;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;

//this class used for Marks Assessment graph
public class BarChartReport extends VBox {
	private MainView mv;
	private barChartbean chartListBean;
	private boolean isAssView;
	int graphSize;
	private CategoryAxis xAxis;
	private NumberAxis yAxis;
	private BarChart<String,Number> barChart;
	/**
	 * These lists are indexed by bar position, so every list a chart reads must hold at least as
	 * many entries as x_List.
	 */
	private ArrayList<String> x_List;
	private ArrayList<String> asmntType;
	private ArrayList<String> bookidAL;
	private ArrayList<String> classAL;
	private ArrayList<Double> y_List;
	private ArrayList<Double> y1_List;
	private ArrayList<Double> preAsmnt;
	private ArrayList<Double> postAsmnt;
	private ObservableList<XYChart.Series<String,Number>> answer;
	private Label errLBL;
	
	public BarChartReport(MainView main, barChartbean node, boolean isAssGraph){
		
	   mv = main;
 	chartListBean = node;
	isAssView = isAssGraph;
		x_List = chartListBean.getTitleAl();
		y1_List = chartListBean.getPercentageAl();
		y_List = chartListBean.getAsmntPerAl();
		bookidAL = chartListBean.getBookIDAL();
		classAL = chartListBean.getClassName();
	if(x_List==null)
		{
			setGraphErrorMsg();
		}
 	else{
			graphSize = x_List.size();
	        setGraph();

		// Self mode draws from y_List and y1_List. Otherwise the pre and post lists are read from
		// the bean first, because setFilpChart indexes them.
		if(mv.cv.isSelf){
			setSelfChart();
		}else{
			preAsmnt = chartListBean.getPreAsmnt();
			postAsmnt = chartListBean.getPostAsmnt();
			setFilpChart();
		}
		// Tooltips and click handlers attach to each data item's node, which the chart creates
		// once the series are in it, so these calls must follow the chart-filling step.
		setGraphToolTip();
		// Only these role ids get clickable bars; every other role sees the chart without
		// navigation.
		if(CommonValues.roleId.equals("4") || CommonValues.roleId.equals("3") || CommonValues.roleId.equals("11"))
		setAssmentNavigation();
	 }
	}	
	
//this function use for creating a bar graph	
	private void setGraph() {
		xAxis = new CategoryAxis();
		// The axis is fixed to 0 to 100 with ticks every 25 and does not range itself to the data.
		yAxis = new NumberAxis(0,100,25);
		barChart = new BarChart(xAxis,yAxis);
		answer = FXCollections.observableArrayList();
		
		barChart.setAnimated(true);
		barChart.setVerticalGridLinesVisible(false);
		barChart.setCategoryGap(20);
		yAxis.setLabel("Percentage");
		xAxis.setLabel("Courses");
		xAxis.setStyle("-fx-font:Bold 14pt Roboto;");
	    yAxis.setStyle("-fx-font:Bold 14pt Roboto;");
	    xAxis.setTickLabelFont(Font.font("Roboto", FontWeight.SEMI_BOLD, 14));
	    yAxis.setTickLabelFont(Font.font("Roboto", FontWeight.SEMI_BOLD, 14));
		barChart.setLegendSide(Side.TOP);
		barChart.setMaxHeight(700);
		
	}
	
	private void setFilpChart() {
		// Fewer than three courses get a fixed 290 pixel cap; otherwise each course takes 120
		// pixels plus 10. For example, four courses give a minimum of 480 and a maximum of 490.
		if(x_List.size()<3)
		    barChart.setMaxWidth(290);
		else
		   barChart.setMaxWidth(graphSize * 120 +10);
		barChart.setMinWidth(x_List.size() * 120);
		XYChart.Series<String,Number> asmntSeries = new XYChart.Series();
		XYChart.Series<String,Number> preSeries = new XYChart.Series();
		XYChart.Series<String,Number> postSeries = new XYChart.Series();
		asmntSeries.setName("Course Coverage");
		preSeries.setName("Pre-Assessments Cumulative Performance Score");
		postSeries.setName("Post-Assessments Cumulative Performance Score");
		for(int i=0; i < x_List.size(); i++){
			// Role id 3 labels each bar as title, slash, newline and class name. The click handler
			// relies on that slash to recover the course code.
			if(CommonValues.roleId.equals("3")){
				asmntSeries.getData().add(new XYChart.Data<String, Number>(x_List.get(i).toString()+"/"+"\n"+classAL.get(i), y_List.get(i).doubleValue()));
			    preSeries.getData().add(new XYChart.Data<String, Number>(x_List.get(i).toString()+"/"+"\n"+classAL.get(i), preAsmnt.get(i).doubleValue()));
			    postSeries.getData().add(new XYChart.Data<String, Number>(x_List.get(i).toString()+"/"+"\n"+classAL.get(i), postAsmnt.get(i).doubleValue()));
			}else{
				  asmntSeries.getData().add(new XYChart.Data<String, Number>(x_List.get(i).toString(), y_List.get(i).doubleValue()));
				   preSeries.getData().add(new XYChart.Data<String, Number>(x_List.get(i).toString(), preAsmnt.get(i).doubleValue()));
				   postSeries.getData().add(new XYChart.Data<String, Number>(x_List.get(i).toString(), postAsmnt.get(i).doubleValue()));
			}
		}
		answer.addAll(asmntSeries,preSeries,postSeries);
		barChart.getStylesheets().add(Css.getCssPath("graph.css"));
		barChart.getData().addAll(answer);
		getChildren().add(barChart);
	}
	
	private void setSelfChart() {
		// This uses the same sizing rule as the other chart, but with a 230 pixel cap below three
		// courses and a 90 pixel per course minimum. For example, five courses give a minimum of
		// 450 and a maximum of 610.
		if(graphSize < 3)
		barChart.setMaxWidth(230);
		else
		barChart.setMaxWidth(graphSize * 120 +10);
		barChart.setMinWidth(x_List.size() * 90);
		XYChart.Series<String,Number> asmntSeries = new XYChart.Series();
		XYChart.Series<String,Number> cumSeries = new XYChart.Series();
		asmntSeries.setName("No. of Assessments");
		cumSeries.setName("Cumulative Performance Score");
		for(int i=0; i < x_List.size(); i++){
			if(CommonValues.roleId.equals("3")){
				asmntSeries.getData().add(new XYChart.Data<String, Number>(x_List.get(i).toString()+"/"+"\n"+classAL.get(i), y_List.get(i).doubleValue()));
			    cumSeries.getData().add(new XYChart.Data<String, Number>(x_List.get(i).toString()+"/"+"\n"+classAL.get(i), y1_List.get(i).doubleValue()));
			}else{
		    asmntSeries.getData().add(new XYChart.Data<String, Number>(x_List.get(i).toString(), y_List.get(i).doubleValue()));
		    cumSeries.getData().add(new XYChart.Data<String, Number>(x_List.get(i).toString(), y1_List.get(i).doubleValue()));
		    System.out.println("innnjjhdgfgjhd "+y1_List.get(i));
			}
		}
		System.out.println("pppppppp "+cumSeries.getData());
		answer.addAll(asmntSeries,cumSeries);
		barChart.getStylesheets().add(Css.getCssPath("graph.css"));
		barChart.getData().addAll(answer);
		getChildren().add(barChart);
	}

	

	private void setGraphToolTip() {
				// Each bar's tooltip shows its category label and value on two lines. Hovering
				// only toggles the onHover style class, so its look comes from the chart's
				// stylesheets.
				for (XYChart.Series<String, Number> s : barChart.getData()) 
		        { 
		            for (XYChart.Data<String, Number> d : s.getData()) 
		            {
		            	Tooltip.install(d.getNode(), new Tooltip(d.getXValue().toString()+"\n"+d.getYValue()));
		            		d.getNode().setOnMouseEntered(new EventHandler<Event>() {
		            			@Override 
			   					public void handle(Event event) {
		            				d.getNode().getStyleClass().add("onHover");
		            			}
							});
		            		d.getNode().setOnMouseExited(new EventHandler<Event>() {
								@Override 
	              				public void handle(Event event) {
	              					d.getNode().getStyleClass().remove("onHover");
	              				}
							});
		            }
		        }
							
	}
	
	
	private void setAssmentNavigation() {

		for (XYChart.Series<String, Number> s : barChart.getData()) 
        { 
            for (XYChart.Data<String, Number> d : s.getData()) 
            {
        		
            	d.getNode().setCursor(Cursor.HAND);

	 			d.getNode().setOnMouseClicked(new EventHandler<Event>() {
	 				@Override
	 				public void handle(Event event) {
	 					try {
	 						// quotes are doubled so values stay inside the SQL string literals
	 						String userId = String.valueOf(CommonValues.userid).replace("'", "''");
	 						String query = null;
	 						// For role-3 labels, only the text before the slash is used as the
	 						// subject code; other labels are used whole after trimming.
	 						if(d.getXValue().contains("/")){
	 						    	query = "SELECT BOOK_ID FROM LIBRARY_BOOKS WHERE USER_ID='"+userId+"' AND SUB_CODE ='"+d.getXValue().substring(0,d.getXValue().indexOf("/")).trim().replace("'", "''")+"'";	
	 						}else{
	 							query = "SELECT BOOK_ID FROM LIBRARY_BOOKS WHERE USER_ID='"+userId+"' AND SUB_CODE ='"+d.getXValue().trim().replace("'", "''")+"'";
	 						}
	 						ResultSet rss= mv.dbCon.executeSelectQuery(query);
	 						// Every matching book id opens its own assessment list view, so
	 						// several rows open several views in turn.
	 						while(rss.next()){
	 							String bookid =rss.getString(1);
	 							call_McqView(bookid);
	 						}
	 						
	 						rss.close();
							
						} catch (SQLException e1) {
							e1.printStackTrace();
						}
	 					
	 				
	 				}

					
		        });
		}}
	}
	
	private void call_McqView(String bookid){
		 // The book id travels through the shared field on mv.cv, which is set before the view is
		 // constructed.
		 mv.cv.AssessementBkId = bookid;
		new McqListView(mv);
	}
	
	private void setGraphErrorMsg() {
		errLBL = new Label("No Chart Data Available");
		errLBL.setStyle("-fx-font:Bold 14pt Roboto;");
		getChildren().addAll(errLBL);
	}
	
	/**
	 * Drops the bean, axes, chart and two of the lists; the children of this box are not removed.
	 */
	public void dispose(){
		chartListBean = null;
		xAxis = null;
		yAxis = null;
		barChart = null;x_List = null; y_List = null;
	}

}
