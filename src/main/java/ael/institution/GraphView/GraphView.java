/*
 * Builds a reports screen with a bar chart and, below it, a list of subject names and codes for
 * the current user, placed into the main window's parent BorderPane. The constructor clears that
 * pane and draws a header with a back label and a title. It then starts loading: a daemon thread
 * runs a Task that constructs personalPageGraphData. The success handler, on the FX thread, picks
 * personal, Self or Flip data from the flags in mv.cv and lays out the page. The GraphViewContlr
 * created last attaches click handlers to the back, Self and Flipped labels, which change the
 * flags and call setGraphData again.
 */
package ael.institution.GraphView;

import ael.barChart.BarChartReport;
import ael.customdesign.Loadingpopup.LoadingBar;
import ael.main.MainView;
import ael.personal.Bargraph.personalPageGraphData;
import ael.security.datasource.CommonValues;

import java.sql.ResultSet;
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
import javafx.scene.text.Font;

public class GraphView extends ScrollPane
{
    /**
     * These labels are created once and reused on every reload, so the click handlers the
     * controller attaches to them stay in place.
     */
    private Label headerLBL,backLBL,selfLBL,flipLBL;
    private BorderPane headerBP,BottomPane;
    private MainView mv;
    private personalPageGraphData pageGraphData;
    /**
     * Replaced on each setGraphData call; its success handler reads pageGraphData, which the task
     * assigns on the worker thread.
     */
    private Task<Void> graphTask;
    private ScrollPane graphSP,listSp;
    private VBox fullVBX,entireVBX,listvbx,spVBX;
    private HBox tabHBX,graphHBX;
    /**
     * Background colours for the Self and Flipped tabs, chosen from mv.cv.isSelf in setGraphView.
     */
    private String tabColSelf,tabColFlip;
    private GraphViewContlr graphViewContlr;
    /**
     * Set to "Self" or "Flip" only for the institution charts and passed to the chart data call.
     */
    private String asmntInfo;
    private LoadingBar sync;
    /**
     * Rows of the detail list; cleared at the start of every setGraphDetailList call.
     */
    private ArrayList<GraphBean> graphAL;
    /**
     * Parallel per-row arrays where index i matches graphAL.get(i); reallocated with graphAL's
     * size on each list build.
     */
    private Label[] s_nameLBL,s_codeLBL,nameLBL,codeLBL,dot_1,dot_2;
    private HBox[] nameHBX,codeHBX;
    private VBox[] totVBX;
    
    public GraphView(MainView main)
    {
        // mv must be assigned before instanceCreation, because setHeader and setGraphData read it.
        mv=main;
        instanceCreation();
        // Made after instanceCreation because its constructor attaches handlers to the labels
        // created there and reads mv through getMv.
        graphViewContlr=new GraphViewContlr(this);
    }

    
    /**
     * Creates the nodes reused across reloads, then draws the header and starts the first data
     * load.
     */
    private void instanceCreation() 
    {
        headerBP=new BorderPane();
        headerLBL=new Label();
        backLBL=new Label();
        selfLBL=new Label();
        flipLBL=new Label();
        listSp = new ScrollPane();
        BottomPane = new BorderPane();
        listvbx = new VBox();
        spVBX = new VBox();
        graphAL=new ArrayList<>();
        setHeader();
        setGraphData();
    }
    
