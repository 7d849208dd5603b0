/*
 * Shows a score as a pie chart split into Success and Failure, with the score label stacked over
 * it. The chart itself is built by CircularChart from a list whose two values are clamped to
 * 0..100 and sum to 100.
 */
package ael.institution.Assements.mcqSetting.CircularBar;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Pos;
import javafx.scene.chart.PieChart;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

public class CircularChartView extends VBox {
	private ObservableList<PieChart.Data> list;
	private StackPane st=new StackPane();
	private HBox cHBX=new HBox();
	private Label score;
	public CircularChartView(double val) {
		// The label uses the raw value, with no rounding and no clamping, so 73.456 shows "73.456"
		// and -5 shows "-5.0".
		score=new Label(val+"");
		list=FXCollections.observableList(new ArrayList<PieChart.Data>());
		list.clear();
		if (val < 0 )
		{
			val =0;
		}
		if (val > 100)
		{
			val = 100; 
		} 
		// With the clamps, -5 gives slices of 0 and 100, and 150 gives 100 and 0.
		double unscored = 100-val ;  
		list.addAll(new PieChart.Data("Success", val),new PieChart.Data("Failure", unscored));   
		ObservableList<PieChart.Data> pieChartData = list; 
		CircularChart chart = new CircularChart(pieChartData);
		cHBX.setMaxWidth(20);
		cHBX.setMaxHeight(20);
		cHBX.setAlignment(Pos.CENTER);
		cHBX.getChildren().add(chart);
		st.setAlignment(Pos.CENTER);
		st.getChildren().addAll(cHBX,score);  
		this.setAlignment(Pos.CENTER);
		this.getChildren().clear();
		this.setPrefHeight(40);
		this.getChildren().addAll(st);
	}

}
