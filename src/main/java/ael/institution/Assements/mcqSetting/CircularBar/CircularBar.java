/*
 * Builds a small score gauge by stacking three layers: a two-slice pie chart for the score and its
 * remainder up to 100, a white-smoke circle and a bold label with the score. Everything is built
 * once in the constructor. No method changes the value afterwards, so a new score needs a new
 * instance.
 */
package ael.institution.Assements.mcqSetting.CircularBar;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Pos;
import javafx.scene.chart.PieChart;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;

public class CircularBar extends VBox  {
	private ObservableList<PieChart.Data> list;
	private StackPane sp=new StackPane();
	private HBox cHBX=new HBox();
	private HBox inHBX=new HBox();
	private Label score;
	private PieChart pieChart;
	private Circle cir=new Circle();
	private ArrayList<String> cirColor;
	/**
	 * val is read as a percentage. It is rounded first and then clamped to 0..100 for the chart
	 * only. For example, 73.456 becomes 73.46, which gives slices of 73.46 and 26.54.
	 */
	public CircularBar(double val) 
	{ 
		pieChart=new PieChart();
		cirColor=new ArrayList<>();
		// round to two decimals; fixed symbols so the result always parses back
		DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT)); 
		val=Double.valueOf(df.format(val));
		// The label is made before the clamping below, so an input of 120 still reads "120.0"
		// while the chart shows a full Success slice. Concatenating a double gives "80.0" for 80
		// and "73.46" for 73.46.
		score=new Label(val+"");
		score.setStyle("-fx-text-fill: black;"
				+ "-fx-font-size: 14;"
				+ "-fx-font-weight: bold;"  );
		cirColor.add("#248dc1");
		cirColor.add("#efefef");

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
		// The two slices always add up to 100, so the pie's proportions equal the percentage.
		double unscored = 100-val ;
		list.addAll(new PieChart.Data("Success", val),new PieChart.Data("Failure", unscored));   
		pieChart.setData(list);

		pieChart.setLegendVisible(false);
		pieChart.setLabelsVisible(false);
		pieChart.setMaxHeight(25);
		pieChart.setMaxWidth(25);
		pieChart.setCenterShape(true);
		// i pairs each slice with the colour at the same index: Success gets the first colour and
		// Failure the second. The list holds exactly two entries, matching the two colours, so
		// get(i) stays in range.
		int i=0;
		for (final PieChart.Data data : list)
		{
			// The slices are styled only after setData, because PieChart creates each slice's node
			// when the data is attached to the chart.
			data.getNode().setStyle("-fx-pie-color:"+cirColor.get(i)+";");
			i++;
		}
		cir.setFill(Color.WHITESMOKE);
		cir.setStroke(Color.WHITE);
		cir.setStrokeWidth(3);
		cir.setRadius(45);

		cHBX.setMaxWidth(20);
		cHBX.setMaxHeight(20);
		cHBX.setAlignment(Pos.CENTER);
		cHBX.getChildren().add(pieChart);
		inHBX.getChildren().add(cir);  
		inHBX.setAlignment(Pos.CENTER);  
		sp.setAlignment(Pos.CENTER);
		// StackPane draws later children on top: the pie at the bottom, then the circle, then the
		// score label above both.
		sp.getChildren().addAll(cHBX,inHBX,score); 

		this.setAlignment(Pos.CENTER);
		this.getChildren().clear();
		this.setPrefHeight(40);
		this.getChildren().addAll(sp); 
	}


}