    private void setHeader() 
    {
         // Removes whatever the previous screen left in the parent pane before the header is set
         // on top.
         mv.getMainClass().getParentBP().getChildren().clear();
         headerBP.setPadding(new Insets(0, 0, 0, 10));
         headerBP.setStyle(new StringBuilder("-fx-background-color:").append(CommonValues.appColor).append(";").toString());
         headerBP.setPrefSize(mv.cv.appWidth, CommonValues.lib_Header_Bar_h);
         mv.txtSettings.setImageInLabel(backLBL, "back_icon.png", 22, 19, true);
         mv.txtSettings.setLabelStyle(headerLBL, 15, "#ffff", 3);
         headerLBL.setText("REPORTS");
         BorderPane.setAlignment(backLBL, Pos.CENTER);
         BorderPane.setAlignment(headerLBL, Pos.CENTER);
         headerBP.setLeft(backLBL);
         headerBP.setCenter(headerLBL);
         mv.getMainClass().getParentBP().setTop(headerBP);
    }

  
    //get graph data
    public void setGraphData()
    {
        // Loading runs only when a user id is set; with an empty id nothing is loaded and no
        // loading popup appears.
        if(CommonValues.userid.length()>0)
        {
            // Shown while the task runs and closed in both the success and the failure handler.
            sync=new LoadingBar(mv,"Graph","");
            graphTask=getGraphData();
            Thread t=new Thread(graphTask);
            // A daemon thread does not keep the JVM running after the application exits.
            t.setDaemon(true);
            t.start();
            
            graphTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
                public void handle(WorkerStateEvent event) {
                sync.closePopup();
                    // Chart data is fetched only when isGraphStatus is true. Personal view takes
                    // precedence over the Self flag, and isSelf chooses between Self and Flip only
                    // for institution data.
                    if(pageGraphData.isGraphStatus())
                    {
                        if(mv.cv.isPersonalLibView==true)
                            pageGraphData.getBarChartPersonalData();
                        else if(mv.cv.isSelf==true)
                        {
                            asmntInfo="Self";
                            pageGraphData.getBarChartInstitutionData(asmntInfo);
                        } else
                        {
                            asmntInfo="Flip";
                            pageGraphData.getBarChartFlipInstitutionData(asmntInfo);
                        }
                    }
                
                    // A new chart and new containers are made on every success, so each reload
                    // replaces the previous page content instead of adding to it.
                    BarChartReport bcr=new BarChartReport(mv,pageGraphData.getGarphAl(),false);
                    graphSP =new ScrollPane();
                    graphHBX =new HBox();
                    entireVBX=new VBox();
                    tabHBX=new HBox();
                    graphHBX.getChildren().clear();
                    graphHBX.getChildren().add(bcr);
                    setGraphView();
                    // The detail list is built only when the chart has x-axis names. Otherwise the
                    // bottom pane is left empty.
                    BottomPane.setCenter(null);
                    if(pageGraphData.getGarphAl().getX_axisName() != null)
                        setGraphDetailList();
                    // Called last, after both the chart and the x-axis name check have read from
                    // the data.
                    pageGraphData.dispose();
                }
               
            });
            graphTask.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
                public void handle(WorkerStateEvent event) {
                    sync.closePopup();
                }
            });
        }
    }
    
    //graph background task
    private Task<Void> getGraphData() {
        // Only the construction of personalPageGraphData runs off the FX thread; the chart is
        // extracted and built in the success handler.
        return new Task<Void>() {
            @Override
            protected Void call() throws Exception
            {
                pageGraphData=new personalPageGraphData(mv);
                return null;
            }
        };
    }
        
    //graph view window
    private void setGraphView()
    {
        selfLBL.setText("Self");
        flipLBL.setText("Flipped");
        selfLBL.setMinSize(120,30);
        selfLBL.setAlignment(Pos.CENTER);
        // The active tab gets the app colour and the other gets grey; with isSelf true, Self is
        // coloured and Flipped is #e1e1e1.
        if(mv.cv.isSelf==true)
        {
            tabColSelf=CommonValues.appColor;
            tabColFlip="#e1e1e1";
        }else
        {
            tabColSelf="#e1e1e1";
            tabColFlip=CommonValues.appColor;
        } 
        selfLBL.setStyle(new StringBuilder("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;-fx-background-color:").append(tabColSelf).toString());
        flipLBL.setMinSize(120,30);
        flipLBL.setAlignment(Pos.CENTER);
        flipLBL.setStyle(new StringBuilder("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;-fx-background-color:").append(tabColFlip).toString());
        selfLBL.setCursor(Cursor.HAND);
        flipLBL.setCursor(Cursor.HAND);
        tabHBX.setSpacing(20);
        // The chart area is the window width minus 180, so a 1366-pixel window gives 1186.
        graphHBX.setPrefWidth(mv.getMainClass().getWindowWidth()-180);
        entireVBX.setSpacing(70);
        tabHBX.getChildren().addAll(selfLBL,flipLBL);
        graphHBX.setAlignment(Pos.CENTER);
        // These settings apply to this ScrollPane itself, which becomes the page body.
        setFitToHeight(true);
        setPadding(new Insets(20, 20, 20, 20));
        setStyle("-fx-background:white;-fx-border-color:white;-fx-focus-color: transparent;");
        entireVBX.setPadding(new Insets(25, 50, 25,50));
        // Personal view has no Self/Flipped tabs, so only the chart and the bottom pane are added,
        // centred.
        if(mv.cv.isPersonalLibView==true)
        {
            entireVBX.setAlignment(Pos.CENTER);
            entireVBX.getChildren().addAll(graphHBX,BottomPane);
        }   
        else
            entireVBX.getChildren().addAll(tabHBX,graphHBX,BottomPane);        
        setContent(entireVBX);
        // Places this ScrollPane in the parent pane's centre, replacing any earlier content there.
        mv.getMainClass().getParentBP().setCenter(this);
    }
    
    //Display Graph data in a list
    private void setGraphDetailList() {
        // Any exception from the query or from reading rows is printed and swallowed, leaving the
        // bottom pane empty as the caller set it.
        try {
            graphAL.clear();
            String query = null;
            // quotes are doubled so the user id cannot break out of the SQL literal
            String userId = CommonValues.userid.replace("'", "''");
            // The filter matches the chart choice in the success handler: personal view reads
            // Personal/Self rows, and institution view reads Self or Flip rows by isSelf.
            if (mv.cv.isPersonalLibView == false) {
                if (mv.cv.isSelf == true) {
                    query = "SELECT SUB_NAME,COURSE_ID from GRAPH_TABLE where USER_ID ='" + userId +"'"+" and CATEGORY='Institution' and ASMNTINFO='Self'";
                }
                else {
                    query = "SELECT SUB_NAME,COURSE_ID from GRAPH_TABLE where USER_ID ='" + userId +"'"+" and CATEGORY='Institution' and ASMNTINFO='Flip'";
                }

            }
            else 
            {
                query = "SELECT SUB_NAME,COURSE_ID from GRAPH_TABLE where USER_ID ='" + userId +"'"+" and CATEGORY='Personal' and ASMNTINFO='Self'";
            }
            
            // Try-with-resources closes the ResultSet even if reading a row throws.
            try (ResultSet r = mv.dbCon.executeSelectQuery(query)) {
            while (r.next()) {
                GraphBean bean = new GraphBean();
                // Column 2 is COURSE_ID, stored as the subject code; column 1 is SUB_NAME.
                bean.setSubcode(r.getString(2));
                bean.setSubname(r.getString(1));
                graphAL.add(bean);
            }
            }
            // When there are no rows, the bottom pane stays empty.
            if(graphAL.size()!=0){
            s_nameLBL = new Label[graphAL.size()];
            s_codeLBL = new Label[graphAL.size()];
            nameLBL = new Label[graphAL.size()];
            codeLBL = new Label[graphAL.size()];
            dot_1 = new Label[graphAL.size()];
            dot_2 = new Label[graphAL.size()];
            nameHBX = new HBox[graphAL.size()];
            codeHBX = new HBox[graphAL.size()];
            totVBX = new VBox[graphAL.size()];
            // Each row becomes a bordered box with two lines, "Sub_Name : name" and "Sub_Code :
            // code".
            for (int i = 0; i < graphAL.size(); i++) {
                s_nameLBL[i] = new Label(graphAL.get(i).getSubname());
                s_codeLBL[i] = new Label(graphAL.get(i).getSubcode());
                nameLBL[i] = new Label("Sub_Name");
                codeLBL[i] = new Label("Sub_Code");
                dot_1[i] = new Label(":");
                dot_2[i] = new Label(" :");
                nameHBX[i] = new HBox();
                codeHBX[i] = new HBox();
                totVBX[i] = new VBox();

                s_nameLBL[i].setFont(new Font("Roboto", 12));
                s_nameLBL[i].setStyle("-fx-text-fill:black ;");
                nameLBL[i].setFont(new Font("Roboto", 14));
                nameLBL[i].setStyle("-fx-font-weight: bold;" + "-fx-text-fill:black ;");

                s_codeLBL[i].setFont(new Font("Roboto", 12));
                s_codeLBL[i].setStyle("-fx-text-fill:black ;");
                codeLBL[i].setFont(new Font("Roboto", 14));
                codeLBL[i].setStyle("-fx-font-weight: bold;" + "-fx-text-fill:black ;");

                dot_1[i].setFont(new Font("Roboto", 14));
                dot_1[i].setStyle("-fx-font-weight: bold;" + "-fx-text-fill:black ;");
                dot_2[i].setFont(new Font("Roboto", 14));
                dot_2[i].setStyle("-fx-font-weight: bold;" + "-fx-text-fill:black ;");

                nameHBX[i].setSpacing(10);
                codeHBX[i].setSpacing(10);

                nameLBL[i].setAlignment(Pos.CENTER_LEFT);
                dot_1[i].setAlignment(Pos.CENTER);
                s_nameLBL[i].setAlignment(Pos.CENTER_RIGHT);

                codeLBL[i].setAlignment(Pos.CENTER_LEFT);
                dot_2[i].setAlignment(Pos.CENTER);
                s_codeLBL[i].setAlignment(Pos.CENTER_RIGHT);

                nameHBX[i].getChildren().addAll(nameLBL[i], dot_1[i], s_nameLBL[i]);
                codeHBX[i].getChildren().addAll(codeLBL[i], dot_2[i], s_codeLBL[i]);
                totVBX[i].getChildren().addAll(nameHBX[i], codeHBX[i]);
                // Each box is the window width minus 700, so a 1366-pixel window gives 666.
                totVBX[i].setPrefWidth(mv.getMainClass().getWindowWidth() - 700);
                totVBX[i].setStyle("-fx-border-color:#BBB7B6;-fx-background-color:white;"
                        + "-fx-border-radius: 3 3 3 3;");

            }
            listvbx.setSpacing(10);
            listvbx.setAlignment(Pos.CENTER);
            // listvbx is reused across reloads, so the rows from the previous load are removed
            // first.
            listvbx.getChildren().clear();
            listvbx.getChildren().addAll(totVBX);
            listSp.setContent(listvbx);
            listSp.setStyle("-fx-background-color:transparent;");
            // The list area is the window width minus 650 wide and a fixed 350 high.
            spVBX.setPrefSize(mv.getMainClass().getWindowWidth() - 650, 350);
            spVBX.setAlignment(Pos.CENTER);
            // spVBX and listSp are reused, so listSp is added only once; JavaFX rejects a
            // duplicate child in the same parent.
            if (!spVBX.getChildren().contains(listSp))
                spVBX.getChildren().add(listSp);
            BottomPane.setCenter(spVBX);
            
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /*
    * G/S Methods
    */

    public Label getBackLBL() {
        return backLBL;
    }

    public void setBackLBL(Label backLBL) {
        this.backLBL = backLBL;
    }

    public Label getSelfLBL() {
        return selfLBL;
    }

    public void setSelfLBL(Label selfLBL) {
        this.selfLBL = selfLBL;
    }

    public Label getFlipLBL() {
        return flipLBL;
    }

    public void setFlipLBL(Label flipLBL) {
        this.flipLBL = flipLBL;
    }   

    public MainView getMv() {
        return mv;
    }

    public void setMv(MainView mv) {
        this.mv = mv;
    }
}
