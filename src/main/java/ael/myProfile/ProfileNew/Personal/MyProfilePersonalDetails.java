/*
 * Builds the personal details form as a VBox: father's/guardian's name and occupation fields, a
 * date-of-birth picker beside a gender combo, a languages field and Update/Cancel buttons, each
 * label marked with a red asterisk. The constructor creates the controls, styles them, fills them
 * from the shared ProfileBean, sets a dd-MM-yyyy converter on the picker and then nests everything
 * into the layout. setValues also stores the server's date in currentDate, which
 * MyProfilePersonalController compares with the chosen birth date. The getters give that subclass
 * access to the controls.
 */
package ael.myProfile.ProfileNew.Personal;

import ael.customdesign.Button_1;
import ael.main.MainView;
import ael.myProfile.ProfileNew.MyProfileView;
import ael.myProfile.ProfileNew.ProfileBean;
import ael.security.datasource.CommonValues;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javafx.geometry.Insets;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.util.StringConverter;

//=====================This class is used to Design My Profile=======================//
public class MyProfilePersonalDetails extends VBox

{
	private MainView mv;
	private VBox fatherNameVBX;
	private VBox fatherOccupationVBX;
	private VBox dobVBX;
	private VBox genderVBX;
	private VBox languageVBX;
	private Label fatherNameLBL;
	private Label fatherOccupationLBL;
	private Label dobLBL;
	private Label genderLBL;
	private Label languageLBL;
	private Label mandLBL;
	private ComboBox<String> genderCBX;
	private TextField fatherNameTF;
	private TextField fatherOccupationTF;
	private TextField languageTF;
	private HBox dobHBX;
	private HBox btnHBX;
	private HBox nameHBX;
	private HBox ocupHBX;
	private HBox gendHBX;
	private HBox langHBX;
	private HBox dobManHBX;
	private Button_1 updateBTN;
	private Button_1 cancelBTN;
	private DatePicker dobDP;
	private final String pattern = "dd-MM-yyyy";
	/**
	 * Server date as yyyy-MM-dd; stays null until setValues finds a stored birth date.
	 */
	private String currentDate;
	private String selectDate;
	private ProfileBean proBean;
	
	public MyProfilePersonalDetails(MainView main,MyProfileView proView)
	{
		mv=main;
		proBean = proView.getProData().getProBean();
		// Order matters: setStyle, setValues and converter use controls that instanceCreation
		// creates, and setData nests them into the layout last.
		instanceCreation();
		setStyle();
		setValues();
		converter();
		setData();
	}

