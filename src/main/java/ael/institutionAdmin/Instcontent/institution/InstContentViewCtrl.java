package ael.institutionAdmin.Instcontent.institution;

import ael.main.MainView;
import ael.security.datasource.CommonValues;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

/**
 * Attaches one shared click handler to each institution folder label. A new instance is created
 * each time the institution list is rebuilt.
 */
public class InstContentViewCtrl  {
	private MainView mv;
	private AddMouseEventHandler mh;
	private InstContentView cView;
	

	/**
	 * Admin MouseEventHandler
	 *
	 */
	private class AddMouseEventHandler implements EventHandler<MouseEvent> {
		@Override
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}
	}
	
	public InstContentViewCtrl(InstContentView cView) {
		super();
		this.cView = cView;
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
	}
	/**
	 * Handles clicks on the institution folder labels
	 * @param me
	 */
	private void customMouseHandler(MouseEvent me) {
		Object  obj	=	me.getSource();
		if(obj == null) return ;
		// Only primary-button clicks open a folder.
		if(me.getEventType() == MouseEvent.MOUSE_CLICKED && me.getButton() == MouseButton.PRIMARY)	  {
			  for(int i=0;i<cView.getIdArry().size();i++)
		     	{
		     		if(obj.equals(cView.getIntsFoldLBL()[i]))
		     		   {
		     			 // The institution entry id is passed as the dept_id argument, with the
		     			 // logged-in institution id as inst_id.
		     			 cView.setBookDetails("","","", "", "",cView.getIdArry().get(i),"", CommonValues.InstutionId,"");
		     		   }
		     	}
		}	
		
	    
	}
	/**
	 * Set Mouse Listener For All
	 * @param eh 
	 */
	private void setMouseListener(EventHandler<MouseEvent> eh)
	{
	   // Bounded by idArry, not the label array, so an empty idArry never reads intsFoldLBL.
	   for(int i=0;i<cView.getIdArry().size();i++)
    	{
        // addEventHandler adds rather than replaces, so attaching twice to the same labels would
        // fire setBookDetails twice per click.
        cView.getIntsFoldLBL()[i].addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
    	}
	}
	/**
	 * Remove Mouse Listener For All
	 * @param eh
	 */
	private void removeMouseListener(EventHandler<MouseEvent> eh)
	{
		   for(int i=0;i<cView.getIdArry().size();i++)
	    	{
	        cView.getIntsFoldLBL()[i].removeEventHandler( MouseEvent.MOUSE_CLICKED, eh);
	    	}
	}
	
	  /**
     * This method should be called whenever this view needs to switch to some
     * other page. It will clear all local references, callbacks and
     * listeners added and helps in GC activities
     */
    public void dispose() {
    	// Removes from the current labels by idArry index, so this must run before idArry is
    	// refilled.
    	removeMouseListener(mh);
    	mv = null;
    }
}
