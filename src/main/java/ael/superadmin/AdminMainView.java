/*
 * Fills the main window's parent BorderPane with an admin screen: a coloured header bar at the
 * top, a Library footer at the bottom and an empty BorderPane in the centre. Each region replaces
 * whatever the parent pane held before, so constructing this switches the visible screen. The
 * header places the back icon, a fixed title and a search box in three grids of equal width so
 * they line up left, centre and right. Subclasses reach the back label through its getter to
 * handle clicks on it.
 */
package ael.superadmin;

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

public class AdminMainView {
	private MainView mv;
	private BorderPane headerBP,centerBP;
	private Label headerLBL,backLBL;
	private Library lib;
	private SearchBox searchBox;
	
	public AdminMainView(MainView mv) {
		this.mv=mv;
		this.headerBP=new BorderPane();
		this.centerBP=new BorderPane();
		this.headerLBL=new Label();
		this.backLBL=new Label();

		this.lib = new Library();
		this.searchBox = new SearchBox();

		// mv must be set before these calls, since every builder reaches the parent pane through
		// it; the header is built before the footer, and the centre is installed last.
		build_LibHeaderBar();
		build_LibFooterBar();
		setcenterBP();
	}
    private void build_LibFooterBar() {
		this.lib.getLibFooterBar().setStyle("-fx-background-color:#1F1F1F;");
		this.lib.getLibFooterBar().setPrefSize(this.mv.getMainClass().getWindowWidth(), 45);
		this.mv.getMainClass().getParentBP().setBottom(this.lib.getLibFooterBar());
    }	
    
    private void build_LibHeaderBar() {
    	this.mv.getMainClass().getParentBP().setStyle("-fx-background-color:#e1e1e1;");
    	this.headerBP.setPadding(new Insets(0,0,0,10));
    	this.headerBP.setStyle("-fx-background-color:" + CommonValues.appColor + ";");
    	this.headerBP.setPrefSize(this.mv.cv.appWidth,CommonValues.lib_Header_Bar_h);
    	
    	// Back icon and header title
    	this.mv.txtSettings.setImageInLabel(this.backLBL, "back_icon.png",22,19, true);
    	this.mv.txtSettings.setLabelStyle(this.headerLBL, 15,"#ffff", 3);
    	this.headerLBL.setText("SCHOOL");
    	
    	this.searchBox.setSearchBoxStyle(this.searchBox.getTextField() , mv.cv.langFileHM.get("Search"));
    	this.searchBox.setPadding(new Insets(0,20,0,0));
    	this.searchBox.designSearchBox();
    	this.searchBox.setTraverse();
    	this.searchBox.setSpacing(5);
    	
		// Each grid gets the same preferred width of 1023 and its own alignment. The HBox
		// therefore sees three equal columns, and each child sits at the left, centre or right of
		// its own grid.
		GridPane gp1 = new GridPane(),gp2 = new GridPane(),gp3 = new GridPane();
		
		gp1.setPrefWidth(1023);
    	gp2.setPrefWidth(1023);
    	gp3.setPrefWidth(1023);
    	
    	gp1.setAlignment(Pos.CENTER_LEFT);
    	gp2.setAlignment(Pos.CENTER);
    	gp3.setAlignment(Pos.CENTER_RIGHT);
    	
    	gp1.add(this.backLBL, 0, 0);
    	gp2.add(this.headerLBL, 0, 0);
    	gp3.add(getSearchBox(), 0, 0);
    	
		HBox hbx = new HBox();
		hbx.setPadding(new Insets(0,0,0,20));
		hbx.getChildren().addAll(gp1,gp2,gp3);
    	
    	this.headerBP.setCenter(hbx);
		this.mv.getMainClass().getParentBP().setTop(this.headerBP);
    }
    
    public void setcenterBP() {
    	this.mv.getMainClass().getParentBP().setCenter(this.centerBP);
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
	 * Only replaces the field; call setcenterBP afterwards to put the new pane into the window.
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
