/*
 * Loads the user's profile data on a background thread while a loading popup is shown, then builds
 * the profile page and puts it into the main window. After a successful load, it replaces the main
 * window's top with a header carrying a back label. It also fills this scroll pane with the
 * profile info view above a column of collapsible category sections, one per tab name. Each
 * section is a BorderPane whose top is a header row and whose center is left empty for
 * MyProfileController, which is created last and reads the parallel node arrays through the
 * getters. Those arrays stay null until the load succeeds.
 */
package ael.myProfile.ProfileNew;

import ael.customdesign.Loadingpopup.LoadingBar;
import ael.institution.Assements.AssessmentPageInfo;
import ael.institution.Assements.mcqSetting.settingView;
import ael.main.MainView;
import ael.myProfile.MyProfileInfoView;
import ael.security.datasource.CommonValues;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class MyProfileView extends ScrollPane {
    // global variable declarations
    
    private MainView mv;
    private AssessmentPageInfo settingData;
    private VBox tabVBX,finalVBX;
    private ScrollPane entireSp;
    /**
     * Parallel arrays: index i of each belongs to the tab at position i of tabNames.
     */
    private BorderPane[] catergoryBP;
    private settingView[] settingView;
    private Label[] plusLBL,minusLBL,tabImgLBL;
    private HBox[] expandHBX,imgHBX;
    private BorderPane headerBP;  
    private Label backLBL;
    private Label headerLBL;
    private Task<Void> profileTask;
    private ProfileData proData;
    private MyProfileInfoView proView;
    private ArrayList<String> tabNames,tabImages;
    private LoadingBar sync;
    private MyProfileController proController;
    private HBox[] topHBX;
    
    //Constructor to launch profile
    
    public MyProfileView(MainView main) {        
        mv = main;   
        // Loading popup shown while the task runs; each of the three outcome handlers closes it.
        sync = new  LoadingBar(mv, "Profile","");  
       profileTask = setProfileTask();
       Thread t = new Thread(profileTask);
       t.start(); 
       // An error message from ProfileData takes priority and is shown as a dialog. Otherwise the
       // page is built only when profile info is present, so if both are null the popup closes and
       // nothing more happens.
       profileTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
                @Override
                public void handle(WorkerStateEvent event) {                  
                    sync.closePopup();
                    if (proData.getErrorMsg() != null) {
                        FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), proData.getErrorMsg(),
                                mv.cv.langFileHM.get("Information"), mv.cv);                        
                    }
                    else if(proData.getProfileInfo() !=null) {
                        instanceCreation();
                    }           
                }
            });
            // On failure the popup closes and the error is shown; no view is built.
            profileTask.setOnFailed(new EventHandler<WorkerStateEvent>() {
                @Override
                public void handle(WorkerStateEvent event) {  
                   sync.closePopup();
                   FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Error in Profile Loading",
                           mv.cv.langFileHM.get("Information"), mv.cv);
                }
            });
            // Cancellation only closes the popup and builds nothing.
            profileTask.setOnCancelled(new EventHandler<WorkerStateEvent>() {
                @Override
                public void handle(WorkerStateEvent event) {
                     sync.closePopup();
                }
            });
    }
       private Task<Void> setProfileTask() { 
        return new Task<Void>() {
            @Override
            protected Void call() throws Exception {      
                 // proData is assigned on the worker thread and read by the succeeded handler once
                 // the task has finished.
                 proData = new ProfileData(mv,true);              
                return null;
            }
        };
    } 
       
    /**
     * Builds the page once the data has loaded. The tab lists must be filled before the arrays are
     * sized: with the four names added in setTabValues, each array gets four slots.
     */
    private void instanceCreation() {
        proView = new MyProfileInfoView(mv,proData);
        tabNames = new ArrayList<String>();
        tabImages = new ArrayList<String>();
        setTabValues();
        setTabLabel();
       
        
        catergoryBP = new BorderPane[tabNames.size()];  
        plusLBL = new Label[tabNames.size()];
        minusLBL= new Label[tabNames.size()];
        settingView = new settingView[tabNames.size()];
        expandHBX = new HBox[tabNames.size()];
        imgHBX = new HBox[tabNames.size()];
        tabImgLBL = new Label[tabNames.size()];
        topHBX = new HBox[tabNames.size()];
        headerBP = new BorderPane();
        backLBL = new Label();
        headerLBL = new Label();
       
        entireSp = new ScrollPane();    
        tabVBX = new VBox();
        finalVBX = new VBox();
        
        setHeader();
        setData();        
        profileProperties();
        showProfileView();
        
        // Created last because its constructor attaches handlers to topHBX and backLBL, which
        // setHeader and setData have just filled.
        proController = new MyProfileController(this);
    }
    /*
    Construct profile header and back label
    */
    private void  setHeader() {
        // Clearing the parent pane's children removes whatever page was shown before, so this
        // header and page take its place.
        mv.getMainClass().getParentBP().getChildren().clear();
        headerBP.setPadding(new Insets(0,0,0,10));
        headerBP.setStyle("-fx-background-color:" + CommonValues.appColor + ";");
        // Width follows the app width, and height follows the library header bar height constant,
        // both taken from shared values.
        headerBP.setPrefSize(mv.cv.appWidth,CommonValues.lib_Header_Bar_h);

        mv.txtSettings.setImageInLabel(getBackLBL(),"back_icon.png",22,19, true);
        mv.txtSettings.setLabelStyle(headerLBL,15, "#ffff",3);
        headerLBL.setText("PERSONAL DETAILS");
        BorderPane.setAlignment(getBackLBL(),Pos.CENTER);
        BorderPane.setAlignment(headerLBL,Pos.CENTER);      
        headerBP.setLeft(getBackLBL());
        headerBP.setCenter(headerLBL);  
        mv.getMainClass().getParentBP().setTop(headerBP);

    }
        
    private void setData() {
        // For each tab, a header row is built from an icon-and-name box and an arrow box. The
        // arrow box starts with the right-arrow label (closed), while the down-arrow label waits
        // until the controller opens that section.
        for(int i=0;i<tabNames.size();i++){
            catergoryBP[i] = new BorderPane();
            catergoryBP[i].setCursor(Cursor.HAND);
            plusLBL[i] = new Label();
            minusLBL[i] = new Label();
            expandHBX[i] = new HBox();
            imgHBX[i] = new HBox();
            tabImgLBL[i] = new Label();
            topHBX[i] = new HBox();
            Label nameLBL = new Label(tabNames.get(i).toString());
            nameLBL.setStyle("-fx-text-fill:black;-fx-font:Bold 16pt Roboto;");
            mv.txtSettings.setImageInLabel(tabImgLBL[i], tabImages.get(i), 32, 32, true);
            
            mv.txtSettings.setLabelStyle(nameLBL, 12, "#3d3d3d",1);
            mv.txtSettings.setImageInLabel(plusLBL[i], "accright_arrow.png", 25, 25,true);
            mv.txtSettings.setImageInLabel(minusLBL[i],"accdown_arrow.png" , 25, 25,true);    
            imgHBX[i].setSpacing(5);
            imgHBX[i].setAlignment(Pos.CENTER_LEFT);
            imgHBX[i].getChildren().addAll(tabImgLBL[i], nameLBL);
           topHBX[i].getChildren().clear();
           expandHBX[i].getChildren().clear();
           expandHBX[i].getChildren().addAll(plusLBL[i]);
           topHBX[i].getChildren().addAll(imgHBX[i],expandHBX[i]);
           topHBX[i].setAlignment(Pos.CENTER);
           topHBX[i].setMaxWidth(700);
           expandHBX[i].setAlignment(Pos.CENTER);
           // The name label width is the window width minus 700; for example, a 1366 px window
           // gives 666 px.
           nameLBL.setPrefSize(mv.getMainClass().getWindowWidth() - 700, 35);
           nameLBL.setPadding(new Insets(0,0,0,5)); 
           topHBX[i].setPadding(new Insets(2,5,2,5));
           topHBX[i].setStyle("-fx-background-color:#f3f2f2;-fx-border-color:#eeeeee;");
           catergoryBP[i].getChildren().clear();
           // Only the top is set; the center stays empty until the controller opens that category.
           catergoryBP[i].setTop(topHBX[i]);
           tabVBX.setMaxWidth(700);
           tabVBX.getChildren().add(catergoryBP[i]);
            
  }    
         entireSp.setFitToWidth(true);
         entireSp.setContent(tabVBX);        
         entireSp.setPrefHeight(1023);
         entireSp.setPrefWidth(1023);
    }
