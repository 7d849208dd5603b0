/*
 * Builds the assessments screen: a header bar with a back label, a scrollable column of
 * collapsible cards (one per row loaded by AssessmentPageInfo), and an AssmentBarGraph beside it.
 * The constructor runs setHeader, setData, McqProperties and showMcqPage in that order, which
 * mounts this HBox in the library display pane. Per-row controls live in parallel arrays indexed
 * like the row list, and mcqPageViewCntr reads them through the getters to toggle cards. When no
 * rows come back, only an information dialog is shown.
 */
package ael.institution.Assements;

import ael.institution.Assements.AssmentBean.Ass_SettingNode;
import ael.institution.Assements.mcqSetting.settingView;
import ael.main.MainView;
import ael.personal.Bargraph.AssmentBarGraph;
import ael.security.datasource.CommonValues;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class mcqPageView extends HBox {
	private MainView mv;
	private AssessmentPageInfo settingData;
	private ArrayList<Ass_SettingNode> Ass_settingAL;
	private VBox finalVBX;
	private ScrollPane entireSp;
	private BorderPane[] catergoryBP;
	private settingView[] settingView;

	private Label[] plusLBL, minusLBL;
	private HBox[] expandHBX;
	private BorderPane headerBP ;
	private Label backLBL, headerLBL;
	private AssmentBarGraph AssBarGraph;
	
	public mcqPageView(MainView main) {
		
		mv = main;
		boolean isSelf=mv.cv.isSelf;
		// Self mode asks for Self rows and any other mode asks for Flip. The category is Personal
		// only in Self mode with the personal library view; otherwise it is Content.
		settingData = new AssessmentPageInfo(mv, isSelf ? "Self" : "Flip", isSelf && mv.cv.isPersonalLibView ? "Personal" : "Content");

		Ass_settingAL = settingData.getAss_SettingAL();
		// With no rows, the arrays, labels and panes stay null, so callers must check the list
		// size before touching them, as mcqPageViewCntr does.
		if(Ass_settingAL.size() > 0)
		{
			catergoryBP = new BorderPane[Ass_settingAL.size()];
			
			plusLBL= new Label[Ass_settingAL.size()];
			minusLBL = new Label[Ass_settingAL.size()];
	
			settingView = new settingView[Ass_settingAL.size()];
	
			expandHBX = new HBox[Ass_settingAL.size()];
			
			headerBP = new BorderPane();
			backLBL = new Label();
			headerLBL = new  Label();
			
			entireSp = new ScrollPane();
			finalVBX = new VBox();
			
			AssBarGraph = new AssmentBarGraph(mv);
	
			setHeader();
			setData();
			McqProperties();
			showMcqPage();
		}else
		{
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Assessement Available.", mv.cv.langFileHM.get("Information"), mv.cv);	
		}
		
		
	}

	private void setHeader() {
		// Clearing the parent pane first drops whatever screen was shown before; the header then
		// takes its top slot.
		mv.getMainClass().getParentBP().getChildren().clear();
		headerBP.setPadding(new Insets(0, 0, 0, 10));
		headerBP.setStyle("-fx-background-color:" + CommonValues.appColor + ";");
		headerBP.setPrefSize(mv.cv.appWidth, CommonValues.lib_Header_Bar_h);

		mv.txtSettings.setImageInLabel(getBackLBL(), "back_icon.png", 22, 19, true);

		mv.txtSettings.setLabelStyle(headerLBL, 15, "#ffff", 3);
		headerLBL.setText("ASSESSMENTS");

		BorderPane.setAlignment(getBackLBL(), Pos.CENTER);
		BorderPane.setAlignment(headerLBL, Pos.CENTER);

		headerBP.setLeft(getBackLBL());
		headerBP.setCenter(headerLBL);

		mv.getMainClass().getParentBP().setTop(headerBP);
		
		

	}

	private void setData() {
		for (int i = 0; i < Ass_settingAL.size(); i++) {
			Ass_SettingNode mainBean = Ass_settingAL.get(i);

			catergoryBP[i] = new BorderPane();
			plusLBL[i] = new Label();
			minusLBL[i] = new Label();
			
			settingView[i] = new settingView(mv, mainBean);

			expandHBX[i] = new HBox();
			HBox topHBX = new HBox();
			
			// The card title carries the zero-based row index, so the first card reads like Title
			// (Ass-0).
			Label nameLBL = new Label(mainBean.getTitle() + " (Ass-" + i +")");
			mv.txtSettings.setLabelStyle(nameLBL, 12, "#3d3d3d", 1);

			mv.txtSettings.setImageInLabel(plusLBL[i], "plus.png", 25, 25, true);
			mv.txtSettings.setImageInLabel(minusLBL[i], "minus.png", 25, 25, true);

			topHBX.getChildren().clear();
			
			expandHBX[i].getChildren().clear();
			// Cards start collapsed, with only the plus label shown and no setting view in the
			// center.
			expandHBX[i].getChildren().addAll(plusLBL[i]);
			
			topHBX.getChildren().addAll(nameLBL, expandHBX[i]);
			
			topHBX.setAlignment(Pos.CENTER);
			expandHBX[i].setAlignment(Pos.CENTER);

			// Leaves 750 pixels of the window for the bar graph and 50 more for the expand
			// control, so a 1920-wide window gives an 1120-wide title.
			nameLBL.setPrefSize(mv.getMainClass().getWindowWidth() - 750 - 50, 35);
			nameLBL.setPadding(new Insets(0, 0, 0, 5));

			topHBX.setPadding(new Insets(2, 5, 2, 5));
			topHBX.setStyle("-fx-background-color:" + "#f3f2f2" + ";" + "-fx-border-color:" + "#eeeeee" + ";");

			settingView[i].setSpacing(10);
			settingView[i].setPadding(new Insets(3, 0, 0, 0));
			settingView[i].setAlignment(Pos.CENTER);

			catergoryBP[i].getChildren().clear();
			
			catergoryBP[i].setTop(topHBX);
			
			finalVBX.getChildren().add(catergoryBP[i]);

			// Only the card whose id matches CurrentMcqId opens expanded, showing its setting view
			// and minus label.
			if (mainBean.getId().equals(mv.cv.CurrentMcqId)) {
				getCatergoryBP()[i].setCenter(settingView[i]);

				getExpandHBX()[i].getChildren().clear();
				getExpandHBX()[i].getChildren().addAll(getMinusLBL()[i]);
			}
		}

		entireSp.setFitToWidth(true);
		
		
		
		entireSp.setContent(finalVBX);

		entireSp.setPrefHeight(1023);
		entireSp.setPrefWidth(1023);
		
		AssBarGraph.setPrefWidth(1023);
		AssBarGraph.setPrefHeight(1023);

	}

	private void McqProperties() {
		setPadding(new Insets(20, 10, 5, 10));
		setSpacing(10.0);

		entireSp.setStyle("-fx-background-color:none;-fx-background:white;");
		
		AssBarGraph.setStyle("-fx-background-color:white;-fx-background:white;");
		
		finalVBX.setSpacing(10);
		// The list column is capped at window width minus 750 so the bar graph beside it keeps
		// room.
		finalVBX.setMaxWidth(mv.getMainClass().getWindowWidth() - 750);
		
		entireSp.setMaxWidth(mv.getMainClass().getWindowWidth() - 750);
		
		getChildren().addAll(entireSp, AssBarGraph);
		setAlignment(Pos.CENTER_LEFT);

		setPrefWidth(1023);

	}

	private void showMcqPage() {
		// This flag stays set while the list is on screen; mcqPageViewCntr clears it when the back
		// label is clicked.
		mv.cv.isMcqListView=true;
		mv.getLibraryView().getLib().getDisp_Menus_Books().getChildren().clear();
		mv.getLibraryView().getLib().getDisp_Menus_Books().setCenter(this);
		mv.getMainClass().getParentBP().setCenter(mv.getLibraryView().getLib().getDisp_Menus_Books());
	}

	public ArrayList<Ass_SettingNode> getAss_settingAL() {
		return Ass_settingAL;
	}
	
	public Label[] getPlusLBL() {
		return plusLBL;
	}

	public Label[] getMinusLBL() {
		return minusLBL;
	}

	public HBox[] getExpandHBX() {
		return expandHBX;
	}

	public settingView[] getSettingView() {
		return settingView;
	}

	public BorderPane[] getCatergoryBP() {
		return catergoryBP;
	}

	public Label getBackLBL() {
		return backLBL;
	}

	/**
	 * Releases references and the loaded data list. It does not detach this node from the library
	 * pane.
	 */
	public void dispose() {
		settingData.dispose();
		AssBarGraph.dispose();
		settingData = null;

		finalVBX = null;
		entireSp = null;

		catergoryBP = null;
		settingView = null;

		plusLBL = null;
		minusLBL = null;

		expandHBX = null;

		headerBP = null;
		backLBL = null;
		headerLBL = null;
		AssBarGraph = null;
	}

}
