/*
 * Builds the skills panel of a profile page from the bean's certificate JSON array and its
 * aptitude and language scores. When the array has entries, setAcademicData sizes a set of
 * parallel arrays to it and, for each entry, fills a title, a heading–colon–value grid, an
 * optional description box and edit/delete buttons. These blocks are stacked under a score grid
 * and above an Add Skill button. When the array is empty, only the scores and a detail form in
 * display mode are shown. The edit, delete and add boxes are exposed through getters, so a
 * subclass can attach click handlers once this constructor has returned.
 */
package ael.myProfile.ProfileNew.Skill;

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

public class MyProfileSkill extends BorderPane{

	private MainView mv;
	private ProfileBean proBean;
	/**
	 * Every per-entry array here is indexed by the entry's position in the certificate array;
	 * these arrays are only allocated inside setAcademicData, so they stay null when there are no
	 * certificates.
	 */
	private Label instNameLBL[], detailLBL[], editLBL[], 
						deleteLBL[], editNameLBL[], deleteNameLBL[];
	private HBox editHBX[], deleteHBX[], fullHBX[] , addSkillHBX, addHBX;
	private VBox fullVBX[], skillVBX, finalVBX, aptVBX, descvbx[];
	private Separator separator[];
	private Label couresLBL[], instLBL[], yrLBL[], scoreLBL[], descLBL[],
	              couresansLBL[], instansLBL[], yransLBL[], scoreansLBL[], descansLBL[], 
	              colon1[], colon2[], colon3[], colon4[],
	              addSkillLBL, plusLBL, aptScrLBL, lanScrLBL, aptLBL, lanLBL, colonApt, colonLang;
	private GridPane grid[], scoreGP;
	
	
	private MyProfileController proViewContlr;
	
   public MyProfileSkill(MainView main,MyProfileController viewContlr) {
	   this.mv=main;
	   // The same bean feeds both layouts below and every getter in this class, so it must already
	   // hold the loaded certificate array and score strings.
	   proBean = viewContlr.getProView().getProData().getProBean();
	   this.proViewContlr = viewContlr;
	   	   
	   // Created before the branch so getAddEduHBX never returns null; in the no-certificate
	   // branch it gets no children and is never placed in the layout.
	   addSkillHBX = new HBox();
	   
	   setStyle("-fx-border-color:#eeeeee;-fx-border-width:3");
	   

	   // The certificate count picks the layout: one or more entries give the full editable list,
	   // zero entries give the scores plus an empty display form.
	   if(proBean.getCertificateAry().length() > 0){
	    	setAcademicData();
		}else{
			setAptitudeScore();
		}
   }
   
   /**
    * Sizes every per-entry label array and the description box array to the certificate count; it
    * must run before the loop in setAcademicData, which fills slot i of each one.
    */
   private void newprofileinstancecreation(){
	   couresLBL = new Label[proBean.getCertificateAry().length()];
	   instLBL = new Label[proBean.getCertificateAry().length()];
	   yrLBL = new Label[proBean.getCertificateAry().length()];
	   scoreLBL = new Label[proBean.getCertificateAry().length()];
	   descLBL = new Label[proBean.getCertificateAry().length()];
	   
	   couresansLBL = new Label[proBean.getCertificateAry().length()];
	   instansLBL = new Label[proBean.getCertificateAry().length()];
	   yransLBL = new Label[proBean.getCertificateAry().length()];
	   scoreansLBL = new Label[proBean.getCertificateAry().length()];
	   descansLBL = new Label[proBean.getCertificateAry().length()];
	   
	   colon1 = new Label[proBean.getCertificateAry().length()];
	   colon2 = new Label[proBean.getCertificateAry().length()];
	   colon3 = new Label[proBean.getCertificateAry().length()];
	   colon4 = new Label[proBean.getCertificateAry().length()];
	   
	   descvbx = new VBox[proBean.getCertificateAry().length()];
   }
   
