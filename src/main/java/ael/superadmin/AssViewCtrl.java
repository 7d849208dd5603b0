/*
 * Routes primary-button clicks on an AssesmentView's university tab, school tab and jumb label to
 * reloads of that view. Clicking a tab marks it with CommonValues.appColor and the other tab with
 * a fixed green, empties comboHBX and loads assessments of type "1" or "2"; only the university
 * tab puts its combo box back and calls selectStream. The jumb label reloads the current type and
 * stream. The constructor registers one handler instance on all three nodes, and dispose removes
 * that same instance.
 */
package ael.superadmin;

import ael.main.MainView;
import ael.security.datasource.CommonValues;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class AssViewCtrl {
    private MainView mv;
    private AddMouseEventHandler mh;
    private AssesmentView ass;
    
     //<editor-fold defaultstate="collapsed" desc=" EventHandler ">
    private class AddMouseEventHandler implements EventHandler<MouseEvent> {
        @Override
        public void handle(MouseEvent me) {
            customMouseHandler(me);
        }
    }
    //</editor-fold>
    
    public AssViewCtrl(AssesmentView ass){
        this.ass=ass;
        // The handler is kept in mh because removeEventHandler only removes the exact instance
        // that was added.
        mh = new AddMouseEventHandler();
        setMouseListener(mh);
    }
     //<editor-fold defaultstate="collapsed" desc=" Custom MouseEventHandler ">
    private void customMouseHandler(MouseEvent me) {
        Object obj = me.getSource();
        // Events without a source are ignored.
        if (obj == null) {
            return;
        }
        if (me.getEventType() == MouseEvent.MOUSE_CLICKED && me.getButton() == MouseButton.PRIMARY) {
            if (obj.equals(ass.getUnivHBX())) {
                ass.getUnivHBX().setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:" + CommonValues.appColor+ "");
                ass.getSchoolHBX().setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:#8DB447");
                ass.getComboHBX().getChildren().clear();
                // Reloads the university list, which also puts the university streams back
                // into streamArr after the school tab replaced them.
                ass.getAssval("1","");
                ass.getComboHBX().getChildren().add(ass.getUnivCBX());
                // selectStream runs only after getAssval has reloaded the data and the combo box
                // is back in comboHBX.
                ass.selectStream();
            } else if (obj.equals(ass.getSchoolHBX())) {
                ass.getSchoolHBX().setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:" + CommonValues.appColor+"");
                ass.getUnivHBX().setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:#8DB447");
                ass.getComboHBX().getChildren().clear();
                // The school view gets no combo box, so comboHBX stays empty after this.
                ass.getAssval("2","");
            }else if (obj.equals(ass.getJumbLBL())) {
                ass.getComboHBX().getChildren().clear();
                // back to the list the questions were opened from
                if (ass.getAssType().equals("1"))
                    ass.getComboHBX().getChildren().add(ass.getUnivCBX());
                // Passes the stored stream so the reload returns to that stream, unlike the tab
                // clicks, which pass an empty one.
                ass.getAssval(ass.getAssType(), ass.getAssStream());
            }
        }
    }
    //</editor-fold>
     /**
     * This method sets mouse listener to components.
     *
     * @param eh EventHandler.
     */
    private void setMouseListener(EventHandler<MouseEvent> eh) {
        ass.getUnivHBX().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        ass.getSchoolHBX().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        ass.getJumbLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
    }
    
     /**
     * This method removes mouse listener from components.
     *
     * @param eh EventHandler.
     */

    private void removeMouseListener(EventHandler<MouseEvent> eh) {
        ass.getUnivHBX().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        ass.getSchoolHBX().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        ass.getJumbLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
    }
    
    /**
     * Call when the view is discarded, so clicks on its nodes no longer reach this controller.
     */
    public void dispose() {
        removeMouseListener(mh);
        mv=null;
    }
}
