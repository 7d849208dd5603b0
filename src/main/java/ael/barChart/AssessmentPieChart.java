/*
 * Builds a pie chart of overall success versus failure from the bean's percentage list. The
 * constructor builds the chart only when the title list is non-empty. setPieChartData then
 * averages the percentages, splits 100 into two slices and places the chart and a caption in this
 * vertical box. The averaging divides by the title list's size, so the percentage list needs at
 * least that many entries.
 */
package ael.barChart;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.geometry.Side;
import javafx.scene.Node;
import javafx.scene.chart.PieChart;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.effect.Glow;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.VBox;

public class AssessmentPieChart extends VBox{

	private barChartbean chartListBean;
	private ObservableList<PieChart.Data> list;
	private Tooltip tooltip;
	private PieChart.Data selectedData;
	private PieChart pieChart;
	private Label caption;
	

	
	public AssessmentPieChart(barChartbean node){
		chartListBean = node;
		// With no titles the data list stays null and no children are added, so the box is shown
		// empty.
		if(chartListBean.getTitleAl().size() !=0){
			list = FXCollections.observableList(new ArrayList<PieChart.Data>());
			setPieChartData();
		}
	}	
	
	private void setPieChartData() {
		double totalMarks =0;
		
		for(int i=0; i < chartListBean.getTitleAl().size(); i++){
			// Each entry goes through its string form, so any value whose text parses as a double
			// is summed.
			totalMarks = totalMarks + Double.parseDouble(chartListBean.getPercentageAl().get(i).toString());
    	}
		// Example: percentages 50, 65 and 80 over three titles give 195 / 3 = 65, so the slices
		// are 65 and 35.
		double per = totalMarks / chartListBean.getTitleAl().size();
		double bal = 100 -per;
		
		// Locale.ROOT keeps the decimal separator a dot, so Double.valueOf can parse the formatted
		// text back; a comma from another locale would make the parse fail. Only per is rounded to
		// two decimals, while bal was taken before rounding.
		DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));   
		per =  Double.valueOf(df.format(per)); 
		
		
		list.clear();

		list.addAll(new PieChart.Data("Success", per),
				new PieChart.Data("Failure", bal));
				
		pieChart = new PieChart();
		pieChart.setData(list);
		pieChart.setLegendVisible(false);
		pieChart.setPrefHeight(300);
		pieChart.setTitle("Assessment");
		pieChart.setLabelLineLength(10);
		pieChart.setLegendSide(Side.BOTTOM);
		pieChart.setLabelsVisible(false);
		
		caption = new Label("Overall Percentage "+per + "%");
		
		tooltip = new Tooltip("");
		
	    tooltip.setStyle("-fx-font: 14 arial;  -fx-font-smoothing-type: lcd;");
		// Each slice gets its own tooltip showing its value followed by a percent sign.
		for(final PieChart.Data data: pieChart.getData()) {
			Tooltip toolTip = new Tooltip();
			Tooltip.install(data.getNode(), toolTip);
			toolTip.setText(data.getPieValue()+ "%");
		}
		
    	setAlignment(Pos.CENTER);
		getChildren().clear();
		getChildren().addAll(pieChart, caption);
	}

	private void applyMouseEvents(final PieChart.Data data) {
 
	    final Node node = data.getNode();
	 
	    node.setOnMouseEntered(new EventHandler<MouseEvent>() {
	 
	        @Override 
	        public void handle(MouseEvent arg0) {
	            node.setEffect(new Glow());
	        	
	            String styleString = "-fx-border-color: white; -fx-border-width: 2; -fx-border-style: dashed;";
	            node.setStyle(styleString);
	            
	            tooltip.setText(String.valueOf(data.getName()+"\n"+(int)data.getPieValue()));
	            
	        }
	    });
	 
	    node.setOnMouseExited(new EventHandler<MouseEvent>() {
	 
	        @Override 
	        public void handle(MouseEvent arg0) {
	        	node.setEffect(null);
	        	node.setStyle("");
	        }
	    });
	    
	    node.setOnMouseReleased( new EventHandler<MouseEvent>(){

			@Override
			public void handle(MouseEvent mouseEvent) {
				selectedData = data;
	
			}});
	}

	
	public void dispose(){
		chartListBean = null;
	}
	
}