   /**
    * Fills one slot of each array with a blank label or box; grid[index] is not made here, so the
    * caller must build it before styling.
    */
   private void createindivitualinstance(int index){
	   couresLBL[index] = new Label();
	   instLBL[index] = new Label();
	   yrLBL[index] = new Label();
	   scoreLBL[index] = new Label();		
	   couresansLBL[index] = new Label();
	   instansLBL[index] = new Label();
	   yransLBL[index] = new Label();
	   scoreansLBL[index] = new Label();
	   colon1[index] = new Label();
	   colon2[index] = new Label();
	   colon3[index] = new Label();
	   colon4[index] = new Label();
	   descLBL[index] = new Label();
	   descansLBL[index] = new Label();
	   descvbx[index] = new VBox();
   }
   
   /**
    * Dereferences grid[index], so the grid must exist already, and it must run after
    * newprofilesetText, which swaps in a new course label that would otherwise keep the default
    * style; only the course value is tinted.
    */
   private void createindivitualstyle(int index){
	   	  grid[index].setAlignment(Pos.CENTER_LEFT);
		  couresLBL[index].setStyle("-fx-font:normal 12pt Roboto;");
		  instLBL[index].setStyle("-fx-font:normal 12pt Roboto;");
		  yrLBL[index].setStyle("-fx-font:normal 12pt Roboto;");
		  scoreLBL[index].setStyle("-fx-font:normal 12pt Roboto;");		
		  couresansLBL[index].setStyle("-fx-font:normal 12pt Roboto;-fx-text-fill:#25abdb;");
		  instansLBL[index].setStyle("-fx-font:normal 12pt Roboto;");
		  yransLBL[index].setStyle("-fx-font:normal 12pt Roboto;");
		  scoreansLBL[index].setStyle("-fx-font:normal 12pt Roboto;");
		  colon1[index].setStyle("-fx-font:normal 12pt Roboto;");
		  colon2[index].setStyle("-fx-font:normal 12pt Roboto;");
		  colon3[index].setStyle("-fx-font:normal 12pt Roboto;");
		  colon4[index].setStyle("-fx-font:normal 12pt Roboto;");
		  descansLBL[index].setStyle("-fx-font:normal 12pt Roboto;");
		  descLBL[index].setStyle("-fx-font:Bold 15pt Roboto;");
		  descansLBL[index].setWrapText(true);
		  
		  descvbx[index].setSpacing(10);
		  descvbx[index].setPadding(new Insets(25,25,25,25));
   }
   
   private void newprofilesetText(int index){
	   // Replaces the label made in createindivitualinstance with a new one carrying the heading,
	   // while the other headings reuse their existing instances.
	   couresLBL[index] = new Label("Course Name");
	   instLBL[index] .setText("Institution / Organaization Name");
	   yrLBL[index].setText("Date Attended");
	   scoreLBL[index].setText("Score");
	   colon1[index].setText(":");
	   colon2[index].setText(":");
	   colon3[index].setText(":");
	   colon4[index].setText(":");
       descLBL[index].setText("Description");
   }
   
   /**
    * Expects the list in a fixed order: course, institution, year range, percentage, description.
    * The percentage gets a suffix only when non-empty, e.g. "85" becomes "85 %", while "" stays ""
    * so no lone percent sign shows.
    */
   private void setprofilenasText(ArrayList<String> data,int index){
	   couresansLBL[index].setText(data.get(0));
	   instansLBL[index].setText(data.get(1));
	   yransLBL[index].setText(data.get(2));
	   if(!data.get(3).equalsIgnoreCase("")){
		   scoreansLBL[index].setText(data.get(3)+" %");
	   }else{
		   scoreansLBL[index].setText(data.get(3));
	   }
	   descansLBL[index].setText(data.get(4));
	   descvbx[index].getChildren().addAll(descLBL[index],descansLBL[index]);
   }
   
