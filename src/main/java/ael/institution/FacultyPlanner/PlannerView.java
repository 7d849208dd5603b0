/*
 * Builds the planner screen on top of the rows and containers Planner prepares. It replaces the
 * main window's header with a back icon and a "PLANNER" title, fills the left side with one
 * clickable row per course, and hands itself to PlannerViewController. When at least one course
 * exists, the first course's subject code and course id are stored in the shared values and a
 * PlannerTopicView for them is placed at the bottom of centerBp.
 */
package ael.institution.FacultyPlanner;

import ael.institution.FacultyPlanner.PlannerTopic.PlannerTopicView;
import ael.main.MainView;
import ael.security.datasource.CommonValues;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class PlannerView extends Planner 
{
	private MainView mv;
	private BorderPane centerBp;
	private Button addBTN;
	private BorderPane headerBP;
	private String subcode;
	private String courseId;
	private Label headerLBL;
	private Label backLBL;
	private Label topicLBL;
	private Label DateLBL;

	public PlannerView(MainView mv) 
	{
		// super runs the database query, so getCourseInfo() and the sized arrays are ready before
		// anything below uses them.
		super(mv);

		this.mv=mv;
		headerBP=new BorderPane();
		centerBp=new BorderPane();
		headerLBL=new Label();
		backLBL=new Label();
		topicLBL=new Label("Topic");
		DateLBL=new Label("Date");
		addBTN=new Button();
		setHeader();
		setCourseList();
		new PlannerViewController(this);

		if(getCourseInfo().size()>0)
		{
			System.out.println("innnnnnn "+getCourseInfo().get(0).getSubcode());
			mv.cv.planId=getCourseInfo().get(0).getSubcode();
			mv.cv.course_id=getCourseInfo().get(0).getCourseid();
			centerBp.setBottom(new PlannerTopicView(mv,mv.cv.planId,mv.cv.course_id));
		}


	}

	private void setHeader() 
	{
		// Clearing the parent's children removes whatever screen was shown before the new top and
		// left nodes are set.
		mv.getMainClass().getParentBP().getChildren().clear();


		headerBP.setPadding(new Insets(0,0,0,10));
		headerBP.setStyle("-fx-background-color:"+CommonValues.appColor+";");
		headerBP.setPrefSize(mv.cv.appWidth, CommonValues.lib_Header_Bar_h);
		mv.txtSettings.setImageInLabel(backLBL, "back_icon.png", 22, 19, true);
		mv.txtSettings.setLabelStyle(headerLBL, 15, "#ffff", 3);
		headerLBL.setText("PLANNER");
		BorderPane.setAlignment(backLBL, Pos.CENTER);
		BorderPane.setAlignment(headerLBL, Pos.CENTER);
		headerBP.setLeft(backLBL);
		headerBP.setCenter(headerLBL);
		mv.getMainClass().getParentBP().setTop(headerBP);
	}
	private void setCourseList() 
	{
		VBox vb=new VBox();
		vb.setPadding(new Insets(25,10,20,35));
		for(int i=0;i<getCourseInfo().size();i++)
		{
			// Each course row is a 5 by 35 strip beside a label with the book name; rows go into
			// courseVBX in query order.
			getCourseLBL() [i]=new Label(getCourseInfo().get(i).getBookName());

			getCourseLBLStyle()[i]=new Label(" ");
			getCourseLBLStyle()[i].setPrefSize(5, 35);
			getCourseLBL()[i].setStyle("-fx-background: white;");

			getCourseHBX() [i]=new HBox();
			getCourseHBX() [i].setStyle("-fx-background: white;"
					+ " -fx-border-color:#e1e1e1");

			// Only the first row's strip gets the app colour, marking the first course, whose
			// topics are shown below; slot 0 exists from the first pass before this line runs.
			getCourseLBLStyle()[0].setStyle("-fx-background-color: "+CommonValues.appColor+";");

			getCourseHBX() [i].getChildren().addAll(getCourseLBLStyle()[i], getCourseLBL()[i]);
			getCourseLBL()[i].setStyle("-fx-font:normal 13pt Roboto;");
			getCourseHBX() [i].setCursor(Cursor.HAND);
			getCourseHBX() [i].setPadding(new Insets(0,2,0,3));
			getCourseHBX() [i].setSpacing(5);
			getCourseHBX() [i].setAlignment(Pos.CENTER_LEFT);
			getCourseLBL()[i].setPadding(new Insets(10,0,10,2));

			getCourseVBX().getChildren().add ( getCourseHBX() [i]);

		}
		getCourseSP().setContent(getCourseVBX());
		getCourseFullVBX().getChildren().addAll(getCourseTitle(),getCourseSP());
		vb.getChildren().add(getCourseFullVBX());
		mv.getMainClass().getParentBP().setLeft(vb);
	
	}
	public MainView getMv() {
		return mv;
	}

	public Label getBackLBL() {
		return backLBL;
	}
	


}
