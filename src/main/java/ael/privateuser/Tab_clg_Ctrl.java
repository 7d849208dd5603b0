/*
 * Handles the two join-request buttons of the institution chooser. It checks that the required ids
 * are selected, sends the school or university request through SoapServices, and shows the message
 * from the response. It then refills the combo values and reattaches their action events. Each
 * JSON response is read as output → Result → message, for example
 * {"output":{"Result":{"message":"…"}}} gives that message. Any exception, including a response
 * without those keys, is printed, and the refill step is skipped.
 */
package ael.privateuser;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import org.json.JSONObject;

public class Tab_clg_Ctrl { 
    private InstitutionchoseView inView;
    private AddMouseEventHandler mh;
    private SoapServices soapservice;
    private MainView mv;
    private class AddMouseEventHandler implements EventHandler<MouseEvent>{
         @Override
        public void handle(MouseEvent me){
             customMouseHandler(me);
         }
    }
    public Tab_clg_Ctrl(InstitutionchoseView InstView){
        inView = InstView;
        mv = inView.getMv();
        mh=new AddMouseEventHandler();
        // Registers only on the school and college request buttons, for MOUSE_CLICKED events.
        setMouseListener(mh);
        soapservice=new SoapServices();
    }
   private void customMouseHandler(MouseEvent me){
        Object obj = me.getSource();
        if(obj == null) return;
        if(me.getEventType() == MouseEvent.MOUSE_CLICKED && me.getButton() == MouseButton.PRIMARY) {
          if(obj.equals(inView.getSchlreqBTN())){
              sentSchoolReq();
           }
           else if(obj.equals(inView.getClgreqBTN())){
               sentColleagReq();
               
           }
        }
    }
    private void sentSchoolReq() {
        try {
            // Only the class id is checked. School and structure ids are passed as they are, even
            // when null.
            if(inView.getClass1Id()!=null){
            String s=soapservice.getSchoolStructure(inView.getSchoolId(),inView.getStrucId(),inView.getClass1Id(),
                    CommonValues.userid);
            JSONObject json=new JSONObject(s.toString());
            JSONObject jsonobject=json.getJSONObject("output");
            JSONObject jsobject=jsonobject.getJSONObject("Result");
            String msg=jsobject.getString("message");
             FXOptionPane.showMessageDialog(
                                mv.getMainClass().getParentWindow(), msg, mv.cv.langFileHM.get("Warning"), mv.cv);
            // The school combos are cleared only after a reply is parsed and shown.
            inView.clearschoolCombo();
            }
            else{
                  FXOptionPane.showMessageDialog(
                                mv.getMainClass().getParentWindow(), "All Fields are mandatory", mv.cv.langFileHM.get("Warning"), mv.cv);
            }
            
            // This runs after both a sent request and the mandatory-fields warning, so the combos
            // are repopulated and their handlers restored either way.
            inView.setValues_school();
            inView.setschoolActionEvent();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
     private void sentColleagReq() {
        try {
            // College and class ids are required. Department and semester ids may be null and are
            // forwarded unchecked.
            if(inView.getClgId()!=null&&inView.getClassId()!=null){
            String s=soapservice.getUniveStructure("", inView.getClgId(), "", inView.getDeptId(), inView.getSemId(),
                    inView.getClassId(), CommonValues.userid);
            JSONObject json=new JSONObject(s.toString());
            JSONObject jsonobject=json.getJSONObject("output");
            JSONObject jsobject=jsonobject.getJSONObject("Result");
            String msg=jsobject.getString("message");
             FXOptionPane.showMessageDialog(
                                mv.getMainClass().getParentWindow(), msg, mv.cv.langFileHM.get("Warning"), mv.cv);
            inView.clearItems();
            }else{
                FXOptionPane.showMessageDialog(
                                mv.getMainClass().getParentWindow(), "All Fields are mandatory", mv.cv.langFileHM.get("Warning"), mv.cv);
            }
           
            // As in the school path, this runs on both branches but not after an exception.
            inView.setValues_colleage();
            inView.setActionEvent();
        } catch (Exception e) {
          e.printStackTrace();
        }    
    }
    private void setMouseListener(EventHandler<MouseEvent> eh) {
      inView.getSchlreqBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
      inView.getClgreqBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
    }
    private void removeMouseListener(EventHandler<MouseEvent> eh) {
      inView.getSchlreqBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh); 
      inView.getClgreqBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh); 
    }
}
