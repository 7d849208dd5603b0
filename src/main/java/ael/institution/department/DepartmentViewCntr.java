/*
 * Handles clicks on the back label of a DepartmentOptionView by calling showLibraryView(4) on that
 * view's MainView. The constructor registers one handler instance and keeps it in mh so that
 * dispose can remove that same instance later.
 */
package ael.institution.department;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

public class DepartmentViewCntr {

    private DepartmentOptionView departView;
    private AddMouseEventHandler mh;

    private class AddMouseEventHandler implements EventHandler<MouseEvent> {

        public void handle(MouseEvent me) {
            customMouseHandler(me);
        }
    }

    public DepartmentViewCntr(DepartmentOptionView dptView) {
   
        departView = dptView;
        mh = new AddMouseEventHandler();
        setMouseListener(mh);
    }

    /**
     * Compares the event source with the view's back label, so clicks from any other node do
     * nothing.
     */
    private void customMouseHandler(MouseEvent me) {
        Object obj = me.getSource();
        if (obj == null) {
            return;
        }
        if (obj.equals(departView.getBackLBL())) {  
           departView.getMv().showLibraryView(4);
        }
    }

    private void setMouseListener(EventHandler<MouseEvent> eh) {
        departView.getBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
    }

    private void removeMouseListener(EventHandler<MouseEvent> eh) {
        departView.getBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
    }

    /**
     * Removes the click handler registered in the constructor; after this call, clicking the back
     * label no longer calls showLibraryView.
     */
    public void dispose() {
        removeMouseListener(mh);
    }

}
