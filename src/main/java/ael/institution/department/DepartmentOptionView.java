/*
 * Builds the department screen: a department combo box, a Faculty, Class or Student choice, a
 * second combo box of names, and bar charts for the chosen name. The constructor starts a daemon
 * thread running a Task that loads DepartmentData. When the task succeeds, its handler, run by
 * JavaFX on the application thread, builds the header, radio buttons, combo contents, listeners
 * and layout in that order. The selected department and the option field together form the key
 * into the data's table, so every name list and chart comes from that one lookup in getOptionList.
 */
package ael.institution.department;

import ael.barChart.barChartView;
import ael.barChart.barChartbean;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.utilities.ComboBoxAutoSearch;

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
import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;

import org.json.JSONArray;
import org.json.JSONObject;

public class DepartmentOptionView {
	private MainView mv;
	private DepartmentData deprtData; 
	private TilePane graphTilePane = new TilePane(Orientation.HORIZONTAL);
	private ScrollPane graphSp = new ScrollPane();;
	private BorderPane headerBP = new BorderPane();
	private BorderPane graphBp;
	private HBox selectHbx;
	private HBox optionHbx;
	private ComboBox<String> detpCmbx;
	private ComboBox<String> facultyCmbx;
	private Label backLBL = new Label();;
	private Label headerLBL = new Label();;
	private ArrayList<barChartbean> graphAl;
	private Task<Void> departTask;
	private Label dptLbl;
	private Label facultyLbl;
	
	private ArrayList<String> facultyList;
	private GridPane grid;
	

	/**
	 * Current radio choice, one of Faculty, Class or Student. It is the suffix of the lookup key
	 * and starts as Faculty to match the preselected radio button.
	 */
	private String option;
	
