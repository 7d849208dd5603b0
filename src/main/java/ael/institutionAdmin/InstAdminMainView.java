/*
 * Builds the shared frame of the institution admin screens inside the main class's parent
 * BorderPane. The top holds a colored header bar with a back icon, a title label and a search box.
 * The bottom holds a dark footer from Library, and the center holds an empty BorderPane that
 * screens such as FacultyView fill. The constructor installs all three parts in that order, and
 * the getters let subclasses and views reach the labels, the search box and the center pane.
 */
package ael.institutionAdmin;

import ael.customdesign.SearchBox;
import ael.libraryview.Library;
import ael.main.MainView;
import ael.security.datasource.CommonValues;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

public class InstAdminMainView {
	
	private MainView mv;
	private BorderPane headerBP, centerBP;
	private Label headerLBL,backLBL;
	private Library lib;
	private SearchBox searchBox;
	
	public InstAdminMainView(MainView mv) {
		this.mv=mv;
		searchBox=new SearchBox();
		headerBP=new BorderPane();
		centerBP=new BorderPane();
		headerLBL=new Label();
		backLBL=new Label();
		lib=new Library();
		build_LibHeaderBar();
		build_LibFooterBar();
		setcenterBP();

	}
	
	private void build_LibHeaderBar() {
		mv.getMainClass().getParentBP().setStyle("-fx-background-color:#e1e1e1;");
		headerBP.setPadding(new Insets(0, 0, 0, 10));
		headerBP.setStyle("-fx-background-color:"+CommonValues.appColor+";");
		headerBP.setPrefSize(mv.cv.appWidth, CommonValues.lib_Header_Bar_h);
		mv.txtSettings.setImageInLabel(backLBL, "back_icon.png", 22, 19, true);
		mv.txtSettings.setLabelStyle(headerLBL, 15, "#ffff", 3);
		headerLBL.setText("SCHOOL");
		searchBox.setSearchBoxStyle(searchBox.getTextField(), mv.cv.langFileHM.get("Search"));
		searchBox.setPadding(new Insets(0, 20, 0,0));
		searchBox.designSearchBox();
		searchBox.setTraverse();
		searchBox.setSpacing(5);	
		// Each of the three grids gets a preferred width of 1023 and its own alignment, so inside
		// the HBox the back icon sits left, the title in the center and the search box right
		// within its cell.
		GridPane gp1=new GridPane();
		GridPane gp2=new GridPane();
		GridPane gp3=new GridPane();
		gp1.setPrefWidth(1023);
		gp2.setPrefWidth(1023);
		gp3.setPrefWidth(1023);
		gp1.setAlignment(Pos.CENTER_LEFT);
		gp2.setAlignment(Pos.CENTER);
		gp3.setAlignment(Pos.CENTER_RIGHT);
		gp1.add(backLBL, 0, 0);
		gp2.add(headerLBL, 0, 0);
		gp3.add(getSearchBox(), 0, 0);
		HBox hbx=new HBox();
		hbx.setPadding(new Insets(0, 0, 0, 20));
		hbx.getChildren().addAll(gp1,gp2,gp3);
		headerBP.setCenter(hbx);
		mv.getMainClass().getParentBP().setTop(headerBP);
	}
	
	private void build_LibFooterBar() {
		lib.getLibFooterBar().setStyle("-fx-background-color:#1F1F1F;");
		lib.getLibFooterBar().setPrefSize(mv.getMainClass().getWindowWidth(),45);
		mv.getMainClass().getParentBP().setBottom(lib.getLibFooterBar());
	}
	
	public void setcenterBP() {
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

	/**
	 * Only swaps the field; the pane already installed stays in the parent BorderPane until
	 * setcenterBP is called again.
	 */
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
