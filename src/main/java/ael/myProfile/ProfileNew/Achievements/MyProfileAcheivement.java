/*
 * Builds the read-only achievements section of the profile page as a BorderPane. The constructor
 * reads the award JSON array from the profile bean. With no entries, it shows a form in "display"
 * mode instead of a list. With entries, setAcademicData allocates one slot per award in each
 * parallel array. For each index it then creates the labels, sets the captions, fills in values
 * from the JSON object, styles them and lays them out in a grid with edit and delete boxes below.
 * Getters expose the add box and the per-entry edit and delete boxes so a subclass can attach
 * click handlers.
 */
package ael.myProfile.ProfileNew.Achievements;

import ael.main.MainView;
import ael.myProfile.ProfileNew.MyProfileController;
import ael.myProfile.ProfileNew.ProfileBean;

import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.Separator;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.json.JSONObject;

public class MyProfileAcheivement extends BorderPane{
	private MainView mv;
	private ProfileBean proBean;
	
	/**
	 * Parallel arrays indexed by position in the award array: slot i of each belongs to the i-th
	 * award. Every one is sized to the array's length when the list is built, and all stay null
	 * when there are no awards.
	 */
	private Label[] instNameLBL, detailLBL, editLBL, deleteLBL, instLBL, awardLBL, datLBL, scoreLBL, editNameLBL, deleteNameLBL,
				datansLBL, scoreansLBL, instansLBL, awardansLBL, colon1, colon2, colon3, colon4, descLBL, descans;
	private HBox[] editHBX, deleteHBX, fullHBX;
	private VBox[] fullVBX, descvbx;
	private Separator[] separator;
	private HBox addAwardsHBX, addHBX;
	private Label addAwardsLBL, plusLBL;
	private VBox awardsVBX, finalVBX;
	
	private String perType;
	/**
	 * One GridPane per award, holding rows of caption, colon and value.
	 */
	private GridPane grid[];
	
