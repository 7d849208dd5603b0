/*
 * Shows a department report screen: it loads department data on a background task, then builds a
 * header, a department combo box and a faculty combo box, plus radio buttons, and draws two bar
 * charts for the selected faculty. Once the load succeeds, the handler on the FX thread runs the
 * setup steps in a fixed order. The steps share the combo boxes, graphAl and graphTilePane as
 * state. Changing either combo box calls setGraph, which rebuilds both charts from the JSON arrays
 * held in the matching DepartmentBean.
 */
package ael.institution.department;

import ael.barChart.barChartView;
import ael.barChart.barChartbean;
import ael.main.MainView;
import ael.security.datasource.CommonValues;

import java.util.ArrayList;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;

import org.json.JSONArray;
import org.json.JSONObject;

public class DepartmentView {
        private MainView mv;
        private DepartmentData deprtData;
        /**
         * Holds one barChartView per entry of graphAl. It is cleared and refilled on every
         * setGraph call and stays inside graphSp once shown.
         */
        private TilePane graphTilePane=new TilePane(Orientation.HORIZONTAL);
        private ScrollPane graphSp=new ScrollPane();
        private BorderPane headerBP,graphBp=new BorderPane();
        private HBox selectHbx,optionHbx;
        private ComboBox<String> detpCmbx,facultyCmbx;
        private Label backLBL;
        private Label headerLBL;
        /**
         * Chart beans for the current selection, in display order: completion first, then
         * performance. setGraph clears and rebuilds it each time.
         */
        private ArrayList<barChartbean> graphAl;
        private Task<Void> departTask;
        private Label dptLbl;
        private Label facultyLbl;
        
        public DepartmentView(MainView main){
		this.headerBP=new BorderPane();
                this.backLBL=new Label();
                this.headerLBL=new Label();
                this.selectHbx=new HBox();
                this.optionHbx=new HBox();
                this.detpCmbx=new ComboBox<>();
                this.facultyCmbx=new ComboBox<>();
                this.graphAl=new ArrayList<>();
                mv=main;
                deprtData=new DepartmentData();
                // The task only fills deprtData and touches no UI. It runs on a daemon thread so
                // it cannot keep the JVM alive at exit.
                departTask=getData();
                Thread t=new Thread(departTask);
                t.setDaemon(true);
                t.start();
                // The success handler runs on the FX application thread. setDataInComboBox runs
                // before setComboBoxEvent, so the first values put into the combo boxes fire no
                // listener. setRadioBtn fills optionHbx before showDepartmentView adds it to the
                // selection row.
                departTask.setOnSucceeded(new EventHandler<WorkerStateEvent>()
                    {
                        @Override
                        public void handle(WorkerStateEvent event)
                        {
                            setHeader();
                            setDataInComboBox(0);
                            setComboBoxEvent();
                            setRadioBtn();
                            showDepartmentView();
                        }
                    });       
        }
	
        private Task<Void> getData()
        {
            // Returns no value. The loaded data stays inside deprtData and is read later through
            // getDepartAl and getComboHashTable.
            return new Task<Void>(){
            @Override
            protected Void call() throws Exception {
                deprtData.getData();
                return null;
            }

        };
        
      }
       
