/*
 * Builds the faculty planner page for one book and course. The page holds a form with a topic
 * chooser, completion date, notes, a pre-assessment link and an Add button, with any existing plan
 * entries shown below it. Widgets are created at once, but the plan data loads on a background
 * thread behind a loading popup. The layout is placed in the main window only when that load
 * succeeds. After the load a PlannerTopicController is attached to this view to handle the form's
 * clicks, whether or not the form was shown.
 */
package ael.institution.FacultyPlanner.PlannerTopic;

import ael.customdesign.Button_1;
import ael.customdesign.Loadingpopup.LoadingBar;
import ael.institution.FacultyPlanner.PlannerAssign.PlannerAssignController;
import ael.institution.FacultyPlanner.PlannerBean;
import ael.institution.FacultyPlanner.PlannerViewData;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.utilities.DatePickerPlanner;

import java.util.ArrayList;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class PlannerTopicView extends VBox {

	private VBox topVBX, fullVBX;

	private HBox topHBX, bottomHBX, topicHBX,asHBX;


	private TextArea textNotes;

	private Label lblTopic, lblDate,lblAssessment,lblLeftTopic, lblRightTopic,lblAssimage,errMsg;

	private Button btnAdd;

	private MainView mv;

	/**
	 * Filled by the background task and read only in the success handler, which runs after call
	 * has returned.
	 */
	private PlannerViewData planData;
	
	/**
	 * tocBean starts as an empty list so getTocBean has a list before the load finishes, and is
	 * replaced by the loaded topic list.
	 */
	private ArrayList<PlannerBean> tocBean,planBean;
	
	private DatePicker checkInDatePicker;

	private final String pattern = "yyyy-MM-dd";

	private VBox vbox;
	
	private Task<Void> planTask;

	private String bkId,date,courseid;
	
	/**
	 * Created with the field and given its range in the constructor; the controller reads the
	 * completion date from it.
	 */
	DatePickerPlanner dPicker=new DatePickerPlanner();
	
	/**
	 * Set in the success handler from the loaded plan entries, and shown under the form only when
	 * there are any.
	 */
	private PlannerAssignController planAsCntlr;

	private LoadingBar sync;
	public PlannerTopicView(MainView mv, String bookId,String courseid) {
		this.mv = mv;

		this.bkId = bookId;
		
		this.courseid = courseid;

		dPicker.setRange(); 
		// Widgets must exist before the controller attaches handlers, which happens even when
		// setDesign is skipped, so they are created here rather than in setDesign.
		createInstance();
		sync = new LoadingBar(mv, "Planner", "");
		
		planTask = getPlannerData();
		// The data load runs on a plain thread so the UI thread stays free; JavaFX runs the Task's
		// success handler on the application thread.
		Thread thread = new Thread(planTask);
		thread.start();
		planTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {
            	sync.closePopup();
            	// Inside this anonymous handler, this refers to the handler, so getMv and
            	// getPlanTopView are used to reach the view.
            	planAsCntlr =new PlannerAssignController(getMv(),planData.getPlanBean());
            	tocBean = planData.getTocBean();
            	// With no topics the form is not built, and a bold "TOC Unavailable" label in the
            	// app colour takes the centre of the main window instead.
            	if(planData.getTocBean().size()!=0) {
            		setDesign();
            	}else {
            		errMsg.setStyle("-fx-font-weight: bold;-fx-font-size:15; -fx-text-fill:"+CommonValues.appColor);
        			errMsg.setText("TOC Unavailable");
        			getMv().getMainClass().getParentBP().setCenter(errMsg);
            	}
            	// The controller is created in both branches; with no topics its handlers sit on
            	// nodes that are not on screen.
            	new PlannerTopicController(getPlanTopView());
            }
        });
		
	}
	
	
	/**
	 * Builds PlannerViewData off the UI thread; the Task returns nothing and leaves its result in
	 * planData.
	 */
	private Task<Void> getPlannerData() {
		return new Task<Void>() {
            @Override
            protected Void call() throws Exception {
            	planData =new PlannerViewData(mv,bkId,courseid);
                return null;
            }
        };
	}


	private void createInstance() {
		tocBean = new ArrayList<>();
		topVBX = new VBox();
		topHBX = new HBox();
		bottomHBX = new HBox();
		topicHBX =new HBox();
		asHBX=new HBox();
		fullVBX = new VBox();
		textNotes = new TextArea();
		lblTopic = new Label();
		lblDate = new Label();
		lblAssessment= new Label();
		lblLeftTopic= new Label();
		lblRightTopic= new Label();
		errMsg =new Label();
		lblAssimage= new Label();
		btnAdd = new Button_1();
	 
	}

	
	/**
	 * Lays out the form with the topic label, topic box and date picker on top, notes in the
	 * middle, and the assessment box and Add button on the bottom row, then makes this view the
	 * main window's centre.
	 */
	private void setDesign() {

	
		lblTopic.setText("Topic");
		lblDate.setText("Completion Date");
		lblTopic.setStyle("-fx-font:normal 12pt Roboto;");
		lblDate.setStyle("-fx-font:normal 12pt Roboto;");

		fullVBX.setStyle("-fx-background-color:white"); 
		// The page takes the window height minus 140, so an 800-pixel window gives 660.
		fullVBX.setPrefHeight(mv.getMainClass().getWindowHight() - 140);
		fullVBX.setPadding(new Insets(20, 20, 20, 20));
		fullVBX.setSpacing(25);
		
		lblAssessment.setText("Pre Assessment");
		lblAssessment.setStyle("-fx-font:normal 12pt Roboto;");
			
		lblLeftTopic.setStyle("-fx-font:normal 11pt Roboto;");
		lblLeftTopic.setText("Select Topics");
		lblLeftTopic.setMaxWidth(200);
		
		
		
		textNotes.setPromptText("Write your Notes");
		
		mv.txtSettings.setImageInLabel(lblRightTopic, "downarrow.png", 19.0, 12.0, true);

		btnAdd.setText("Add");
		btnAdd.setCursor(Cursor.HAND);
		btnAdd.setPrefSize(100, 40);
		btnAdd.setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:" + CommonValues.appColor);
	
		textNotes.setPrefHeight(70);
		textNotes.setPrefWidth(150);
		topVBX.setStyle("-fx-border-color:#e1e1e1;");

		topVBX.setPadding(new Insets(10, 25, 20, 25));
		this.setPadding(new Insets(25, 75, 25, 25));
		topHBX.setPadding(new Insets(10, 10, 20, 25));
		topicHBX.setPadding(new Insets(5, 10, 5, 10));
		bottomHBX.setPadding(new Insets(20, 25, 5, 10));

		topHBX.setSpacing(30);
		// The 350 spacing pushes the Add button well to the right of the assessment box on the
		// bottom row.
		bottomHBX.setSpacing(350);
		bottomHBX.setAlignment(Pos.CENTER_LEFT);
		topVBX.setMinHeight(230);

		topicHBX.setSpacing(20);
		topicHBX.setCursor(Cursor.HAND);
		topicHBX.setStyle("-fx-border-color:gray;");
		topicHBX.setSpacing(20);
		
		asHBX.setSpacing(10);
		asHBX.setCursor(Cursor.HAND);
		topHBX.setAlignment(Pos.CENTER_LEFT);
		mv.txtSettings.setImageInLabel(lblAssimage, "pre_assessment_icon.png", 15.0, 18.0, true);
		asHBX.setAlignment(Pos.CENTER);
		topicHBX.setAlignment(Pos.CENTER);
		
		asHBX.getChildren().addAll(new Node[]{lblAssimage,lblAssessment});
		topicHBX.getChildren().addAll(new Node[]{lblLeftTopic, lblRightTopic});

		topHBX.getChildren().addAll(new Node[]{lblTopic,topicHBX,lblDate, dPicker});
		bottomHBX.getChildren().addAll(new Node[]{asHBX, btnAdd});

		topVBX.getChildren().addAll(new Node[]{topHBX,textNotes, bottomHBX});

		
		this.setSpacing(20);
		// Existing plan entries, shown by planAsCntlr, appear below the form only when the loaded
		// list is non-empty.
		if(planData.getPlanBean().size()!=0) {
			fullVBX.getChildren().addAll(new Node[]{topVBX,planAsCntlr});
		}else {
			fullVBX.getChildren().add(topVBX);
		}
		
		this.getChildren().add(fullVBX);
		mv.getMainClass().getParentBP().setCenter(this);

	}


	public Label getLblLeftTopic() {
		return lblLeftTopic;
	}


	public void setLblLeftTopic(Label lblLeftTopic) {
		this.lblLeftTopic = lblLeftTopic;
	}
	
	public DatePicker getCheckInDatePicker() {
		return checkInDatePicker;
	}

	public void setCheckInDatePicker(DatePicker checkInDatePicker) {
		this.checkInDatePicker = checkInDatePicker;
	}
	public HBox getTopicHBX() {
		return topicHBX;
	}

	public void setTopicHBX(HBox topicHBX) {
		this.topicHBX = topicHBX;
	}

	public Button getBtnAdd() {
		return btnAdd;
	}

	public void setBtnAdd(Button btnAdd) {
		this.btnAdd = btnAdd;
	}

	public MainView getMv() {
		return mv;
	}

	public ArrayList<PlannerBean> getTocBean() {
		return tocBean;
	}

	public TextArea getTextNotes() {
		return textNotes;
	}

	public void setTextNotes(TextArea textNotes) {
		this.textNotes = textNotes;
	}

	public String getBkId() {
		return bkId;
	}

	public void setBkId(String bkId) {
		this.bkId = bkId;
	}

	public Label getLblAssessment() {
		return lblAssessment;
	}


	public void setLblAssessment(Label lblAssessment) {
		this.lblAssessment = lblAssessment;
	}


	public VBox getVbox() {
		return vbox;
	}


	public void setVbox(VBox vbox) {
		this.vbox = vbox;
	}


	public String getDate() {
		return date;
	}


	public void setDate(String date) {
		this.date = date;
	}


	public DatePickerPlanner getdPicker() {
		return dPicker;
	}


	public void setdPicker(DatePickerPlanner dPicker) {
		this.dPicker = dPicker;
	}
	public HBox getAsHBX() {
		return asHBX;
	}

	public void setAsHBX(HBox asHBX) {
		this.asHBX = asHBX;
	}
	/**
	 * Returns this view, for use from the anonymous success handler, where this names the handler
	 * instead.
	 */
	public PlannerTopicView getPlanTopView() {
		return this;
	}


	public String getCourseid() {
		return courseid;
	}


	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}

}
