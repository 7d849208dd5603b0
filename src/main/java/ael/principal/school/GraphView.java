/*
 * Shows bar charts of self and flipped assessment data inside a scroll pane. Construction creates
 * three labels, then a daemon background task builds a personalPageGraphData object. When that
 * task succeeds, on the FX thread, the personal-library flag, the type string and the shared
 * isSelf flag decide what happens: either a clickable class list is filled into the supplied VBox,
 * or, for type "class", a chart is placed under a Self/Flipped tab row by setGraphView.
 * GraphViewContlr is created after the labels exist so it can attach click handlers to them. It
 * then reads and replaces this view's containers and data through the accessors.
 */
package ael.principal.school;

import ael.barChart.BarChartReport;
import ael.customdesign.Loadingpopup.LoadingBar;
import ael.main.MainView;
import ael.security.datasource.CommonValues;

import java.util.ArrayList;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class GraphView extends ScrollPane{

    private Label backLBL;
    private Label selfLBL;
    private Label flipLBL;
    private MainView mv;
    /**
     * Written by the background task and read by the success handler, the class-list click
     * handlers and the controller; each chart build ends with dispose() on it.
     */
    private personalPageGraphData pageGraphData;
    private Task<Void> graphTask;
    private VBox entireVBX;
    private HBox tabHBX;
    private HBox graphHBX;
    private String tabColSelf;
    private String tabColFlip;
    private GraphViewContlr graphViewContlr;
    /**
     * Holds "Self" or "Flip" once a chart has been requested, and is passed as the assessment
     * argument to the data calls.
     */
    private String asmntInfo;
    private LoadingBar sync;
    private String id;
    private String type;
    private VBox listVBX;
    /**
     * Parallel to listHBX: index i holds the label for getBeanAl().get(i).
     */
    private Label[] lbl;
    private boolean click=false;
    private HBox[] listHBX;
    /**
     * Entry last clicked in the class list; the controller charts this entry again when the other
     * tab is chosen.
     */
    private String GrpuserID;

    /**
     * vbx is the external container that receives the class list for the faculty and student
     * types. The fields are assigned before instanceCreation because setGraphData uses mv at once
     * and the task reads type, mv and id.
     */
    public GraphView(String type, MainView main,String id,VBox vbx)
    {
        this.mv=main;
        this.id=id;
        this.type=type;
        this.listVBX=vbx;
        instanceCreation();
        this.setStyle("-fx-background-color:transparent;");
        this.graphViewContlr=new GraphViewContlr(this);
    }

    /**
     * Labels are created before setGraphData so that the controller, built at the end of the
     * constructor, can attach handlers to them.
     */
    private void instanceCreation()
    {
        this.backLBL=new Label();
        this.selfLBL=new Label();
        this.flipLBL=new Label();
        setGraphData();
    }

    /**
     * Does nothing when CommonValues.userid is empty, so no popup, task or chart appears.
     * Otherwise it shows a loading popup, runs getGraphData on a daemon thread so the application
     * can exit while it runs, and closes the popup on success or failure. The controller calls it
     * again to reload class charts after a tab switch.
     */
    public void setGraphData()
    {       
        if(CommonValues.userid.length()>0) {
             
            this.sync=new LoadingBar(mv,"Graph","");
            // graph data is loaded off the FX thread, the view is built once it finishes
            graphTask = getGraphData();
            Thread t = new Thread(graphTask);
            t.setDaemon(true);
            t.start();

            graphTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
                @Override
                public void handle(WorkerStateEvent event) {
                    sync.closePopup();       
                    // When isGraphStatus is false no data method is called, and the report below
                    // is built from whatever getGarphAl already returns.
                    if (pageGraphData.isGraphStatus()) {
                        
                        if (mv.cv.isPersonalLibView) {
                            // In the personal library view the current user's own data is charted.
                            pageGraphData.getBarChartPersonalData(CommonValues.userid);
                        } 
                        else if (type.equals("faculty") || type.equals("student") ) {
                            // one clickable entry per class; the graph is shown after a class is selected
                            listVBX.getChildren().clear();
                            // Both arrays are sized to the number of entries; with an empty list
                            // nothing is added and the container stays cleared.
                            lbl =new Label[pageGraphData.getBeanAl().size()];
                            listHBX =new HBox[pageGraphData.getBeanAl().size()];
                            for(int i=0; i<pageGraphData.getBeanAl().size(); i++)
                            {
                                lbl[i]=new Label(pageGraphData.getBeanAl().get(i));
                                listHBX[i]=new HBox();
                                listHBX[i].getChildren().add(lbl[i]);
                                lbl[i].setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-font-weight: bold;");
                                listHBX[i].setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:#8DB447");
                                listHBX[i].setPrefHeight(30);
                                lbl[i].setAlignment(Pos.CENTER);
                                listHBX[i].setAlignment(Pos.CENTER);
                                listHBX[i].setCursor(Cursor.HAND);
                                listVBX.getChildren().addAll(listHBX[i]);
                                listVBX.setSpacing(5);
                                // Attaches the click handler that charts entry i.
                                selectClass(i,pageGraphData.getBeanAl());
                            }
                        }
                        else {
                            // Any other type charts the current user's institution data, with the
                            // self or flipped call chosen by the shared isSelf flag.
                            if (mv.cv.isSelf) {
                                asmntInfo = "Self";
                                pageGraphData.getBarChartInstitutionData(asmntInfo, CommonValues.userid);
                            } else {
                                asmntInfo = "Flip";
                                pageGraphData.getBarChartFlipInstitutionData(asmntInfo, CommonValues.userid);
                            }
                        }
                    }  
                 
                    // A report is built for every type, but only type "class" places it in the
                    // view; for the faculty and student types a chart appears only after a list
                    // entry is clicked.
                    BarChartReport bcr=new BarChartReport(mv, pageGraphData.getGarphAl(), false);
                    graphHBX = new HBox();
                    entireVBX = new VBox();
                    tabHBX = new HBox();
                    graphHBX.getChildren().clear();
                    if (type.equals("class")) 
                    {
                       
                        graphHBX.getChildren().add(bcr);
                        setGraphView();
                    }
                    // Called after the report has read getGarphAl.
                    pageGraphData.dispose();
                }
            });
             // On failure only the popup is closed and the pane keeps its previous content.
             graphTask.setOnFailed(new EventHandler<WorkerStateEvent>() {
                @Override
                public void handle(WorkerStateEvent event) {
                   sync.closePopup();
                }
            });
         }
    }

    /**
     * The task's only work is constructing personalPageGraphData from type, mv and id and storing
     * it in the field. It returns null because the success handler reads the field instead.
     */
    private Task<Void> getGraphData()
    {
        return new Task<Void>() {
            @Override
            protected Void call() throws Exception {
                pageGraphData=new personalPageGraphData(type, mv,id);
                return null;
            }
        };
    }
    /**
     * i and arr are final so the anonymous handler can capture them. A click records the entry as
     * GrpuserID, fetches self or flipped data for it according to isSelf, and rebuilds the tab row
     * and chart in new boxes, replacing the pane's content through setGraphView.
     */
    private void selectClass(final int i, final ArrayList<String> arr) 
    {
        listHBX[i].setOnMouseClicked(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                click=true;
                GrpuserID=arr.get(i);  
                if (mv.cv.isSelf) {
                    asmntInfo = "Self";
                    pageGraphData.getBarChartInstitutionData(asmntInfo, arr.get(i));
                } else {
                    asmntInfo = "Flip";
                    pageGraphData.getBarChartFlipInstitutionData(asmntInfo, arr.get(i));
                }
                BarChartReport bcr=new BarChartReport(mv, pageGraphData.getGarphAl(), false);
                // New boxes are created so that setGraphView appends into empty containers.
                graphHBX = new HBox();
                entireVBX = new VBox();
                tabHBX = new HBox();
                graphHBX.getChildren().clear();
                graphHBX.getChildren().add(bcr);
                setGraphView();
                pageGraphData.dispose();
            }
        });
    }
    public personalPageGraphData getPageGraphData() {
        return pageGraphData;
    }

    public void setPageGraphData(personalPageGraphData pageGraphData) {
        this.pageGraphData = pageGraphData;
    }

    public VBox getEntireVBX() {
        return entireVBX;
    }

    public void setEntireVBX(VBox entireVBX) {
        this.entireVBX = entireVBX;
    }

    public HBox getTabHBX() {
        return tabHBX;
    }

    public void setTabHBX(HBox tabHBX) {
        this.tabHBX = tabHBX;
    }

    public HBox getGraphHBX() {
        return graphHBX;
    }

    public void setGraphHBX(HBox graphHBX) {
        this.graphHBX = graphHBX;
    }

    public String getAsmntInfo() {
        return asmntInfo;
    }

    public void setAsmntInfo(String asmntInfo) {
        this.asmntInfo = asmntInfo;
    }

    /**
     * Expects tabHBX, graphHBX and entireVBX to be non-null and graphHBX to already hold the
     * chart. It appends rather than replaces, so callers must create or clear the boxes first. The
     * tab row is left out in the personal library view.
     */
    public void setGraphView()
    {
        selfLBL.setText("Self");
        flipLBL.setText("Flipped");
        
         selfLBL.setMinSize(120, 30);
         selfLBL.setAlignment(Pos.CENTER);
        // the active tab gets the app colour, the other one grey
        if(mv.cv.isSelf)
        {
            tabColSelf=CommonValues.appColor;
            tabColFlip="#e1e1e1";
        }
        else
        {
            tabColSelf="#e1e1e1";
            tabColFlip=CommonValues.appColor;
        }
       
        selfLBL.setStyle("-fx-font:Bold 15pt Roboto;"
                + "-fx-text-fill:white;-fx-background-color:"+tabColSelf);
         flipLBL.setMinSize(120,30);
         flipLBL.setAlignment(Pos.CENTER);
        flipLBL.setStyle("-fx-font:Bold 15pt Roboto;"
                + "-fx-text-fill:white;-fx-background-color:"+tabColFlip);
        selfLBL.setCursor(Cursor.HAND);
        flipLBL.setCursor(Cursor.HAND);
        this.tabHBX.setSpacing(20);
        // Width follows the window minus 180; for example, a window width of 1280 gives 1100.
        this.graphHBX.setPrefWidth(mv.getMainClass().getWindowWidth()-180);
        this.entireVBX.setSpacing(70);
        this.tabHBX.getChildren().addAll(selfLBL, flipLBL);
        this.graphHBX.setAlignment(Pos.CENTER);
        this.setFitToHeight(true);
        this.setPadding(new Insets(20, 20, 20, 20));
        this.setStyle("-fx-background:white;-fx-border-color:white;-fx-focus-color: transparent;");
        this.entireVBX.setPadding(new Insets(25, 50, 25, 50));
        
        if (mv.cv.isPersonalLibView) {
           this.entireVBX.setAlignment(Pos.CENTER);
            entireVBX.getChildren().addAll(graphHBX); 
        } 
        else {
            this.entireVBX.setAlignment(Pos.CENTER);
            this.entireVBX.getChildren().addAll(tabHBX,graphHBX);
        }
        this.setContent(entireVBX);
    }
   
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGrpuserID() {
        return GrpuserID;
    }

    public void setGrpuserID(String grpuserID) {
        GrpuserID = grpuserID;
    }
}
