/*
 * Wires one listener to the institution chooser's controls and the shared library menu items, and
 * acts on primary clicks: it opens the institution tabs, restyles the tab headers, sends join
 * requests, moves between library views, and logs out. The constructor takes the main view,
 * library view and library from the chooser view, then registers the listener. Every click goes
 * through customMouseHandler, which finds the control that was clicked by comparing the event
 * source with each getter's result in turn. menuFlag records whether the library menu list is
 * open, so the menu label opens and closes it on alternate clicks.
 */
package ael.privateuser;

import ael.libraryview.Library;
import ael.libraryview.LibraryView;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.security.login.Help.HelpViewContlr;
import ael.security.login.Settings.SettingsViewContlr;
import ael.service.soap.SoapServices;
import ael.utilities.DeleteBook;
import ael.utilities.FXOptionPane;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class InstitutionchoseCtrl {
    private InstitutionchoseView inView;    
    /**
     * One handler instance is shared by every registered node, so removeMouseListener can detach
     * all of them with the same object.
     */
    private AddMouseEventHandler mh;
    private SoapServices soapservice;
    private MainView mv;
    /**
     * Starts false, so the first menu-label click opens the list.
     */
    private boolean menuFlag;
    private Library lib;
    private LibraryView libView;
    private DeleteBook logFunc;
    private class AddMouseEventHandler implements EventHandler<MouseEvent>{ 
         @Override
        public void handle(MouseEvent me){
             customMouseHandler(me);
         }
    }
    /**
     * lib must be assigned before setMouseListener runs, because that method registers on lib's
     * menu items and would fail on a null lib.
     */
    public InstitutionchoseCtrl(InstitutionchoseView InstView){
        inView = InstView;
        mv = inView.getMv();
        libView = inView.getLibView();
        lib = inView.getLib();
        mh=new AddMouseEventHandler();
        setMouseListener(mh);
        soapservice=new SoapServices();
        logFunc=new DeleteBook(mv);
    }
   private void customMouseHandler(MouseEvent me){
        Object obj = me.getSource();
        if(obj == null) return;
        // Secondary and middle clicks are ignored. Only the primary button reaches the dispatch
        // chain.
        if(me.getEventType() == MouseEvent.MOUSE_CLICKED && me.getButton() == MouseButton.PRIMARY) {
           if(obj.equals(inView.getClickBTN())){
             inView.instTabView();  
           }  
           else if(obj.equals(inView.getTp())){
               // The selected tab's header box gets CommonValues.appColor with white label text,
               // and the other box gets the fixed hex color with black text. Choosing the school
               // tab swaps these two.
               if(inView.getUnivTab().isSelected()){
               inView.getClgHBX().setStyle("-fx-background-color:"+CommonValues.appColor+";");
               inView.getSchoolHBX().setStyle("-fx-background-color:#8DB447");   
               inView.getSchlLBL().setStyle("-fx-text-fill: black;"+"-fx-font-size:14px; -fx-font-weight:bold");
               inView.getClgLBL().setStyle("-fx-text-fill: white;"+"-fx-font-size:14px; -fx-font-weight:bold");    
               }
               else if(inView.getSchoolTab().isSelected()){
               inView.getSchoolHBX().setStyle("-fx-background-color:"+CommonValues.appColor+";");    
               inView.getClgHBX().setStyle("-fx-background-color:#8DB447");    
               inView.getClgLBL().setStyle("-fx-text-fill: black;"+"-fx-font-size:14px; -fx-font-weight:bold");
               inView.getSchlLBL().setStyle("-fx-text-fill: white;"+"-fx-font-size:14px; -fx-font-weight:bold");    
               }
           }
           else if(obj.equals(inView.getSchlreqBTN())){
              sentSchoolReq();
           }
           else if(obj.equals(inView.getClgreqBTN())){
               sentColleagReq();  
           }
           else if(obj.equals(inView.getBackLBL())){
              // isSelf is set on the shared common values before the view switch, so the view that
              // is shown can read it.
              mv.cv.isSelf=true;
              mv.showLibraryView(2); 
           }
           else if(obj.equals(inView.getMenuLBL())){
               // The flag flips on each click: false opens the list and sets it true, and true
               // closes the list and sets it false.
               if(menuFlag==false){
                   System.out.println("in");  
                   menuFlag=true;
                   inView.showMenu();
               }else{
                   menuFlag=false;
                   inView.closeLibMenuList();
               }
           }
          else if(obj.equals(lib.getSettingMenu())){
               new SettingsViewContlr(mv);
               }
          else if(obj.equals(lib.getMyPerLibMenu())){
             // The flag is reset here because leaving for the personal library drops the open
             // list, so the next menu click opens it again.
             menuFlag=false;
             mv.cv.isPersonalLibView=true;
             mv.showLibraryView(4);
          }  
          else if(obj.equals(lib.getHelpMenu())){
                new HelpViewContlr(mv);
          }
         else if(obj.equals(lib.getNormalInst())){
             inView.closeLibMenuList();
              // A new chooser view is built on the same library view after the menu list closes.
              new InstitutionchoseView(libView);
             
         }
          else if(obj.equals(lib.getLogoutMenu())){
                logout();
            }
        }
    }
    private void logout(){
         // The parent pane stays disabled while the confirmation is shown. Each path below (No, a
         // non-success result, an exception, success) enables it again, so the window is never
         // left locked.
         mv.getMainClass().getParentBP().setDisable(true);
                        FXOptionPane.Response result=FXOptionPane.showConfirmDialog(
                        mv.getMainClass().getParentWindow(), 
                                 mv.cv.langFileHM.get("Logging out msg"),mv.cv.langFileHM.get("Information"),mv.cv); 
                    if(result==FXOptionPane.Response.YES){  
                        try {
                            String s=logFunc.deleteLiveBooks();
                            // Only a result of "success" in any letter case clears the session
                            // state. A null result throws inside the try, and the catch enables
                            // the pane again.
                            if(s.equalsIgnoreCase("success")){
                                FXOptionPane.showMessageDialog(
                                mv.getMainClass().getParentWindow(), mv.cv.langFileHM.get("You have successfully logged out"), mv.cv.langFileHM.get("Information"), mv.cv);
                                mv.getMainClass().getParentBP().setDisable(false);
                                logFunc.dispose();
                                // Clears the session's timetable, login check, book query and
                                // personal-view flag before returning to the library view, so the
                                // next login starts without them.
                                mv.cv.timeTableJSON="";
                                CommonValues.loginCheck="";
                                mv.cv.libBooksDispQuery=null;
                                mv.cv.isPersonalLibView=false;
                                mv.showLibraryView(1);}else{
                                 mv.getMainClass().getParentBP().setDisable(false);
                             }
                        } catch (Exception e) {
                            mv.getMainClass().getParentBP().setDisable(false);
                            System.out.println("error in LibraryView Controller.java: "+e);
                        }
                    } 
                    else{
                             mv.getMainClass().getParentBP().setDisable(false);
                         }
    
    }
    private void sentSchoolReq() {
        try {
            // The service result is not read. The fixed "Request sent" message appears whenever
            // the call returns without throwing.
            soapservice.getSchoolStructure(inView.getSchoolId(),inView.getStrucId(),inView.getClass1Id(),
                    CommonValues.userid);
            FXOptionPane.showMessageDialog(
                                mv.getMainClass().getParentWindow(), "Request sent", mv.cv.langFileHM.get("Warning"), mv.cv);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
     private void sentColleagReq() {
        try {
            // The two empty strings fill the service's first and third arguments. Only the
            // college, department, semester and class ids come from the view.
            soapservice.getUniveStructure("", inView.getClgId(), "", inView.getDeptId(), inView.getSemId(),
                    inView.getClassId(), CommonValues.userid);
          FXOptionPane.showMessageDialog(
                                mv.getMainClass().getParentWindow(), "Request sent", mv.cv.langFileHM.get("Warning"), mv.cv);
            
        } catch (Exception e) {
          e.printStackTrace();
        }    
    }
    /**
     * Registers for MOUSE_CLICKED only, on the chooser's four controls and the five library menu
     * items. The request buttons are not registered here.
     */
    private void setMouseListener(EventHandler<MouseEvent> eh) {
      inView.getClickBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
      inView.getTp().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
      inView.getBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
      inView.getMenuLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
      lib.getSettingMenu().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
      lib.getMyPerLibMenu().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
      lib.getHelpMenu().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
      lib.getNormalInst().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
      lib.getLogoutMenu().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
      
    }
    private void removeMouseListener(EventHandler<MouseEvent> eh) {
      inView.getClickBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh); 
      inView.getTp().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh); 
      inView.getBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh); 
      inView.getMenuLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh); 
       
      lib.getSettingMenu().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
      lib.getMyPerLibMenu().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
      lib.getHelpMenu().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
      lib.getNormalInst().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
      lib.getLogoutMenu().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
    }
}
