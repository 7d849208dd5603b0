package ael.institution.Assements.mcqSetting.CircularBar;

import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.chart.PieChart;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.paint.Color;
import javafx.scene.shape.Arc;
import javafx.scene.shape.Circle;

/**
 * Donut chart: a PieChart of the given slices with a white hole in its middle, without legend or
 * labels. The hole is re-centred on the pie whenever the chart lays out.
 */
public class CircularChart extends PieChart
{
	private final Circle hole = new Circle();

	public CircularChart(ObservableList<PieChart.Data> pieData)
	{
		super(pieData);
		setLegendVisible(false);
		setLabelsVisible(false);
		hole.setFill(Color.WHITE);
		hole.setMouseTransparent(true);
	}

	@Override
	protected void layoutChartChildren(double top, double left, double contentWidth, double contentHeight)
	{
		super.layoutChartChildren(top, left, contentWidth, contentHeight);
		if (getData().isEmpty())
		{
			hole.setVisible(false);
			return;
		}
		// The slices' parent is the chart's plot pane; the hole goes on top of them there.
		Node slice = getData().get(0).getNode();
		if (slice == null || !(slice.getParent() instanceof Pane))
			return;
		Pane plot = (Pane) slice.getParent();
		if (!plot.getChildren().contains(hole))
			plot.getChildren().add(hole);
		else if (plot.getChildren().indexOf(hole) != plot.getChildren().size() - 1)
			hole.toFront();
		// PieChart draws every slice as a Region shaped by an Arc around the pie's centre, in the
		// plot pane's coordinates; the hole takes that centre and 60% of the radius.
		Arc arc = null;
		if (slice instanceof Region && ((Region) slice).getShape() instanceof Arc)
			arc = (Arc) ((Region) slice).getShape();
		if (arc != null && arc.getRadiusX() > 0)
		{
			hole.setCenterX(arc.getCenterX() + slice.getLayoutX());
			hole.setCenterY(arc.getCenterY() + slice.getLayoutY());
			hole.setRadius(arc.getRadiusX() * 0.6);
		}
		else
		{
			// Fallback: the pie fills the middle of the content area.
			hole.setCenterX(left + contentWidth / 2);
			hole.setCenterY(top + contentHeight / 2);
			hole.setRadius(Math.min(contentWidth, contentHeight) / 2 * 0.6);
		}
		hole.setVisible(true);
	}
}