	public DepartmentOptionView(MainView main)
	{
		graphBp =new BorderPane();
		selectHbx = new HBox();
		optionHbx = new HBox();
		grid = new GridPane();
		facultyList = new ArrayList<String>();
		detpCmbx = new ComboBox<String>();
		facultyCmbx = new ComboBox<String>();
		facultyCmbx.setPromptText("Please Select");
		facultyCmbx.setFocusTraversable(false);
		graphAl = new ArrayList<barChartbean>();
		mv = main;
		deprtData = new DepartmentData();
		option = "Faculty";
		
		@SuppressWarnings("unused")
		DepartmentViewCntr departCntr = new DepartmentViewCntr(this);
		// Here getData is this class's factory for the Task. The load runs off the JavaFX thread,
		// and as a daemon thread it does not keep the application alive.
		departTask = getData();
		Thread t = new Thread(departTask);
		t.setDaemon(true);
		t.start();

		
		// The order matters. setDataInComboBox fills and preselects before setComboBoxEvent adds
		// the listeners, so the initial values trigger no refill or chart drawing.
		// showDepartmentView creates facultyLbl, which the radio listener uses only on later
		// clicks.
		departTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {

			@Override
			public void handle(WorkerStateEvent event) {
				setHeader();
				setRadioBtn();
				setDataInComboBox();
				setComboBoxEvent();
				showDepartmentView();
			}  
		});
	}
	
	private Task<Void> getData() {

		return new Task<Void>() {
			@Override
			protected Void call() throws Exception {

				deprtData.getData();

				return null;
			}
		};
	}
	
	private void setHeader() {
		// Everything in the main border pane is removed first, so the screen starts from an empty
		// parent before the header goes on top and the grid in the center.
		mv.getMainClass().getParentBP().getChildren().clear();
		headerBP.setPadding(new Insets(0, 0, 0, 10));
		headerBP.setStyle("-fx-background-color:" + CommonValues.appColor + ";");
		headerBP.setPrefSize(mv.cv.appWidth, CommonValues.lib_Header_Bar_h);
		
		mv.txtSettings.setImageInLabel(getBackLBL(), "back_icon.png", 22, 19, true);
		mv.txtSettings.setLabelStyle(headerLBL, 15, "#ffff", 3);
		headerLBL.setText("DEPARTMENTS");
		BorderPane.setAlignment(getBackLBL(), Pos.CENTER);
		BorderPane.setAlignment(headerLBL, Pos.CENTER);
		
		headerBP.setLeft(getBackLBL());
		headerBP.setCenter(headerLBL);
		
		mv.getMainClass().getParentBP().setTop(headerBP);
	}
	
	
	private void setRadioBtn() {
		final ToggleGroup group = new ToggleGroup();

        RadioButton rb1 = new RadioButton("Faculty");
        rb1.setToggleGroup(group);
        rb1.setUserData("Faculty");
        // Faculty is selected before the listener is added, so no change event fires for it; the
        // listener runs only on later clicks.
        rb1.setSelected(true);

        RadioButton rb2 = new RadioButton("Class");
        rb2.setToggleGroup(group);
        rb2.setUserData("Class");
        
        RadioButton rb3 = new RadioButton("Student");
        rb3.setToggleGroup(group);
        rb3.setUserData("Student");
        
        group.selectedToggleProperty().addListener(new ChangeListener<Toggle>() {
            public void changed(ObservableValue<? extends Toggle> observable, Toggle old_toggle, Toggle new_toggle) {
                // getSelectedToggle can be null, for example when a selection is cleared.
                if (group.getSelectedToggle() != null) {
                    // Each branch sets option before refilling, because setComboBoxValue reads it
                    // through getOptionList. Changing the toggle leaves any drawn charts in place.
                    if(group.getSelectedToggle().getUserData().toString().equals("Faculty"))
                    {
                    	facultyLbl.setText("Faculty : ");
                    	option="Faculty";
                    	setComboBoxValue();
                    	
                    }else if(group.getSelectedToggle().getUserData().toString().equals("Class"))
                    {
                    	facultyLbl.setText("Class : ");
                    	option="Class";
                    	setComboBoxValue();
                    }else if(group.getSelectedToggle().getUserData().toString().equals("Student"))
                    {
                    	facultyLbl.setText("Student : ");
                    	option="Student";
                    	setComboBoxValue();
                    }
                }               
            }

			// Refills the second box from the list stored under the chosen department and the
			// current option.
			private void setComboBoxValue() {
				// Unlike fillSecondBox, this also clears the box's items and attaches a new
				// ComboBoxAutoSearch on every toggle.
				facultyList.clear();
				
				ArrayList<DepartmentBean> deptBeanAl = getOptionList();
				for (int i = 0; i < deptBeanAl.size(); i++) {
					facultyList.add(deptBeanAl.get(i).getFacultyName());
				}
				ObservableList<String> facultyNamesList = FXCollections.observableArrayList(facultyList);
				facultyCmbx.getItems().clear();
				facultyCmbx.setItems(facultyNamesList);
				new ComboBoxAutoSearch<>(facultyCmbx);
				
			}
        });
        
        VBox vbox = new VBox();
        vbox.getChildren().add(rb1);
        vbox.getChildren().add(rb2);
        vbox.getChildren().add(rb3);
        
        vbox.setSpacing(10);
        
         optionHbx.setSpacing(50);
         optionHbx.setPadding(new Insets(20, 10, 10, 20));
         optionHbx.getChildren().add(vbox);
	}
	
	/**
	 * With no departments, nothing is preselected and the second box stays empty.
	 */
	private void setDataInComboBox() {
		ArrayList<String> dptNameList = new ArrayList<String>();
		facultyList.clear();
		facultyCmbx.getItems().clear();
		for (int i = 0; i < deprtData.getDepartAl().size(); i++) {
			// A department name that repeats in departAl is listed twice.
			dptNameList.add(deprtData.getDepartAl().get(i).getDeptName());
		}
		
		// Preselects the first department name, whose lists fill the second box.
		if (!dptNameList.isEmpty())
			detpCmbx.setValue(dptNameList.get(0));
		// setValue runs before setItems, and no listeners exist yet, so fillSecondBox is called
		// directly to load the preselected department's list.
		detpCmbx.setItems(FXCollections.observableArrayList(dptNameList));
		fillSecondBox();
		new ComboBoxAutoSearch<>(facultyCmbx);
	}

	/**
	 * Registered once, with the department box's listener. On each pick it draws charts for every
	 * entry with the chosen name. setGraph
	 * clears the pane each time, so with duplicate names only the last match stays.
	 */
	private void setComboBoxEvent() {
		facultyCmbx.valueProperty().addListener(new ChangeListener<String>() {

			@Override
			public void changed(ObservableValue arg0, String oldValue, String newValue) {
				// A null or empty value, for example before any pick, draws nothing.
				if(facultyCmbx.getValue() != null && !facultyCmbx.getValue().toString().isEmpty())
				{
			// Looked up on each pick, so it follows the department and option current at that
			// moment.
			ArrayList<DepartmentBean> deptBeanAl = getOptionList();
				for (int i = 0; i < deptBeanAl.size(); i++) {
			    DepartmentBean bean = deptBeanAl.get(i);
				if(bean.getFacultyName().equals(newValue.toString()))
				     setGraph(bean.getContentChartAry(),bean.getMarkChartAry());
			     
				}
			}
		}
		});
		// A new department refills the second box from its own lists and drops its old charts.
		detpCmbx.valueProperty().addListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> obs, String oldValue, String newValue) {
				fillSecondBox();
				graphTilePane.getChildren().clear();
			}
		});
	}

	/**
	 * Fills the second box with the names of the chosen department's list under the current option.
	 */
	private void fillSecondBox() {
		// The shared facultyList is cleared first so names from the previous department or option
		// do not remain. The box then gets a new observable copy of it.
		facultyList.clear();
		for (DepartmentBean bean : getOptionList())
			facultyList.add(bean.getFacultyName());
		facultyCmbx.setItems(FXCollections.observableArrayList(facultyList));
	}

	/**
	 * The list of the chosen department under the current option, empty when there is none.
	 */
	private ArrayList<DepartmentBean> getOptionList() {
		// For example, department "Physics" with the Class option looks up "Physics:Class". Before
		// any department is chosen the value is null and the key becomes "null:Faculty". The null
		// check lets callers always loop over a list.
		ArrayList<DepartmentBean> list = deprtData.getComboHashTable().get(detpCmbx.getValue() + ":" + option);
		return list == null ? new ArrayList<DepartmentBean>() : list;
	}
	
	/**
	 * Turns the two arrays into two barChartbean objects, completion first and performance second,
	 * then replaces the tiles with one barChartView per bean. graphAl is cleared first, so only
	 * this pick's charts are drawn. If parsing throws partway, the catch only prints and beans
	 * already added are still drawn. A bad entry in the mark array leaves just the completion
	 * chart; a bad entry in the content array leaves none.
	 */
	private void setGraph(JSONArray contentChartAry, JSONArray markChartAry) {
		try
		{
			JSONObject contentObj;
			ArrayList<String> contentCatName = new ArrayList<String>();
			ArrayList<String> contentColorcode = new ArrayList<String>();
			ArrayList<String> markId = new ArrayList<String>();
			ArrayList<String> contentId = new ArrayList<String>();
			ArrayList<Double> contentPercentageAl =new ArrayList<Double>();
			barChartbean contentBean = new barChartbean();
			
			ArrayList<String> markCatName = new ArrayList<String>();
			ArrayList<String> markColorcode = new ArrayList<String>();
			ArrayList<Double> markPercentageAl =new ArrayList<Double>();
			barChartbean markBean = new barChartbean();
			
			graphAl.clear();
			for (int i = 0; i < contentChartAry.length(); i++) {
				contentObj = contentChartAry.getJSONObject(i);
				String catName =null;
				Double valuesInPercent = null;
				String colorCode =null;
				// Labels longer than six characters are cut to their first six, so "Chemistry"
				// becomes "Chemis".
				if(contentObj.getString("catName").length() > 6)
				{
					catName = contentObj.getString("catName").substring(0, 6);	
				}else
				{
					catName = contentObj.getString("catName");
					
				}
				// perComp may be an integer or a decimal. "0" maps to 0.0, text with a dot is cast
				// to Double, and anything else is read with getInt, so 75 becomes 75.0.
				if(contentObj.get("perComp").toString().equals("0"))
				{
					valuesInPercent = 0.0;
				}else
				{
					if(contentObj.get("perComp").toString().contains("."))
					{
					 valuesInPercent = (Double) contentObj.get("perComp");
					}else
					{
						 Integer valuesInPercent1 = contentObj.getInt("perComp");
						 valuesInPercent = valuesInPercent1.doubleValue();		
					}
				}
				
				// A JSON null prints as "null", so a null color falls back to #009581.
				if(contentObj.get("colorCode").toString().equalsIgnoreCase("null"))
				{
				    colorCode = "#009581";	
				}else
				{
				   colorCode = contentObj.getString("colorCode");
				}
				
				contentCatName.add(catName);
				contentColorcode.add(colorCode);
				contentPercentageAl.add(valuesInPercent);
				// An empty id for each bar keeps contentId the same length as the names, colors
				// and values.
				contentId.add("");
				
			}
			contentBean.setX_axisName("Subject Code".toString());
			contentBean.setY_axisName("Completion Status(%)".toString());
			contentBean.setChartName("Course Completion".toString());
			contentBean.setTitleAl(contentCatName);
			contentBean.setPercentageAl(contentPercentageAl);
			contentBean.setColorCode(contentColorcode);
			contentBean.setIdAl(contentId);
			graphAl.add(contentBean);
			
			// Same rules as the content loop: six-character labels, the perComp conversion and the
			// default color.
			for (int i = 0; i < markChartAry.length(); i++) {
				JSONObject markObj = markChartAry.getJSONObject(i);
				String markName =null;
				Double markValuePer =null;
				String markColorCode =null;
				if(markObj.getString("catName").length() > 6)
				{
					markName = markObj.getString("catName").substring(0, 6);	
				}
				else
				{
					markName = markObj.getString("catName");
				}
				if(markObj.get("perComp").toString().equals("0"))
				{
					markValuePer = 0.0;
				}else
				{
				    if(markObj.get("perComp").toString().contains("."))
				   {
				     markValuePer = (Double) markObj.get("perComp");
				   }else
				   {
					   Integer markValuePer1 = markObj.getInt("perComp");
					   markValuePer = markValuePer1.doubleValue();    
				   }
					
					
				}
				if(markObj.get("colorCode").toString().equalsIgnoreCase("null"))
				{
					markColorCode = "#009581";
				}else
				{
					markColorCode = markObj.getString("colorCode");	
				}
				markCatName.add(markName);
				markColorcode.add(markColorCode);
				markPercentageAl.add(markValuePer);
				markId.add("");
			}
			
			markBean.setX_axisName("Subject Code".toString());
			markBean.setY_axisName("Performance Status(%)".toString());
			markBean.setChartName("Course Performance".toString());
			markBean.setTitleAl(markCatName);
			markBean.setPercentageAl(markPercentageAl);
			markBean.setColorCode(markColorcode);
			markBean.setIdAl(markId);
			graphAl.add(markBean);
	}catch (Exception e) {
		e.printStackTrace();
	}
	// Runs even after an exception, so a failed parse still removes the previous charts.
	graphTilePane.getChildren().clear();
	// ShowGraphView runs only when at least one bean was built; with none, the cleared pane is
	// left empty.
	if (graphAl.size() > 0) {
	       for (int i = 0; i < graphAl.size(); i++) {
			barChartbean node = graphAl.get(i);
			barChartView chartView = new barChartView(mv, node,false);
			graphTilePane.getChildren().add(chartView);
		  }
			ShowGraphView();
			}
	}

	private void ShowGraphView() {
		// Sets the same tile pane and scroll pane again each time; the tiles were already replaced
		// above.
		graphSp.setContent(graphTilePane);
		graphBp.setCenter(graphSp);
	}
	
	private void showDepartmentView() {
		
	 
		// dptLbl and facultyLbl are created only here, so their getters return null until the task
		// has succeeded.
		dptLbl = new Label("Department:");
		 facultyLbl = new Label("Faculty:");
		 
		 dptLbl.setStyle("-fx-text-fill: #248dc1;-fx-font-size: 14;-fx-font-weight: bold;");
		 facultyLbl.setStyle("-fx-text-fill: #248dc1;-fx-font-size: 14;-fx-font-weight: bold;");
		selectHbx.getChildren().addAll(new Node[]{dptLbl, detpCmbx,optionHbx, facultyLbl, facultyCmbx});
		
		grid.setVgap(4);
		grid.setHgap(30);
		grid.setAlignment(Pos.CENTER);
		grid.setStyle("-fx-border-color:" + CommonValues.appColor + ";");
		// The controls sit in one grid row at columns 1 to 5, with the radio buttons' box in the
		// middle. The grid goes at the top of graphBp, above the charts.
		grid.add(dptLbl, 1, 0);
		grid.add(detpCmbx, 2, 0);
		grid.add(optionHbx,3,0);
		grid.add(facultyLbl, 4, 0);
		grid.add(facultyCmbx, 5, 0);
		
		selectHbx.setSpacing(20);
		selectHbx.setPadding(new Insets(20, 5, 10, 5));
		selectHbx.setAlignment(Pos.CENTER);
		selectHbx.setStyle("-fx-border-color:" + CommonValues.appColor + ";");
		
		graphTilePane.setHgap(150);
		graphTilePane.setAlignment(Pos.CENTER);
		// The scroll pane sizes the tile pane to its own width.
		graphSp.setFitToWidth(true);
		graphSp.setStyle("-fx-background-color:white;-fx-background:white");
		
		graphBp.setTop(grid);
		
		mv.getMainClass().getParentBP().setCenter(graphBp);
		}
	public MainView getMv() {
		return mv;
	}

	public Label getBackLBL() {
		return backLBL;
	}

	public Label getDptLbl() {
		return dptLbl;
	}

	public void setDptLbl(Label dptLbl) {
		this.dptLbl = dptLbl;
	}

	public Label getFacultyLbl() {
		return facultyLbl;
	}

	/**
	 * Only the field changes: the radio listener then updates the new label, while the grid keeps
	 * the label placed in showDepartmentView.
	 */
	public void setFacultyLbl(Label facultyLbl) {
		this.facultyLbl = facultyLbl;
	}
}
