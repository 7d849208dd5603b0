/*
 * Builds the frame of the search screen. It clears the main border pane, puts a header with a back
 * icon on top, and puts a column of filter rows on the left, where a colored bar marks the row
 * matching the current filter. The constructor order matters: setFilterList sizes the arrays that
 * setDesign creates, and setSrchList fills them. It then attaches FullSearchFilterViewContlr for
 * clicks and creates a FullSearchView that loads results into the center. Each filter or page
 * change builds a new instance, so the whole screen is rebuilt each time.
 */
package ael.institution.Search.FullSearch;

import ael.main.MainView;
import ael.security.datasource.CommonValues;

import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class FullSearchFilterView{
	private MainView mv;
	/**
	 * The index into this list is shared by filterHBX, filterLBL and filterLBLStyle, and a label's
	 * lowercased text is the filter value passed on.
	 */
	private ArrayList<String> filList; 
	private BorderPane headerBP;
	private Label headerLBL,backLBL;
	private ScrollPane  filterSP;
	private HBox[] filterHBX;
	private VBox filterVBX,filterFullVBX;
	/**
	 * filterLBLStyle holds the 5-pixel-wide label to the left of each filter name; its background
	 * shows which row is selected.
	 */
	private Label[] filterLBL,filterLBLStyle;
	private Label filterTitle;
	private String srcTxt,filter,page;
	public FullSearchFilterView(MainView mv,String srchText,String fltr, String pg) {
		this.mv = mv;
		this.srcTxt=srchText;
		this.filter=fltr;
		this.page=pg;
		headerBP = new BorderPane();
		headerLBL = new Label();
		backLBL = new Label();
		setFilterList();
		setHeader();
		setDesign();
		setSrchList();
		//contlr
		new FullSearchFilterViewContlr(this);
		// Created last, so its loading popup and results go into a pane that has already been
		// cleared and framed here.
		new FullSearchView(mv,srcTxt,fltr,page);
	}

	private void setFilterList() {
		filList = new ArrayList<>();
		filList.add("All");
		filList.add("Department");
		filList.add("Class");
		filList.add("Course");
		filList.add("HOD");
		filList.add("Faculty");
		filList.add("Student");
	}

	private void setHeader() {
		// Clearing first removes the previous screen, including any earlier results view, before
		// the new header is added.
		mv.getMainClass().getParentBP().getChildren().clear();
        headerBP.setPadding(new Insets(0, 0, 0, 10));
        headerBP.setStyle("-fx-background-color:"+CommonValues.appColor+";");
        headerBP.setPrefSize(mv.cv.appWidth, CommonValues.lib_Header_Bar_h);
        mv.txtSettings.setImageInLabel(backLBL, "back_icon.png", 22, 19, true);
        mv.txtSettings.setLabelStyle(headerLBL, 15, "#ffff",3);
        headerLBL.setText("SEARCH");
        BorderPane.setAlignment(backLBL, Pos.CENTER);
        BorderPane.setAlignment(headerLBL, Pos.CENTER);
        headerBP.setLeft(backLBL);
        headerBP.setCenter(headerLBL);
		mv.getMainClass().getParentBP().setTop(headerBP);
	}

	private void setDesign() {
		filterSP = new ScrollPane();
		filterHBX = new HBox[filList.size()];
		filterVBX = new VBox();
		filterFullVBX = new VBox();
		filterLBL = new Label[filList.size()];
		filterLBLStyle = new Label[filList.size()];
		filterTitle = new Label("Filter By");
		filterFullVBX.setAlignment(Pos.CENTER);
		filterTitle.setStyle("-fx-font-weight: Bold;-fx-font-size:16;-fx-font-color:black;");
		filterFullVBX.setStyle("-fx-border-width: 2;-fx-border-color:"+CommonValues.appColor);
		// Both minimum heights follow the window height, so the filter box and its scroll pane
		// stretch with the window.
		filterFullVBX.setMinHeight(mv.getMainClass().getWindowHight()-140);
		filterSP.setStyle("-fx-background: white;-fx-border-color: white;-fx-focus-color: transparent;");
		filterSP.setMinHeight(mv.getMainClass().getWindowHight()-195);
		filterSP.setMinWidth(200);
		filterVBX.setSpacing(1);
	}

	private void setSrchList() {
		VBox vb=new VBox();
		vb.setPadding(new Insets(25, 10, 20, 20));
			 for(int i=0;i<filList.size();i++){
				 	filterLBL[i]= new Label(filList.get(i).toString());
				 	filterLBLStyle[i] = new Label(" ");
				 	filterLBLStyle[i].setPrefSize(5, 35);
				 	filterLBL[i].setStyle("-fx-background: white;-fx-font-weight: normal;-fx-font-size:14;");
					filterHBX[i] = new HBox();
					filterHBX[i].setStyle("-fx-background: white; -fx-border-color:gray");
					// Compares the filter with the lowercased label, so "department" matches
					// "Department". A filter that matches no row leaves every bar plain.
					if(filter.equals(filList.get(i).toString().toLowerCase()))
						filterLBLStyle[i].setStyle("-fx-background-color: "+CommonValues.appColor+";");
					filterHBX[i].getChildren().addAll(filterLBLStyle[i],filterLBL[i]);
				 	filterHBX[i].setCursor(Cursor.HAND);
				 	filterHBX[i].setSpacing(15);
				 	filterHBX[i].setPadding(new Insets(0,2,0,1));
		   			filterHBX[i].setMinWidth(200);
		   			filterHBX[i].setAlignment(Pos.CENTER_LEFT);
		   			filterLBL[i].setPadding(new Insets(10, 0, 10, 2));
		   			filterVBX.getChildren().add(filterHBX[i]);
			 }
			filterSP.setContent(filterVBX);
			filterFullVBX.getChildren().addAll(filterTitle,filterSP);
			vb.getChildren().add(filterFullVBX);
		// The finished column goes into the left slot of the main pane, next to the results in the
		// center.
		mv.getMainClass().getParentBP().setLeft(vb);
	}

	
	//Getters and Setters	
	public MainView getMv() {
		return mv;
	}
	public Label getBackLBL() {
		return backLBL;
	}
	public ArrayList<String> getFilList() {
		return filList;
	}
	public void setFilList(ArrayList<String> filList) {
		this.filList = filList;
	}
	public HBox[] getFilterHBX() {
		return filterHBX;
	}
	public void setFilterHBX(HBox[] filterHBX) {
		this.filterHBX = filterHBX;
	}

	public Label[] getFilterLBLStyle() {
		return filterLBLStyle;
	}

	public void setFilterLBLStyle(Label[] filterLBLStyle) {
		this.filterLBLStyle = filterLBLStyle;
	}

	public String getSrcTxt() {
		return srcTxt;
	}

	public void setSrcTxt(String srcTxt) {
		this.srcTxt = srcTxt;
	}
	
}
