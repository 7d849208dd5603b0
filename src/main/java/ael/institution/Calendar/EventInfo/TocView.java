/*
 * Builds the detail body of one event section: a faculty name row, a DESCRIPTION heading and the
 * wrapped description text taken from the CalendarBean, with a navigation bar underneath.
 * create_UI fills the navigation bar, then the text block, then places both in a BorderPane that
 * becomes this VBox's only child. The constructor finishes by creating a TocController, which
 * attaches its click handler to the View Book button.
 */
package ael.institution.Calendar.EventInfo;

import ael.customdesign.Button_1;
import ael.customdesign.Label_1;
import ael.institution.Calendar.CalendarBean;
import ael.main.MainView;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class TocView extends VBox {
	private MainView mv;
	/**
	 * Source of the faculty name and description; it is read once during construction, so later
	 * changes to the bean do not reach the labels.
	 */
	private CalendarBean SettingNode;

	private HBox navigationHBX;
	private HBox facHBX;
	private Button_1 startAssBTN;
	private Button_1 ViewReportBTN;
	private Button_1 viewBookBTN;
	private BorderPane settingInfoBP;
	private VBox tocVbx;

	public TocView(MainView main,CalendarBean SettingBean) {
		mv = main;
		SettingNode = SettingBean;
		navigationHBX = new HBox();
		facHBX = new HBox();
		settingInfoBP = new BorderPane();
		// All three buttons are created, but setText places only viewBookBTN in the layout.
		startAssBTN = new Button_1();
		ViewReportBTN = new Button_1();
		viewBookBTN = new Button_1();
		tocVbx = new VBox();
		create_UI();
		new TocController(mv,this);
	}

	private void create_UI() {
		setText();	
		setData();
		mcqPageProperties();
	}

	private void setData() {
		tocVbx.getChildren().clear();
		Label_1 nameLbl = new Label_1();
		Label_1 infoLbl = new Label_1();
		Label_1 facLbl = new Label_1();
		Label_1 facNameLbl = new Label_1();
		
		mv.txtSettings.setLabelStyle(nameLbl, 12, "#686868", 1);
		mv.txtSettings.setLabelStyle(infoLbl, 12, "#686868", 1);
		mv.txtSettings.setLabelStyle(facLbl, 12, "#686868", 1);
		mv.txtSettings.setLabelStyle(facNameLbl, 12, "#686868", 1);
		
		facHBX.setAlignment(Pos.CENTER_LEFT);
		facHBX.setSpacing(5);
		nameLbl.setAlignment(Pos.CENTER_LEFT);
		infoLbl.setAlignment(Pos.CENTER_LEFT);
		nameLbl.setPrefWidth(1023);
		infoLbl.setPrefWidth(1023);
		// Wrapping lets a long description grow downward instead of being cut off at the label
		// width.
		infoLbl.setWrapText(true);
		facNameLbl.setText(SettingNode.getLpFacname());
		facLbl.setText("Faculty Name : ");
		nameLbl.setText("DESCRIPTION");
		nameLbl.setStyle("-fx-font-weight: bold;-fx-font-size:14");
		facLbl.setStyle("-fx-font-weight: bold;-fx-font-size:12");
		infoLbl.setText(SettingNode.getLpDesc());
		
		nameLbl.setPadding(new Insets(10, 5, 10, 10));
		infoLbl.setPadding(new Insets(5, 5, 10, 10));
		facHBX.setPadding(new Insets(3, 5, 3, 10));
		facHBX.getChildren().addAll(facLbl,facNameLbl);
		tocVbx.getChildren().addAll(facHBX,nameLbl,infoLbl);
	}
	
	private void mcqPageProperties(){
		startAssBTN.setCursor(Cursor.HAND);
		ViewReportBTN.setCursor(Cursor.HAND);
		viewBookBTN.setCursor(Cursor.HAND);
		settingInfoBP.setCenter(tocVbx);
		settingInfoBP.setBottom(navigationHBX);
		this.getChildren().addAll(settingInfoBP);
	}

	private void setText(){
		
		viewBookBTN.setButtonText("View Book");
		navigationHBX.getChildren().clear();
		// The GridPane holds the button in cell (0,0); with its preferred width of 1023 and centre
		// alignment it keeps the button centred in the bar.
		GridPane gp2 = new GridPane();
		gp2.setPrefWidth(1023);
		gp2.setAlignment(Pos.CENTER);
		gp2.add(viewBookBTN, 0, 0);
		navigationHBX.getChildren().addAll(gp2);
		navigationHBX.setAlignment(Pos.CENTER);
		navigationHBX.setPadding(new Insets(5, 5, 5, 5));
		navigationHBX.setStyle("-fx-border-color: #eeeeee;-fx-background-color: #f3f2f2;");
	}

	public Button_1 getViewReportBTN() {
		return ViewReportBTN;
	}

	public Button_1 getStartAssBTN() {
		return startAssBTN;
	}

	public Button_1 getViewBookBTN() {
		return viewBookBTN;
	}

	public CalendarBean getSettingNode() {
		return SettingNode;
	}

	/**
	 * Only nulls references to layout nodes; the View Book click handler is removed by
	 * TocController.dispose, not here.
	 */
	public void dispose() {
		navigationHBX = null;
		startAssBTN = null;
		ViewReportBTN = null;
		settingInfoBP = null;
		tocVbx = null;
	}
}