/*
Tab text added to its corresponding array list
*/
     
    private void setTabValues() {
        // The order here fixes the tab indexes used elsewhere: 0 Summary, 1 Education, 2 Personal
        // Details, 3 Contact Details, matching the branches in the controller.
        tabNames.add("Summary");
        tabNames.add("Education");       
        tabNames.add("Personal Details");
        tabNames.add("Contact Details");
       
    }
/*
Tab Images are added to its corresponding array list
*/
    private void setTabLabel() {        
        // Images must stay in the same order and count as tabNames, because setData reads both
        // lists at index i.
        tabImages.add("summary.png");
        tabImages.add("graduate.png");
        tabImages.add("user_blue.png");
        tabImages.add("mail_blue.png");
      
    } 
    /*
    This method used to set properties for my profile background
    */
    private void profileProperties() {
        setFitToWidth(true);
        setStyle("-fx-background-color:none;-fx-background:white;");
        entireSp.setPadding(new Insets(20,20, 20,20));
        // tabVBX spacing and alignment are set again below, so the later values, 20 and
        // TOP_CENTER, are the ones in effect.
        tabVBX.setSpacing(25);
        tabVBX.setAlignment(Pos.CENTER);
        tabVBX.setPadding(new Insets(0,0,0,5));
        finalVBX.setSpacing(40);
        finalVBX.setPadding(new Insets(25,25,10,25));
        finalVBX.setAlignment(Pos.TOP_CENTER);
        tabVBX.setSpacing(20);
        tabVBX.setAlignment(Pos.TOP_CENTER);
        HBox hbx = new HBox();
        hbx.setMaxWidth(960);
        hbx.getChildren().add(tabVBX);
        // The whole page becomes this ScrollPane's content, so setting its Vvalue scrolls the info
        // view and the sections together.
        finalVBX.getChildren().addAll(proView,hbx);
        setContent(finalVBX);
    }
    /*
    used to add profile values into layout and show profile view
    */
    private void showProfileView() {
        mv.getMainClass().getParentBP().setCenter(this);        
    }
    public Label[] getPlusLBL() {
        return plusLBL;
    }

    public Label[] getMinusLBL() {
        return minusLBL;
    }

    /**
     * Returns this pane itself; the controller sets its vertical position after opening the
     * personal and contact sections.
     */
    public ScrollPane getScroll() {
        return this;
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

    public HBox[] getImghbx() {
        return imgHBX;
    }

    public HBox[] getTopHbx() {
        return topHBX;
    }

    public ProfileData getProData() {
        return proData;
    }

    public void setProData(ProfileData proData) {
        this.proData = proData;
    }

    public ArrayList<String> getTabNames() {
        return tabNames;
    }

    public void setTabNames(ArrayList<String> tabNames) {
        this.tabNames = tabNames;
    }

    public MainView getMv() {
        return mv;
    }

    public void setMv(MainView mv) {
        this.mv = mv;
    }
    
    /**
     * Drops this view's references to its layout nodes and arrays. The controller reads these
     * arrays on every header click, so this belongs after the page has been left.
     */
    public void dispose() {
         // settingData is never assigned in this class
         if (settingData != null) {
             settingData.dispose();
         }
         settingData = null;    
         tabVBX = null;   
         entireSp = null;       
         catergoryBP = null;
         settingView = null;
         plusLBL = null;
         minusLBL  = null;     
         expandHBX = null;
         headerBP = null;  
         backLBL = null;
         headerLBL = null;   
    }
  }