    //============================Method used for instance creation================//
	private void instanceCreation()
	{
		fatherNameLBL = new Label();
		fatherOccupationLBL = new Label();
		dobLBL = new Label();
		genderLBL = new Label();
		languageLBL = new Label();
		mandLBL = new Label();
		
		fatherNameVBX = new VBox();
		fatherOccupationVBX = new VBox();
		dobVBX = new VBox();
		genderVBX = new VBox();
		languageVBX = new VBox();
		
		fatherNameTF = new TextField();
		fatherOccupationTF = new TextField();
		languageTF = new TextField();
		
		genderCBX = new ComboBox<>();
		dobDP = new DatePicker();
		
		dobHBX = new HBox();
		btnHBX = new HBox();
		nameHBX = new HBox();
		ocupHBX = new HBox();
		gendHBX = new HBox();
		langHBX = new HBox();
		dobManHBX = new HBox();
		
		updateBTN = new Button_1();
		cancelBTN = new Button_1();
	}
	//====================Method Called to set Style to the Controls=============//
	private void setStyle()
	{
		fatherNameLBL.setText("Father's/Guardian's Name");
		fatherOccupationLBL.setText("Father's/Guardian's Occupation");
		dobLBL.setText("Date of Birth");
		genderLBL.setText("Gender");
		languageLBL.setText("Languages Known");
		
		genderCBX.getItems().addAll("Male","Female");
		genderCBX.setPromptText("Select");
		
		updateBTN.setText("Update");
		cancelBTN.setText("Cancel");
		
		fatherNameLBL.setStyle("-fx-font:normal 12pt Roboto;");
		fatherOccupationLBL.setStyle("-fx-font:normal 12pt Roboto;");
		dobLBL.setStyle("-fx-font:normal 12pt Roboto;");
		genderLBL.setStyle("-fx-font:normal 12pt Roboto;");
		languageLBL.setStyle("-fx-font:normal 12pt Roboto;");
		
		fatherNameTF.setStyle("-fx-font:normal 12pt Roboto;-fx-focus-color: transparent;-fx-faint-focus-color:#f2f2f2");
		fatherOccupationTF.setStyle("-fx-font:normal 12pt Roboto;-fx-focus-color: transparent;-fx-faint-focus-color:#f2f2f2");
		dobDP.setStyle("-fx-font:normal 12pt Roboto;-fx-focus-color: transparent;-fx-faint-focus-color:#f2f2f2");
		languageTF.setStyle("-fx-font:normal 12pt Roboto;-fx-focus-color: transparent;-fx-faint-focus-color:#f2f2f2");
		genderCBX.setStyle("-fx-font:normal 12pt Roboto;-fx-focus-color: transparent;-fx-faint-focus-color:#f2f2f2");
		
		// The buttons' background is the application colour taken from CommonValues.appColor.
		updateBTN.setStyle("-fx-text-fill:white;-fx-font:bold 10pt Roboto;-fx-background-color:"+CommonValues.appColor);
		cancelBTN.setStyle("-fx-text-fill:white;-fx-font:bold 10pt Roboto;-fx-background-color:"+CommonValues.appColor);
		
		fatherNameTF.setMinHeight(35);
		fatherOccupationTF.setMinHeight(35);
		dobDP.setMinHeight(35);
		languageTF.setMinHeight(35);
		genderCBX.setMinHeight(35);
		
		fatherNameVBX.setSpacing(5);
		fatherOccupationVBX.setSpacing(5);
		dobVBX.setSpacing(5);
		genderVBX.setSpacing(5);
		languageVBX.setSpacing(5);
		
		// Date of birth and gender share dobHBX side by side, each asking for the same preferred
		// width.
		dobVBX.setPrefWidth(1023);
		genderVBX.setPrefWidth(1023);
		
		updateBTN.setCursor(Cursor.HAND);
		cancelBTN.setCursor(Cursor.HAND);
		
		dobHBX.setSpacing(15);
		dobHBX.setPrefWidth(1023);
		btnHBX.setSpacing(25);

		this.setStyle("-fx-border-color:#eeeeee;-fx-border-width:3");
		this.setSpacing(20);
		this.setPadding(new Insets(20, 20, 20, 20));
	}
	
	/**
	 * Called by the constructor and by the controller's Cancel. With no stored birth date both the
	 * server date and the picker are skipped, so currentDate keeps its previous value, null on
	 * first build. A server date not in yyyy-MM-dd throws DateTimeParseException out of this
	 * method.
	 */
	public void setValues()
	{
		if(proBean.getDob()!=null && !proBean.getDob().toString().equals("") && proBean.getDob().toString().length() != 0)
		{
			String CurrentDate = mv.getServerDate();
			System.out.println("server date "+ currentDate);
			// Parsing and calling toString again gives ISO text that can be compared directly with
			// the picker value's toString.
			LocalDate currn = LocalDate.parse(CurrentDate, DateTimeFormatter.ofPattern("yyyy-MM-dd"));
			currentDate = currn.toString();
            // The bean holds dd-MM-yyyy, for example "07-03-2001" becomes 2001-03-07.
            dobDP.setValue(LocalDate.parse(proBean.getDob(), DateTimeFormatter.ofPattern("dd-MM-yyyy")));
		}
		
		fatherNameTF.setText(proBean.getFatherName());
		fatherOccupationTF.setText(proBean.getFatherProfession());		
		genderCBX.setValue(proBean.getGender());
		languageTF.setText(proBean.getLanguage());
	}
	
