/*
 * Builds the principal's school screen inside the main window's parent BorderPane. It adds a
 * header bar (back icon, title, search box) and a footer bar. The center holds a left column
 * (department combo box, a heading and clickable class rows) and a right column (Class, Faculty
 * and Student tab boxes above a graph area). On construction it loads department names over SOAP
 * and fills the combo box. Choosing a department stores its id and loads that department's
 * classes, and a click on a class row shows a class GraphView. SchoolMainViewCtrl is created at
 * the end of instance() and drives the tab boxes through the getters, so instance() must run
 * before everything else, since it creates every node the other methods and the controller use.
 */
package ael.principal.school;

import ael.customdesign.SearchBox;
import ael.libraryview.Library;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.ComboBoxAutoSearch;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolMainView {

	/**
	 * Host view that supplies the parent BorderPane and window, the text-settings helper and the
	 * shared values such as the language map.
	 */
	private MainView mv;
	private BorderPane headerBP, centerBP;
	private Label headerLBL, backLBL, classLBL,classnameLBL[],classSelLBL,facLBL,stuLBL,groupLBL;
	private Library lib;
	private SearchBox searchBox;
	private ComboBox<String> deptCBX;
	private VBox sideVBX,centerVBX,graphVBX,listVBX;
	private HBox comboHBX,classLBLHBX,listHBX[],classHBx,faculyHBX,studHBX,totalHBX;
	private ArrayList<String> selectList;
	private SoapServices soapservices;
	/**
	 * Department array from the last successful getDatas response; the combo listener scans it to
	 * turn a chosen name back into its id.
	 */
	JSONArray  jsonarr;
	/**
	 * Id of the selected department, null until a combo selection matches an entry; the controller
	 * refuses every tab action while it is null.
	 */
	String id ;
	/**
	 * Class ids in the same order as the rows in listVBX, rebuilt from empty on each postValues
	 * call.
	 */
	private ArrayList<String> idArr;

	public SchoolMainView(MainView mv) {
		this.mv = mv;
		// instance() comes first because it creates centerBP, lib and headerBP, which the three
		// placement calls below put into the parent pane.
		instance();
		setCenterBP();
		build_LibFooterBar();
		build_LibHeaderBar();
	}


	private void instance() {
		classSelLBL=new Label();
		facLBL=new Label();
		stuLBL=new Label();
		classHBx=new HBox();
		faculyHBX=new HBox();
		studHBX=new HBox();
		sideVBX=new VBox();
		centerVBX=new VBox();
		listVBX=new VBox();
		graphVBX=new  VBox();
		comboHBX=new HBox();
		classLBLHBX=new HBox();
		totalHBX=new HBox();
		headerBP = new BorderPane();
		centerBP = new BorderPane();
		deptCBX= new ComboBox<>();
		selectList= new ArrayList<>();
		idArr= new ArrayList<>();
		headerLBL = new Label();
		backLBL = new Label();
		classLBL = new Label();
		groupLBL = new Label();
		lib = new Library();
		searchBox = new SearchBox();
		// Removes the previous screen's children before the header, center and footer of this
		// screen are set into the same pane.
		mv.getMainClass().getParentBP().getChildren().clear();
		soapservices			 = new SoapServices();
		// setValues lays out the nodes before getDatas fills the combo, and the controller is
		// built last so every node it registers a handler on already exists.
		setValues();
		getDatas();
		deptCBX.setPromptText("Select Department");
		/*************  Controller Class ***********************/
		new SchoolMainViewCtrl(this);

	}


	private void setCenterBP() {
		mv.getMainClass().getParentBP().setCenter(centerBP);
	}


	private void build_LibFooterBar() {
		
		lib.getLibFooterBar().setStyle("-fx-background-color:#1F1F1F;");
		// The footer spans the full window width at a fixed height of 45 px and is placed in the
		// bottom region of the parent pane.
		lib.getLibFooterBar().setPrefSize(mv.getMainClass().getWindowWidth(), 45);
		mv.getMainClass().getParentBP().setBottom(lib.getLibFooterBar());	
	}



	private void build_LibHeaderBar() {
		mv.getMainClass().getParentBP().setStyle("-fx-background-color:#e1e1e1;");
		headerBP.setPadding(new Insets(0, 0, 0, 10));
		headerBP.setStyle("-fx-background-color:"+CommonValues.appColor+";");
		headerBP.setPrefSize(mv.cv.appWidth, CommonValues.lib_Header_Bar_h);
		mv.txtSettings.setImageInLabel(backLBL, "back_icon.png", 22, 19,true);	
		mv.txtSettings.setLabelStyle(headerLBL, 15, "#ffff", 3);
		headerLBL.setText("SCHOOL");
		searchBox.setSearchBoxStyle(searchBox.getTextField(), mv.cv.langFileHM.get("Search"));

		searchBox.setPadding(new Insets(0, 20, 0, 0));
		searchBox.designSearchBox();
		searchBox.setTraverse();
		searchBox.setSpacing(5);
		// Three grids of equal preferred width, aligned left, center and right, put the back icon
		// at the left edge, the title in the middle and the search box at the right edge of the
		// header.
		GridPane gp1 = new GridPane();
		GridPane gp2 = new GridPane();
		GridPane gp3 = new GridPane();
		gp1.setPrefWidth(1023);
		gp2.setPrefWidth(1023);
		gp3.setPrefWidth(1023);
		gp1.setAlignment(Pos.CENTER_LEFT);
		gp2.setAlignment(Pos.CENTER);
		gp3.setAlignment(Pos.CENTER_RIGHT);
		gp1.add(backLBL, 0, 0);
		gp2.add(headerLBL, 0, 0);
		gp3.add(searchBox, 0, 0);
		HBox hbx = new HBox();
		hbx.setPadding(new Insets(0,0,0,20));
		hbx.getChildren().addAll(gp1,gp2,gp3);
		headerBP.setCenter(hbx);
		mv.getMainClass().getParentBP().setTop(headerBP);
	}

	private void getDatas(){

		// With no connection nothing is loaded: the combo stays empty, no listener is attached and
		// id stays null.
		if (soapservices.isInternetReachable()) {
			try { 
				String s2 = soapservices.get_principalDepartmentData(CommonValues.InstutionId);

				JSONObject jsonObj_c=new JSONObject(s2.toString());
				System.out.println("llllllllll"+jsonObj_c);
				s2=null;
				// The response must hold output.Result.department[], each entry with a deptName; a
				// missing key throws and is caught below, leaving the combo empty.
				if (jsonObj_c!=null && jsonObj_c.length()!=0 ) {

					JSONObject jsonObj_obj=jsonObj_c.getJSONObject("output");
					JSONObject jsMainObj = jsonObj_obj.getJSONObject("Result");
					jsonarr= jsMainObj.getJSONArray("department");

					for(int i = 0; i < jsonarr.length(); i++) {
						JSONObject inn=jsonarr.getJSONObject(i);
						selectList.add(inn.getString("deptName"));

					}

					ObservableList<String> departmentList = FXCollections
							.observableArrayList(selectList);
					deptCBX.getItems().clear();
					deptCBX.setItems(departmentList);	
					new ComboBoxAutoSearch<String>(deptCBX);
					// The selection listener is attached only after a successful load, so it
					// always has jsonarr to scan.
					setActionEvent ();
				}else {
					jsonObj_c=null;
					s2=null;
				}
			} catch (Exception exp) {
				exp.printStackTrace();
			}
		}
	}




	public void setActionEvent() {
		deptCBX.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Object>() {
			public void changed(ObservableValue<? extends Object> ov, Object t, Object t1) {
				// t1 is the new selection and is null when the selection is cleared, in which case
				// nothing changes.
				if(t1!=null){
					String key=t1.toString();
					try {

						for(int i = 0; i < jsonarr.length(); i++) {
							JSONObject univObj=jsonarr.getJSONObject(i);
							selectList.add(univObj.getString("deptName"));
							// Each entry whose deptName equals the chosen text sets id and loads
							// classes; if two departments share a name, both load in turn and the
							// last match keeps its id.
							if(key.equals(univObj.getString("deptName"))) {
								id =univObj.getString("id");
								postValues(id );	

							}
						}	

					}catch(Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Row i of the current department entry opens the class clsId.
	 */
	private void selectClass(String clsId,int i) { 
		// Setting the handler replaces any earlier one on that row; a click swaps the graph area's
		// content for a class GraphView built with this row's class id.
		listHBX[i].setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override 
			public void handle(MouseEvent event) { 
				System.out.println("innnnn "+clsId);
				graphVBX.getChildren().clear();
				graphVBX.setAlignment(Pos.CENTER);
				graphVBX.getChildren().add(new GraphView("class",mv, clsId,listVBX));
			} 
		});

	}

	public void postValues(String id) {
		JSONArray jsArr = null;
		if (soapservices.isInternetReachable()) {
			try {
				String s;
				// The request body is a JSON object with instId from CommonValues and deptId set
				// to the given department id.
				JSONObject newjson= new JSONObject("{\"instId\":\""+CommonValues.InstutionId+"\",\"deptId\":\""+id+"\"}"); 
				s = soapservices.get_principalDepartmentDataForDeptIdOrClsId(newjson.toString());
				JSONObject	jsonObj_c=new JSONObject(s.toString());
				System.out.println("llllllllll"+jsonObj_c);

				// The row list and idArr are emptied before the status is checked, so a failed or
				// non-success response leaves the side column without rows.
				listVBX.getChildren().clear();
				idArr.clear();

				// Any status other than "success" clears the graph area and shows a "No
				// Information Found." dialog; a missing status key throws and is only logged.
				if (jsonObj_c.getJSONObject("output").getJSONObject("Result").getString("status").equals("success")) {
					JSONObject jsonObj_obj=jsonObj_c.getJSONObject("output");
					JSONObject jsMainObj = jsonObj_obj.getJSONObject("Result");
					JSONArray jsmainArr= jsMainObj.getJSONArray("department"); 	

					// Each department entry in the response recreates classnameLBL and listHBX
					// sized to its own classes, while its rows are appended to listVBX; for
					// entries with 3 and 2 classes, listVBX holds 5 rows and the arrays hold only
					// the last 2.
					for (int k = 0; k < jsmainArr.length(); k++) {
						JSONObject obj1 = jsmainArr.getJSONObject(k);
						obj1.getString("name");
						obj1.getString("id");
						jsArr = obj1.getJSONArray("classes"); 
						classnameLBL=new Label[jsArr.length()];
						listHBX=new HBox[jsArr.length()];


						for (int i = 0; i <jsArr.length(); i++) {      
							JSONObject obj = jsArr.getJSONObject(i);

							// Both chart arrays and the ClassName and ClassId keys must exist on
							// every class; a missing one throws, stopping row building with the
							// rows added so far left in place.
							JSONArray markarr = obj.getJSONArray("markChartData");
							JSONArray conArr = obj.getJSONArray("contentChartData");
							String clsname = obj.getString("ClassName");
							String clsId = obj.getString("ClassId");
							idArr.add(clsId);

							classnameLBL[i]= new Label();
							listHBX[i]= new HBox();
							classnameLBL[i].setText(clsname); 
							listHBX[i].getChildren().add(classnameLBL[i]); 
							classnameLBL[i].setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-font-weight: bold;");
							listHBX[i].setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:#8DB447");
							listHBX[i].setPrefHeight(30);
							classnameLBL[i].setAlignment(Pos.CENTER);
							listHBX[i].setAlignment(Pos.CENTER); 
							listHBX[i].setCursor(Cursor.HAND);


							for (int j = 0; j < markarr.length(); j++) {
								JSONObject markobj = markarr.getJSONObject(j);
								markobj.get("perComp").toString();
								markobj.getString("colorCode");
							} 

							for (int m = 0; m < conArr.length(); m++) {
								JSONObject conObj = conArr.getJSONObject(m);
								conObj.get("perComp").toString();
								conObj.getString("colorCode");
							}


							listVBX.setSpacing(5);
							listVBX.getChildren().addAll(listHBX[i]);

							// The handler is attached only after the row exists at index i of
							// listHBX.
							selectClass(clsId, i);

						}

					}
				}else {
					graphVBX.getChildren().clear();
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
							"No Information Found.", mv.cv.langFileHM.get("Information"), mv.cv);

				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * The Class tab starts with appColor as its background and the other two with #8DB447; the
	 * controller swaps these backgrounds to mark the active tab.
	 */
	private void setValues() {
		mv.txtSettings.setImageInLabel(groupLBL, "groupicon.png",23,23,true);
		classSelLBL.setText("Class");
		facLBL.setText("Faculty");
		stuLBL.setText("Student");

		classHBx.getChildren().add(classSelLBL);
		faculyHBX.getChildren().add(facLBL);
		studHBX.getChildren().add(stuLBL);
		classHBx.setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:"+CommonValues.appColor);
		faculyHBX.setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:#8DB447");
		studHBX.setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:#8DB447");
		classSelLBL.setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-font-weight: bold;");
		facLBL.setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-font-weight: bold;");
		stuLBL.setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-font-weight: bold;");

		classHBx.setPrefSize(200, 35);        
		faculyHBX.setPrefSize(200, 35);  
		studHBX.setPrefSize(200, 35);    

		classHBx.setCursor(Cursor.HAND);        
		faculyHBX.setCursor(Cursor.HAND);
		studHBX.setCursor(Cursor.HAND);

		classHBx.setAlignment(Pos.CENTER); 
		faculyHBX.setAlignment(Pos.CENTER); 
		studHBX.setAlignment(Pos.CENTER); 

		totalHBX.getChildren().addAll(classHBx,faculyHBX,studHBX);
		totalHBX.setAlignment(Pos.CENTER);
		totalHBX.setSpacing(20);

		deptCBX.setPrefWidth(300);
		comboHBX.getChildren().add(deptCBX);
		comboHBX.setAlignment(Pos.CENTER);

		classLBLHBX.getChildren().addAll(groupLBL,classLBL);
		classLBL.setText("Classes");
		classLBL.setStyle("-fx-text-fill:#8DB447;-fx-font:normal 13pt Roboto;-fx-font-weight: bold;");

		classLBL.setAlignment(Pos.CENTER);
		groupLBL.setAlignment(Pos.CENTER);
		classLBLHBX.setAlignment(Pos.CENTER);
		classLBLHBX.setSpacing(10);


		// The side column stacks the combo box, the heading and the class rows, in that order,
		// above one another.
		sideVBX.getChildren().addAll(comboHBX,classLBLHBX,listVBX);
		sideVBX.setPrefWidth(300);
		sideVBX.setPadding(new Insets(20,5,5,5));
		sideVBX.setSpacing(20);
		sideVBX.setStyle("-fx-background-color:white;-fx-border-color:#C6C5C3");
		centerVBX.setStyle("-fx-background-color:white;-fx-border-color:#C6C5C3");

		centerVBX.getChildren().addAll(totalHBX,graphVBX);
		centerVBX.setSpacing(20);
		centerVBX.setPadding(new Insets(20,30,30,30));

		centerBP.setPadding(new Insets(30,30,30,30));
		centerBP.setLeft(sideVBX);
		centerBP.setCenter(centerVBX);
	}

	/**
	 * Shows a faculty GraphView for the given department id; with no connection nothing happens
	 * and the graph area keeps its old content.
	 */
	public void getFacDatss(String deptid) {
		if (soapservices.isInternetReachable()) {
			try {
				graphVBX.getChildren().clear();
				graphVBX.setAlignment(Pos.CENTER);
				graphVBX.getChildren().add(new GraphView("faculty", mv,deptid ,listVBX));
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same as getFacDatss, but builds the GraphView in "student" mode for the given department id.
	 */
	public void getStudDatss(String deptid) {
		if (soapservices.isInternetReachable()) {
			try {
				graphVBX.getChildren().clear();
				graphVBX.setAlignment(Pos.CENTER);
				graphVBX.getChildren().add(new GraphView("student", mv,deptid ,listVBX));
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/********************************************Getters And Setters**************************/

	public MainView getMv() {
		return mv;
	}

	public void setMv(MainView mv) {
		this.mv = mv;
	}

	/**
	 * The controller compares event sources against these getters, so each must return the same
	 * node that setValues placed on screen.
	 */
	public Label getBackLBL() {
		return backLBL;
	}

	public void setBackLBL(Label backLBL) {
		this.backLBL = backLBL;
	}

	public HBox getClassHBx() {
		return classHBx;
	}

	public void setClassHBx(HBox classHBx) {
		this.classHBx = classHBx;
	}


	public HBox getFaculyHBX() {
		return faculyHBX;
	}


	public void setFaculyHBX(HBox faculyHBX) {
		this.faculyHBX = faculyHBX;
	}


	public HBox getStudHBX() {
		return studHBX;
	}


	public void setStudHBX(HBox studHBX) {
		this.studHBX = studHBX;
	}


	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public VBox getGraphVBX() {
		return graphVBX;
	}


	public void setGraphVBX(VBox graphVBX) {
		this.graphVBX = graphVBX;
	}


	public VBox getListVBX() {
		return listVBX;
	}


	public void setListVBX(VBox listVBX) {
		this.listVBX = listVBX;
	}


	public Label getClassLBL() {
		return classLBL;
	}


	public void setClassLBL(Label classLBL) {
		this.classLBL = classLBL;
	}






}
