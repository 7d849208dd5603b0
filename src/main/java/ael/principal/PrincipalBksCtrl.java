/*
 * Handles clicks on a PrincipalBooksView. One handler is registered on the back label and on each
 * folder label up to the size of the id list. A primary click on folder label i loads details for
 * id i with the current instType, and the back label shows library view 2.
 */
package ael.principal;

import ael.main.MainView;
import ael.security.datasource.CommonValues;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class PrincipalBksCtrl {
	
	private PrincipalBooksView bkView;
	private MainView mv;
	private AddMouseEventHandler mh;


	private class AddMouseEventHandler implements EventHandler<MouseEvent>{

		@Override
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}

	}
	
	public PrincipalBksCtrl(PrincipalBooksView colView) {
		bkView = colView;
		mv=colView.getMv();
		mh=new AddMouseEventHandler();
		setMouseListener(mh);
	}
	
	private void customMouseHandler(MouseEvent me){
		Object obj = me.getSource();
		if(obj==null){
			return;
		}
		if(me.getEventType()==MouseEvent.MOUSE_CLICKED){
			if(me.getButton()==MouseButton.PRIMARY){
				// Label i pairs with id i; getIntsFoldLBL needs at least as many entries as
				// getIdArry, or the lookup throws.
				for(int i = 0; i < bkView.getIdArry().size(); i++){
					if(obj.equals(bkView.getIntsFoldLBL()[i])){
						bkView.setBookDetails("",bkView.getIdArry().get(i), CommonValues.instType, "");
					}
				}
				if(obj.equals(bkView.getBackLBL())){
					mv.showLibraryView(2);
				}
			}
		}
	}
	
	private void setMouseListener(EventHandler<MouseEvent> eh){
		bkView.getBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		for(int i = 0; i < bkView.getIdArry().size(); i++){
			bkView.getIntsFoldLBL()[i].addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		}
	}
	/**
	 * Walks the same range as setMouseListener, so the id list must keep its size between the two
	 * calls for every label to be cleared.
	 */
	private void removeMouseListener(EventHandler<MouseEvent> eh){
		bkView.getBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		for(int i = 0; i < bkView.getIdArry().size(); i++){
			bkView.getIntsFoldLBL()[i].removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		}
	}
	public void dispose(){
		removeMouseListener(mh);
		mv=null;
	}

}