	//=============Method used for DateFormat================//
	private void converter()
	{
		// Controls only how the picker shows and reads text. A null date shows as empty, empty
		// text gives null, and "25-12-1999" maps to 1999-12-25. The picker's LocalDate value and
		// its toString are unaffected.
		StringConverter converter = new StringConverter<LocalDate>()
		{
			DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy");

			@Override
			public String toString(LocalDate date)
			{
				if (date != null)
				{
					return dateFormatter.format(date);
				}
				else
				{
					return "";
				}
			}

			@Override
			public LocalDate fromString(String string)
			{
				if (string != null && !string.isEmpty())
				{
					return LocalDate.parse(string, dateFormatter);
				}
				else
				{
					return null;
				}
			}
		};
		dobDP.setConverter(converter);
	}
	
	//================Method to get Label Indicating Mandatory================//
	private Label getMandatoryMark()
	{
	   // A new label each call, because a JavaFX node can have only one parent and five rows need
	   // a mark.
	   Label mandLBL = new Label();
	   mandLBL.setText("*");
	   mandLBL.setStyle("-fx-font:normal 18pt Roboto;-fx-color: red");
	   mandLBL.setTextFill(Color.web("#FF0000"));
	   return mandLBL;
	}
	
	private void setData()
	{
		// mandLBL is reassigned for each row, so afterwards it holds only the languages row's
		// asterisk.
		mandLBL = getMandatoryMark();
		nameHBX.getChildren().addAll(fatherNameLBL,mandLBL);
		mandLBL = getMandatoryMark();
		ocupHBX.getChildren().addAll(fatherOccupationLBL,mandLBL);
		mandLBL = getMandatoryMark();
		dobManHBX.getChildren().addAll(dobLBL,mandLBL);
		mandLBL = getMandatoryMark();
		gendHBX.getChildren().addAll(genderLBL,mandLBL);
		mandLBL = getMandatoryMark();
		langHBX.getChildren().addAll(languageLBL,mandLBL);
		
		fatherNameVBX.getChildren().addAll(nameHBX,fatherNameTF);
		fatherOccupationVBX.getChildren().addAll(ocupHBX,fatherOccupationTF);
		dobVBX.getChildren().addAll(dobManHBX, dobDP);
		genderVBX.getChildren().addAll(gendHBX, genderCBX);
		languageVBX.getChildren().addAll(langHBX, languageTF);
		dobHBX.getChildren().addAll(dobVBX,genderVBX);
		btnHBX.getChildren().addAll(updateBTN,cancelBTN);
		// Top-to-bottom order: name, occupation, date of birth with gender, languages, buttons.
		this.getChildren().addAll(fatherNameVBX,fatherOccupationVBX,dobHBX,languageVBX,btnHBX);
	}

	public ComboBox<String> getGenderCBX() {
		return genderCBX;
	}

	public void setGenderCBX(ComboBox<String> genderCBX) {
		this.genderCBX = genderCBX;
	}

	public TextField getFatherNameTF() {
		return fatherNameTF;
	}

	public void setFatherNameTF(TextField fatherNameTF) {
		this.fatherNameTF = fatherNameTF;
	}

	public TextField getFatherOccupationTF() {
		return fatherOccupationTF;
	}

	public void setFatherOccupationTF(TextField fatherOccupationTF) {
		this.fatherOccupationTF = fatherOccupationTF;
	}

	public TextField getLanguageTF() {
		return languageTF;
	}

	public void setLanguageTF(TextField languageTF) {
		this.languageTF = languageTF;
	}

	public Button_1 getUpdateBTN() {
		return updateBTN;
	}

	public DatePicker getDobDP() {
		return dobDP;
	}

	public void setDobDP(DatePicker dobDP) {
		this.dobDP = dobDP;
	}

	/**
	 * Reassigning a control field after construction leaves the original node in the layout and
	 * with its handlers, since setData and the controller used the object present at that time.
	 */
	public void setUpdateBTN(Button_1 updateBTN) {
		this.updateBTN = updateBTN;
	}

	public Button_1 getCancelBTN() {
		return cancelBTN;
	}

	public void setCancelBTN(Button_1 cancelBTN) {
		this.cancelBTN = cancelBTN;
	}

	/**
	 * Returns yyyy-MM-dd text, or null if setValues has not yet found a stored birth date.
	 */
	public String getCurrentDate() {
		return currentDate;
	}

	public void setCurrentDate(String currentDate) {
		this.currentDate = currentDate;
	}
	
}