	public MyProfileAcheivement(MainView main, MyProfileController viewContlr) {
		
		this.mv = main;
		this.proBean = viewContlr.getProView().getProData().getProBean();
		
		// Created before the branch so the getter returns a non-null box even when there are no
		// awards; the subclass attaches its click handler to it in both cases.
		addAwardsHBX = new HBox();
		
		this.setStyle("-fx-border-color:#eeeeee;-fx-border-width:3");
			
		if(proBean.getAwardAry().length() > 0) {
			setAcademicData();
		}else {
			// With no awards the pane shows only a form in "display" mode at the top, which the
			// detail controller saves as a new entry.
			this.setTop(new MyProfileAcheivementDetailController(main, viewContlr, "display", 0));
		}
		
	}
	/**
	 * Fills slot index of each array allocated by newprofileinstancecreation. It must run before
	 * newprofilesetText, setprofilenasText and createindivitualstyle, which all dereference these
	 * slots.
	 */
	private void createindivitualinstance(int index) {
		
		
		awardLBL[index] = new Label();
		 instLBL[index] = new Label();
		 datLBL[index] = new Label();
		 scoreLBL[index] = new Label();
		 awardansLBL[index] = new Label();
		 instansLBL[index] = new Label();
		 datansLBL[index] = new Label();
		 scoreansLBL[index] = new Label();
		
		 colon1[index] = new Label();
		 colon2[index] = new Label();
		 colon3[index] = new Label();
		 colon4[index] = new Label();
		descLBL[index] = new Label();
		 descans[index] = new Label();
		
		 descvbx[index] = new VBox();
	
	}
	/**
	 * Allocates the caption, value, colon and description arrays with one slot per award; the
	 * slots stay null until createindivitualinstance fills them.
	 */
	private void newprofileinstancecreation() {
		
	 descLBL = new Label[proBean.getAwardAry().length()];
	 descans = new Label[proBean.getAwardAry().length()];
		
		
	 awardLBL = new Label[proBean.getAwardAry().length()];
	 instLBL = new Label[proBean.getAwardAry().length()];
	 datLBL = new Label[proBean.getAwardAry().length()];
	 scoreLBL = new Label[proBean.getAwardAry().length()];
	 awardansLBL = new Label[proBean.getAwardAry().length()];
	 instansLBL = new Label[proBean.getAwardAry().length()];
	 datansLBL = new Label[proBean.getAwardAry().length()];
	 scoreansLBL = new Label[proBean.getAwardAry().length()];
	
	 colon1 = new Label[proBean.getAwardAry().length()];
	 colon2 = new Label[proBean.getAwardAry().length()];
	 colon3 = new Label[proBean.getAwardAry().length()];
	 colon4 = new Label[proBean.getAwardAry().length()];
	
	 descvbx = new VBox[proBean.getAwardAry().length()];
	}
	/**
	 * Needs grid[index] to exist already; its CENTER_LEFT alignment here overrides the CENTER set
	 * when the grid was built. Only the award value is tinted blue, and descans wraps long
	 * descriptions.
	 */
	private void createindivitualstyle(int index) {
		grid[index].setAlignment(Pos.CENTER_LEFT);
		awardLBL[index].setStyle("-fx-font:normal 12pt Roboto;");
		instLBL[index].setStyle("-fx-font:normal 12pt Roboto;");
		datLBL[index].setStyle("-fx-font:normal 12pt Roboto;");
		scoreLBL[index].setStyle("-fx-font:normal 12pt Roboto;");
		awardansLBL[index].setStyle("-fx-font:normal 12pt Roboto;-fx-text-fill:#25abdb;");
		instansLBL[index].setStyle("-fx-font:normal 12pt Roboto;");
		datansLBL[index].setStyle("-fx-font:normal 12pt Roboto;");
		scoreansLBL[index].setStyle("-fx-font:normal 12pt Roboto;");
		colon1[index].setStyle("-fx-font:normal 12pt Roboto;");
		colon2[index].setStyle("-fx-font:normal 12pt Roboto;");
		colon3[index].setStyle("-fx-font:normal 12pt Roboto;");
		colon4[index].setStyle("-fx-font:normal 12pt Roboto;");
		descans[index].setStyle("-fx-font:normal 12pt Roboto;");
		descans[index].setWrapText(true);
		
		descLBL[index].setStyle("-fx-font:Bold 15pt Roboto;");
		
		descvbx[index].setSpacing(10);
		descvbx[index].setPadding(new Insets(25, 25, 25, 25));
	}
	/**
	 * Expects data in a fixed order: award name, institution, date range, score, description. A
	 * non-empty score gets a percent suffix, so "85" shows as "85 %", while an empty score stays
	 * blank. It also puts the description caption and text into descvbx.
	 */
	private void setprofilenasText(ArrayList<String> data, int index) {
		awardansLBL[index].setText(data.get(0));
		instansLBL[index].setText(data.get(1));
		datansLBL[index].setText(data.get(2));
		
		if(data.get(3).equalsIgnoreCase("")) {
			scoreansLBL[index].setText(data.get(3));
			
			}else {
				scoreansLBL[index].setText(data.get(3)+" %");
			}
		descans[index].setText(data.get(4));
		
		descvbx[index].getChildren().addAll(descLBL[index],descans[index]);
			
		}
	
	
	/**
	 * Sets the fixed captions and colons that are the same for every entry; the values come from
	 * setprofilenasText.
	 */
	private void newprofilesetText(int index) {
		awardLBL[index].setText("Award Name");
		instLBL[index].setText("Institution / Organaization Name");
		datLBL[index].setText("Date Attended");
		scoreLBL[index].setText("Score");
		
		colon1[index].setText(":");
		colon2[index].setText(":");
		colon3[index].setText(":");
		colon4[index].setText(":");
		
		descLBL[index].setText("Description");
		
	}
	
