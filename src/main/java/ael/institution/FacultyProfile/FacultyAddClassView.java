/*
 * Builds a popup form where a faculty member picks a department, semester, class and subject from
 * four chained combo boxes. The constructor fetches the department list, fills the first box,
 * wires a selection listener on each box and then shows the popup. Picking a value in one box
 * records its id and refills the next box. The department pick loads a fixed list of eight
 * semesters, the semester pick triggers a class lookup, and the class pick triggers a subject
 * lookup. The chosen ids stay in fields that FacultyAddClassViewContlr reads through the getters
 * when Add is pressed.
 */
package ael.institution.FacultyProfile;

import ael.customdesign.Button_1;
import ael.customdesign.PopupWindow;
import ael.main.MainView;
import ael.utilities.ComboBoxAutoSearch;

import java.util.ArrayList;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacultyAddClassView extends VBox
{

	private HBox btnHBX;

	/**
	 * The boxes are chained in the order department, semester, class, subject. Each box is
	 * refilled only after the one before it gets a selection.
	 */
	private ComboBox<String> deptCmbx, semCmbx, classCmbx, courseCmbx;

	/**
	 * Name lists used to build each box's items; each is cleared and refilled whenever its box is
	 * reloaded.
	 */
	private ArrayList<String> deptList, semList, classList, courseList;

	private MainView mv;

	private PopupWindow popupWindow;

	private VBox vb;

	private Button_1 cancelBTN, regBTN;

	/**
	 * Query results. classDeptAry is loaded once in the constructor, classAry on each semester
	 * pick and classCrseAry on each class pick. The class and subject listeners look up ids in the
	 * latest of these.
	 */
	private FacultyAddClassData classDeptAry, classAry, classCrseAry;

	/**
	 * Ids of the current picks, set by the selection listeners and read by the controller when
	 * saving. Each stays null until its box is first picked.
	 */
	private String deptId, semId, classId, courseId;

	public FacultyAddClassView(MainView main)
	{

		mv = main;

		// Fetched before any UI is built, because setValues reads its Department array to fill the
		// first box.
		classDeptAry = new FacultyAddClassData(mv, "dept", "", "", "", "");

		popupWindow = new PopupWindow("Add Class", mv.getMainClass().getParentWindow());

		// The order matters. instanceCreation must create the boxes and lists before the next
		// calls use them, and setWindow runs last because it shows the popup.
		instanceCreation();

		createChkbxUI();

		setValues();

		setActionEvent();

		setWindow();
	}


	private void createChkbxUI()
	{
		setData();

		cancelBTN.setButtonText(mv.cv.langFileHM.get("Cancel"));
		regBTN.setButtonText("Add Class");
	}

	/**
	 * Fills the department box with one name per entry of the Department array. If the array or a
	 * name key is missing, the JSONException is caught and printed before setItems runs, so the
	 * box stays empty.
	 */
	private void setValues()
	{

		try
		{
			deptList.clear();
			semList.clear();
			classList.clear();
			courseList.clear();


			// Department
			JSONArray deptJsonAy = classDeptAry.getJoinJsonObj().getJSONArray("Department");

			for (int i = 0; i < deptJsonAy.length(); i++)
			{
				JSONObject deptObj = deptJsonAy.getJSONObject(i);
				deptList.add(deptObj.getString("name"));
			}

			ObservableList<String> departmentList = FXCollections.<String> observableArrayList(deptList);
			deptCmbx.getItems().clear();
			deptCmbx.setItems(departmentList);
			new ComboBoxAutoSearch<String> (deptCmbx);




		}

		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	private void instanceCreation()
	{
		classCmbx = new ComboBox<String>();
		deptCmbx = new ComboBox<String>();
		semCmbx = new ComboBox<String>();
		courseCmbx = new ComboBox<String>();
		classList = new ArrayList<String>();
		deptList = new ArrayList<String>();
		semList = new ArrayList<String>();
		courseList = new ArrayList<String>();
		vb = new VBox();
		vb.setSpacing(30);
		vb.setPadding(new Insets(15, 10, 10, 10));
		vb.setAlignment(Pos.CENTER_LEFT);
		vb.setPrefHeight(275);
		cancelBTN = new Button_1();
		regBTN = new Button_1();
		btnHBX = new HBox();

	}


	private void setData()
	{
		classCmbx.setPromptText("Select Class");
		deptCmbx.setPromptText("Select Department");
		semCmbx.setPromptText("Select Semester");
		courseCmbx.setPromptText("Select Subject");

		classCmbx.setPrefWidth(1023);
		deptCmbx.setPrefWidth(1023);
		semCmbx.setPrefWidth(1023);
		courseCmbx.setPrefWidth(1023);
	}


	private void setWindow()
	{

		// The vertical order of the boxes follows the selection chain.
		vb.getChildren().addAll(new Node[] { deptCmbx, semCmbx, classCmbx, courseCmbx });

		popupWindow.setSize(400, 400);
		btnHBX.setSpacing(20);
		btnHBX.setAlignment(Pos.BOTTOM_CENTER);

		cancelBTN.setCursor(Cursor.HAND);
		regBTN.setCursor(Cursor.HAND);
		btnHBX.getChildren().addAll(new Node[] { regBTN, cancelBTN });

		setSpacing(25);
		getChildren().addAll(new Node[] { vb, btnHBX });

		// Shows the popup with this VBox as its content. Because it runs inside the constructor,
		// any subclass constructor code runs only after the popup is shown.
		popupWindow.showWindow(this);

	}


	private void setActionEvent()
	{
		// On a department pick, walks the Department array again to find the entry whose name
		// equals the chosen text, stores its id and reloads the semesters. If two entries share a
		// name, setSemData runs once per match and deptId ends as the id of the last match.
		deptCmbx.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Object>()
		{
	
			public void changed(ObservableValue<?> observable, Object oldValue, Object newValue)
			{
				if (newValue != null)
				{
					String key = newValue.toString();
					try
					{
						JSONArray deptJsonAy = classDeptAry.getJoinJsonObj().getJSONArray("Department");

						for (int i = 0; i < deptJsonAy.length(); i++)
						{
							JSONObject univObj = deptJsonAy.getJSONObject(i);
							deptList.add(univObj.getString("name"));

							if (key.equals(univObj.getString("name")))
							{
								deptId = univObj.getString("id");
								setSemData();

							}
						}

					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		});

		// On a semester pick, semId is set to the label text itself, for example "Sem 3", because
		// setSemData provides no separate ids. That text is passed to the class lookup together
		// with deptId.
		semCmbx.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Object>()
		{

			public void changed(ObservableValue<?> observable, Object oldValue, Object newValue)
			{
				if (newValue != null)
				{
					String key = newValue.toString();

					try
					{
						for (int i = 0; i < semList.size(); i++)
						{
							if (key.equals(semList.get(i).toString()))
							{
								semId = semList.get(i).toString();
								setClassData(deptId, semId);
							}
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		});


		// On a class pick, matches the chosen name in the latest class result, stores its id and
		// loads the subjects for the department, semester and class.
		classCmbx.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Object>()
		{

			public void changed(ObservableValue<?> observable, Object oldValue, Object newValue)
			{
				if (newValue != null)
				{
					String key = newValue.toString();
					try
					{
						JSONArray colJsonAy = classAry.getJoinJsonObj().getJSONArray("Class");

						for (int i = 0; i < colJsonAy.length(); i++)
						{
							JSONObject colObj = colJsonAy.getJSONObject(i);
							classList.add(colObj.getString("name"));

							if (key.equals(colObj.getString("name")))
							{
								classId = colObj.getString("id");
								setCourseData(deptId, semId, classId);

							}
						}


					}
					catch (Exception e)
					{
						e.printStackTrace();
					}


				}
			}
		});


		// On a subject pick, only the id of the entry whose subject_code equals the chosen text is
		// stored; nothing further is loaded.
		courseCmbx.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Object>()
		{

			public void changed(ObservableValue<?> observable, Object oldValue, Object newValue)
			{
				if (newValue != null)
				{
					String key = newValue.toString();

					try
					{
						JSONArray classJsonAy = classCrseAry.getJoinJsonObj().getJSONArray("Subject");

						for (int i = 0; i < classJsonAy.length(); i++)
						{
							JSONObject secObj = classJsonAy.getJSONObject(i);
							courseList.add(secObj.getString("subject_code"));

							if (key.equals(secObj.getString("subject_code")))
							{
								courseId = secObj.getString("id");

							}
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		});

	}


	/**
	 * Loads the same eight labels, Sem 1 to Sem 8, for every department. It also empties the class
	 * and subject boxes so that options from an earlier department are not left behind.
	 */
	private void setSemData()
	{
		try
		{
			semList.clear();

			semList.add("Sem 1");
			semList.add("Sem 2");
			semList.add("Sem 3");
			semList.add("Sem 4");
			semList.add("Sem 5");
			semList.add("Sem 6");
			semList.add("Sem 7");
			semList.add("Sem 8");


			ObservableList<String> semesterList = FXCollections.<String> observableArrayList(semList);
			semCmbx.getItems().clear();
			semCmbx.setItems(semesterList);


			classCmbx.getItems().clear();
			courseCmbx.getItems().clear();
			new ComboBoxAutoSearch<String> (semCmbx);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Queries classes for the given department and semester and replaces the class box items with
	 * their names. It empties the subject box, since those subjects belonged to the previously
	 * picked class.
	 */
	private void setClassData(String deptId, String semId)
	{
		try
		{
			classList.clear();
			classAry = new FacultyAddClassData(mv, "class", deptId, semId, "", "");

			JSONArray classJsonAy = classAry.getJoinJsonObj().getJSONArray("Class");
			System.out.println("classs ary " + classJsonAy);
			for (int i = 0; i < classJsonAy.length(); i++)
			{
				JSONObject classObj = classJsonAy.getJSONObject(i);
				classList.add(classObj.getString("name"));
			}

			ObservableList<String> classObjList = FXCollections.<String> observableArrayList(classList);
			classCmbx.getItems().clear();
			classCmbx.setItems(classObjList);

			courseCmbx.getItems().clear();
			new ComboBoxAutoSearch<String> (classCmbx);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Queries subjects for the department, semester and class ids and fills the box with each
	 * entry's subject_code. The user therefore picks from codes, not subject names.
	 */
	private void setCourseData(String deptId, String semId, String classId)
	{
		try
		{
			courseList.clear();
			classCrseAry = new FacultyAddClassData(mv, "subCode", deptId, semId, classId, "");

			// Subject
			JSONArray deptJsonAy = classCrseAry.getJoinJsonObj().getJSONArray("Subject");

			for (int i = 0; i < deptJsonAy.length(); i++)
			{
				JSONObject deptObj = deptJsonAy.getJSONObject(i);
				courseList.add(deptObj.getString("subject_code"));
			}

			ObservableList<String> departmentList = FXCollections.<String> observableArrayList(courseList);
			courseCmbx.getItems().clear();
			courseCmbx.setItems(departmentList);
			new ComboBoxAutoSearch<String> (courseCmbx);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}



	// ################### Getter n Setter ##################


	public Button_1 getCancelBTN()
	{
		return cancelBTN;
	}



	public Button_1 getAddBTN()
	{
		return regBTN;
	}


	public String getCourseId()
	{
		return courseId;
	}

	public void setCourseId(String courseId)
	{
		this.courseId = courseId;
	}


	public ComboBox<String> getDeptCmbx()
	{
		return deptCmbx;
	}

	public void setDeptCmbx(ComboBox<String> deptCmbx)
	{
		this.deptCmbx = deptCmbx;
	}

	public ComboBox<String> getSemCmbx()
	{
		return semCmbx;
	}

	public void setSemCmbx(ComboBox<String> semCmbx)
	{
		this.semCmbx = semCmbx;
	}

	public ComboBox<String> getClassCmbx()
	{
		return classCmbx;
	}

	public void setClassCmbx(ComboBox<String> classCmbx)
	{
		this.classCmbx = classCmbx;
	}

	public ComboBox<String> getCourseCmbx()
	{
		return courseCmbx;
	}

	public void setCourseCmbx(ComboBox<String> courseCmbx)
	{
		this.courseCmbx = courseCmbx;
	}



	public void closeWindow()
	{
		popupWindow.close();
	}

	/**
	 * Returns classId, the same value as getClassId.
	 */
	public String getCollId()
	{
		return classId;
	}

	public void setCollId(String collId)
	{
		classId = collId;
	}

	/**
	 * Returns courseId, the same value as getCourseId.
	 */
	public String getUnivId()
	{
		return courseId;
	}

	public void setUnivId(String univId)
	{
		courseId = univId;
	}

	public String getSemId()
	{
		return semId;
	}

	public void setSemId(String semId)
	{
		this.semId = semId;
	}

	public String getDeptId()
	{
		return deptId;
	}

	public void setDeptId(String deptId)
	{
		this.deptId = deptId;
	}

	public String getClassId()
	{
		return classId;
	}

	public void setClassId(String classId)
	{
		this.classId = classId;
	}



	// Memory Reset
	public void dispose()
	{
		btnHBX = null;
		mv = null;
		popupWindow = null;
	}
}
