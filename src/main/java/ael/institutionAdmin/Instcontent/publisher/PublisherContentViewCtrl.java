/*
 * Attaches one shared click handler to every top-level folder label of a PublisherContentView. On
 * a primary-button click, it finds the label that was clicked and opens its semester list using
 * the matching id. The labels are read when the controller is built, so it must be created after
 * setInstitution has filled them; dispose removes the handler from those same labels.
 */
package ael.institutionAdmin.Instcontent.publisher;

import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class PublisherContentViewCtrl
{
	private MainView mv;
	private AddMouseEventHandler mh;
	private PublisherContentView cView;
	
	private class AddMouseEventHandler implements EventHandler<MouseEvent> 
	{
		@Override
		public void handle(MouseEvent me) 
		{
			customMouseHandler(me);   
		} 
	} 
	
	public PublisherContentViewCtrl(PublisherContentView cView) 
	{
		this.cView = cView;
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
    }
	
	private void customMouseHandler(MouseEvent me) 
	{
		Object obj = me.getSource();
		if(obj == null)
		{
			return;
		}
		if(me.getEventType() == MouseEvent.MOUSE_CLICKED && me.getButton()== MouseButton.PRIMARY)
		{
			// The index i pairs idArry.get(i) with intsFoldLBL[i], so the clicked label selects
			// its own id.
			for(int i=0;i<cView.getIdArry().size();i++)
			{
				if(obj.equals(cView.getIntsFoldLBL()[i]))
				{
					cView.setSemesterStream("", cView.getIdArry().get(i),"", "","","", "", "");
				}
				
			}
			return;
		}
	}
	
	private void setMouseListener(EventHandler<MouseEvent> eh)
    {
		// When the last load failed, idArry is empty and the loop never reads the label array.
		for(int i=0;i<cView.getIdArry().size();i++) 
        {
        	cView.getIntsFoldLBL()[i].addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        } 
    } 

    private void removeMouseListener(EventHandler<MouseEvent> eh)
    {
    	for(int i=0;i<cView.getIdArry().size();i++) 
        {
        	cView.getIntsFoldLBL()[i].removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        } 
    }
    public void dispose()
	{
		removeMouseListener(mh);
		mv = null;
	}
}