	private void setHeader(){
                // Clears every child of the shared parent pane before this view installs its own
                // header and, later, its centre.
                mv.getMainClass().getParentBP().getChildren().clear();
		headerBP.setPadding(new Insets(0,0,0,10));	
		headerBP.setStyle("-fx-background-color:"+CommonValues.appColor+";");
		headerBP.setPrefSize(mv.cv.appWidth,CommonValues.lib_Header_Bar_h);
                mv.txtSettings.setImageInLabel(getBackLBL(), "back_icon.png",22,19, true);
		mv.txtSettings.setLabelStyle(headerLBL,15,"#ffff",3);
                headerLBL.setText("DEPARTMENTS");
		BorderPane.setAlignment(getBackLBL(), Pos.CENTER);
		BorderPane.setAlignment(headerLBL, Pos.CENTER);
		headerBP.setLeft(getBackLBL());
		headerBP.setCenter(headerLBL);	
                mv.getMainClass().getParentBP().setTop(headerBP);
	}
       /**
        * Builds department names in getDepartAl order and looks up the faculty list keyed by the
        * name at index. The first faculty bean in that list sets the faculty combo value and
        * supplies the chart data. For example, index 0 with faculties [A, B] shows faculty A's
        * charts. The department combo always shows the first department name.
        */
       private void setDataInComboBox(int index){
            ArrayList<String> dptNameList=new ArrayList<>();
            ArrayList<String> facultyList=new ArrayList<>();
            for( int i=0;i<deprtData.getDepartAl().size();i++)
            {
              dptNameList.add(deprtData.getDepartAl().get(i).getDeptName());
            }
            // The faculty list for a department comes from getComboHashTable, keyed by department
            // name. Each DepartmentBean in it holds one faculty name and that faculty's two chart
            // arrays.
            for(int i=0;i<deprtData.getComboHashTable().get(dptNameList.get(index)).size();i++)
            {
              facultyList.add(deprtData.getComboHashTable().get(dptNameList.get(index)).get(i).getFacultyName());
            }
            DepartmentBean facultyBean =deprtData.getComboHashTable().get(dptNameList.get(index)).get(0);
            facultyCmbx.setValue(facultyBean.getFacultyName());
            detpCmbx.setValue(dptNameList.get(0)); 
            detpCmbx.setItems(FXCollections.observableArrayList(dptNameList));
            facultyCmbx.setItems(FXCollections.observableArrayList(facultyList));
            setGraph(facultyBean.getContentChartAry(), facultyBean.getMarkChartAry());
            
        }
       private void setComboBoxEvent()
       {
           // When the department changes, this refills the faculty list from the hash table. It
           // selects the first faculty and redraws the charts from that first bean directly.
           detpCmbx.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Object>(){
                    public void changed(ObservableValue<?> observable, Object oldValue, Object newValue) {
                        String key=newValue.toString();
                        ArrayList<DepartmentBean> deptBeanAl=deprtData.getComboHashTable().get(key);
                        ArrayList<String> facultyList=new ArrayList<>();
                        for(int i=0;i<deptBeanAl.size();i++)
                        {
                          facultyList.add(deptBeanAl.get(i).getFacultyName());
                        }
                        ObservableList<String> facultyNamesList=FXCollections.observableArrayList(facultyList);
                        facultyCmbx.setValue(facultyNamesList.get(0));
                        facultyCmbx.setItems(facultyNamesList);
                        setGraph(deptBeanAl.get(0).getContentChartAry(), deptBeanAl.get(0).getMarkChartAry());
                    }
               }); 
           // Looks up the beans under the department currently shown and redraws the charts for
           // each bean whose faculty name matches the new selection. If two beans share a name,
           // the last match stays on screen, because each setGraph call clears the previous
           // charts.
           facultyCmbx.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Object>(){
                    public void changed(ObservableValue<?> observable, Object oldValue, Object newValue) {
                        String key =detpCmbx.getValue().toString();
                        ArrayList<DepartmentBean> deptBeanAl=deprtData.getComboHashTable().get(key);
                        for(int i=0;i<deptBeanAl.size();i++)
                        {
                         DepartmentBean bean= deptBeanAl.get(i);
                         if(bean.getFacultyName().equals(newValue.toString()))
                         {
                             setGraph(bean.getContentChartAry(), bean.getMarkChartAry());
                         }
                        }
                    }
               });
       }
     /**
      * Turns each JSON array into one barChartbean and renders one barChartView per bean. The same
      * rules apply to both arrays. Every category name is cut to its first 6 characters, so
      * "Mathematics" becomes "Mathem". Each entry gets an empty id. If parsing throws, the stack
      * trace is printed and only the beans already added to graphAl are drawn.
      */
     private void setGraph(JSONArray contentChartAry, JSONArray markChartAry)
     {
        try
        {
            String catName;
            //conchart
            ArrayList<String> contentCatName=new ArrayList<>();
            ArrayList<String> contentColorcode=new ArrayList<>();
            ArrayList<String> markId=new ArrayList<>();
            ArrayList<String> contentId=new ArrayList<>();
            ArrayList<Double> contentPercentageAl=new ArrayList<>();
            barChartbean contentBean=new barChartbean();
            //markchart
            ArrayList<String> markCatName=new ArrayList<>();
            ArrayList<String> markColorcode=new ArrayList<>();
            ArrayList<Double> markPercentageAl=new ArrayList<>();
            barChartbean markBean=new barChartbean();
            // Cleared first, so a selection change replaces the charts instead of adding to them.
            graphAl.clear();
            for(int i=0;i<contentChartAry.length();i++)
            {
              JSONObject contentObj=contentChartAry.getJSONObject(i);
              if(contentObj.getString("catName").length() > 6){  
               catName=contentObj.getString("catName").substring(0, 6);
              }else {
               catName=contentObj.getString("catName");
              }
              Double valuesInPercent;
               // Checks the text form of perComp. "0" gives 0.0. Text with a dot is read as a
               // Double, so 45.5 gives 45.5. Anything else is read as an int and widened, so 80
               // gives 80.0.
               if(contentObj.get("perComp").toString().equals("0")){
                   valuesInPercent=0.0;
                }else if(contentObj.get("perComp").toString().contains(".")){
                     valuesInPercent=(Double)contentObj.get("perComp");
                }else{
                     valuesInPercent=contentObj.getInt("perComp")*1.0;
              }
                String colorCode;
              // Both a JSON null and the literal text "null" (any case) print as "null", and both
              // fall back to the fixed colour #009581.
              if(contentObj.get("colorCode").toString().equalsIgnoreCase("null")){
                 colorCode="#009581";
              }else{
                 colorCode=contentObj.getString("colorCode");
              }
              contentCatName.add(catName);
              contentColorcode.add(colorCode);
              contentPercentageAl.add(valuesInPercent);
              contentId.add("");
            }
                contentBean.setX_axisName("Subject Code");
                contentBean.setY_axisName("Completion Status(%)");
                contentBean.setChartName("Course Completion");
                contentBean.setTitleAl(contentCatName);
                contentBean.setPercentageAl(contentPercentageAl);
                contentBean.setColorCode(contentColorcode);
                contentBean.setIdAl(contentId);
                // Added only after its whole loop finishes. A failure inside the content loop
                // leaves graphAl empty, and then no chart is drawn.
                graphAl.add(contentBean);
                
                // mark dta
              for(int i=0;i<markChartAry.length();i++)
              {
                JSONObject markObj=markChartAry.getJSONObject(i);
                if(markObj.getString("catName").length() > 6){  
                    catName=markObj.getString("catName").substring(0, 6);
                }else {
                    catName=markObj.getString("catName");
                }
                Double valuesInPercent;
                // Uses the same perComp conversion as the completion chart: "0" gives 0.0, a
                // decimal is cast to Double, and an integer is widened.
                if(markObj.get("perComp").toString().equals("0")){
                  valuesInPercent=0.0;
                }else if(markObj.get("perComp").toString().contains(".")){
                  valuesInPercent=(Double)markObj.get("perComp");
                }else{
                  valuesInPercent=markObj.getInt("perComp")*1.0;
                }
                String colorCode;
                if(markObj.get("colorCode").toString().equalsIgnoreCase("null")){
                 colorCode="#009581";
                }else{
                 colorCode=markObj.getString("colorCode");
                }

                markCatName.add(catName);
                markColorcode.add(colorCode);
                markPercentageAl.add(valuesInPercent);
                markId.add("");
               }
                markBean.setX_axisName("Subject Code");
                markBean.setY_axisName("Performance Status(%)");
                markBean.setChartName("Course Performance");
                markBean.setTitleAl(markCatName);
                markBean.setPercentageAl(markPercentageAl);
                markBean.setColorCode(markColorcode);
                markBean.setIdAl(markId);
                graphAl.add(markBean);
          }catch(Exception e){
           e.printStackTrace();
        }
        // Cleared before the size check. With no beans, the tile pane stays empty and
        // ShowGraphView is not called.
        graphTilePane.getChildren().clear();
        if(graphAl.size() >0){
            for(int i=0;i<graphAl.size();i++)
            {
              barChartbean node=graphAl.get(i);
              barChartView chartView=new barChartView(mv,node,false);
              graphTilePane.getChildren().add(chartView);
            }
            ShowGraphView();
        }
    } 
   /**
    * Puts the tile pane into the scroll pane and the scroll pane into the centre of graphBp.
    * Calling it again just reassigns the same nodes.
    */
   private void ShowGraphView(){
        graphSp.setContent(graphTilePane);
        graphBp.setCenter(graphSp);  
      } 
    /**
     * Creates the two labels, so getDptLbl and getFacultyLbl return null until this runs. The row
     * order is department label, department combo, radio buttons, faculty label, faculty combo.
     * Finally, graphBp becomes the centre of the main parent pane.
     */
    private void showDepartmentView()
    {
        dptLbl=new Label("Department:");
        facultyLbl=new Label("Faculty:");
        selectHbx.getChildren().addAll(dptLbl,detpCmbx,optionHbx,facultyLbl,facultyCmbx);
        selectHbx.setSpacing(20);
        selectHbx.setPadding(new Insets(20, 5, 10, 5));
        selectHbx.setAlignment(Pos.CENTER);
        selectHbx.setStyle("-fx-border-color:"+CommonValues.appColor+";");
        graphTilePane.setHgap(150);
        graphTilePane.setAlignment(Pos.CENTER);
        graphSp.setFitToWidth(true);
        graphSp.setStyle("-fx-background-color:white;-fx-background:white");  
        graphBp.setTop(selectHbx);
        mv.getMainClass().getParentBP().setCenter(graphBp); 
      }
   private void setRadioBtn()
    {
       // All three buttons share one group, so only one can be selected. Faculty is selected
       // before the listener is attached, so the initial choice fires no change.
       final ToggleGroup group = new ToggleGroup();
       RadioButton rb1 = new RadioButton("Faculty");
       rb1.setToggleGroup(group);
       rb1.setUserData("Faculty");
       rb1.setSelected(true);
 
       RadioButton rb2 = new RadioButton("Class");
       rb2.setToggleGroup(group);
       rb2.setUserData("Class");
       RadioButton rb3 = new RadioButton("Student");
       rb3.setToggleGroup(group);
       rb3.setUserData("Student");
       System.out.println(group.getSelectedToggle().getUserData().toString());
      
       group.selectedToggleProperty().addListener(new ChangeListener<Toggle>() {
        public void changed(ObservableValue<? extends Toggle> observable,Toggle old_toggle,Toggle new_toggle) {
            // The selected toggle can be null when the group loses its selection; this check skips
            // that case.
            if (group.getSelectedToggle() != null){
                System.out.println(group.getSelectedToggle().getUserData().toString());
              // The choice only relabels the second combo box. Its items and the charts stay the
              // same.
              if(group.getSelectedToggle().getUserData().toString().equals("Faculty"))
              {
                facultyLbl.setText("Faculty : ");
                }else if(group.getSelectedToggle().getUserData().toString().equals("Class"))
                {
                 facultyLbl.setText("Class : ");
                }
              else if(group.getSelectedToggle().getUserData().toString().equals("Student"))
                {
                 facultyLbl.setText("Student : ");
                }

            }
          }
       });
       VBox vbox=new VBox();
       vbox.getChildren().add(rb1);
       vbox.getChildren().add(rb2);
       vbox.getChildren().add(rb3);
       vbox.setSpacing(10);
       optionHbx.setSpacing(50);
       optionHbx.setPadding(new Insets(20,10,10,20));
       // The VBox of radio buttons goes into optionHbx, which showDepartmentView then places
       // between the two combo boxes.
       optionHbx.getChildren().add(vbox);
 }
    /**
     * @return the mv
     */
    public MainView getMv() {
        return mv;
    }
    /**
     * @return the backLBL
     */
    public Label getBackLBL() {
        // Returns the label that setHeader places on the left of the header with the back icon.
        return backLBL;
    }

    /**
     * @return the dptLbl
     */
    public Label getDptLbl() {
        // Null until showDepartmentView has created the label.
        return dptLbl;
    }

    /**
     * @param dptLbl the dptLbl to set
     */
    public void setDptLbl(Label dptLbl) {
        this.dptLbl = dptLbl;
    }

    /**
     * @return the facultyLbl
     */
    public Label getFacultyLbl() {
        // Null until showDepartmentView has created it; the radio-button listener changes its
        // text.
        return facultyLbl;
    }

    /**
     * @param facultyLbl the facultyLbl to set
     */
    public void setFacultyLbl(Label facultyLbl) {
        this.facultyLbl = facultyLbl;
    }
}
