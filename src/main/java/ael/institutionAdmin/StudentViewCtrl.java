/*
 * Wires the admin main view's search text field to a student view. Each key release in that field
 * either runs a search on the view with the field's text, or reloads all data when the field is
 * blank. Primary mouse clicks on the field are routed through a handler that only checks which
 * node was clicked. The constructor takes the main view from the student view and registers both
 * handlers on the field, and dispose later removes those same handler instances.
 */
package ael.institutionAdmin;

import javafx.event.EventHandler;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class StudentViewCtrl 
{
    /**
     * Handler instances are kept in fields so dispose can pass the identical objects to
     * removeEventHandler, since a fresh instance would not match the registered one.
     */
    private AddMouseEventHandler mh;
    private StudentView uView;
    private KeyHandler keyh;
    private InstAdminMainView mainView;
    
    private class AddMouseEventHandler implements EventHandler<MouseEvent>
    {
        @Override
        public void handle(MouseEvent me) 
        {
            customMouseHandler(me);
        }
    }
    
    private class KeyHandler implements EventHandler<KeyEvent>
    {
        @Override
        public void handle(KeyEvent ke) 
        {
            keyHandler(ke);
        }
    }
    
    public StudentViewCtrl(StudentView uView)
    {
        this.uView=uView;
        // mainView must be set before the listeners are added, because every listener helper finds
        // the search field through it.
        mainView=uView.getAdmin();
        
        mh=new AddMouseEventHandler();
        setMouseListener(mh);
        
        keyh=new KeyHandler();
        addKeyListener(keyh);
    }
    
    /************************ CUSTOM MOUSE EVENTS **************************/
    private void customMouseHandler(MouseEvent me)
    {
        Object obj=me.getSource();
        if(obj==null)return;
        else if(me.getEventType()==MouseEvent.MOUSE_CLICKED && me.getButton()==MouseButton.PRIMARY)
        {
            if(obj.equals(mainView.getSearchBox().getTextField()))
            {
            }
        }
    }
    
    /************************ CUSTOM KEY EVENTS **************************/
    private void keyHandler(KeyEvent ke)
    {
        // Any exception from looking up the field or running the search is printed here, so it
        // does not propagate out of the key event dispatch.
        try {
        Object obj=ke.getSource();
        if(obj==null){
            return;
        }else if(obj.equals(mainView.getSearchBox().getTextField())){
            SearchStorebooks();
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
        
    }
    
    // Search with the search box text, or reload all data when it is empty
    private void SearchStorebooks()
    {
        // The text is trimmed, so a field holding only spaces counts as empty: typing "  " reloads
        // all data instead of searching for spaces.
        String srchbx=mainView.getSearchBox().getTextField().getText().trim();
        if(srchbx.length()>0)
        {
            uView.setSearchData(srchbx);
        }
        else if(srchbx.length()==0)
        {
            uView.getpublisherData();
        }    
    }
    
    private void addKeyListener(EventHandler<KeyEvent> kh)
    {
        mainView.getSearchBox().getTextField().addEventHandler(KeyEvent.KEY_RELEASED,kh);
    }
    
    private void removeKeyListener(EventHandler<KeyEvent> kh)
    {
        mainView.getSearchBox().getTextField().removeEventHandler(KeyEvent.KEY_RELEASED,kh);
    }
    
    private void setMouseListener(EventHandler<MouseEvent> eh)
    {
        mainView.getSearchBox().getTextField().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
    }
    
    private void removeMouseListener(EventHandler<MouseEvent> eh)
    {
        mainView.getSearchBox().getTextField().removeEventHandler(MouseEvent.MOUSE_CLICKED,eh);
    }
    
    /**
     * Removes both handlers from the search field, so later typing or clicking there no longer
     * reaches this controller.
     */
    public void dispose()
    {
        removeMouseListener(mh);
        removeKeyListener(keyh);
    }
    
}
