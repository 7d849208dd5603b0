/*
 * Runs the Assessment popup that the view superclass builds and shows, reacting to its Add and
 * Cancel buttons through one shared click handler. Add first requires the title, question count
 * and duration fields to be non-empty, then requires the end date not to fall before the start
 * date, showing an alert for either failure. Only then is the popup closed and the plan built.
 * When both a topic id and a course id were passed in, this class builds the addAssessmentData
 * JSON and posts it over SOAP itself; otherwise it calls the topic controller's
 * createFacultyPlanJson.
 */
package ael.institution.FacultyPlanner.PlannerTopic;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

import org.json.JSONObject;

public class PlannerAssessmentController extends PlannerAssessmentView {

    private MainView mv;
    private PlannerTopicView topView;
    PlannerTopicController TopicCntr;
    private AddMouseHandler mh;
    private SoapServices soapServices;

    /**
     * When both are non-null, Add sends the request from this class; if either is null, the topic
     * controller's createFacultyPlanJson is called instead.
     */
    private String tocId, courseId;
    /**
     * Same flag that is passed to the view; it picks asmntType "1" when true and "0" when false.
     */
    private boolean isFlag;

    private class AddMouseHandler implements EventHandler<MouseEvent> {

        @Override
        public void handle(MouseEvent me) {
            mouseEventHandler(me);
        }
    }

    public PlannerAssessmentController(MainView mv, PlannerTopicController topicCntr, String date, boolean posAss, String tId, String cId) {

        // The superclass constructor builds and shows the popup, so the buttons exist, already on
        // screen, before the handler is attached below.
        super(mv, date, posAss);
        this.mv = mv;
        this.TopicCntr = topicCntr;
        this.isFlag = posAss;
        this.tocId = tId;
        this.courseId = cId;
        soapServices = new SoapServices();
        mh = new AddMouseHandler();
        addMouseListener(mh);

    }

