/*
 * Wires the behaviour of a NewMsgPopup: one mouse handler serves the send button, the cancel
 * button and the To field, and a key handler serves the To field. Key releases and clicks on the
 * To field run a search through the popup. Send joins the selected recipient ids into one
 * comma-separated string, checks that a message was written, posts it through addAnnouncement and
 * closes the popup. Every handler is registered in the constructor, so the popup's controls must
 * already exist when it runs.
 */
package ael.institution.Messaging;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import javafx.event.EventHandler;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import org.json.JSONObject;

public class NewPopupctrl {
    
    private NewMsgPopup msgpopup;
    private MainView mv;
    private AddMouseEventHandler mh;
    private SoapServices soapServices;
    private StringBuffer instId;
    /**
     * Holds the last selected id while the loop in checkSelected runs, and afterwards the joined
     * id list.
     */
    private String id;
    private KeyHandler keyh;  
    private String srch;
    
    /**
     * A single instance is added to three nodes, and customMouseHandler tells them apart by the
     * event source.
     */
    private class AddMouseEventHandler implements EventHandler<MouseEvent> {

        @Override
        public void handle(MouseEvent me) {
            customMouseHandler(me);
            
        }      
    }
    
    public NewPopupctrl(NewMsgPopup popup) {
        msgpopup = popup;
        mv=msgpopup.getMv();
        soapServices = new SoapServices();
        mh = new AddMouseEventHandler();
        setMouseListener(mh);
        keyh = new KeyHandler();
        addKeyListener(keyh);
    }

    private class KeyHandler implements EventHandler<KeyEvent> {

        @Override
        public void handle(KeyEvent ke) {
            keyHandler(ke);
        }
    }
    
    /**
     * The source is matched against the nodes the popup's getters return at the moment of the
     * click.
     */
    private void customMouseHandler(MouseEvent me) {
        Object obj = me.getSource();
        if (obj == null) {
            return;
        }
        if (me.getEventType() == MouseEvent.MOUSE_CLICKED) {
            if (me.getButton() == MouseButton.PRIMARY) {
                if (obj.equals(msgpopup.getSendBTN())) { //send btn
                    
                    checkSelected();
                    // checkSelected closes the popup once the message has been passed on. After an
                    // alert the popup stays open.
                    
                } else if (obj.equals(msgpopup.getCanceBTN())) { //cancel btn
                    msgpopup.close();
 
                }else if (obj.equals(msgpopup.getToadd())){ // recipient field
                    
                     // A click searches even when the field is empty. The key handler does not
                     // search on empty text.
                     srch = msgpopup.getToadd().getText();
                     msgpopup.getdropdownvalues(srch);
                 
                }
            }
        }
        
    }
    
    /**
     * Every key release on the To field starts a new service search with the full text of the
     * field.
     */
    private void keyHandler(KeyEvent ke) {
        
       try{
        
	Object source = ke.getSource();
        if (source == null) {
            return;
        }
        
        if(source.equals(msgpopup.getToadd())){
               
                srch = msgpopup.getToadd().getText(); 
                // Empty text hides the match list by clearing spVBX. The popup's lists and earlier
                // selections stay as they were.
                if(!srch.equals("")){
                    msgpopup.getdropdownvalues(srch);
                }else{
                    System.out.println("innnnnnnnnn");
                     msgpopup.getSpVBX().getChildren().clear();
                }
                
                
         }
                        
        }
        catch(Exception e){
            e.printStackTrace();
        }     

}
    
   
    /**
     * Builds the recipient string from tempBeanAry. For example, selected ids "12" and "40" give
     * "12,40,", and the substring below removes the last comma, leaving "12,40".
     */
    private void checkSelected() {
        
        instId = new StringBuffer();
        try {
            
            for (int i = 0; i < msgpopup.getTempBeanAry().size(); i++) {
                id = msgpopup.getTempBeanAry().get(i).getId();
                instId.append(id);
                instId.append(",");
            }
            
            // If nothing has been selected through this controller, id is still null and the
            // "choose names" alert is shown.
            if (id != null) {
                id = instId.toString().substring(0, instId.toString().length() - 1);
                // Only the message text and the ids are passed on. Whitespace alone counts as a
                // message.
                if (msgpopup.getMessage().getText().length() > 0) {
                    addAnmentData(id, msgpopup.getMessage().getText());
                    // The popup closes once addAnmentData returns, whatever alert that method
                    // showed.
                    msgpopup.close();
                } else {
                    FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Please Write Your Message", "Alert", mv.cv);
                }
            } else {
                FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Please Choose Names", "Alert", mv.cv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
      /**
       * Sends the message for the comma-separated ids, using the logged-in user and institution
       * ids held in CommonValues. Every outcome ends in exactly one alert: success, service error,
       * parse failure or no connection.
       */
      private void addAnmentData(String id, String pushMsg) {
        if (SoapServices.isInternetReachable()) {
            try {

                System.out.println("Message " + id + "   " + pushMsg);
                String JsonOut = soapServices.addAnnouncement(CommonValues.userid, CommonValues.InstutionId, pushMsg, id);
                System.out.println("" + JsonOut);
                JSONObject Json_obj = new JSONObject(JsonOut);
                Json_obj = Json_obj.getJSONObject("output").getJSONObject("Result");
                String planStatus;
                // On success MessageView opens before the service message is shown. On failure the
                // ErrorMessage is shown instead. A parse exception is printed and a general alert
                // is shown.
                if (Json_obj.getString("status").equals("success")) {
                    planStatus = Json_obj.getString("message");
                    // Opens a MessageView before the alert.
                    new MessageView(mv,true);
                } else {
                    planStatus = Json_obj.getString("ErrorMessage");
                }
                FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), planStatus, "Alert", mv.cv);

            } catch (Exception e) {
                e.printStackTrace();
                FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Message could not be sent", "Alert", mv.cv);
            }
        } else {
            FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Internet Connection", "Alert", mv.cv);
        }
    }

    /**
     * Only MOUSE_CLICKED is registered, so customMouseHandler never sees other mouse event types
     * from these nodes.
     */
    private void setMouseListener(EventHandler<MouseEvent> eh) {
        msgpopup.getSendBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        msgpopup.getCanceBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        msgpopup.getToadd().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
    }
    
    private void removeMouseListener(EventHandler<MouseEvent> eh) {
        msgpopup.getSendBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        msgpopup.getCanceBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        msgpopup.getToadd().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
    }
    
    private void addKeyListener(EventHandler<KeyEvent> kh){
       msgpopup.getToadd().addEventHandler(KeyEvent.KEY_RELEASED, kh);
    }
    
    private void removeKeyListener(EventHandler<KeyEvent> kh){
        msgpopup.getToadd().removeEventHandler(KeyEvent.KEY_RELEASED, kh);
    }
    
    /**
     * Removes only the mouse handler. The key handler stays on the To field.
     */
    public void dispose() {
        removeMouseListener(mh);
        mv = null;
    }
}
