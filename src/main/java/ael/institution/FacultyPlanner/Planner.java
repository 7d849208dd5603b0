/*
 * Loads the current user's distinct library book rows into a list and prepares the empty
 * containers a course list is drawn in. The constructor runs the query first, because the length
 * of every label and box array comes from the number of rows found. The arrays are left empty for
 * a subclass such as PlannerView to fill through the getters. setDesign only styles and sizes the
 * containers and adds no children.
 */
package ael.institution.FacultyPlanner;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.security.datasource.DBConnection;
import ael.security.login.AccountBookBean;

import java.sql.ResultSet;
import java.util.ArrayList;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class Planner 
{
	private ScrollPane courseSP; 
	private HBox[] courseHBX;
	private VBox[] courseTitleVBX;
	private VBox courseVBX;
	private VBox courseFullVBX;
	private Label[] courseLBL;
	private Label[] courseLBLStyle;
	private Label courseTitle;
	private ArrayList<AccountBookBean> courseInfo;
	private MainView mv;

	/**
	 * If executeSelectQuery itself throws, the constructor fails here; if reading rows throws, the
	 * arrays are sized to the rows read before the error.
	 */
	public Planner(MainView mv) 
	{
		this.mv=mv;
		getCourseName();
		courseSP=new ScrollPane();
		courseHBX=new HBox[courseInfo.size()];
		courseTitleVBX=new VBox[courseInfo.size()];
		courseLBLStyle=new Label[courseInfo.size()];
		courseVBX=new VBox();
		courseFullVBX=new VBox();
		courseTitle=new Label("Courses");
		courseLBL=new Label[courseInfo.size()];
		setDesign();
	}

	private void setDesign() 
	{
		courseFullVBX.setAlignment(Pos.CENTER);
		courseTitle.setStyle("-fx-font:bold normal 18pt Roboto;");
		courseFullVBX.setStyle("-fx-border-width: 2;"
				+ "-fx-border-color:#e1e1e1;"
				+ "-fx-background-color:#F2F2F2");

		courseSP.setStyle("-fx-background: white;"
				+ "-fx-border-color: white;"
				+ "-fx-focus-color: transparent;");
		// Heights follow the window: with a window height of 800 the outer box is at least 660 and
		// the scroll pane at least 625, leaving 35 for the title.
		courseFullVBX.setMinHeight(mv.getMainClass().getWindowHight()-140);
		courseSP.setMinHeight(mv.getMainClass().getWindowHight()-175);
		courseSP.setPrefWidth(400);
		courseSP.setFitToWidth(true);
		courseVBX.setSpacing(1);
	}

	private void getCourseName() 
	{
		
		DBConnection dbCon=new DBConnection();
		// quotes in the user id are doubled so they stay inside the SQL literal
		String query="select DISTINCT BOOK_ID,BOOK_NAME,SUB_CODE,COURSE_ID from "
				+ "LIBRARY_BOOKS where USER_ID='"+String.valueOf(CommonValues.userid).replace("'", "''")+"'"; 
		ResultSet rss=dbCon.executeSelectQuery(query);
		
		try 
		{
			// The list is created before the first read, so an error on the result set leaves it
			// empty or partly filled rather than null.
			courseInfo=new ArrayList<>();
			while(rss.next())
			{
				System.out.println("suu"+rss.getString(3));
				AccountBookBean ac=new AccountBookBean();
				// Columns are read by position in the select order: 1 book id, 2 book name, 3
				// subject code, 4 course id.
				ac.setBookID(rss.getString(1));
				ac.setBookName(rss.getString(2));
				ac.setSubcode(rss.getString(3));
				ac.setCourseid(rss.getString(4));
				courseInfo.add(ac);
			}
			rss.close();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}

	public VBox getCourseFullVBX() {
		return courseFullVBX;
	}

	public void setCourseFullVBX(VBox courseFullVBX) {
		this.courseFullVBX = courseFullVBX;
	}

	public Label[] getCourseLBLStyle() {
		return courseLBLStyle;
	}

	public void setCourseLBLStyle(Label[] courseLBLStyle) {
		this.courseLBLStyle = courseLBLStyle;
	}

	public Label getCourseTitle() {
		return courseTitle;
	}

	public void setCourseTitle(Label courseTitle) {
		this.courseTitle = courseTitle;
	}

	public ArrayList<AccountBookBean> getCourseInfo() {
		return courseInfo;
	}

	public void setCourseInfo(ArrayList<AccountBookBean> courseInfo) {
		this.courseInfo = courseInfo;
	}

	public ScrollPane getCourseSP() {
		return courseSP;
	}

	public void setCourseSP(ScrollPane courseSP) {
		this.courseSP = courseSP;
	}

	public HBox[] getCourseHBX() {
		return courseHBX;
	}

	public void setCourseHBX(HBox[] courseHBX) {
		this.courseHBX = courseHBX;
	}

	public VBox[] getCourseTitleVBX() {
		return courseTitleVBX;
	}

	public void setCourseTitleVBX(VBox[] courseTitleVBX) {
		this.courseTitleVBX = courseTitleVBX;
	}

	public VBox getCourseVBX() {
		return courseVBX;
	}

	public void setCourseVBX(VBox courseVBX) {
		this.courseVBX = courseVBX;
	}

	public Label[] getCourseLBL() {
		return courseLBL;
	}

	public void setCourseLBL(Label[] courseLBL) {
		this.courseLBL = courseLBL;
	}

	



}
