/*
 * Draws a single-series bar chart in which every bar has full height 100. The real percentage is
 * painted as a coloured fill from the bottom, with the rest left white. The constructor reads
 * titles, percentages and ids from the bean, sets up the axes and sizing in setBarDesign, then
 * adds one data item per title through setindex. Styling, tooltips and the value text over each
 * bar wait until the chart creates the bar's node, via a listener on each data item.
 */
package ael.barChart;

import ael.main.MainView;
import ael.security.datasource.CommonValues;

import css.Css;

import java.util.ArrayList;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.geometry.Bounds;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.chart.BarChart;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Paint;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;

public class barChartView extends VBox{

	private MainView mv;
	private barChartbean chartListBean;
	private boolean isAssView;
	int graphSize;
	private XYChart.Series series;
	private CategoryAxis xAxis;
	private NumberAxis yAxis;
	private BarChart<String,Number> barChart;
	private ArrayList<String> x_List;
	private ArrayList<String> colorCodeAl;
	private ArrayList<String> id;
	private ArrayList<Double> y_List;
	
	
	public barChartView(MainView main, barChartbean node, boolean isAssGraph){
		
	    mv = main;
 		chartListBean = node;
		isAssView = isAssGraph;
		x_List = chartListBean.getTitleAl();
		y_List = chartListBean.getPercentageAl();
		id = chartListBean.getIdAl();
		graphSize = x_List.size();
		// A null colour list is replaced by an empty one, which setBarDesign then fills with eight
		// defaults; a non-null empty list from the bean receives those defaults itself.
		if(chartListBean.getColorCode()==null){
			colorCodeAl = new ArrayList<String>();
		}else{
			colorCodeAl = chartListBean.getColorCode();
		}
		xAxis = new CategoryAxis();
		yAxis = new NumberAxis(0,100,25);
		barChart = new BarChart(xAxis,yAxis);
		series = new XYChart.Series();
		
		setBarDesign();
		setBarChartData();
	}
	
	private void setBarDesign(){
		if(colorCodeAl.size() == 0){
			colorCodeAl.add("#e1261c");colorCodeAl.add("#3598db");colorCodeAl.add("#955bc0");colorCodeAl.add("#ff6d10"); colorCodeAl.add("#009946");colorCodeAl.add("#01b3e3");colorCodeAl.add("#cd569a");colorCodeAl.add("#b9bf15");
		}
		barChart.setTitle(chartListBean.getChartName());
		yAxis.setLabel(chartListBean.getY_axisName());
		xAxis.setLabel(chartListBean.getX_axisName());
		yAxis.setStyle("-fx-font-weight:bold;");
		xAxis.setStyle("-fx-font-weight:bold;");
		xAxis.setTickLabelFill(Paint.valueOf(CommonValues.appColor));
		yAxis.setTickLabelFill(Paint.valueOf(CommonValues.appColor));
		xAxis.setTickLabelFont(Font.font("Segoe UI", FontWeight.BOLD, 10));
		yAxis.setTickLabelFont(Font.font("Segoe UI", FontWeight.BOLD, 10));
		barChart.setAnimated(true);
		barChart.setLegendVisible(false);
		yAxis.setMinorTickVisible(false);
		barChart.setVerticalGridLinesVisible(false);
		barChart.setCategoryGap(20);
		barChart.setBarGap(0);
		barChart.setMaxHeight(600);
		// Each bar gets 90 pixels. The minimum is 90 per bar, and the maximum is 200 below three
		// bars or else 90 per bar plus 10.
		barChart.setMinWidth(graphSize * 90);
		if(graphSize < 3)
			barChart.setMaxWidth(200);
			else
			barChart.setMaxWidth(graphSize * 90 +10);
	
		// When the bars need more than the window width less 50, the chart is clamped to the
		// window, and the assessment view is held near half the window. Example: a 1000 pixel
		// window with 12 bars needs 1080, which exceeds both 950 and 550, so an assessment view
		// gets a minimum of 550 and a maximum of 560.
		if((graphSize * 90) > (mv.getMainClass().getWindowWidth() - 50 )){
			barChart.setMinWidth((mv.getMainClass().getWindowWidth() - 40));
			barChart.setMaxWidth((mv.getMainClass().getWindowWidth() - 50));
			if(isAssView && (graphSize * 90) > ((mv.getMainClass().getWindowWidth() / 2) + 50)){
				barChart.setMinWidth(((mv.getMainClass().getWindowWidth() / 2) + 50));
				barChart.setMaxWidth(((mv.getMainClass().getWindowWidth() / 2) + 60));
			}
		}
		barChart.getStylesheets().add(Css.getCssPath("graph.css"));
		setAlignment(Pos.CENTER);
	}

