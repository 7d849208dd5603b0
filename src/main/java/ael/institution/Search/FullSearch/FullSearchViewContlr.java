/*
 * Turns primary clicks on the result pager into page changes. Each move builds a new
 * FullSearchFilterView with the same query text and filter and the neighboring page number. This
 * rebuilds the header, the filter column and the results together.
 */
package ael.institution.Search.FullSearch;

import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class FullSearchViewContlr {
	private MainView mv;
	private AddMouseEventHandler mh;
	private FullSearchView srchView;	
	public FullSearchViewContlr(FullSearchView srchView) {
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
		if(me.getEventType() == MouseEvent.MOUSE_CLICKED && me.getButton() == MouseButton.PRIMARY){
			if(obj.equals(srchView.getNextLBL())){
				// curPage is parsed from the bean's string: on page "3" of 5 the next arrow goes
				// to 4, while on page "5" of 5 it gives 6 and only prints a message. A non-numeric
				// curPage throws NumberFormatException out of the handler.
				int n =Integer.parseInt(srchView.getSrchBean().getCurPage())+1;
				if(n>srchView.getSrchBean().getTotPage())
					System.out.println("existing");
				else
					new FullSearchFilterView(mv, srchView.getSrcTxt(),srchView.getFltrOption(), Integer.toString(n));
			}else if (obj.equals(srchView.getPreLBL())) {
				int n =Integer.parseInt(srchView.getSrchBean().getCurPage())-1;
				// Going back requires 1 <= n <= totPage, so from page 1, n is 0 and nothing
				// changes.
				if(n>0 && n<=srchView.getSrchBean().getTotPage())
					new FullSearchFilterView(mv, srchView.getSrcTxt(),srchView.getFltrOption(), Integer.toString(n));
				else
					System.out.println("existing");
			}
		}
	}
	
	private void setMouseListener(EventHandler<MouseEvent> eh) {
		srchView.getNextLBL().addEventHandler(MouseEvent.MOUSE_CLICKED,eh);
		srchView.getPreLBL().addEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	}
	
	/**
	 * Pairs with setMouseListener; dispose uses it to detach both arrows.
	 */
	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		srchView.getNextLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED,eh);
		srchView.getPreLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	}
	
	public void dispose() {
		removeMouseListener(mh);
		mv = null;
	}
}
