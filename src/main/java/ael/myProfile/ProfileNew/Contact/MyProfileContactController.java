/*
 * Adds behaviour to the contact form it extends: one mouse handler, registered for clicks on
 * Update and Cancel, dispatches by event source. Update checks that all four fields hold text,
 * writes them into the shared ProfileBean, sends the bean through UpdateProfileData, and rolls the
 * bean back when the status is error. Cancel reloads the fields from the bean and collapses the
 * contact panel in the profile view.
 */
package ael.myProfile.ProfileNew.Contact;

import ael.main.MainView;
import ael.myProfile.ProfileNew.MyProfileView;
import ael.myProfile.ProfileNew.ProfileBean;
import ael.myProfile.ProfileNew.UpdateProfileData;
import ael.utilities.FXOptionPane;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

public class MyProfileContactController extends MyProfileContactDetails {
    
    private MainView mv;
    private ProfileBean proBean;
    private AddMouseHandler mh; 
    private UpdateProfileData updateProfile;
    private MyProfileView proView;
    
    /**
     * Inner handler that forwards every click to mouseEventHandler, so both buttons share one
     * dispatch.
     */
    private class AddMouseHandler implements EventHandler<MouseEvent> {

        @Override
        public void handle(MouseEvent me) {
            mouseEventHandler(me);
            
        }
        
    }
    
    public MyProfileContactController(MainView main,MyProfileView view){
        // super builds and fills the form, so getUpdateBTN and getCancelBTN are non-null when the
        // listener is attached below.
        super(main,view);
        this.mv = main;
        this.proBean = view.getProData().getProBean();
        proView=view;
        mh = new AddMouseHandler();
        addMouseListener(mh);
        
    }
    
    private void mouseEventHandler(MouseEvent me){
        Object obj = me.getSource();
        if (obj == null) {
            return;
        }
        if (obj.equals(getUpdateBTN())) {
            checkValidation();           
        } else if(obj.equals(getCancelBTN())){
            setValues();
            // Slot 3 of the view's category and expand arrays holds this panel. The panel is
            // removed, and the expand box is reset to show only its plus label.
            proView.getCatergoryBP()[3].getChildren().remove(this);
            proView.getExpandHBX()[3].getChildren().clear();
            proView.getExpandHBX()[3].getChildren().add(proView.getPlusLBL()[3]);
        }
        
    }
    
    private void checkValidation(){
        // Text that is only spaces passes, because only null and zero length are rejected.
        if (getAddressTA().getText()!=null && getAddressTA().getText().length()!=0 && getEmailTF().getText()!=null && getEmailTF().getText().length()!=0 && getPhoneTF().getText()!=null && getPhoneTF().getText().length()!=0 && getLocationTF().getText()!=null && getLocationTF().getText().length()!=0) {
            String oldAddressTA = proBean.getPermanentAddress();
            String oldEmail = proBean.getEmail();
            String oldMobileNo = proBean.getMobileNo();
            String oldCity = proBean.getCity();
            proBean.setPermanentAddress(getAddressTA().getText().toString());
            proBean.setEmail(getEmailTF().getText().toString());
            proBean.setMobileNo(getPhoneTF().getText().toString());
            proBean.setCity(getLocationTF().getText().toString());
            
            updateProfile=new UpdateProfileData(mv);
            updateProfile.setUpdatedData(proBean);
            // On an error status the bean gets its previous four values back, so it matches what
            // was stored. The fields on screen keep the edited text.
            if(updateProfile.getStatus().equalsIgnoreCase("error")){
                proBean.setPermanentAddress(oldAddressTA);
                proBean.setEmail(oldEmail);
                proBean.setMobileNo(oldMobileNo);
                proBean.setCity(oldCity);
            }
            
        } else {
            FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "All Fields are Mandatory", "Alert", mv.cv);
        }
    }
    
    private void addMouseListener(AddMouseHandler eh){
        getUpdateBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        getCancelBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
    }
    
    public void dispose(){
        
    }
}