	/**
	 * Called only when at least one award exists, so every array allocated here has a length of
	 * one or more.
	 */
	private void setAcademicData(){
		newprofileinstancecreation();
		addHBX = new HBox();
		plusLBL = new Label();
		awardsVBX = new VBox();
		finalVBX = new VBox();
		
		addAwardsLBL = new Label("Add Achievements");
		addAwardsHBX.setCursor(Cursor.HAND);
		addHBX.setSpacing(4);
		addHBX.setAlignment(Pos.CENTER);
		addHBX.setPadding(new Insets(2,3,2,2));
		addAwardsLBL.setStyle("-fx-text-fill:#00a125;-fx-font:Bold 13pt Roboto;");
		mv.txtSettings.setImageInLabel(plusLBL, "Add_Profile.png", 24, 24, true);	
		addHBX.setStyle("-fx-border-color:#00a125");
		addAwardsHBX.setAlignment(Pos.CENTER);
		addHBX.getChildren().addAll(plusLBL, addAwardsLBL);
		addAwardsHBX.getChildren().addAll(addHBX);
		
		instNameLBL = new Label[proBean.getAwardAry().length()];
		detailLBL  = new Label[proBean.getAwardAry().length()];
		deleteLBL = new Label[proBean.getAwardAry().length()];
		editLBL = new Label[proBean.getAwardAry().length()];
		editNameLBL = new Label[proBean.getAwardAry().length()];
		deleteNameLBL = new Label[proBean.getAwardAry().length()];
		fullHBX = new HBox[proBean.getAwardAry().length()];
		editHBX = new HBox[proBean.getAwardAry().length()];
		deleteHBX = new HBox[proBean.getAwardAry().length()];
		fullVBX = new VBox[proBean.getAwardAry().length()];
		separator = new Separator[proBean.getAwardAry().length()];
		grid = new GridPane[proBean.getAwardAry().length()];
		
		try {
			// Per entry the order matters: the grid is created before createindivitualstyle, and
			// the instances before the captions and values.
			for(int i=0; i<proBean.getAwardAry().length(); i++) {
				ArrayList<String> curentdata = new ArrayList<String>();
				JSONObject proAwardObj = proBean.getAwardAry().getJSONObject(i);
				
				instNameLBL[i] = new Label(proAwardObj.getString("award_name"));
				instNameLBL[i].setWrapText(true);
				
				grid[i] = new GridPane();
				grid[i].setAlignment(Pos.CENTER);
				grid[i].setHgap(50);
				grid[i].setVgap(10);
				grid[i].setPadding(new Insets(0, 0, 0, 25));
			
				createindivitualinstance(i);
				newprofilesetText(i);
				curentdata.add(proAwardObj.getString("award_name"));
				curentdata.add(proAwardObj.getString("inst_org_name"));
				// The date value is from_year and to_year joined by a dash, for example "2018 -
				// 2019".
				curentdata.add(proAwardObj.getString("from_year")+" - "+proAwardObj.getString("to_year"));
				curentdata.add(proAwardObj.getString("percentage"));
				curentdata.add(proAwardObj.getString("description"));
				
				setprofilenasText(curentdata, i);
				
				createindivitualstyle(i);
				
				// Rows 1 to 4 hold award, institution, date and score, in the columns caption,
				// colon, value; row 0 is left empty.
				grid[i].add(awardLBL[i], 0, 1);
				grid[i].add(colon1[i], 1, 1);
				grid[i].add(awardansLBL[i], 2, 1);
				
				grid[i].add(instLBL[i], 0, 2);
				grid[i].add(colon2[i], 1, 2);
				grid[i].add(instansLBL[i], 2, 2);
				
				grid[i].add(datLBL[i], 0, 3);
				grid[i].add(colon3[i], 1, 3);
				grid[i].add(datansLBL[i], 2, 3);
				
				grid[i].add(scoreLBL[i], 0, 4);
				grid[i].add(colon4[i], 1, 4);
				grid[i].add(scoreansLBL[i], 2, 4);
				
				detailLBL[i] = new Label(proAwardObj.getString("inst_org_name")+"\n"
						+ proAwardObj.getString("from_year")+" - "+ proAwardObj.getString("to_year")+"\n"
						+ proAwardObj.getString("percentage")+"\n"
						+ proAwardObj.getString("description"));
				detailLBL[i].setWrapText(true);

				editHBX[i] = new HBox();
				deleteHBX[i] = new HBox();
				fullHBX[i] = new HBox();
				fullVBX[i] = new VBox();
				separator[i] = new Separator();
				editLBL[i] = new Label();
				deleteLBL[i] = new Label();
				editNameLBL[i] = new Label("Edit");
				deleteNameLBL[i] = new Label("Delete");

				mv.txtSettings.setImageInLabel(editLBL[i], "edit_icon.png", 24, 24, true);			
				mv.txtSettings.setImageInLabel(deleteLBL[i], "delete_icon.png", 24, 24, true);
				instNameLBL[i].setStyle("-fx-text-fill:#25abdb;-fx-font:Bold 15pt Roboto;");
				detailLBL[i].setStyle("-fx-font:normal 12pt Roboto;" +
						"-fx-line-spacing: 0.5em;");
				editNameLBL[i].setStyle("-fx-font:normal 10pt Roboto;");
				deleteNameLBL[i].setStyle("-fx-font:normal 10pt Roboto;");
				separator[i].setPrefWidth(1023);

				editHBX[i].setSpacing(3);
				deleteHBX[i].setSpacing(3);
				fullHBX[i].setSpacing(10);
				fullVBX[i].setSpacing(10);
				
				detailLBL[i].setMinHeight(150);
				
				fullHBX[i].setAlignment(Pos.CENTER_RIGHT);
				editHBX[i].setAlignment(Pos.CENTER);
				deleteHBX[i].setAlignment(Pos.CENTER);
				editHBX[i].setCursor(Cursor.HAND);
				deleteHBX[i].setCursor(Cursor.HAND);

				editHBX[i].getChildren().addAll(editLBL[i], editNameLBL[i]);
				deleteHBX[i].getChildren().addAll(deleteLBL[i], deleteNameLBL[i]);
				fullHBX[i].getChildren().addAll(editHBX[i], deleteHBX[i]);

				fullHBX[i].setPadding(new Insets(15, 15, 15, 15));
				// The description block is added only when the description text is non-empty, so
				// an entry without one shows just its name, grid, edit/delete row and separator.
				if(!descans[i].getText().equals(""))
				fullVBX[i].getChildren().addAll(instNameLBL[i], grid[i], descvbx[i], fullHBX[i], separator[i]);
				else
					fullVBX[i].getChildren().addAll(instNameLBL[i], grid[i], fullHBX[i], separator[i]);
			}

			finalVBX.setPadding(new Insets(20, 20, 20, 20));
			finalVBX.setSpacing(10);
			// Adding the whole array keeps the entries in award-array order.
			awardsVBX.getChildren().addAll(fullVBX);
			finalVBX.getChildren().addAll(awardsVBX, addAwardsHBX);

			
			// Reached only if every entry was built without a JSON error; a missing key in any
			// entry jumps to the catch, and this list is never set on the pane.
			this.setTop(finalVBX);

		}catch(Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the box the subclass listens on for adding a new achievement.
	 */
	public HBox getAddEduHBX() {
		return addAwardsHBX;
	}

	public void setAddEduHBX(HBox addEduHBX) {
		this.addAwardsHBX = addEduHBX;
	}
	/**
	 * Null when there are no awards, because these arrays are allocated only in setAcademicData;
	 * callers check the award count first.
	 */
	public HBox[] getEditHBX() {
		return editHBX;
	}
	public void setEditHBX(HBox[] editHBX) {
		this.editHBX = editHBX;
	}
	public HBox[] getDeleteHBX() {
		return deleteHBX;
	}
	public void setDeleteHBX(HBox[] deleteHBX) {
		this.deleteHBX = deleteHBX;
	}
	

}
