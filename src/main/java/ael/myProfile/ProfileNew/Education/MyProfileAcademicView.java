/*
 * Builds the profile's academic section as a BorderPane from the academic JSON array in the
 * profile bean. If there are entries, setAcademicData builds one block per entry: a heading, a
 * grid of caption/colon/value rows, an optional description box, and Edit and Delete boxes. It
 * stacks these above an "Add Education" box. If there are none, an education form in "display"
 * mode is placed on top instead. Each entry's nodes live in parallel arrays indexed by entry
 * position. The helpers must run in this order: size the arrays, create the labels, set captions,
 * fill values, then style. The controller subclass reaches the add, edit and delete boxes through
 * the getters.
 */
package ael.myProfile.ProfileNew.Education;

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

public class MyProfileAcademicView extends BorderPane 
{
	private MainView				mv;
	private ProfileBean 			proBean;
	/**
	 * These are parallel arrays with one slot per academic entry. Names ending in "ans" hold the
	 * entry's values; the matching names without it hold captions and colons.
	 */
	private Label					instNameLBL[], detailLBL[] ,editLBL[], deleteLBL[], editNameLBL[], deleteNameLBL[],descLBL[],descans[],colgLBL[],prLBL[]
			,markLBL[],certLBL[],boardLBL[],branchLBL[], colgLBLans[],prLBLans[],markLBLans[],certLBLans[],boardLBLans[],branchLBLans[],colon1[],colon2[],colon3[],colon4[],colon5[],colon6[];;
	
	private HBox					editHBX[],deleteHBX[],fullHBX[];
	private VBox					fullVBX[];
	private VBox 					descvbx[];
	private Separator				separator[];
	/**
	 * addEduHBX is created in the constructor even when there are no entries. This lets the
	 * controller always attach a handler to it.
	 */
	private HBox					addEduHBX,addHBX;
	private GridPane			 	grid[];
	private Label					addEduLBL,plusLBL;
	private VBox					acdemicVBX,finalVBX;
	private String 					perType;

	public MyProfileAcademicView(MainView main, MyProfileController viewContlr)
	{
		mv = main;
		proBean	=viewContlr.getProView().getProData().getProBean();
		// Created before the branch so getAddEduHBX never returns null, even on the empty path.
		addEduHBX = new HBox();
		this.setStyle("-fx-border-color:#eeeeee;-fx-border-width:3");
		// With no entries the per-entry arrays stay null, and a blank form is shown on top instead
		// of the list.
		if(proBean.getAcademicAry().length() > 0)
		{
			setAcademicData();
		}
		else
		{
			this.setTop(new MyProfileEducationController(main, viewContlr, "display", 0));// Initial Time
		}	
	}

