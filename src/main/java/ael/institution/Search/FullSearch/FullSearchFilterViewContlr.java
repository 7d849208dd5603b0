/*
 * Handles primary clicks on the search screen's back icon and filter rows. The back icon switches
 * to the library view. A filter row rebuilds the whole screen through a new FullSearchFilterView,
 * using that row's lowercased name and page "1" while keeping the query text.
 */
package ael.institution.Search.FullSearch;

import ael.main.MainView;
import ael.security.datasource.CommonValues;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class FullSearchFilterViewContlr {
	private MainView mv;
	private AddMouseEventHandler mh;
	private FullSearchFilterView srchView;	
	public FullSearchFilterViewContlr(FullSearchFilterView srchView) {
		this.srchView=srchView;
		mv =srchView.getMv();
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
	}
	private class AddMouseEventHandler implements EventHandler<MouseEvent> {
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}
	}
	private void customMouseHandler(MouseEvent me) {
		Object obj = me.getSource();
		if(obj==null)
			return;
		// Only primary-button clicks act; other buttons are ignored.
		if(me.getEventType() == MouseEvent.MOUSE_CLICKED && me.getButton() == MouseButton.PRIMARY){
			if(obj.equals(srchView.getBackLBL()))
				mv.showLibraryView(4);
			else{
				// Walks every row, so the clicked row's bar gets the app color and every other bar
				// is cleared. The matching row also starts a new view, which replaces this screen.
				for(int j=0;j<srchView.getFilList().size();j++){
						if(obj.equals(srchView.getFilterHBX()[j])){
							srchView.getFilterLBLStyle()[j].setStyle("-fx-background-color: "+CommonValues.appColor+";");
							new FullSearchFilterView(mv,srchView.getSrcTxt(), srchView.getFilList().get(j).toLowerCase(),"1");
						}else
							srchView.getFilterLBLStyle()[j].setStyle("");
		  		}
			}
		}
	}
	private void setMouseListener(EventHandler<MouseEvent> eh) {
		srchView.getBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED,eh);
		if(srchView.getFilList().size()>0)
			for(int i=0;i<srchView.getFilList().size();i++)
				srchView.getFilterHBX()[i].addEventHandler(MouseEvent.MOUSE_CLICKED,eh);
		
	}
	
	/**
	 * Detaches only the back icon's handler; the filter rows keep theirs.
	 */
	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		srchView.getBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	}
	
	public void dispose() {
		removeMouseListener(mh);
		mv = null;
	}
}
