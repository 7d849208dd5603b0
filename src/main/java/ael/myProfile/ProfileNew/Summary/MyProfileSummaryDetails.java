/*
 * Builds the profile summary editor as a VBox: a label and a wrapping text area stacked in an
 * inner box, above a row holding the Save and Cancel buttons. The constructor creates the nodes,
 * styles them, loads the bean's summary into the text area and then adds the nodes to the layout.
 * Each of the later steps uses nodes made by the first. The public setValues lets a subclass throw
 * away edits, and the getters hand the buttons and text area to event handlers.
 */
package ael.myProfile.ProfileNew.Summary;

import ael.customdesign.Button_1;
import ael.main.MainView;
import ael.myProfile.ProfileNew.MyProfileView;
import ael.myProfile.ProfileNew.ProfileBean;
import ael.security.datasource.CommonValues;

import javafx.geometry.Insets;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class MyProfileSummaryDetails extends VBox{

	private MainView mv;
	private VBox summaryVBX;
	private Label summaryLBL;
	private TextArea summaryTA;

	private HBox btnHBX;
	private Button_1 updateBTN;
	private Button_1 cancelBTN;

	private ProfileBean proBean;


	public MyProfileSummaryDetails(MainView main, MyProfileView proView) {

		this.mv = main;
		this.proBean = proView.getProData().getProBean();

		// This must run first, because setStyle, setValues and setData all dereference the fields
		// it fills.
		instanceCreation();

		setStyle();

		setValues();

		setData();
	}

	private void instanceCreation() {

		summaryLBL = new Label();
		summaryVBX = new VBox();
		summaryTA = new TextArea();

		btnHBX = new HBox();
		updateBTN = new Button_1();
		cancelBTN = new Button_1();

	}

	private void setStyle() {

		summaryLBL.setText("Summary");

		updateBTN.setText("Save");
		cancelBTN.setText("Cancel");

		summaryLBL.setStyle("-fx-font:normal 12pt Roboto;");
		summaryTA.setStyle("-fx-font:normal 12pt Roboto;"
				+ "-fx-focus-color: transparent;"
				+ "-fx-faint-focus-color:#f2f2f2");

		updateBTN.setStyle("-fx-text-fill:white;-fx-font:bold 10pt Roboto;-fx-background-color:"+CommonValues.appColor);
		cancelBTN.setStyle("-fx-text-fill:white;-fx-font:bold 10pt Roboto;-fx-background-color:"+CommonValues.appColor);

		summaryVBX.setSpacing(5);

		updateBTN.setCursor(Cursor.HAND);
		cancelBTN.setCursor(Cursor.HAND);

		// The area is capped at 100 px tall. With wrapping on, long text scrolls vertically inside
		// the area instead of widening the panel.
		summaryTA.setMaxHeight(100);
		summaryTA.setWrapText(true);
		btnHBX.setSpacing(25);

		this.setStyle("-fx-border-color:#eeeeee;-fx-border-width:3");
		this.setSpacing(20);
		this.setPadding(new Insets(20,20,20,20));
	}

	public void setValues(){

		// The text area always mirrors the bean, so whatever the bean holds at call time replaces
		// any typed text.
		summaryTA.setText(proBean.getSummary());

	}

	private void setData() {

		summaryVBX.getChildren().addAll(summaryLBL,summaryTA);

		btnHBX.getChildren().addAll(updateBTN,cancelBTN);

		this.getChildren().addAll(summaryVBX,btnHBX);

	}


	public Button_1 getUpdateBTN() {
		return updateBTN;
	}

	/**
	 * This only replaces the field. The button setData placed in btnHBX stays on screen, and
	 * handlers registered on the old button stay with it.
	 */
	public void setUpdateBTN(Button_1 updateBTN) {
		this.updateBTN = updateBTN;
	}

	public Button_1 getCancelBTN() {
		return cancelBTN;
	}

	public void setCancelBTN(Button_1 cancelBTN) {
		this.cancelBTN = cancelBTN;
	}

	public TextArea getSummaryTA() {
		return summaryTA;
	}

	public void setSummaryTA(TextArea summaryTA) {
		this.summaryTA = summaryTA;
	}

}
