/*
 * Handles clicks on the plus and minus icons of an EventView so that at most one event section is
 * open at a time. One handler instance is registered on every icon, and mouseEventHandler finds
 * the section that was hit by comparing the event source with each array slot.
 */
package ael.institution.Calendar.EventInfo;

import javafx.event.EventHandler;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;

public class EventViewCntlr {
	private AddMouseHandler mh;
	
	private EventView eventView;

	private class AddMouseHandler implements EventHandler<MouseEvent> {
		@Override
		public void handle(MouseEvent me) {
			mouseEventHandler(me);
		}
	}
	String date_Id= "hi";
	Label ss =new Label(date_Id);
	public EventViewCntlr(EventView eventViewClass) {
		eventView = eventViewClass;
		mh = new AddMouseHandler();
		addMouseListener(mh);
	}

	private void mouseEventHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null) {
			return;
		}
		// expand the clicked event and collapse all others
		for(int j=0;j<eventView.getCalBean().size();j++){
			   if(obj.equals(eventView.getPlusLBL()[j])){                                             
						eventView.getCatergoryBP()[j].setCenter(eventView.getSettingView()[j]);
						eventView.getExpandHBX()[j].getChildren().clear();
						eventView.getExpandHBX()[j].getChildren().addAll(eventView.getMinusLBL()[j]);
			   }else{
				   	eventView.getCatergoryBP()[j].getChildren().remove(eventView.getSettingView()[j]);
					eventView.getExpandHBX()[j].getChildren().clear();
					eventView.getExpandHBX()[j].getChildren().add(eventView.getPlusLBL()[j]);
			   }
		}
		// Collapses the section whose minus icon was clicked; after the first loop this repeats
		// steps already taken.
		for(int i=0;i<eventView.getCalBean().size();i++){
			if(obj.equals(eventView.getMinusLBL()[i])){
					eventView.getCatergoryBP()[i].getChildren().remove(eventView.getSettingView()[i]);
					eventView.getExpandHBX()[i].getChildren().clear();
					eventView.getExpandHBX()[i].getChildren().addAll(eventView.getPlusLBL()[i]);
				}
		   }
	}

	private void addMouseListener(AddMouseHandler eh) {
		// Handlers go on both label arrays up front, even though only one label of each pair is in
		// the scene at any moment.
		if(eventView.getCalBean().size()>0){
			for(int i=0; i < eventView.getCalBean().size(); i++){
				eventView.getPlusLBL()[i].addEventHandler(MouseEvent.MOUSE_CLICKED, eh);	
			}
			for(int i=0; i < eventView.getCalBean().size(); i++){
				eventView.getMinusLBL()[i].addEventHandler(MouseEvent.MOUSE_CLICKED, eh);	
			  }
			}
		}
}
