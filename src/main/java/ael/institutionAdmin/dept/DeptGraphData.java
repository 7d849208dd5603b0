/*
 * Builds a JavaFX bar chart of one percentage per course name and places it inside this VBox. The
 * constructor passes both lists to setGraph, which creates a 0–100 value axis and a category axis,
 * styles them and the chart, and then calls setFilpChart. setFilpChart sizes the chart by the
 * number of courses, fills the first of three named series from the two lists and adds the chart
 * as this box's only child.
 */
package ael.institutionAdmin.dept;

import css.Css;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Side;
import javafx.scene.chart.BarChart;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;

/* Bar Graph data*/
public class DeptGraphData extends VBox {


	private CategoryAxis xAxis;
	private NumberAxis yAxis;
	private BarChart<String, Number> barChart ;
	private ObservableList<XYChart.Series<String, Number>> answer;
	private ArrayList<String> x_List; // value for x-axis
	private ArrayList<String> asmntType; // Assessment Type
	private ArrayList<Double> y_List; //value for y-axis
	private ArrayList<Double> y1_List;
	private ArrayList<Double> preAsmnt; //Assessment score for pre
	private ArrayList<Double> postAsmnt; // Assessment score for post
	int graphSize;

	public DeptGraphData(ArrayList<String> namearr, ArrayList<Double> percent) {
		setGraph(namearr,percent);
	}

	/* Function to set all parameters of graph*/
	private void setGraph(ArrayList<String> namearr, ArrayList<Double> percent){

		xAxis = new CategoryAxis();
		// Fixed bounds of 0 to 100 with a tick every 25, so the axis does not rescale to the data
		// and values are expected to be percentages.
		yAxis = new NumberAxis(0, 100, 25);

		barChart = new BarChart<String, Number>(xAxis,yAxis);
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
		setFilpChart(namearr,percent);
	}

	/* Function to set Bar graph data and its parameter*/
	@SuppressWarnings("unchecked")
	private void setFilpChart(ArrayList<String> x_List, ArrayList<Double> y_List) {
		// Width follows the course count. Example: 2 courses give min 240 and max 290; 5 courses
		// give min 600 and max 610; an empty list gives min 0 and max 290.
		if(x_List.size()<3)
			barChart.setMaxWidth(290);
		else
			barChart.setMaxWidth((x_List.size()*120)+10);
		barChart.setMinWidth(x_List.size()*120);

		XYChart.Series<String, Number> asmntSeries = new XYChart.Series<>();
		XYChart.Series<String, Number> preSeries = new XYChart.Series<>();
		XYChart.Series<String, Number> postSeries = new XYChart.Series<>();
		asmntSeries.setName("Course Coverage");
		preSeries.setName("Pre-Assessments Cumulative Performance Score");
		postSeries.setName("Post-Assessments Cumulative Performance Score");

		// Names and values are paired by index, so y_List needs at least as many entries as x_List
		// or get throws IndexOutOfBoundsException.
		for(int i=0; i<x_List.size();i++){
			asmntSeries.getData().add(new XYChart.Data<String, Number>(x_List.get(i).toString(),y_List.get(i).doubleValue()));
		}
		// The pre and post series get no data points here, so only the coverage series draws bars.
		answer.addAll(new XYChart.Series[] {asmntSeries,preSeries,postSeries});

		barChart.getStylesheets().add(Css.getCssPath("graph.css"));
		// answer is a new list for each setGraph call, so the chart receives exactly these three
		// series.
		barChart.getData().addAll(answer);
		getChildren().add(barChart);
	}
}
