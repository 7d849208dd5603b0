/*
 * Attaches one shared click handler to every university folder label of a UnivContentView and, on
 * a primary click, opens that university's streams. The view's folder labels and idArry are read
 * as parallel lists, so this must be built after setInstitution fills them, and dispose reaches
 * the same labels only while those lists are unchanged.
 */
package ael.superadmin.content.univ;

import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class UnivContentViewCtrl {
	private MainView mv;
	private AddMouseEventHandler mh;
	private UnivContentView cView;
	public UnivContentViewCtrl(UnivContentView cView) {
		this.cView=cView;
		this.mh=new AddMouseEventHandler();
		this.setMouseListener(mh);
	}
	private class AddMouseEventHandler implements EventHandler<MouseEvent> {
		@Override
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}
	}
	/**
	 * Finds the clicked label by equality against each folder label and passes the id at that
	 * index; other event types and buttons do nothing.
	 */
	private void customMouseHandler(MouseEvent me) {
		Object obj = me.getSource();
		if(obj == null){
			return;
		}
		if (me.getEventType() == MouseEvent.MOUSE_CLICKED) {
		    if (me.getButton() == MouseButton.PRIMARY) {
		    	for(int i=0;i<cView.getIdArry().size();i++){
		    		if(obj.equals(cView.getIntsFoldLBL()[i])){
		    			cView.setunivStream("university",cView.getIdArry().get(i),"","","");
		    		}
		    	}
		    }
		    return;
		}
	}
	private void setMouseListener(EventHandler<MouseEvent> eh) {
		for(int i=0;i<cView.getIdArry().size();i++){
			cView.getIntsFoldLBL()[i].addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		}
	}
	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		for(int i=0;i<cView.getIdArry().size();i++){
			cView.getIntsFoldLBL()[i].removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		}
	}
	public void dispose(){
		this.removeMouseListener(mh);
		mv=null;
	}
}
