/*
 * Builds one class tile. The left block is colored and shows the subject code, class name and
 * course name, and the right square is colored and holds a delete icon. Both colors come from the
 * bean. The constructor creates the controls, fills them from the bean and then applies colors and
 * sizes. The delete label is exposed through its getter because no click handling is attached
 * here.
 */
package ael.institution.FacultyProfile;

import ael.main.MainView;

import images.Images;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.control.Label;
import javafx.scene.control.TitledPane;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;

public class ProfileView extends HBox {

	private MainView mv;
	private FacultyProfileBean ProBean;
	private Label subCode, subTitle, delLabel,courseNameLBL;
	private VBox subholder, delctrlHolder;
	private TitledPane holder;
	private HBox contentholder;
	private int val =0;

	/**
	 * Constructor
	 * 
	 * @param proBean
	 * @param fview
	 */
	public ProfileView(FacultyProfileBean proBean, FacultyProfileView fview) {
		this.mv = fview.getMv();
		this.ProBean = proBean;
		// setDataList places the controls in their containers, so they must be created first.
		instanceCreation();
		setDataList();
		setDesignsettings();

	}
	/**
	 * instance creation
	 */
	private void instanceCreation() {
		this.subCode = new Label();
		this.subTitle = new Label();
		this.delLabel = new Label();
		this.courseNameLBL = new Label();

		this.subholder = new VBox();
		this.delctrlHolder = new VBox();
		this.contentholder = new HBox();
		this.holder = new TitledPane();

	}
	/**
	 * Setting UI
	 */
	private void setDesignsettings() {

		// The bean's color strings go straight into the CSS text, so they need to be valid CSS
		// color values.
		this.subholder.setStyle("-fx-background-color:" + ProBean.getColor_code_main());
		this.delctrlHolder.setStyle("-fx-background-color:" + ProBean.getColor_code_Del());
		this.delctrlHolder.setCursor(Cursor.HAND);

		this.subholder.setSpacing(5);

		this.subholder.setPrefSize(200, 60);
		this.delctrlHolder.setPrefSize(60, 60);

	}

	/**
	 * Setting Data List
	 */
	private void setDataList() {
		// Any exception thrown while filling the tile, for instance while loading the icon, is
		// printed and leaves the tile partly built instead of stopping construction.
		try {
			this.subCode.setText(ProBean.getFaculty_Sub_code());
			this.subCode.setFont(Font.font("Roboto", FontWeight.BOLD, 20));
			this.subCode.setTextFill(Color.web("#fff"));
			this.subTitle.setText(ProBean.getFaculty_Classname());
			this.subTitle.setFont(Font.font("Roboto", FontWeight.BOLD, 14));
			this.subTitle.setTextFill(Color.web("#fff"));
			this.courseNameLBL.setText(ProBean.getFaculty_Sub_Name());
			this.courseNameLBL.setFont(Font.font("Roboto", FontWeight.SEMI_BOLD, 14));
			this.courseNameLBL.setTextFill(Color.web("#fff"));
			Image image = new Image(Images.getImageIcon("deleteWhite.png"));
			ImageView imageView = new ImageView();
			imageView.setImage(image);
			this.delLabel.setGraphic(imageView);

			this.subholder.setPadding(new Insets(5, 5, 0, 5));
			this.subholder.getChildren().addAll(subCode, subTitle,courseNameLBL);

			this.delctrlHolder.setPadding(new Insets(5, 5, 5, 5));
			this.delctrlHolder.setAlignment(Pos.CENTER);
			this.delctrlHolder.getChildren().add(delLabel);

			this.contentholder.getChildren().addAll(subholder, delctrlHolder);
			this.setPrefSize(230, 60);
			this.getChildren().add(contentholder);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Getters and Setters
	 */
	public Label getDelLabel() {
		return delLabel;
	}

	/**
	 * Replacing the label here does not change the one already placed inside the delete square.
	 */
	public void setDelLabel(Label delLabel) {
		this.delLabel = delLabel;
	}
}
