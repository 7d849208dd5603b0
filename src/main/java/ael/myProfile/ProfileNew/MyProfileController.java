/*
 * Turns clicks on the profile page's category headers into an accordion. Each header click opens
 * that category's editing panel in its pane, or closes it if it is already open, and every other
 * header is reset to its closed arrow. A click on the back label leaves the page for a library
 * view. The controller reads every layout node from the MyProfileView it is given, so it must be
 * built after that view's arrays are filled; the view does this as its last building step. Open or
 * closed state lives in a flag array shared by the click handler and the tab logic.
 */
package ael.myProfile.ProfileNew;

import ael.libraryview.NewLibraryView;
import ael.main.MainView;
import ael.myProfile.ProfileNew.Achievements.MyProfileAcheivementController;
import ael.myProfile.ProfileNew.Contact.MyProfileContactController;
import ael.myProfile.ProfileNew.Contact.MyProfileContactDetails;
import ael.myProfile.ProfileNew.Education.MyProfileAcademicController;
import ael.myProfile.ProfileNew.Personal.MyProfilePersonalController;
import ael.myProfile.ProfileNew.Personal.MyProfilePersonalDetails;
import ael.myProfile.ProfileNew.Projects.MyProfileProjectController;
import ael.myProfile.ProfileNew.Skill.MyProfileSkillController;
import ael.myProfile.ProfileNew.Summary.MyProfileSummaryController;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;

public class MyProfileController {
    // global variable declarations
    private MainView mv;
    /**
     * One handler instance is attached to every header row and to the back label, so all clicks go
     * through mouseEventHandler and are told apart by their source.
     */
    private AddMouseHandler mh;
    private MyProfileView proView;
    /**
     * Panels last put into a category pane, kept so that a later click can remove them from their
     * pane's children again.
     */
    private MyProfileAcademicController myProfile;
    private MyProfileContactDetails myProfileContact;
    private MyProfilePersonalDetails myProfilePersonal;
    private MyProfileProjectController myProfileProjects;
    private MyProfileSkillController myProfileSkill;
    private MyProfileAcheivementController myProfileAcheivement;
    private MyProfileSummaryController myProfileSummary;

    // mouse handler for main page layout

    private class AddMouseHandler implements EventHandler<MouseEvent> {

        @Override
        public void handle(MouseEvent me) {
            mouseEventHandler(me);
        }
    }
    /**
     * One flag per tab position: true means the next click on that header opens its panel, false
     * means the panel is shown and the next click closes it. Only indexes below the number of tab
     * names are read or written.
     */
    boolean[] bol = {true, true, true, true, true, true, true};

    /*
    Constructor used to assign controller values and add event handlers
     */
    public MyProfileController(MyProfileView profileView) {
        proView = profileView;
        mv = profileView.getMv();
        mh = new AddMouseHandler();
        // Handlers are attached here, so the view's header rows and back label must already exist
        // when this constructor runs.
        addMouseListener(mh);
    }