   /**
    * Builds the full list layout; runs only when the certificate array has at least one entry and
    * ends by making finalVBX the top of this pane.
    */
   private void setAcademicData(){
	   	   
	   newprofileinstancecreation();
	   
	   addSkillLBL = new Label("Add Skill");
	   addHBX = new HBox();	   
	   plusLBL = new Label();
	   
	   addHBX.setSpacing(4);
	   addHBX.setAlignment(Pos.CENTER);
	   addHBX.setPadding(new Insets(2,3,2,2));
	   addSkillLBL.setStyle("-fx-text-fill:#00a125;-fx-font:Bold 13pt Roboto;");	   
	   mv.txtSettings.setImageInLabel(plusLBL, "Add_Profile.png", 24, 24, true);
	   addHBX.setStyle("-fx-border-color:#00a125");
	   addSkillHBX.setCursor(Cursor.HAND);
	   addSkillHBX.setAlignment(Pos.CENTER);
	   
	   skillVBX = new VBox();
	   finalVBX = new VBox();
	   
	   
	   addHBX.getChildren().addAll(plusLBL,addSkillLBL);	   
	   addSkillHBX.getChildren().addAll(addHBX);
	   
	        
	   
	   // Same size and indexing as the arrays from newprofileinstancecreation; slot i of each
	   // belongs to certificate i.
	   instNameLBL = new Label[proBean.getCertificateAry().length()];
	   detailLBL = new Label[proBean.getCertificateAry().length()];
	   deleteLBL = new Label[proBean.getCertificateAry().length()];
	   editLBL = new Label[proBean.getCertificateAry().length()];
	   editNameLBL = new Label[proBean.getCertificateAry().length()];
	   deleteNameLBL = new Label[proBean.getCertificateAry().length()];
	   fullHBX = new HBox[proBean.getCertificateAry().length()];
	   editHBX = new HBox[proBean.getCertificateAry().length()];
	   deleteHBX = new HBox[proBean.getCertificateAry().length()];
	   fullVBX = new VBox[proBean.getCertificateAry().length()];
	   separator = new Separator[proBean.getCertificateAry().length()];
	   grid = new GridPane[proBean.getCertificateAry().length()];
	   
	   
	 
	   aptLBL = new Label();
	   lanLBL = new Label();
	   aptScrLBL = new Label();
	   lanScrLBL = new Label();
	   colonApt = new Label();
	   colonLang = new Label();
	   scoreGP = new GridPane();
			   	   
	   colonApt.setText(":");
	   colonLang.setText(":");
	   aptLBL.setText("Aptitude Score");
	   lanLBL.setText("Language Score");
	   // The text is set before the emptiness checks below: "72" reads "72 %", and an empty score
	   // would read " %", but such a row is then left out of the grid.
	   aptScrLBL.setText(proBean.getAptitudeScore() +" %");
	   lanScrLBL.setText(proBean.getLanguageScore() +" %");
	   
	   aptLBL.setStyle("-fx-font:bold 14pt Roboto;");
	   lanLBL.setStyle("-fx-font:bold 14pt Roboto;");
	   
	   scoreGP.setPadding(new Insets(20,20,20,20));
	   scoreGP.setHgap(30);
	   scoreGP.setVgap(15);
	   
	   aptScrLBL.setStyle("-fx-font:normal 14pt Roboto;-fx-text-fill:#25abdb;");
	   lanScrLBL.setStyle("-fx-font:normal 14pt Roboto;-fx-text-fill:#25abdb;");
	   
	   // A missing or non-string field is read as text or as empty text; any other error skips
	   // setTop entirely, so the panel stays blank and only a stack trace is printed.
	   try{
		    for (int i = 0; i < proBean.getCertificateAry().length(); i++) {
		    	
		    	ArrayList<String> curentdata = new ArrayList<String>();
		    	
				JSONObject proSkillObj = proBean.getCertificateAry().getJSONObject(i);
				
				instNameLBL[i] = new Label(proSkillObj.optString("course_name"));
				instNameLBL[i].setWrapText(true);
				
				// Must exist before createindivitualstyle runs, because that method sets its
				// alignment.
				grid[i] = new GridPane();  
		        
		        grid[i].setAlignment(Pos.CENTER);                  
		        grid[i].setHgap(50);                                                              
		        grid[i].setVgap(10); 
		        
		        grid[i].setPadding(new Insets(0, 0, 0, 25));  
		        
		        // Order matters: blank instances first, then headings, then values, and styling
		        // last so that the replaced course label is styled too.
		        createindivitualinstance(i);
		        newprofilesetText(i);
		        
		        curentdata.add(proSkillObj.optString("course_name"));
		        curentdata.add(proSkillObj.optString("inst_org_name"));
		        // Joins two fields into one value, e.g. from_year 2015 and to_year 2017 give "2015
		        // - 2017"; with both missing it reads " - ".
		        curentdata.add(proSkillObj.optString("from_year")+" - "+proSkillObj.optString("to_year"));
		        curentdata.add(proSkillObj.optString("percentage"));
		        curentdata.add(proSkillObj.optString("description"));
		        
		        setprofilenasText(curentdata,i);
				
                createindivitualstyle(i);
				
		        // Rows start at 1, with column 0 for the heading, 1 for the colon and 2 for the
		        // value; the description is kept out of the grid and goes in its own box.
		        grid[i].add(couresLBL[i], 0, 1);
		        grid[i].add(colon1[i], 1, 1);
		        grid[i].add(couresansLBL[i], 2, 1);
		        grid[i].add(instLBL[i], 0, 2);
		        grid[i].add(colon2[i], 1, 2);
		        grid[i].add(instansLBL[i], 2, 2);
		        grid[i].add(yrLBL[i], 0, 3);
		        grid[i].add(colon3[i], 1, 3);
		        grid[i].add(yransLBL[i], 2, 3);
		        grid[i].add(scoreLBL[i], 0, 4);
		        grid[i].add(colon4[i], 1, 4);
		        grid[i].add(scoreansLBL[i], 2, 4);
				
				detailLBL[i] = new Label(proSkillObj.optString("inst_org_name") + "\n"
						                 + proSkillObj.optString("from_year") + " - " + proSkillObj.optString("to_year") + "\n"
						                 + proSkillObj.optString("percentage") + "\n"
						                 + proSkillObj.optString("description"));
				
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
    		    
    		    mv.txtSettings.setImageInLabel(editLBL[i], "edit_icon.png", 24, 24,true);
    		    mv.txtSettings.setImageInLabel(deleteLBL[i], "delete_icon.png", 24, 24, true);
    		    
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
				
    		    // The outer editHBX and deleteHBX boxes are the click targets handed out by the
    		    // getters; the icon and word inside them are only content.
    		    editHBX[i].getChildren().addAll(editLBL[i], editNameLBL[i]);
    		    deleteHBX[i].getChildren().addAll(deleteLBL[i], deleteNameLBL[i]);
    		    fullHBX[i].getChildren().addAll(editHBX[i], deleteHBX[i]);
    		    
    		    
            	    
            	    // The description box is only added when the description is non-empty, so an
            	    // entry without one goes straight from the grid to the buttons.
            	    if(!descansLBL[i].getText().equals("")){
            		   fullVBX[i].getChildren().addAll(instNameLBL[i], grid[i],descvbx[i], fullHBX[i], separator[i]);
    		        }else{
    		    	   fullVBX[i].getChildren().addAll(instNameLBL[i], grid[i], fullHBX[i], separator[i]);	    	   
    		        }
		    }
	   
		   finalVBX.setPadding(new Insets(20,20,20,20));  
		   finalVBX.setSpacing(10);
		   // Passing the whole array adds one block per entry, in certificate order.
		   skillVBX.getChildren().addAll(fullVBX);
		   
		   // Four cases by which scores are non-empty: both give two rows, a single one sits alone
		   // in row 1, and none drops the score grid; the skill list and Add Skill button follow
		   // in every case.
		   if(!proBean.getAptitudeScore().equalsIgnoreCase("") && !proBean.getLanguageScore().equalsIgnoreCase("")){
			   scoreGP.add(aptLBL, 0, 1);
			   scoreGP.add(colonApt, 1, 1);
			   scoreGP.add(aptScrLBL, 2, 1);
			   scoreGP.add(lanLBL, 0, 2);
			   scoreGP.add(colonLang, 1, 2);
			   scoreGP.add(lanScrLBL, 2, 2);
			   finalVBX.getChildren().addAll(scoreGP,skillVBX,addSkillHBX);
		   }else if(proBean.getAptitudeScore().equalsIgnoreCase("") && !proBean.getLanguageScore().equalsIgnoreCase("")){
			   scoreGP.add(lanLBL, 0, 1);
			   scoreGP.add(colonLang, 1, 1);
			   scoreGP.add(lanScrLBL, 2, 1);
			   finalVBX.getChildren().addAll(scoreGP,skillVBX,addSkillHBX);
		   }else if(!proBean.getAptitudeScore().equalsIgnoreCase("") && proBean.getLanguageScore().equalsIgnoreCase("")){
			   scoreGP.add(aptLBL, 0, 1);
			   scoreGP.add(colonApt, 1, 1);
			   scoreGP.add(aptScrLBL, 2, 1);
			   finalVBX.getChildren().addAll(scoreGP,skillVBX,addSkillHBX);
		   }else{
			   finalVBX.getChildren().addAll(skillVBX,addSkillHBX);
		   }
		   
		   setTop(finalVBX);
		   
	   }catch(Exception e){
		   e.printStackTrace();
	   }
	          
   } 
   
   
   
