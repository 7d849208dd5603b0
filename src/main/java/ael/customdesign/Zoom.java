package ael.customdesign;

import ael.security.datasource.CommonValues;
import ael.security.datasource.CommonVariables;

import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.shape.Rectangle;

/**
 * Zoom control: a decrease button, a level indication (ten steps plus the number) and an increase
 * button. Controllers listen for clicks on the two buttons and report the new level back through
 * setZoomIndication.
 */
public class Zoom extends HBox
{
	private static final int STEPS = 10;

	private Button_1 zoomIncrBtn;
	private Button_1 zoomDecrBtn;
	private Rectangle[] stepRect;
	private Label levelLbl;

	public Zoom(CommonVariables cv)
	{
		zoomIncrBtn = new Button_1();
		zoomDecrBtn = new Button_1();
		zoomIncrBtn.setButtonText("A+");
		zoomDecrBtn.setButtonText("A-");
		zoomIncrBtn.setButtonSize(45, 25);
		zoomDecrBtn.setButtonSize(45, 25);

		HBox stepHbx = new HBox();
		stepHbx.setSpacing(3);
		stepHbx.setAlignment(Pos.CENTER);
		stepRect = new Rectangle[STEPS];
		for (int i = 0; i < STEPS; i++) {
			stepRect[i] = new Rectangle(9, 14);
			stepHbx.getChildren().add(stepRect[i]);
		}
		levelLbl = new Label();
		levelLbl.setMinWidth(25);
		levelLbl.setAlignment(Pos.CENTER);
		levelLbl.setStyle("-fx-font-size:13px;-fx-font-family:Arial;-fx-text-fill:#3d3d3d;");

		setSpacing(10);
		setAlignment(Pos.CENTER);
		setPadding(new Insets(15, 10, 10, 10));
		getChildren().addAll(zoomDecrBtn, stepHbx, levelLbl, zoomIncrBtn);
		// The row keeps "-" on the left and "+" on the right in either language direction.
		setNodeOrientation(NodeOrientation.LEFT_TO_RIGHT);
		setZoomIndication(cv.fontIncrSize);
	}

	public Button_1 getZoomIncrBtn()
	{
		return zoomIncrBtn;
	}

	public Button_1 getZoomDecrBtn()
	{
		return zoomDecrBtn;
	}

	/**
	 * Shows the level: its number, and as many filled steps (0 to 10).
	 */
	public void setZoomIndication(int level)
	{
		levelLbl.setText(String.valueOf(level));
		int filled = Math.max(0, Math.min(STEPS, level));
		for (int i = 0; i < STEPS; i++)
			stepRect[i].setStyle(i < filled ? "-fx-fill:" + CommonValues.appColor + ";" : "-fx-fill:#d6d6d6;");
	}

	/**
	 * The handler receives the clicks of both buttons; the event source tells them apart.
	 */
	public void addMouseListener(EventHandler<MouseEvent> eh)
	{
		zoomIncrBtn.addMouseListener(eh);
		zoomDecrBtn.addMouseListener(eh);
	}

	public void removeMouseListener(EventHandler<MouseEvent> eh)
	{
		zoomIncrBtn.removeMouseListener(eh);
		zoomDecrBtn.removeMouseListener(eh);
	}
}