    private void mouseEventHandler(MouseEvent me) {

        Object obj = me.getSource();
        if (obj == null) {
            return;
        }

        // Cancel only closes; nothing is sent.
        if (obj.equals(getCancelBTN())) {
            closeWindow();
        }

        if (obj.equals(getAddBTN())) {

            if (checkValidateTxtField()) {
                int check = checkDate();

                // Zero, an end date on the same day as the start, is accepted; a start three days
                // after the end gives -3, and an empty picker gives -1, and both show the alert
                // below.
                if (check >= 0) {
                    // The status is set and the popup closed before the plan is built, so both
                    // happen even if building or sending fails later.
                    setPlanAsStatus(true);
                    closeWindow();
                    if (tocId != null && courseId != null) {
                        createFacultyPlanJson();
                    } else {
                        TopicCntr.createFacultyPlanJson();
                    }

                } else {
                    FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "End Date should be Greater than Start Date", "Alert", mv.cv);
                }

            } else {
                FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "All Fields are Mandatory", "Alert", mv.cv);
            }
        }

    }

    /**
     * Picker 0 holds the start date and picker 1 the end date, whatever the local names say. Any
     * exception, including an empty picker, sets day to -1, which the caller rejects.
     */
    private int checkDate() {
        int day = 0;
        try {
            String DBendDate = getDtPicker()[0].getCheckInDatePicker().getValue().toString();
            String systemDate = getDtPicker()[1].getCheckInDatePicker().getValue().toString();

            Calendar cal1 = new GregorianCalendar();
            Calendar cal2 = new GregorianCalendar();
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = sf.parse(DBendDate);
            Date date2 = sf.parse(systemDate);
            cal1.setTime(date1);
            cal2.setTime(date2);
            day = daysBetween(cal1.getTime(), cal2.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            day = -1;
        }
        return day;
    }

    /**
     * Rounds down at 86,400,000 ms per day: 1.5 days gives 1 and -0.5 days gives -1.
     * Across a 23-hour day, an end one day after the start gives 82,800,000 / 86,400,000 = 0.
     */
    public int daysBetween(Date d1, Date d2) {
        return (int) Math.floorDiv(d2.getTime() - d1.getTime(), 1000L * 60 * 60 * 24);
    }

    /**
     * Only fields 0, 3 and 4 (title, number of questions, duration) are checked; fields 1 and 2
     * belong to the date rows, which show pickers instead. Any non-empty text passes, including
     * spaces or non-numbers, and the first empty field returns false.
     */
    private boolean checkValidateTxtField() {
        for (int j = 0; j < getTxtField().length; j++) {
            if (j == 0 || j > 2) {
                if (getTxtField()[j].getText().length() > 0) {

                } else {
                    System.out.println("false " + j);
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * Values are read as they stand when Add is clicked; LocalDate.toString gives yyyy-MM-dd, the
     * form checkDate parses. The count and duration go as strings. Any exception, such as from an
     * empty picker, is only printed, so nothing is sent and no message appears.
     */
    private void createFacultyPlanJson() {

        try {
            String asType;

            if (isFlag) {
                asType = "1";
            } else {
                asType = "0";
            }

            JSONObject planAsment = new JSONObject();
            planAsment.put("userId", CommonValues.userid);
            planAsment.put("asmntType", asType);
            planAsment.put("tocId", tocId);
            // courseId goes through SoapServices.removeOrderID before sending, so its raw form is
            // not sent.
            planAsment.put("courseId", soapServices.removeOrderID(courseId));
            planAsment.put("title", getTxtField()[0].getText());
            planAsment.put("startDate", getDtPicker()[0].getCheckInDatePicker().getValue().toString());
            planAsment.put("endDate", getDtPicker()[1].getCheckInDatePicker().getValue().toString());
            planAsment.put("numQues", getTxtField()[3].getText());
            planAsment.put("duration", getTxtField()[4].getText());

            JSONObject output = new JSONObject();
            // The service receives the plan nested under the single key addAssessmentData.
            output.put("addAssessmentData", planAsment);

            sendPlanAssessment(output);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Expects output.Result with a status. "success" shows successMessage and opens a new
     * PlannerTopicView for mv.cv.planId and mv.cv.course_id. Anything else shows ErrorMessage. A
     * missing key or bad JSON is printed and a generic alert is shown.
     */
    private void sendPlanAssessment(JSONObject planInfo) {

        // Nothing is sent when offline; only the alert is shown.
        if (SoapServices.isInternetReachable()) {
            try {

                System.out.println("Assessment Json " + planInfo);
                String JsonOut = soapServices.craeteAssessment(planInfo.toString());

                System.out.println(JsonOut);
                JSONObject Json_obj = new JSONObject(JsonOut);
                Json_obj = Json_obj.getJSONObject("output").getJSONObject("Result");
                String planStatus;
                if (Json_obj.getString("status").equals("success")) {
                    planStatus = Json_obj.getString("successMessage");
                    new PlannerTopicView(mv, mv.cv.planId, mv.cv.course_id);

                } else {
                    planStatus = Json_obj.getString("ErrorMessage");
                }

                FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), planStatus, "Alert", mv.cv);

            } catch (Exception e) {
                e.printStackTrace();
                FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Assessment could not be created", "Alert", mv.cv);
            }
        } else {
            FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Internet Connection", "Alert", mv.cv);
        }
    }

    /**
     * Both buttons share one handler for clicks; mouseEventHandler tells them apart by the event
     * source.
     */
    private void addMouseListener(EventHandler<MouseEvent> eh) {
        getCancelBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        getAddBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);

    }

    private void removeMouseListener(EventHandler<MouseEvent> eh) {
        getCancelBTN().removeEventHandler(MouseEvent.MOUSE_EXITED, eh);
        getAddBTN().removeEventHandler(MouseEvent.MOUSE_EXITED, eh);
    }

}
