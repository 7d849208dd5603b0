/*
 * Runs the join popup: one mouse handler listens for clicks on both of the view's buttons, and
 * Cancel just closes the window. Send Request first checks that all five combo boxes have a value.
 * It then sends a "save" request through InstitutionJoinData, using the ids the view recorded for
 * each choice plus CommonValues.userid. If a reply comes back, the popup closes, the server's
 * message is shown and, on a Success status, InstitutionLoginCheck is constructed. The view builds
 * and shows the popup inside super(mv), so these handlers are attached only after the window is
 * already visible.
 */
package ael.institution.JoinInstitution;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.security.login.LoginPageView.InstitutionLoginCheck;
import ael.utilities.FXOptionPane;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

import org.json.JSONObject;

public class InstitutionJoinContlr extends InstitutionJoinView {

    private MainView mv;
    private AddMouseHandler mh;
    /**
     * Holds the reply of the last save attempt; replaced on every Send Request click that passes
     * validation.
     */
    private InstitutionJoinData joinStatus;

    /**
     * One shared instance serves both buttons, and mouseEventHandler tells them apart by event
     * source.
     */
    private class AddMouseHandler implements EventHandler<MouseEvent> {

        @Override
        public void handle(MouseEvent me) {
            mouseEventHandler(me);
        }
    }

    public InstitutionJoinContlr(MainView mv) {

        super(mv);

        this.mv = mv;
        this.mh = new AddMouseHandler();
        
        addMouseListener(this.mh);
    }

    /**
     * The two checks are independent ifs; a source matches at most one button, so each click
     * triggers only one action.
     */
    private void mouseEventHandler(MouseEvent me) {

        Object obj = me.getSource();
        if (obj == null) {
            return;
        } else if (obj.equals(getCancelBTN())) {
            closeWindow();
        }

        if (obj.equals(getAddBTN())) {
            loginCheckRequest();
        }
    }

    /**
     * Checks only that each combo has a selected value; the matching ids are set separately by the
     * view's selection listeners.
     */
    private boolean checkValidateTxtField() {
        if (getUnivCmbx().getValue() != null && getCollCmbx().getValue() != null && getDeptCmbx().getValue() != null && getSemCmbx().getValue() != null && getSecCmbx().getValue() != null) {
            return true;
        }

        return false;
    }

    private void loginCheckRequest() {

        if (checkValidateTxtField()) {
            // The request runs inside this constructor, so the reply (or null) is ready on the
            // next line.
            joinStatus = new InstitutionJoinData(mv, "save", getUnivId(), getCollId(), getDeptId(), getSemId(), getClassId(), CommonValues.userid);
            try {
                // This is null when offline or when the reply could not be read. In that case an
                // alert is shown and the popup stays open.
                JSONObject getObj = joinStatus.getJoinJsonObj();
                if (getObj == null) {
                    FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Request could not be completed", "Alert", mv.cv);
                    return;
                }
                // A missing "status" or "message" key throws, which the catch below only logs;
                // closeWindow has not run yet, so the popup stays open.
                String status = getObj.getString("status");
                String msg = getObj.getString("message");                                
                // The popup is closed before the dialog so the message appears over the parent
                // window, not over the closed form.
                closeWindow();
                FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), msg, "Message", mv.cv);

                // Matches "Success" in any letter case, for example "SUCCESS".
                if (status.equalsIgnoreCase("Success")) {
                    new InstitutionLoginCheck(mv, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "All Fields are Mandatory", "Alert", mv.cv);
        }

    }

    /**
     * Both buttons react to MOUSE_CLICKED with the same handler.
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