    /*
    Mouse event handler used to perform various actions 
     */
    private void mouseEventHandler(MouseEvent me) {
        Object obj = me.getSource();
        if (obj == null) {
            return;
        }

        // Worked case: with four tabs and nothing open, a click on header 2 resets headers 0, 1
        // and 3 to the right-arrow label with their flags true. It then sends index 2 to
        // TabEvents, which opens the personal panel and sets bol[2] to false. A header that was
        // open but not clicked gets its flag set back to true, so its next click opens it again.
        for (int j = 0; j < proView.getTabNames().size(); j++) {
            if (obj.equals(proView.getTopHbx()[j])) {
                TabEvents(j);
            } else {
                bol[j] = true;
                proView.getExpandHBX()[j].getChildren().clear();
                proView.getExpandHBX()[j].getChildren().add(proView.getPlusLBL()[j]);                              
            }
        }
        // A back-label click also passes through the loop above, which marks every tab closed
        // before the page is left.
        if (obj.equals(proView.getBackLBL())) {
            // Which library view is shown depends on the isPersonalLibView flag held in mv.cv.
            if(mv.cv.isPersonalLibView) {
                System.out.println("persnl profile");
                mv.showLibraryView(4);
            }
            else {
                  new NewLibraryView(mv);
            }    
        }
    }
   /**
    * Each branch creates a new panel object every time its section opens rather than reusing the
    * previous one.
    */
   private void TabEvents(int j) {
     /*Opens the clicked category in its BorderPane's center after removing
       the other categories' content, or closes it when it is already open
       */
       // A section closed by its own Cancel button has left its pane: the next click opens it.
       if (!bol[j] && proView.getCatergoryBP()[j].getCenter() == null) bol[j] = true;
       // Opening the summary removes the academic, personal and contact panels from panes 1 to 3,
       // so only one section body is shown at a time; branches 1 to 3 do the same for the other
       // panes.
       if (j == 0) {
                if (bol[j]) {
                    myProfileSummary = new MyProfileSummaryController(mv, proView);
                    proView.getCatergoryBP()[1].getChildren().remove(myProfile);
                    proView.getCatergoryBP()[2].getChildren().remove(myProfilePersonal);
                    proView.getCatergoryBP()[3].getChildren().remove(myProfileContact);
                    proView.getCatergoryBP()[j].setCenter(myProfileSummary);                    
                    bol[j] = false;
                } else {
                    // Closing: the panel node leaves its pane's children, the arrow goes back to
                    // the right-arrow label and the flag returns to true so the next click reopens
                    // it.
                    proView.getCatergoryBP()[j].getChildren().remove(myProfileSummary);
                    proView.getExpandHBX()[j].getChildren().clear();
                    proView.getExpandHBX()[j].getChildren().add(proView.getPlusLBL()[j]);                                    
                    bol[j] = true;
                  
                }
            }
            if (j == 1) {
                if (bol[j]) {
                    // The academic panel receives this controller, while the other three panels
                    // receive the view.
                    myProfile = new MyProfileAcademicController(mv, this);
                    proView.getCatergoryBP()[0].getChildren().remove(myProfileSummary);
                    proView.getCatergoryBP()[2].getChildren().remove(myProfilePersonal);
                    proView.getCatergoryBP()[3].getChildren().remove(myProfileContact);
                    proView.getCatergoryBP()[j].setCenter(myProfile);
                    bol[j] = false;
                } else {
                    proView.getCatergoryBP()[j].getChildren().remove(myProfile);
                    proView.getExpandHBX()[j].getChildren().clear();
                    proView.getExpandHBX()[j].getChildren().add(proView.getPlusLBL()[j]);
                    // A new academic panel is built even while closing, so getMyProfile returns a
                    // fresh instance that is not placed in any pane after the section closes.
                    myProfile = new MyProfileAcademicController(mv, this);
                    bol[j] = true;
                }
            }
            if (j == 2) {
                if (bol[j]) {
                    myProfilePersonal = new MyProfilePersonalController(mv, proView);                    
                    proView.getCatergoryBP()[0].getChildren().remove(myProfileSummary);                    
                    proView.getCatergoryBP()[1].getChildren().remove(myProfile);
                    proView.getCatergoryBP()[3].getChildren().remove(myProfileContact);                         
                    proView.getCatergoryBP()[j].setCenter(myProfilePersonal);
                    // Keeps the JavaFX runtime running when its last window is closed.
                    Platform.setImplicitExit(false);
                    // Waits 100 ms off the UI thread and then, on the FX thread, scrolls the page
                    // to three quarters of its vertical range (Vvalue 0.75 of the default 0 to 1).
                    // This gives the newly added panel a moment to enter the layout before the
                    // scroll.
                    Task task = new Task<Void>() {
                        @Override
                        public Void call() throws Exception {
                            int i = 0;
                            Thread.sleep(100);
                            Platform.runLater(new Runnable() {
                                @Override
                                public void run() {
                                   
                                    proView.getScroll().setVvalue(0.75);
                                }
                            });
                            return null;
                        }

                    };
                    Thread th = new Thread(task);
                    // Daemon, so this short wait never keeps the JVM alive on its own.
                    th.setDaemon(true);
                    th.start();

                    bol[j] = false;
                } else {
                    proView.getCatergoryBP()[j].getChildren().remove(myProfilePersonal);
                    proView.getExpandHBX()[j].getChildren().clear();
                    proView.getExpandHBX()[j].getChildren().add(proView.getPlusLBL()[j]);                    
                    bol[j] = true;
                }
            }
            if (j == 3) {
                if (bol[j]) {
                    myProfileContact = new MyProfileContactController(mv,proView);
                    proView.getCatergoryBP()[0].getChildren().remove(myProfileSummary);                    
                    proView.getCatergoryBP()[1].getChildren().remove(myProfile);
                    proView.getCatergoryBP()[2].getChildren().remove(myProfilePersonal);                    
                    proView.getCatergoryBP()[j].setCenter(myProfileContact);
                    Platform.setImplicitExit(false);
                    // Same delayed scroll to 0.75 as the personal branch, after the contact panel
                    // is placed.
                    Task task = new Task<Void>() {
                        @Override
                        public Void call() throws Exception {
                            int i = 0;
                            Thread.sleep(100);
                            Platform.runLater(new Runnable() {
                                @Override
                                public void run() {

                                    proView.getScroll().setVvalue(0.75);
                                }
                            });
                            return null;
                        }

                    };
                    Thread th = new Thread(task);
                    th.setDaemon(true);
                    th.start();
                    bol[j] = false;
                } else {
                    proView.getCatergoryBP()[j].getChildren().remove(myProfileContact);
                    proView.getExpandHBX()[j].getChildren().clear();
                    proView.getExpandHBX()[j].getChildren().add(proView.getPlusLBL()[j]);                    
                    bol[j] = true;
                }
            }
              
            // Runs only when a branch above has just opened its section. The arrow becomes the
            // down-arrow label and the header row is refilled as the image-and-name box followed
            // by the arrow box, keeping that order.
            if (!bol[j]) {              
                proView.getExpandHBX()[j].getChildren().clear();
                proView.getExpandHBX()[j].getChildren().add(proView.getMinusLBL()[j]);  
                proView.getTopHbx()[j].getChildren().clear();
                proView.getTopHbx()[j].getChildren().addAll(proView.getImghbx()[j],proView.getExpandHBX()[j]);
                
            }
    }

