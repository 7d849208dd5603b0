/*
 * Runs the admin "CONTENT LIBRARY" screen. Three radio buttons choose among University, School and
 * Fiction & Non-Fiction content. The constructor places the white detail box into the admin centre
 * pane, wires up the buttons, and then shows the University listing. A selection listener rebuilds
 * the tile pane each time the choice changes. Other views get the shared tile pane, id list and
 * label arrays through the accessors and fill them, so those fields are state shared with the
 * per-category views.
 */
package ael.superadmin.content;

import ael.main.MainView;
import ael.superadmin.AdminMainView;
import ael.superadmin.content.school.SchoolContentView;
import ael.superadmin.content.univ.UnivContentView;

import java.util.ArrayList;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.HBox;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;

public class ContentView {
	private MainView mv;
	private AdminMainView admin;
	private HBox toggleHBX;
	private RadioButton univRdo, schoolRdo, fictionRdo;
	private Label intsFoldLBL[], streamFoldrerLBL[];
	private VBox detailVBX;
	private TilePane totalPane;
	private ArrayList<String> idArry;
	private String toggle;

	/**
	 * The header text and the detail box placement must be set before the University view is
	 * built, because that view draws into this object's pane.
	 */
	public ContentView(AdminMainView admin) {
		this.admin = admin;

		mv = this.admin.getMv();
		toggleHBX = new HBox();
		univRdo = new RadioButton("University");
		schoolRdo = new RadioButton("School");
		fictionRdo = new RadioButton("Fiction & Non-Fiction");
		totalPane = new TilePane();
		detailVBX = new VBox();
		idArry = new ArrayList<String>();
		this.admin.getHeaderLBL().setText("CONTENT LIBRARY");
		

		set_style();
		setcategory();
		// This explicit call is needed for the first view to appear. The University button is
		// selected before the listener is attached, so that first selection fires no change.
		new UnivContentView(this);

	}

	/**
	 * Each button carries its category name as user data. The listener compares that string to
	 * pick a view, so the text here and the strings in the listener must match exactly.
	 */
	private void setcategory() {

		final ToggleGroup group = new ToggleGroup();

		univRdo.setToggleGroup(group);
		univRdo.setUserData("University");
		univRdo.setSelected(true);

		schoolRdo.setToggleGroup(group);
		schoolRdo.setUserData("School");

		fictionRdo.setToggleGroup(group);
		fictionRdo.setUserData("Fiction & Non-Fiction");

		
		group.selectedToggleProperty().addListener(
				new ChangeListener<Toggle>() {

					@Override
					public void changed(
							ObservableValue<? extends Toggle> ov,
							Toggle old_toggle, Toggle new_toggle) {
						// Guards against the group reporting no selection, which would make
						// getUserData unreachable.
						if (group.getSelectedToggle() != null) {

							if (group.getSelectedToggle().getUserData()
									.toString().equals("University")) {
								getUnivToggle();
							} else if (group.getSelectedToggle()
									.getUserData().toString()
									.equals("School")) {
								getSchoolToggle();
							} else if (group.getSelectedToggle()
									.getUserData().toString()
									.equals("Fiction & Non-Fiction")) {
								getFictionToggle();
							}
						}
					}

				});

		toggleHBX.getChildren().addAll(univRdo, schoolRdo, fictionRdo);
		toggleHBX.setSpacing(20);

		detailVBX.getChildren().addAll(toggleHBX, totalPane);

		totalPane.setHgap(20);
		totalPane.setVgap(10);
		toggleHBX.setAlignment(Pos.CENTER);

	}

	private void getUnivToggle() {
		new UnivContentView(this);
	}

	private void getSchoolToggle() {
		new SchoolContentView(this);
	}

	/**
	 * The Fiction & Non-Fiction choice has no view of its own. It clears the pane and shows a
	 * centred placeholder message.
	 */
	private void getFictionToggle() {
		totalPane.getChildren().clear();
		Label lbl = new Label();
		VBox vbx = new VBox();

		lbl.setText("No Content Found");

		vbx.setSpacing(10);

		lbl.setAlignment(Pos.CENTER);

		vbx.getChildren().clear();
		vbx.getChildren().addAll(lbl);
		vbx.setAlignment(Pos.CENTER);
		totalPane.getChildren().add(vbx);
		totalPane.setAlignment(Pos.CENTER);

		lbl.setStyle("-fx-text-fill:black;-fx-font:normal 13pt Roboto;-fx-font-weight: bold;");

	}

	private void set_style() {
		admin.getCenterBP().setCenter(detailVBX);
		// Keeps 500 pixels of the window free for the content panel. For example, a 1366 window
		// gives a maximum width of 866.
		detailVBX.setMaxWidth(mv.getMainClass().getWindowWidth() - 500);
		detailVBX.setStyle("-fx-background-color:white;");
		detailVBX.setPadding(new Insets(10, 5, 5, 5));
		detailVBX.setSpacing(30);
		admin.getCenterBP().setPadding(new Insets(5, 5, 5, 5));
	}

	public Label[] getIntsFoldLBL() {
		return intsFoldLBL;
	}

	public void setIntsFoldLBL(Label[] intsFoldLBL) {
		this.intsFoldLBL = intsFoldLBL;
	}

	public ArrayList<String> getIdArry() {
		return idArry;
	}

	public void setIdArry(ArrayList<String> idArry) {
		this.idArry = idArry;
	}

	public String getToggle() {
		return toggle;
	}

	public void setToggle(String toggle) {
		this.toggle = toggle;
	}

	public Label[] getStreamFoldrerLBL() {
		return streamFoldrerLBL;
	}

	public AdminMainView getAdmin() {
		return admin;
	}

	public void setAdmin(AdminMainView admin) {
		this.admin = admin;
	}

	public void setStreamFoldrerLBL(Label[] streamFoldrerLBL) {
		this.streamFoldrerLBL = streamFoldrerLBL;
	}

	public TilePane getTotalPane() {
		return totalPane;
	}

	public void setTotalPane(TilePane totalPane) {
		this.totalPane = totalPane;
	}

	/** Shows the text centred under the given back label. */
	public void showMessage(Label backLBL, String text) {
		Label lbl = new Label(text);
		VBox vbx = new VBox();
		vbx.setSpacing(10);
		lbl.setAlignment(Pos.CENTER);
		vbx.getChildren().addAll(backLBL, lbl);
		vbx.setAlignment(Pos.CENTER);
		totalPane.getChildren().add(vbx);
		totalPane.setAlignment(Pos.CENTER);
		lbl.setStyle("-fx-text-fill:black;-fx-font:normal 13pt Roboto;-fx-font-weight: bold;");
	}

}