	private void setBarChartData() {
		
		for(int i=0; i < graphSize; i++){
			setindex(i);
		}
		barChart.getData().addAll(series);
	  	getChildren().add(barChart);
	}

	private void setindex(int index) {

			String x_value = x_List.get(index);
			// Labels longer than nine characters are cut to nine plus "...". The full title still
			// appears in the tooltip. A label already taken gets the index appended, so each bar
			// keeps its own category.
			if(x_value.length() > 9){
				x_value = x_List.get(index).substring(0, 9) + "...";
			}
			for(Object o : series.getData()){
				if(x_value.equals(((XYChart.Data) o).getXValue())){
					x_value = x_value + index;
					break;
				}
			}
			
			// The assessment view replaces the title with Ass- and the index, such as Ass-0 and
			// Ass-1, which are unique by construction.
			if(isAssView){
				x_value = "Ass-" + index;
			}
			// Every bar is plotted at 100; the gradient set in the node listener shows the actual
			// value.
			final XYChart.Data<String, Number> data = new XYChart.Data(x_value, 100);
			data.nodeProperty().addListener(new ChangeListener<Node>() {
				@Override
				public void changed(ObservableValue<? extends Node> ov, Node oldNode, Node newNode) {
					if (newNode != null) {
						// temp is the unfilled share. A percentage of 70 gives a temp of 30, so
						// the top 30 percent of the bar is white and the lower 70 percent carries
						// the colour.
						double temp = 100 - y_List.get(index);
						
						displayLabelForData(data, x_List.get(index), temp, id.get(index));
						
						// Without bean colours the eight-colour default palette is used, and
						// indexes past 7 wrap by modulo 8, so bar 9 takes colour 1.
						if(chartListBean.getColorCode()==null){
							// Bean-supplied colours wrap around through the size of that list.
							if(index > 7){
								newNode.setStyle("-fx-background-color: linear-gradient(white " + temp + "%, " + colorCodeAl.get(index%8) + " " + temp + "%);-fx-border-color:gray");
							}else
							newNode.setStyle("-fx-background-color: linear-gradient(white "+temp+"%, "+colorCodeAl.get(index)+" "+temp+"%);-fx-border-color:gray");
						}else{
							newNode.setStyle("-fx-background-color: linear-gradient(white "+temp+"%, "+colorCodeAl.get(index % colorCodeAl.size())+" "+temp+"%);-fx-border-color:gray");
						}
					}
				}
			});
			
			series.getData().add(data);

	}

	private void displayLabelForData(XYChart.Data<String, Number> data,String X_list,final double temp,String id) {
		final String bId = id;
		final Node node = data.getNode();
		Tooltip.install(data.getNode(), new Tooltip(X_list+"\n"+"Marks : "+(100 - temp)));
		data.getNode().setCursor(Cursor.HAND);
		// 100 - temp gives back the original percentage, which is shown as the bar's value text.
		final Text dataText = new Text(100 - temp + "");
		// The text is added to the bar's parent group when the bar is placed, so it shares the
		// bar's coordinate space.
		node.parentProperty().addListener(new ChangeListener<Parent>() {
			@Override
			public void changed(ObservableValue<? extends Parent> ov,
					final Parent oldParent, final Parent parent) {
				final Group parentGroup = (Group) parent;
				parentGroup.getChildren().add(dataText);
			}
		});

		node.boundsInParentProperty().addListener(new ChangeListener<Bounds>() {
			@Override
			public void changed(ObservableValue<? extends Bounds> ov,
					Bounds oldBounds, Bounds bounds) {
				// Centres the text on the bar and sets its y half its preferred height above the
				// bar's top, recomputed whenever the bar's bounds change.
				dataText.setLayoutX(Math.round(bounds.getMinX()
						+ bounds.getWidth() / 2 - dataText.prefWidth(-1) / 2));
				dataText.setLayoutY(Math.round(bounds.getMinY()
						- dataText.prefHeight(-1) * 0.5));
			}
		});
		
        node.setOnMouseClicked(new EventHandler<MouseEvent>()
         {
             @Override
             public void handle(MouseEvent event)
             {
            	 final MouseButton button = event.getButton();
               if (button == MouseButton.PRIMARY)
               {
               }
             }
         });
		 
		
		
	}
	
	/**
	 * Releases the references this view holds; the chart stays among the box's children.
	 */
	public void dispose(){
		chartListBean = null;
		series = null;
		xAxis = null;
		yAxis = null;
		barChart = null;x_List = null; colorCodeAl = null;y_List = null;
	}

}
