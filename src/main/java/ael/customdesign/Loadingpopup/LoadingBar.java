/*
 * A VBox holding a spinning progress indicator above a message label, placed into a transparent
 * LoadingPopup as soon as it is constructed. The title is translated through langFileHM, while the
 * message is shown as given. closePopup closes the window, re-enables the main BorderPane and
 * drops the references.
 */
package ael.customdesign.Loadingpopup;

import ael.customdesign.Label_1;
import ael.main.MainView;
import ael.security.datasource.CommonValues;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.layout.VBox;

public class LoadingBar extends VBox {
    private LoadingPopup popup_window;
	private Label_1 lbl;
	private MainView mv;
	private String content;
	private ProgressIndicator pin;
	public LoadingBar(MainView main,String titl,String msg) {
		mv=main;
		lbl = new Label_1();
		content=msg;
		pin = new ProgressIndicator();
		// A negative progress makes the indicator indeterminate, so it spins without showing a
		// percentage.
		pin.setProgress(-1);
		setSpacing(5);
		setAlignment(Pos.CENTER);
		popup_window = new LoadingPopup(mv.cv.langFileHM.get(titl),mv.getMainClass().getParentWindow());
		create_UI();
	}

	private void create_UI() {
		setText();
		// Size is stored before showWindow because LoadingPopup reads width and height when it
		// builds its Scene.
		setSize();
		showWindow();
		// Runs after the window is shown; the children and orientation still take effect because
		// this VBox is already the live content node.
		syncProperties();
	}

	private void syncProperties() {
		setPadding(new Insets(30, 30, 5, 30));
		setStyle("-fx-border-color:transparent;-fx-background-color:transparent;");
		if(mv.getHeaderNum() == 2){
			pin.setStyle(" -fx-progress-color:#8DB447");
		}else{
			pin.setStyle(" -fx-progress-color:"+CommonValues.appColor);
		}
		// Overrides the spacing of 5 set in the constructor.
		setSpacing(15);
		this.getChildren().addAll(pin, lbl);
		popup_window.setOrientations(mv.cv.appLanugSet);
	}
	
	private void setText(){
        lbl.setLblSize("Arial", 17);
	lbl.setLabeltext(content);
	}	
	private void setSize(){
        popup_window.setSize(300, 135);
	}
	private void showWindow(){
		popup_window.showWindow(this);
	}
	public void closePopup(){
		popup_window.close();
		mv.getMainClass().getParentBP().setDisable(false);
		dispose();
	}
	public void dispose(){
	popup_window = null;
	lbl = null;
	mv = null;
	}


}