    /**
     * Returns the academic panel from the latest open or close of the Education section, or null
     * before that header is first clicked.
     */
    public MyProfileAcademicController getMyProfile() {
        return myProfile;
    }

    public void setMyProfile(MyProfileAcademicController myProfile) {
        this.myProfile = myProfile;
    }

    public MyProfilePersonalDetails getMyProfilePersonal() {
        return myProfilePersonal;
    }

    public void setMyProfilePersonal(MyProfilePersonalDetails myProfilePersonal) {
        this.myProfilePersonal = myProfilePersonal;
    }

    public MyProfileSkillController getMyProfileSkill() {
        return myProfileSkill;
    }

    public void setMyProfileSkill(MyProfileSkillController myProfileSkill) {
        this.myProfileSkill = myProfileSkill;
    }

    public MyProfileAcheivementController getMyProfileAcheivement() {
        return myProfileAcheivement;
    }

    public void setMyProfileAcheivement(MyProfileAcheivementController myProfileAcheivement) {
        this.myProfileAcheivement = myProfileAcheivement;
    }

    /*
    Method to add event listener
     */
    private void addMouseListener(AddMouseHandler eh) {
        // Called once from the constructor; every header row index from zero up to the tab count
        // gets the same handler, and the back label gets it too.
        if (proView.getTabNames() != null || proView.getTabNames().size() > 0) {
            for (int i = 0; i < proView.getTabNames().size(); i++) {
                proView.getTopHbx()[i].addEventHandler(MouseEvent.MOUSE_CLICKED, eh);              
            }
             proView.getBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
         }
    }

    public void dispose() {

    }

    public MyProfileView getProView() {
        return proView;
    }

    public void setProView(MyProfileView proView) {
        this.proView = proView;
    }

    public MyProfileProjectController getMyProfileProjects() {
        return myProfileProjects;
    }

    public void setMyProfileProjects(MyProfileProjectController myProfileProjects) {
        this.myProfileProjects = myProfileProjects;
    }

}