	private void setAcademicData() 
	{
		int i = 0;
		// This must run first because createindivitualinstance writes into the arrays it
		// allocates.
		newprofileinstancecreation();
		addHBX = new HBox();
		plusLBL = new Label();
		finalVBX = new VBox();
		addEduLBL = new Label("Add Education");
		addHBX.setSpacing(4.0);
		addHBX.setAlignment(Pos.CENTER);
		addHBX.setPadding(new Insets(2.0, 3.0, 2.0, 2.0));
		addEduLBL.setStyle("-fx-text-fill:#00a125;-fx-font:Bold "+13+"pt Roboto;");
		mv.txtSettings.setImageInLabel(plusLBL,"Add_Profile.png", 24, 24, true);
		addHBX.setStyle("-fx-border-color:#00a125");
		addEduHBX.setCursor(Cursor.HAND);
		addEduHBX.setAlignment(Pos.CENTER);
		acdemicVBX=new VBox();
		finalVBX=new VBox();
		addHBX.getChildren().addAll(plusLBL, addEduLBL);
		addEduHBX.getChildren().addAll(addHBX);
		// These arrays are sized to the entry count at build time. The controller loops over the
		// same count when it registers and matches the edit and delete boxes.
		instNameLBL=new Label[proBean.getAcademicAry().length()];
	    detailLBL=new Label[proBean.getAcademicAry().length()];
	    deleteLBL=new Label[proBean.getAcademicAry().length()];
	    editLBL=new Label[proBean.getAcademicAry().length()];
		editNameLBL=new Label[proBean.getAcademicAry().length()];
		deleteNameLBL=new Label[proBean.getAcademicAry().length()];
		fullHBX=new HBox[proBean.getAcademicAry().length()];
		editHBX=new HBox[proBean.getAcademicAry().length()];
	    deleteHBX=new HBox[proBean.getAcademicAry().length()];
	    fullVBX=new VBox[proBean.getAcademicAry().length()];
	    separator=new Separator[proBean.getAcademicAry().length()];
	    grid=new GridPane[proBean.getAcademicAry().length()];
		// getString throws when a key is missing. The catch prints the error, and because setTop
		// comes after the loop, the entry list is then never shown.
		try 
		{
			for(i=0;i< proBean.getAcademicAry().length();i++)
			{
				// Positions 0 to 7 are read by index in setprofilenasText, so the add order below
				// must not change. Position 4 joins the dates; for example, "2010" and "2014" give
				// "2010 - 2014".
				ArrayList<String> curentdata = new ArrayList<String>();
				JSONObject proAcademicObj = proBean.getAcademicAry().getJSONObject(i);
				instNameLBL[i]=new Label(proAcademicObj.getString("type"));
				instNameLBL[i].setWrapText(true);
				
				grid[i] =new GridPane();
				grid[i].setAlignment(Pos.CENTER);
				grid[i].setHgap(50.0);
				grid[i].setVgap(10.0);
				grid[i].setPadding(new Insets(0.0, 0.0, 0.0, 25.0));
				// Labels are created before their captions are set, because newprofilesetText
				// calls setText on the objects created here.
				createindivitualinstance(i);
				newprofilesetText(i);

				curentdata.add(proAcademicObj.getString("type"));
				curentdata.add(proAcademicObj.getString("school_name"));
				curentdata.add(proAcademicObj.getString("university"));
				curentdata.add(proAcademicObj.getString("stream"));
				curentdata.add(proAcademicObj.getString("from_date")+" - "+proAcademicObj.getString("to_date"));
				curentdata.add(proAcademicObj.getString("precentage"));
				curentdata.add(proAcademicObj.getString("description"));
				curentdata.add(proAcademicObj.getString("percentage_type"));
				setprofilenasText(curentdata,i);
				
				// Styling also changes the grid's alignment to CENTER_LEFT, replacing the CENTER
				// set above.
				createindivitualstyle(i);
				// Column 0 holds the caption, column 1 the colon and column 2 the value. Rows 1 to
				// 6 show certification, college, board, branch, period and marks; row 0 stays
				// empty.
				grid[i].add(certLBL[i], 0, 1);
				grid[i].add(colon4[i], 1, 1);
				grid[i].add(certLBLans[i], 2, 1);
				grid[i].add(colgLBL[i], 0, 2);
				grid[i].add(colon1[i], 1, 2);
				grid[i].add(colgLBLans[i], 2, 2);
				grid[i].add(boardLBL[i], 0, 3);
				grid[i].add(colon5[i], 1, 3);
				grid[i].add(boardLBLans[i], 2, 3);
				grid[i].add(branchLBL[i], 0, 4);
				grid[i].add(colon6[i], 1, 4);
				grid[i].add(branchLBLans[i], 2, 4);
				grid[i].add(prLBL[i], 0, 5);
				grid[i].add(colon2[i], 1, 5);
				grid[i].add(prLBLans[i], 2, 5);
				grid[i].add(markLBL[i], 0, 6);
				grid[i].add(colon3[i], 1, 6);
				grid[i].add(markLBLans[i], 2, 6);
				
				detailLBL[i]=new Label(("College / School Name     :") + proAcademicObj.getString("school_name") +"\n"
						+"period of Study   :" + proAcademicObj.getString("from_date") +" - "+  proAcademicObj.getString("to_date")+"\n"
						+"Marks     :"+proAcademicObj.getString("precentage")+"\n"
						+"Certification / Degree     :"+ proAcademicObj.getString("type")+"\n"
						+"Board / University     :"+ proAcademicObj.getString("university")+"\n"
						+"Branch of Study / Streem     :"+proAcademicObj.getString("stream")+"\n"
						+proAcademicObj.getString("description"));
				detailLBL[i].setWrapText(true);

				editHBX[i]=new HBox();
				deleteHBX[i]=new HBox();
				fullHBX[i]=new HBox();
				separator[i]=new Separator();
				fullVBX[i]=new VBox();
				editLBL[i]=new Label();
				deleteLBL[i]=new Label();
				editNameLBL[i]=new Label("Edit");
				deleteNameLBL[i]=new Label("Delete");
				
				mv.txtSettings.setImageInLabel(editLBL[i],"edit_icon.png", 24, 24, true);
				mv.txtSettings.setImageInLabel(deleteLBL[i],"delete_icon.png", 24, 24, true);
				
				
				instNameLBL[i].setStyle("-fx-text-fill:#25abdb;-fx-font:Bold "+15+"pt Roboto;");
				detailLBL[i].setStyle("-fx-font:normal "+12+"pt Roboto;-fx-line-spacing: 0.5em;");
				editNameLBL[i].setStyle("-fx-font:normal "+10+"pt Roboto;");
				deleteNameLBL[i].setStyle("-fx-font:normal "+10+"pt Roboto;");
				
				separator[i].setPrefWidth(1023);
				
				editHBX[i].setSpacing(3.0);
				deleteHBX[i].setSpacing(3.0);
				fullHBX[i].setSpacing(10.0);
				fullVBX[i].setSpacing(10.0);
				fullVBX[i].setPadding(new Insets(10.0, 0.0, 0.0, 0.0));
				detailLBL[i].setMinHeight(220.0);
				
				fullHBX[i].setAlignment(Pos.CENTER_RIGHT);
				editHBX[i].setAlignment(Pos.CENTER);
				deleteHBX[i].setAlignment(Pos.CENTER);
				editHBX[i].setCursor(Cursor.HAND);
				deleteHBX[i].setCursor(Cursor.HAND);
				
				editHBX[i].getChildren().addAll(editLBL[i], editNameLBL[i]);
				deleteHBX[i].getChildren().addAll(deleteLBL[i], deleteNameLBL[i]);
				fullHBX[i].getChildren().addAll(editHBX[i], deleteHBX[i]);
				// The description box is added only when the entry's description text is
				// non-empty.
				if(!(descans[i].getText().equals("")))
				{
					fullVBX[i].getChildren().addAll(instNameLBL[i], grid[i],descvbx[i], fullHBX[i], separator[i]);
				}
				else
				{
					fullVBX[i].getChildren().addAll(instNameLBL[i], grid[i], fullHBX[i], separator[i]);
				}
			}
			
			finalVBX.setPadding(new Insets(20.0, 20.0, 20.0, 20.0));
			finalVBX.setSpacing(10.0);
			// The per-entry blocks are added in array order, which is the order of the JSON array.
			acdemicVBX.getChildren().addAll(fullVBX);
			finalVBX.getChildren().addAll(acdemicVBX, addEduHBX);
			this.setTop(finalVBX);
			
		} 
		
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	/**
	 * Allocates one slot per entry for the grid labels and description boxes. Slots stay null
	 * until createindivitualinstance fills index i.
	 */
	private void newprofileinstancecreation() {
		descLBL=new Label[proBean.getAcademicAry().length()];
		descans=new Label[proBean.getAcademicAry().length()];
		colgLBL=new Label[proBean.getAcademicAry().length()];
		prLBL=new Label[proBean.getAcademicAry().length()];
		markLBL=new Label[proBean.getAcademicAry().length()];
		certLBL=new Label[proBean.getAcademicAry().length()];
		boardLBL=new Label[proBean.getAcademicAry().length()];
		branchLBL=new Label[proBean.getAcademicAry().length()];
		colgLBLans=new Label[proBean.getAcademicAry().length()];
		prLBLans=new Label[proBean.getAcademicAry().length()];
		markLBLans=new Label[proBean.getAcademicAry().length()];
		certLBLans=new Label[proBean.getAcademicAry().length()];
		boardLBLans=new Label[proBean.getAcademicAry().length()];
		branchLBLans=new Label[proBean.getAcademicAry().length()];
		colon1=new Label[proBean.getAcademicAry().length()];
		colon2=new Label[proBean.getAcademicAry().length()];
		colon3=new Label[proBean.getAcademicAry().length()];
		colon4=new Label[proBean.getAcademicAry().length()];
		colon5=new Label[proBean.getAcademicAry().length()];
		colon6=new Label[proBean.getAcademicAry().length()];
		descvbx=new VBox[proBean.getAcademicAry().length()];
	}

	/**
	 * Makes fresh nodes for one entry so that no node is shared between entry blocks.
	 */
	private void createindivitualinstance(int i) {
		colgLBL[i]=new Label();
		prLBL[i]=new Label();
		markLBL[i]=new Label();
		certLBL[i]=new Label();
		boardLBL[i]=new Label();
		branchLBL[i]=new Label();
		colgLBLans[i]=new Label();
		prLBLans[i]=new Label();
		markLBLans[i]=new Label();
		certLBLans[i]=new Label();
		boardLBLans[i]=new Label();
		branchLBLans[i]=new Label();
		colon1[i]=new Label();
		colon2[i]=new Label();
		colon3[i]=new Label();
		colon4[i]=new Label();
		colon5[i]=new Label();
		colon6[i]=new Label();

		descLBL[i]=new Label();
		descans[i]=new Label();
		descvbx[i]=new VBox();

	}
	/**
	 * Every caption, colon and value gets the same 12pt font. The college name alone is coloured,
	 * and the description gets wrapping and 25px padding.
	 */
	private void createindivitualstyle(int i) {
		grid[i].setAlignment(Pos.CENTER_LEFT);
		colgLBL[i].setStyle("-fx-font:normal "+12+"pt Roboto;");
		prLBL[i].setStyle("-fx-font:normal "+12+"pt Roboto;");
		markLBL[i].setStyle("-fx-font:normal "+12+"pt Roboto;");
		certLBL[i].setStyle("-fx-font:normal "+12+"pt Roboto;");
		boardLBL[i].setStyle("-fx-font:normal "+12+"pt Roboto;");
		branchLBL[i].setStyle("-fx-font:normal "+12+"pt Roboto;");
		colgLBLans[i].setStyle("-fx-font:normal "+12+"pt Roboto;-fx-text-fill:#25abdb;");
		prLBLans[i].setStyle("-fx-font:normal "+12+"pt Roboto;");
		markLBLans[i].setStyle("-fx-font:normal "+12+"pt Roboto;");
		certLBLans[i].setStyle("-fx-font:normal "+12+"pt Roboto;");
		boardLBLans[i].setStyle("-fx-font:normal "+12+"pt Roboto;");
		branchLBLans[i].setStyle("-fx-font:normal "+12+"pt Roboto;");
		colon1[i].setStyle("-fx-font:normal "+12+"pt Roboto;");
		colon2[i].setStyle("-fx-font:normal "+12+"pt Roboto;");
		colon3[i].setStyle("-fx-font:normal "+12+"pt Roboto;");
		colon4[i].setStyle("-fx-font:normal "+12+"pt Roboto;");
		colon5[i].setStyle("-fx-font:normal "+12+"pt Roboto;");
		colon6[i].setStyle("-fx-font:normal "+12+"pt Roboto;");

		descans[i].setStyle("-fx-font:normal "+12+"pt Roboto;");
		descLBL[i].setStyle("-fx-font:Bold "+15+"pt Roboto;");
		descans[i].setWrapText(true);
		descvbx[i].setSpacing(10);
		descvbx[i].setPadding(new Insets(25, 25, 25,25));

	}
	/**
	 * Sets the fixed caption and colon texts that are the same for every entry.
	 */
	private void newprofilesetText(int i) {
		colgLBL[i]=new Label();
		certLBL[i].setText("Certification / Degree");
		colgLBL[i].setText("College / School Name");
		boardLBL[i].setText("Board / University");
		branchLBL[i].setText("Branch of Study / Stream");
		prLBL[i].setText("Period of Study");
		markLBL[i].setText("Marks");
		colon1[i].setText(":");
		colon2[i].setText(":");
		colon3[i].setText(":");
		colon4[i].setText(":");
		colon5[i].setText(":");
		colon6[i].setText(":");
		descLBL[i].setText("Description");
	}
	
	/**
	 * Fills entry i's value labels from the list built in setAcademicData. The percentage_type at
	 * position 7 decides the marks suffix. If it is empty, "85" shows as is; if it is "percentage"
	 * in any case, it shows "85 %"; any other value gives "85 CGPA".
	 */
	private void setprofilenasText(ArrayList<String> data,int i) {
		
		certLBLans[i].setText(data.get(0));
		colgLBLans[i].setText(data.get(1));
		boardLBLans[i].setText(data.get(2));
		branchLBLans[i].setText(data.get(3));
		if(data.get(7).equalsIgnoreCase(""))
		{
			markLBLans[i].setText(data.get(5));
		}
		else if(data.get(7).equalsIgnoreCase("percentage"))
		{
			markLBLans[i].setText(data.get(5)+" %");
		}
		else
		{
			markLBLans[i].setText(data.get(5)+" CGPA");
		}
		prLBLans[i].setText(data.get(4));
		descans[i].setText(data.get(6));
		
		// descvbx[i] is new for each entry and is filled only here, so its two children are added
		// once.
		descvbx[i].getChildren().addAll(descLBL[i],descans[i]);
	}
	
	
	
	
	
	/**
	 * Returns this same pane, so callers get the live view and not a copy.
	 */
	public 	MyProfileAcademicView	getAcademicView()
	{
		return this;
	}
	public HBox getAddEduHBX() {
		return addEduHBX;
	}

	public void setAddEduHBX(HBox addEduHBX) 
	{
		this.addEduHBX = addEduHBX;
	}
	/**
	 * Returns null when the view was built with no academic entries.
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
