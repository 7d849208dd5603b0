/*
 * Handles the Topic popup's buttons. Select joins the ids and institution ids of all checked
 * topics into comma-separated strings, shows the name of the last checked topic in the topic
 * view's label and closes; with nothing checked it shows an alert and stays open. Cancel clears
 * the chosen id, resets that label to "Select Topics" and closes. Callers read the result through
 * getToc and getInst after the popup closes.
 */
package ael.institution.FacultyPlanner.PlannerTopic;

import ael.main.MainView;
import ael.utilities.FXOptionPane;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

public class PlannerTopicChkBxCntlr extends PlannerTopicChkBxView {

    private MainView mv;
    private PlannerTopicView topView;
    private AddMouseHandler mh;
    private StringBuffer tocId, instId;
    /**
     * After Select, toc and inst hold the joined strings; during the loop, toc holds the id of the
     * latest checked row.
     */
    private String toc, inst, lblName;

    private class AddMouseHandler implements EventHandler<MouseEvent> {

        @Override
        public void handle(MouseEvent me) {
            mouseEventHandler(me);
        }
    }

    public PlannerTopicChkBxCntlr(PlannerTopicView topView) {
        super(topView);
        this.mv = topView.getMv();
        this.topView = topView;
        mh = new AddMouseHandler();
        addMouseListener(mh);

    }

    private void mouseEventHandler(MouseEvent me) {

        Object obj = me.getSource();
        if (obj == null) {
            return;
        }

        if (obj.equals(getCancelBTN())) {
            toc = null;
            topView.getLblLeftTopic().setText("Select Topics");
            closeWindow();
        } else if (obj.equals(getAddBTN())) {
            checkSelected();
        }

    }

    private void checkSelected() {

        // Fresh buffers on each call, so ids from an earlier Select do not pile up.
        tocId = new StringBuffer();
        instId = new StringBuffer();

        try {

            // Index i into tocBean matches checkbox i in the view, since both come from the same
            // list in the same order. Heading rows have checkboxes that are never shown, so they
            // stay unselected.
            for (int i = 0; i < topView.getTocBean().size(); i++) {
                if (getChkBox()[i].isSelected()) {

                    lblName = topView.getTocBean().get(i).getTocName();
                    toc = topView.getTocBean().get(i).getTocId();
                    inst = topView.getTocBean().get(i).getTocInstId();

                    tocId.append(toc);
                    tocId.append(",");
                    instId.append(inst);
                    instId.append(",");

                }
            }
            // Strip the trailing comma from the joined ids
            if (toc != null) {
                // Example: checked ids 12 and 15 give "12,15," and then "12,15"; a single id 7
                // gives "7".
                toc = tocId.toString().substring(0, tocId.toString().length() - 1);
                inst = instId.toString().substring(0, instId.toString().length() - 1);
                topView.getLblLeftTopic().setText(lblName);
                closeWindow();
            } else {

                FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Please Select Name", "Alert", mv.cv);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addMouseListener(EventHandler<MouseEvent> eh) {
        getCancelBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        getAddBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);

    }

    private void removeMouseListener(EventHandler<MouseEvent> eh) {
        getCancelBTN().removeEventHandler(MouseEvent.MOUSE_EXITED, eh);
        getAddBTN().removeEventHandler(MouseEvent.MOUSE_EXITED, eh);
    }

    /**
     * @return the toc
     */
    public String getToc() {
        return toc;
    }

    /**
     * @param toc the toc to set
     */
    public void setToc(String toc) {
        this.toc = toc;
    }

    /**
     * @return the inst
     */
    public String getInst() {
        return inst;
    }

    /**
     * @param inst the inst to set
     */
    public void setInst(String inst) {
        this.inst = inst;
    }

}