   /**
    * Used when there are no certificates. It repeats the score grid setup from setAcademicData,
    * but in place of the list it places a new MyProfileSkillDetailController in "display" mode for
    * index 0, and the Add Skill box is not shown.
    */
   private void setAptitudeScore(){
	   
	  	   VBox appVBox = new VBox();
	  	 
	  	   aptLBL = new Label();
		   lanLBL = new Label();
		   aptScrLBL = new Label();
		   lanScrLBL = new Label();
		   colonApt = new Label();
		   colonLang = new Label();
		   scoreGP = new GridPane();
		    
		 
		   colonApt.setText(":");
		   colonLang.setText(":");
		   aptLBL.setText("Aptitude Score");
		   lanLBL.setText("Language Score");
		   aptScrLBL.setText(proBean.getAptitudeScore() +" %");
		   lanScrLBL.setText(proBean.getLanguageScore() +" %");
		   
		   aptLBL.setStyle("-fx-font:bold 14pt Roboto;");
		   lanLBL.setStyle("-fx-font:bold 14pt Roboto;");
		   
		   scoreGP.setPadding(new Insets(20,20,20,20));
		   scoreGP.setHgap(30);
		   scoreGP.setVgap(15);
		   
		   aptScrLBL.setStyle("-fx-font:normal 14pt Roboto;-fx-text-fill:#25abdb;");
		   lanScrLBL.setStyle("-fx-font:normal 14pt Roboto;-fx-text-fill:#25abdb;");
		   
		   appVBox.setPadding(new Insets(20,20,20,20));
		   appVBox.setSpacing(10);
		   
		   // Same four-way choice as in setAcademicData; every branch ends with the display form.
		   if(!proBean.getAptitudeScore().equalsIgnoreCase("") && !proBean.getLanguageScore().equalsIgnoreCase("")){
			   scoreGP.add(aptLBL, 0, 1);
			   scoreGP.add(colonApt, 1, 1);
			   scoreGP.add(aptScrLBL, 2, 1);
			   scoreGP.add(lanLBL, 0, 2);
			   scoreGP.add(colonLang, 1, 2);
			   scoreGP.add(lanScrLBL, 2, 2);
			   appVBox.getChildren().addAll(scoreGP,new MyProfileSkillDetailController(mv,proViewContlr,"display",0));
		   }else if(proBean.getAptitudeScore().equalsIgnoreCase("") && !proBean.getLanguageScore().equalsIgnoreCase("")){
			   scoreGP.add(lanLBL, 0, 1);
			   scoreGP.add(colonLang, 1, 1);
			   scoreGP.add(lanScrLBL, 2, 1);
			   appVBox.getChildren().addAll(scoreGP,new MyProfileSkillDetailController(mv,proViewContlr,"display",0));
		   }else if(!proBean.getAptitudeScore().equalsIgnoreCase("") && proBean.getLanguageScore().equalsIgnoreCase("")){
			   scoreGP.add(aptLBL, 0, 1);
			   scoreGP.add(colonApt, 1, 1);
			   scoreGP.add(aptScrLBL, 2, 1);
			   appVBox.getChildren().addAll(scoreGP,new MyProfileSkillDetailController(mv,proViewContlr,"display",0));
		   }else{
			   appVBox.getChildren().addAll(new MyProfileSkillDetailController(mv,proViewContlr,"display",0));
		   }
		   
		   
		   setTop(appVBox);
  
   }

   
   /**
    * Returns the Add Skill box, which exists from the constructor onward but is only shown when
    * certificates exist.
    */
   public HBox getAddEduHBX() {
	   return addSkillHBX;
   }

   /**
    * Only swaps the field; the box already placed in the layout is left as it is.
    */
   public void setAddEduHBX(HBox addEduHBX) {
	   this.addSkillHBX = addEduHBX;
   }
   
   /**
    * Null when the certificate array was empty at construction; otherwise one box per entry,
    * indexed like the certificate array.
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
