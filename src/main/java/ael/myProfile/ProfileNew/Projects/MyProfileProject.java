/*
 * Renders the profile's project list as a bordered pane. When the bean's project array is empty,
 * the top area holds an add-project form in "display" mode; otherwise each JSON entry becomes one
 * stacked block. Per-entry widgets live in parallel arrays sized to the project count, and index i
 * in every array belongs to the i-th JSON object. Building a block runs in a fixed order: allocate
 * arrays, create the entry's labels, set captions, fill values, then style them and place them in
 * a grid. The add box and the per-entry edit and delete boxes are exposed through accessors so a
 * subclass can attach click handlers.
 */
package ael.myProfile.ProfileNew.Projects;

import ael.main.MainView;
import ael.myProfile.ProfileNew.MyProfileController;
import ael.myProfile.ProfileNew.ProfileBean;

import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.control.Label;
import javafx.scene.control.Separator;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.json.JSONObject;

public class MyProfileProject extends BorderPane{
	private MainView mv;
	private ProfileBean proBean;
	/**
	 * Parallel per-entry arrays, each sized to the project array length when the list is built;
	 * they stay null when the project array is empty.
	 */
	private Label[] instNameLBL,detailLBL,editLBL,deleteLBL,editNameLBL,deleteNameLBL;
	private HBox[] editHBX,deleteHBX,fullHBX;
	private VBox[] fullVBX;
	private Separator[] separator;
	/**
	 * addProjectHBX is created in both branches of the constructor, but it only receives its inner
	 * add button when the list is built.
	 */
	private HBox addProjectHBX,addHBX;
	private Label addProjectLBL,plusLBL;
	private VBox projectVBX,finalVBX;
	private Label[] colon1,colon2,colon3,colon4;
	private Label[] descLBL,descans;
	private VBox[] descvbx;
	private Label[] awardLBL,instLBL,datLBL,scoreLBL;
	private Label[] awardansLBL,instansLBL,datansLBL,scoreansLBL;
	private GridPane[] grid;
	/**
	 * Reads the shared profile bean through the controller chain. The length check chooses between
	 * the list view and an empty add form at index 0, so the per-entry arrays are only allocated
	 * for a non-empty list.
	 */
	public MyProfileProject(MainView main,MyProfileController viewContlr) {
		mv = main;
		proBean = viewContlr.getProView().getProData().getProBean();
		addProjectHBX = new HBox();
		setStyle("-fx-border-color:#eeeeee;-fx-border-width:3");
		if(proBean.getProjectAry().length() > 0)
			setAcademicData();
		else
			setTop(new MyProfileProjectDetailController(main,viewContlr,"display",0));
	}
	/**
	 * Creates fresh labels and a description box for one entry. The arrays must already be
	 * allocated by newprofileinstancecreation, or these assignments throw NullPointerException.
	 */
	private void createindivitualinstance(int index)
	{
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
	 * Allocates each label array with one slot per project and must run before any per-index
	 * helper.
	 */
	private void newprofileinstancecreation(){
		descLBL = new Label[proBean.getProjectAry().length()];
		descans = new Label[proBean.getProjectAry().length()];
		awardLBL = new Label[proBean.getProjectAry().length()];
		instLBL = new Label[proBean.getProjectAry().length()];
		datLBL = new Label[proBean.getProjectAry().length()];
		scoreLBL = new Label[proBean.getProjectAry().length()];
		awardansLBL = new Label[proBean.getProjectAry().length()];
		instansLBL = new Label[proBean.getProjectAry().length()];
		datansLBL = new Label[proBean.getProjectAry().length()];
		scoreansLBL = new Label[proBean.getProjectAry().length()];
		colon1 = new Label[proBean.getProjectAry().length()];
		colon2 = new Label[proBean.getProjectAry().length()];
		colon3= new Label[proBean.getProjectAry().length()];
		colon4 = new Label[proBean.getProjectAry().length()];
		descvbx = new VBox[proBean.getProjectAry().length()];
	}
	/**
	 * Styles one entry. grid[index] must already exist, which setAcademicData ensures by creating
	 * it before this call. Only the project-name value gets the blue text colour that the entry
	 * heading also uses.
	 */
	private void createindivitualstyle(int index)
	{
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
		descLBL[index].setStyle("-fx-font:Bold 15pt Roboto;");
		descvbx[index].setSpacing(10);
		descvbx[index].setPadding(new Insets(25, 25, 25, 25));
	}
	/**
	 * Expects exactly five values in a fixed order: name, organisation, year range, score,
	 * description. A non-empty score gets a percent suffix, so "85" shows as "85 %", while an
	 * empty score stays blank. The description heading and text are placed into descvbx here
	 * whether or not the text is empty; the caller decides whether to show that box.
	 */
	private void setprofilenasText(ArrayList<String> data,int index)
	{
		awardansLBL[index].setText(data.get(0));
		instansLBL[index].setText(data.get(1));
		datansLBL[index].setText(data.get(2));
		if(data.get(3).equalsIgnoreCase("")){
			scoreansLBL[index].setText(data.get(3));
		}else{
			scoreansLBL[index].setText(data.get(3)+" %");
		}
		descans[index].setText(data.get(4));
		descvbx[index].getChildren().addAll(descLBL[index],descans[index]);
	}
	/**
	 * Sets the fixed captions and colon separators that every entry shares.
	 */
	private void newprofilesetText(int index){
		awardLBL[index].setText("Project Name");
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
	 * Builds the whole list in one pass over the project array and places it at the top of the
	 * pane, with the add button below the last entry.
	 */
	private void setAcademicData(){
		newprofileinstancecreation();
		addHBX = new HBox();
		plusLBL = new Label();
		addHBX.setSpacing(4);
		addHBX.setAlignment(Pos.CENTER);
		addHBX.setPadding(new Insets(2,3,2,2));
		addProjectLBL = new Label("Add Project");
		addProjectLBL.setStyle("-fx-text-fill:#00a125;-fx-font:Bold 13pt Roboto;");
		mv.txtSettings.setImageInLabel(plusLBL,"Add_Profile.png", 24, 24, true);
		addHBX.setStyle("-fx-border-color:#00a125");
		addProjectHBX.setCursor(Cursor.HAND);
		addProjectHBX.setAlignment(Pos.CENTER);
		projectVBX = new VBox();
		finalVBX = new VBox();
		addHBX.getChildren().addAll(plusLBL,addProjectLBL);
		addProjectHBX.getChildren().addAll(addHBX);
		instNameLBL = new Label[proBean.getProjectAry().length()];
		detailLBL = new Label[proBean.getProjectAry().length()];
		deleteLBL = new Label[proBean.getProjectAry().length()];
		editLBL = new Label[proBean.getProjectAry().length()];
		editNameLBL= new Label[proBean.getProjectAry().length()];
		deleteNameLBL= new Label[proBean.getProjectAry().length()];
		fullHBX= new HBox[proBean.getProjectAry().length()];
		editHBX=new HBox[proBean.getProjectAry().length()];
		deleteHBX=new HBox[proBean.getProjectAry().length()];
		fullVBX=new VBox[proBean.getProjectAry().length()];
		separator= new Separator[proBean.getProjectAry().length()];
		grid=new GridPane[proBean.getProjectAry().length()];
		// If any entry lacks a key read below, getString throws. The catch then prints the trace
		// and setTop is never reached, so the pane is left without the list.
		try{
			for(int i=0;i<proBean.getProjectAry().length();i++)
			{
				ArrayList<String> curentdata = new ArrayList<String>();
				JSONObject proProjectObj = proBean.getProjectAry().getJSONObject(i);
				instNameLBL[i] =new Label(proProjectObj.getString("project_name"));	
				instNameLBL[i].setWrapText(true);
				grid[i] = new GridPane();
				grid[i].setAlignment(Pos.CENTER);
				grid[i].setHgap(50);
				grid[i].setVgap(10);
				grid[i].setPadding(new Insets(0, 0, 0, 25));
				createindivitualinstance(i);
				newprofilesetText(i);
				curentdata.add(proProjectObj.getString("project_name"));
				curentdata.add(proProjectObj.getString("inst_org_name"));
				// The year range is joined here, so a from_year of "2015" and a to_year of "2018"
				// become "2015 - 2018".
				curentdata.add(proProjectObj.getString("from_year")+" - "+proProjectObj.getString("to_year"));
				curentdata.add(proProjectObj.getString("percentage"));
				curentdata.add(proProjectObj.getString("description"));
				setprofilenasText(curentdata,i);
				// Runs once the grid exists; its CENTER_LEFT alignment overrides the CENTER set
				// when the grid was created.
				createindivitualstyle(i);
				// Rows 1 to 4 each hold one field: the caption in column 0, the colon in column 1
				// and the value in column 2.
				grid[i].add(awardLBL[i], 0, 1);grid[i].add(colon1[i], 1, 1);grid[i].add(awardansLBL[i], 2, 1);
				grid[i].add(instLBL[i], 0, 2);grid[i].add(colon2[i], 1, 2);grid[i].add(instansLBL[i], 2, 2);
				grid[i].add(datLBL[i], 0, 3);grid[i].add(colon3[i], 1, 3);grid[i].add(datansLBL[i], 2, 3);	
				grid[i].add(scoreLBL[i], 0, 4);grid[i].add(colon4[i], 1, 4);grid[i].add(scoreansLBL[i], 2, 4);
				
				detailLBL[i] = new Label(proProjectObj.getString("inst_org_name")+"\n"+
						proProjectObj.getString("from_year")+" - "+proProjectObj.getString("to_year")+"\n"
						+proProjectObj.getString("percentage")+"\n"+proProjectObj.getString("description"));
				detailLBL[i].setWrapText(true);
				editHBX[i]=new HBox();
				deleteHBX[i]=new HBox();
				fullHBX[i] = new HBox();
				fullVBX[i]=new VBox();
				separator[i]=new Separator();
				editLBL[i] = new Label();
				deleteLBL[i] = new Label();
				editNameLBL[i]= new Label("Edit");
				deleteNameLBL[i]= new Label("Delete");
				mv.txtSettings.setImageInLabel(editLBL[i],"edit_icon.png", 24, 24, true);
				mv.txtSettings.setImageInLabel(deleteLBL[i],"delete_icon.png", 24, 24, true);
				instNameLBL[i].setStyle("-fx-text-fill:#25abdb;-fx-font:Bold 15pt Roboto;");
				detailLBL[i].setStyle("-fx-font:normal 12pt Roboto;-fx-line-spacing: 0.5em;");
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
				editHBX[i].getChildren().addAll(editLBL[i],editNameLBL[i]);
				deleteHBX[i].getChildren().addAll(deleteLBL[i],deleteNameLBL[i]);		
				fullHBX[i].getChildren().addAll(editHBX[i],deleteHBX[i]);
				fullHBX[i].setPadding(new Insets(15, 15, 15, 15));
				// the description block is only shown when there is a description
				if(!descans[i].getText().equals("")){
					fullVBX[i].getChildren().addAll(instNameLBL[i],grid[i],descvbx[i],fullHBX[i],separator[i]);
				}else{
					fullVBX[i].getChildren().addAll(instNameLBL[i],grid[i],fullHBX[i],separator[i]);
				}
			}
			finalVBX.setPadding(new Insets(20, 20, 20, 20));
			finalVBX.setSpacing(10);
			// Entry blocks are added in array order, so the on-screen order matches the JSON order
			// that the edit and delete indices rely on.
			projectVBX.getChildren().addAll(fullVBX);
			finalVBX.getChildren().addAll(projectVBX,addProjectHBX);
			setTop(finalVBX);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Despite the Edu in its name, this returns the add-project box; the controller subclass
	 * registers its clicks on it.
	 */
	public HBox getAddEduHBX() {
		return addProjectHBX;
	}
	public void setAddEduHBX(HBox addEduHBX) {
		this.addProjectHBX = addEduHBX;
	}
	/**
	 * Null until the list is built, so callers must check the project count first, as the
	 * controller does.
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
