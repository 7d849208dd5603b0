/*
 * Builds the publisher screen's frame on the main window's parent BorderPane: it clears that pane,
 * then puts a header bar on top, the library footer at the bottom and an empty centerBP in the
 * center for content views to fill. The header spreads a back icon, a title label defaulting to
 * "SCHOOL" and a search box across its width. The getters expose these nodes to the controller
 * subclass and to PublisherContentView, which sets the title and replaces the center pane's
 * content.
 */
package ael.publisher;

import ael.customdesign.SearchBox;
import ael.libraryview.Library;
import ael.main.MainView;
import ael.security.datasource.CommonValues;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

public class PublisherView {

	private MainView mv;
	private BorderPane headerBP, centerBP;
	private Label headerLBL;
	private Label backLBL;
	private Library lib;
	private SearchBox searchBox;

	public PublisherView(MainView mv) {
		this.mv = mv;
		// Removes the previous screen's nodes before this screen's bars and center are added.
		mv.getMainClass().getParentBP().getChildren().clear();
		headerBP = new BorderPane();
		centerBP = new BorderPane();
		headerLBL = new Label();
		backLBL = new Label();
		lib = new Library();
		searchBox = new SearchBox();
		build_LibHeaderBar();
		build_LibFooterBar();
		setcenterBP();

	}

	private void build_LibFooterBar() {
		// The footer bar belongs to a fresh Library instance and is styled dark, 45 high and as
		// wide as the window.
		lib.getLibFooterBar().setStyle("-fx-background-color:#1F1F1F;");
		lib.getLibFooterBar().setPrefSize(mv.getMainClass().getWindowWidth(), 45);
		mv.getMainClass().getParentBP().setBottom(lib.getLibFooterBar());

	}

	private void build_LibHeaderBar() {
		mv.getMainClass().getParentBP().setStyle("-fx-background-color:#e1e1e1;");
		headerBP.setPadding(new Insets(0, 0, 0, 10));
		headerBP.setStyle("-fx-background-color:" + CommonValues.appColor + ";");
		headerBP.setPrefSize(mv.cv.appWidth, CommonValues.lib_Header_Bar_h);
		mv.txtSettings.setImageInLabel(backLBL, "back_icon.png", 22, 19, true);
		mv.txtSettings.setLabelStyle(headerLBL, 15, "#ffff", 3);
		headerLBL.setText("SCHOOL");
		searchBox.setSearchBoxStyle(searchBox.getTextField(), mv.cv.langFileHM.get("Search"));
		searchBox.setPadding(new Insets(0, 20, 0, 0));
		searchBox.designSearchBox();
		searchBox.setTraverse();
		searchBox.setSpacing(5);
		// Three equally wide grids aligned left, center and right spread the back icon, the title
		// and the search box across the header.
		GridPane gp1 = new GridPane();
		GridPane gp2 = new GridPane();
		GridPane gp3 = new GridPane();

		gp1.setPrefWidth(1023);
		gp2.setPrefWidth(1023);
		gp3.setPrefWidth(1023);

		gp1.setAlignment(Pos.CENTER_LEFT);
		gp2.setAlignment(Pos.CENTER);
		gp3.setAlignment(Pos.CENTER_RIGHT);

		gp1.add(backLBL, 0, 0);
		gp2.add(headerLBL, 0, 0);
		gp3.add(getSearchBox(), 0, 0);

		HBox hbx = new HBox();
		hbx.setPadding(new Insets(0, 0, 0, 20));
		hbx.getChildren().addAll(gp1, gp2, gp3);
		headerBP.setCenter(hbx);
		mv.getMainClass().getParentBP().setTop(headerBP);
	}

	public void setcenterBP() {
		// setCenterBP only swaps the field; the new pane is shown only after this method is called
		// again.
		mv.getMainClass().getParentBP().setCenter(centerBP);
	}

	public MainView getMv() {
		return mv;
	}

	public void setMv(MainView mv) {
		this.mv = mv;
	}

	public BorderPane getCenterBP() {
		return centerBP;
	}

	public void setCenterBP(BorderPane centerBP) {
		this.centerBP = centerBP;
	}

	public Label getBackLBL() {
		return backLBL;
	}

	public void setBackLBL(Label backLBL) {
		this.backLBL = backLBL;
	}

	public Label getHeaderLBL() {
		return headerLBL;
	}

	public void setHeaderLBL(Label headerLBL) {
		this.headerLBL = headerLBL;
	}

	public SearchBox getSearchBox() {
		return searchBox;
	}

	public void setSearchBox(SearchBox searchBox) {
		this.searchBox = searchBox;
	}

}
