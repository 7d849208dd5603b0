/*
 * Builds the Assessment popup form: five labelled rows for title, start date, end date, number of
 * questions and duration, with Add and Cancel buttons below. The constructor creates the popup,
 * makes the parts, fills the rows and then shows the window, so every row and button exists before
 * it opens and before any subclass constructor code runs. Five text fields are made, one per row,
 * but rows 1 and 2 show a DatePickerPlanner instead, stored at index row minus one, so picker 0 is
 * the start date and picker 1 the end date. The count and duration fields start as "3" and "5".
 */
package ael.institution.FacultyPlanner.PlannerTopic;

import ael.customdesign.Button_1;
import ael.customdesign.PopupWindow;
import ael.customdesign.TextField_1;
import ael.main.MainView;
import ael.utilities.DatePickerPlanner;

import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class PlannerAssessmentView extends VBox {

    private CheckBox[] chkBox;
    private Label[] dataLBL;
    private HBox[] asmentHBX;
    private TextField_1[] txtField;
    private HBox btnHBX;
    private MainView mv;
    private PopupWindow popupWindow;
    private VBox vb;
    private ArrayList<String> lblAr;
    private PlannerTopicView topView;
    private Button_1 cancelBTN, addBTN;
    private String startDate, endDate, valDate;
    private DatePickerPlanner dtPicker[];

    /**
     * @param planAsStatus the planAsStatus to set
     */
    public void setPlanAsStatus(boolean planAsStatus) {
        this.planAsStatus = planAsStatus;
    }

    /**
     * Stays false until setPlanAsStatus is called; this class never sets it true itself.
     */
    private boolean planAsStatus = false;
    private boolean posAssFlag;

    /**
     * @return the planAsStatus
     */
    public boolean isPlanAsStatus() {
        return planAsStatus;
    }

    /**
     * date and isPosAss must be stored before the rows are built, since each date picker's range
     * is set from them.
     */
    public PlannerAssessmentView(MainView mv, String date, boolean isPosAss) {
        this.mv = mv;
        valDate = date;
        posAssFlag = isPosAss;
        popupWindow = new PopupWindow("Assessment", mv.getMainClass().getParentWindow());
        instanceCreation();
        createChkbxUI();
        setWindow();

    }

    /**
     * Button captions come from mv.cv.langFileHM under the keys Cancel and Add; the buttons
     * themselves were made in instanceCreation.
     */
    private void createChkbxUI() {
        setDatatoChkbox();

        cancelBTN.setButtonText(mv.cv.langFileHM.get("Cancel"));
        addBTN.setButtonText(mv.cv.langFileHM.get("Add"));

    }

    /**
     * @return the txtField
     */
    public TextField_1[] getTxtField() {
        return txtField;
    }

    /**
     * @param txtField the txtField to set
     */
    public void setTxtField(TextField_1[] txtField) {
        this.txtField = txtField;
    }

    /**
     * lblAr fixes the number and order of rows; the arrays in setDatatoChkbox are sized from it,
     * so it must be filled first.
     */
    private void instanceCreation() {
        dtPicker = new DatePickerPlanner[2];
        btnHBX = new HBox();
        vb = new VBox();
        lblAr = new ArrayList<String>();
        lblAr.add("Title              \t\t: ");
        lblAr.add("Start Date         \t: ");
        lblAr.add("End Date           \t: ");
        lblAr.add("No. of Questions   \t: ");
        lblAr.add("Duration (in Mins) \t: ");
        cancelBTN = new Button_1();
        addBTN = new Button_1();
    }

    private void setDatatoChkbox() {

        // All three arrays get one slot per label, five in all, so getTxtField()[i] matches row i.
        dataLBL = new Label[lblAr.size()];
        asmentHBX = new HBox[lblAr.size()];
        txtField = new TextField_1[lblAr.size()];

        try {
            new Label("print ");
            for (int i = 0; i < lblAr.size(); i++) {

                txtField[i] = new TextField_1();
                dataLBL[i] = new Label(lblAr.get(i).toString());
                asmentHBX[i] = new HBox();
                asmentHBX[i].setPrefWidth(1023);
                asmentHBX[i].setSpacing(10);
                asmentHBX[i].setPadding(new Insets(20, 10, 20, 15));

                asmentHBX[i].getChildren().clear();

                if (i == 3) {
                    txtField[3].setText("3");
                }

                if (i == 4) {
                    txtField[4].setText("5");
                }

                // Rows 1 and 2 hold the start and end date pickers
                if (i == 1 || i == 2) {
                    // Row 1 fills picker 0 and row 2 picker 1; both get the same date and flag for
                    // their range.
                    dtPicker[i - 1] = new DatePickerPlanner();
                    dtPicker[i - 1].setMaxRange(valDate, posAssFlag);
                    asmentHBX[i].getChildren().addAll(dataLBL[i], dtPicker[i - 1]);
                } else {
                    asmentHBX[i].getChildren().addAll(dataLBL[i], txtField[i]);
                }
            }

            setSpacing(10);
            setPadding(new Insets(2, 5, 15, 15));
            vb.getChildren().addAll(asmentHBX);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @return the dtPicker
     */
    public DatePickerPlanner[] getDtPicker() {
        return dtPicker;
    }

    /**
     * @param dtPicker the dtPicker to set
     */
    public void setDtPicker(DatePickerPlanner[] dtPicker) {
        this.dtPicker = dtPicker;
    }

    /**
     * Add sits left of Cancel; the form box and buttons are added before showWindow so the popup
     * opens complete.
     */
    private void setWindow() {
        popupWindow.setSize(400, 450);

        btnHBX.setSpacing(15);
        btnHBX.setAlignment(Pos.BOTTOM_CENTER);

        cancelBTN.setCursor(Cursor.HAND);
        addBTN.setCursor(Cursor.HAND);
        btnHBX.getChildren().addAll(addBTN, cancelBTN);
        getChildren().addAll(vb, btnHBX);
        popupWindow.showWindow(this);
    }

    /**
     * @return the chkBox
     */
    public CheckBox[] getChkBox() {
        return chkBox;
    }

    /**
     * @return the cancelBTN
     */
    public Button_1 getCancelBTN() {
        return cancelBTN;
    }

    /**
     * @return the addBTN
     */
    public Button_1 getAddBTN() {
        return addBTN;
    }

    public void closeWindow() {
        popupWindow.close();
    }

    /**
     * @return the startDate
     */
    public String getStartDate() {
        return startDate;
    }

    /**
     * @param startDate the startDate to set
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * @return the endDate
     */
    public String getEndDate() {
        return endDate;
    }

    /**
     * @param endDate the endDate to set
     */
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Clears references only; popupWindow becomes null, so closeWindow must be called before
     * dispose, not after.
     */
    public void dispose() {
        chkBox = null;
        dataLBL = null;
        asmentHBX = null;
        btnHBX = null;
        mv = null;
        popupWindow = null;
    }

}
