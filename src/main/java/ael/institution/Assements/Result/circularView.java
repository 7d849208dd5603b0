/*
 * Draws the mark percentage as a ring: a green arc from the top covering that share of a full
 * turn, a gray arc for the rest, and the formatted value centered over the canvas with a caption
 * below. All drawing happens once in the constructor, so the ring does not follow later changes to
 * per.
 */
package ael.institution.Assements.Result;

import ael.main.MainView;
import ael.security.datasource.CommonValues;

import java.text.DecimalFormat;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.Label;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.ArcType;

public class circularView  extends VBox{
private MainView mv;
 double per;
 /**
  * Both arcs are anchored at 90 degrees, the top of the circle.
  */
 double start1 = 90;
 double start2;
 double exe1;
 double exe2;
 private Canvas canvas;
 private StackPane stkPane;
 private Label percentLBL;
 private Label percentileLBL;

 
	public circularView(MainView main, double precent) {
		per=precent;
		mv = main;
		canvas = new Canvas(400, 100);
		stkPane=new StackPane();
		percentLBL=new Label(new DecimalFormat("0.00").format(precent)+"%");
		percentileLBL=new Label("PERCENTAGE");
		// Converts percent to sweep angle: 75 gives 270 degrees.
		exe1 = per / 100* 360;
		GraphicsContext gc = canvas.getGraphicsContext2D();
		drawShapes1(gc);
		drawShapes(gc);
		setstyle();
		setData();
	}
	
	private void drawShapes1(GraphicsContext gc) {
		gc.setStroke(Color.GREEN);
		gc.setLineWidth(5);
		gc.strokeArc(165, 12, 72, 72, start1, exe1, ArcType.OPEN);
	}

	private void drawShapes(GraphicsContext gc) {
		gc.setStroke(Color.GRAY);
		gc.setLineWidth(5);
		// Starts where the green arc ends; the extent simplifies to 360 - exe1, so 75 percent
		// leaves a 90 degree gray arc.
		gc.strokeArc(165, 12, 72, 72, start1 + exe1, 360 - (start1 + exe1)+ start1, ArcType.OPEN);
	}
	
	private void setData() {
		getChildren().clear();
		setAlignment(Pos.CENTER);
		setPadding(new Insets(10, 5, 10, 5));
		setSpacing(5);
		stkPane.getChildren().addAll(canvas,percentLBL);
		stkPane.setAlignment(Pos.CENTER);
		getChildren().addAll(stkPane,percentileLBL);
	}
	
	private void setstyle() {
		mv.txtSettings.setLabelStyle(percentLBL, 15, CommonValues.appColor, 2);
		mv.txtSettings.setLabelStyle(percentileLBL, 15, CommonValues.appColor, 2);
	}
	
	
	public void dispose() {
		canvas=null;
		stkPane=null;
		percentLBL=null;
		percentileLBL=null;
	}
}
