/*
 * Builds the calendar screen: a header bar, a DatePicker filled with lesson-plan dates, an Add
 * Planner button for most roles, and a center pane listing the table of contents for chosen plans.
 * The constructor creates the widgets, shows a loading popup and runs CalendarData on a separate
 * thread. When the task succeeds, the view reads the dates and beans and lays out the screen, or
 * shows the error message instead. display puts a TocListView for the selected plan ids into the
 * center, and CalendarViewCntlr adds click handling on top of this class.
 */
package ael.institution.Calendar;

import ael.customdesign.Button_1;
import ael.customdesign.Loadingpopup.LoadingBar;
import ael.institution.Calendar.EventInfo.EventView;
import ael.institution.Calendar.Toc.TocListView;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import css.Css;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarView 
{
	/**
	 * Left-side column that holds the DatePicker and, when shown, the Add Planner button.
	 */
	private VBox hbx;
	
	private MainView mv;

	private BorderPane headerBP;

	private Label headerLBL;

	private Label backLBL;
	private VBox vb;
	private ListView<String> datListView;
	private DatePicker datePicker;
	private SoapServices soapServices;
	private ArrayList<String> dateAryList;
	private ArrayList<String> bkIdAl;
	/**
	 * Plans taken from CalendarData; display searches this list by plan id.
	 */
	private ArrayList<CalendarBean> calAry;
	/**
	 * Plans picked by display and passed to TocListView; each call to display adds to this list.
	 */
	private ArrayList<CalendarBean> bkAry;
	private Task<Void> calTask;
	private LoadingBar sync;
	private CalendarData calData;
	private Button addPlan;
	/**
	 * Sync flag forwarded to CalendarData; true makes it fetch from the service when online.
	 */
	private boolean status;
	ObservableList<String> items = FXCollections.observableArrayList ();
	
	public CalendarView(MainView mv,boolean syncStatus)
	{
		this.mv = mv; 
		this.status=syncStatus;
		createInstance();
		startCalView();
	}
	
	private void startCalView() 
	{
		// The popup opens before the task starts, and each of the three outcome handlers closes
		// it.
		sync = new LoadingBar(mv, "Calendar", "");
        calTask = getJsonCalData();
		// Running CalendarData on this thread keeps its network, file and database work off the
		// JavaFX thread.
		Thread thread = new Thread(calTask);
		thread.start();
		calTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() 
		{
			@Override
			public void handle(WorkerStateEvent event) 
			{
				sync.closePopup();
				// CalendarData records failures as status "error" instead of throwing, so a
				// succeeded task can still mean a failed load. A null status does not equal
				// "error" and is handled as success.
				if(!"error".equals(calData.getStatus()))
				{
					setHeader();
					dateAryList = calData.getDateAryList();
					calAry=calData.getCalAry();
					// dateAryList and calAry now refer to the lists owned by calData, not to
					// copies of them.
					datePicker = new DatePicker(getCaldendarView(), dateAryList, calAry);
					addPlan.setText("Add Planner");
					hbx.setSpacing(40);
					addPlan.setCursor(Cursor.HAND);
					addPlan.setPrefSize(150, 50);
					addPlan.setStyle("-fx-text-fill:white;-fx-font:normal 14pt Roboto;-fx-background-color:"+CommonValues.appColor);
					// Role ids "4" and "11" get only the picker; every other role also gets the
					// Add Planner button.
					if(CommonValues.roleId.equalsIgnoreCase("4"))
					{
						hbx.getChildren().addAll(datePicker);
					}
					else if(CommonValues.roleId.equals("11"))
					{
						hbx.getChildren().addAll(datePicker);
					}
					else
					{
						hbx.getChildren().addAll(datePicker,addPlan);
					}
					mv.getMainClass().getParentBP().setLeft(hbx);
				}
				else
				{
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), calData.getStatusMsg(), "Alert", mv.cv);
				}
			
			}
		});
		

		// Runs when the task throws, for example when an exception escapes the CalendarData
		// constructor. Errors that CalendarData catches itself end in onSucceeded instead.
		calTask.setOnFailed(new EventHandler<WorkerStateEvent>() {
			@Override
			public void handle(WorkerStateEvent event) {
				sync.closePopup();
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Error", mv.cv.langFileHM.get("Information"), mv.cv);
				
			}
		});
		
		calTask.setOnCancelled(new EventHandler<WorkerStateEvent>() {
			@Override
			public void handle(WorkerStateEvent event) {
				sync.closePopup();
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Error", mv.cv.langFileHM.get("Information"), mv.cv);
				
			}
		});
	
		
	}

	private Task<Void> getJsonCalData()
	{
		return new Task<Void>() 
		{
	       	 @Override
	            protected Void call() throws Exception
	            {
				calData = new CalendarData(mv,status);
				return null;
	           }
	    };	
}

	/**
	 * Creates every widget before the task starts, so the controller subclass can attach handlers
	 * to backLBL, datListView and addPlan right after super returns, even while data is still
	 * loading.
	 */
	private void createInstance()
	{
		datListView = new ListView<String>();
		dateAryList = new ArrayList<String>();
		bkIdAl = new ArrayList<String>();
		calAry = new ArrayList<CalendarBean>();
		bkAry = new ArrayList<CalendarBean>();
		soapServices = new SoapServices();
		headerBP = new BorderPane();
		headerLBL = new Label();
		backLBL = new Label();
		hbx = new VBox();
		vb = new VBox();
		addPlan = new Button_1();
		
		datListView.getStylesheets().clear();
		hbx.getStylesheets().add(Css.getCssPath("simple_calendar.css"));
		hbx.setPadding(new Insets(50, 0, 0, 100));
		hbx.setMaxHeight(150);
		hbx.setMaxWidth(150);
		hbx.setAlignment(Pos.CENTER);
		vb.setPadding(new Insets(30, 0, 0, 75));
	}
	
	private void setHeader() 
	{
		// Clears the whole parent pane before installing the header, so this must run before the
		// left column and the center are set.
		mv.getMainClass().getParentBP().getChildren().clear();
		mv.getMainClass().getParentBP().setStyle("-fx-background-color:#e1e1e1;");
		headerBP.setPadding(new Insets(0, 0, 0, 10));
		headerBP.setStyle("-fx-background-color:"+CommonValues.appColor+";");
		headerBP.setPrefSize(mv.cv.appWidth, CommonValues.lib_Header_Bar_h);
		mv.txtSettings.setImageInLabel(backLBL, "back_icon.png", 22, 19, true);
		mv.txtSettings.setLabelStyle(headerLBL, 15, "#ffff", 3);
		headerLBL.setText("CALENDAR");
		BorderPane.setAlignment(backLBL, Pos.CENTER);
		BorderPane.setAlignment(headerLBL, Pos.CENTER);
		headerBP.setLeft(backLBL);
		headerBP.setCenter(headerLBL);
		mv.getMainClass().getParentBP().setTop(headerBP);
	}
	
	/**
	 * Fetches and parses lesson plans directly from the service into dateAryList and calAry,
	 * without the local cache or CALENDAR_TABLE that CalendarData uses; it does nothing when
	 * offline.
	 */
	private void getDate() 
	{	
		if (SoapServices.isInternetReachable())
 		{
			try {
				String json_out = soapServices.getUserLessonPlan(CommonValues.userid);
				System.out.println("Plan "+json_out);
				JSONObject output = new JSONObject(json_out.toString());
				json_out = null;
				if(output!=null)
				{
					if(output.length()!=0)
					{
						JSONObject result = output.getJSONObject("output");
						String status2 = result.getJSONObject("Result").getString("status");
						dateAryList.clear();
						if (status2.equals("Success"))
						{
							JSONArray lessonPlanAry = result.getJSONObject("Result").getJSONArray("lessonPlan");
							for (int i = 0; i < lessonPlanAry.length(); i++) 
							{
								JSONObject cat = lessonPlanAry.getJSONObject(i);
								CalendarBean calBean = new CalendarBean();
								dateAryList.add(cat.getString("planDate"));
								calBean.setLpDate(cat.getString("planDate"));
								calBean.setLpId(cat.getString("id"));
								calBean.setLpTitle(cat.getString("title"));
								calBean.setLpDesc(cat.getString("desc"));
								calBean.setLpFacname(cat.getString("faculty_name"));
								try
								{
									if(lessonPlanAry.getJSONObject(i).getJSONObject("mlmFile").get("id")!=null)	
										calBean.setBkId(lessonPlanAry.getJSONObject(i).getJSONObject("mlmFile").getString("id").toString());
									else
										calBean.setBkId("");
									
									calBean.setBkId(lessonPlanAry.getJSONObject(i).getJSONObject("mlmFile").get("id").toString());
									calBean.setBkFilePath(lessonPlanAry.getJSONObject(i).getJSONObject("mlmFile").getString("filePath"));
								}                                          
								catch(Exception e)
								{
									calBean.setBkId("");
									calBean.setBkFilePath("");
								}
								calBean.setLpToc(lessonPlanAry.getJSONObject(i).getJSONArray("toc"));
								calAry.add(calBean);
							}
							
						}
					}else {
						output = null;
						json_out=null;
					}
				}
				
				
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
 		}
	}

	/**
	 * Given plan ids such as ["7"], it adds every calAry entry with lpId "7" to bkAry and, for
	 * each match, adds all the given ids to bkIdAl. It then shows bkAry in a new TocListView. An
	 * empty list shows a TocListView built with null.
	 */
	public void display(ArrayList<String> dateId) throws JSONException
	{
		EventView ev = null;
		TocListView tocList = null;
		try
		{
			if (dateId.size() != 0)
			{
				for (int i = 0; i < calAry.size(); i++)
				{
					if (dateId.contains(calAry.get(i).getLpId()))
					{
						bkIdAl.addAll(dateId);
						bkAry.add(calAry.get(i));
					}
				}
				vb.getChildren().clear();
				tocList = new TocListView(mv, bkAry);
				vb.getChildren().add(tocList);
				mv.getMainClass().getParentBP().setCenter(vb);
			}
			else
			{
				if (ev == null)
				{
					vb.getChildren().clear();
					tocList = new TocListView(mv, null);
					vb.getChildren().add(tocList);
					mv.getMainClass().getParentBP().setCenter(vb);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public Button getAddPlan() {
		return addPlan;
	}

	public void setAddPlan(Button addPlan) {
		this.addPlan = addPlan;
	}

	/**
	 * Returns this object; it is passed to DatePicker when the screen is built.
	 */
	public CalendarView getCaldendarView() 
	{
		return this;
	}

	public VBox getVb() {
		return vb;
	}

	public ArrayList<CalendarBean> getCalAry() {
		return calAry;
	}

	public ArrayList<String> getBkIdAl() {
		return bkIdAl;
	}

	public ListView<String> getDatListView() {
		return datListView;
	}

	public Label getBackLBL() {
		return backLBL;
	}

	public ArrayList<CalendarBean> getBkAry() {
		return bkAry;
	}

	public MainView getMv()
	{
		return mv;
	}
}
