/*
 * Adds click handling to the search popup. One handler instance is registered on Close and See All
 * and later removed by dispose. Close removes the panel from the library's menu area, clears the
 * search text field and deletes the search image. See All removes the panel and opens the full
 * search filter view with the current text and filter.
 */
package ael.institution.Search;

import ael.institution.Search.FullSearch.FullSearchFilterView;
import ael.libraryview.LibraryViewController;
import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class SearchViewController extends SearchView  {
	private LibraryViewController srchView;
	private MainView mv;
	private AddMouseEventHandler mh;
	private SearchViewData srchData;
	private class AddMouseEventHandler implements EventHandler<MouseEvent>{
		@Override
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}
	} 

	public SearchViewController(LibraryViewController srchBoxControl) {
		super(srchBoxControl);
		srchView = srchBoxControl;
		mv = srchBoxControl.getMv() ;
		srchData = new SearchViewData(srchBoxControl);
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
	}
	private void customMouseHandler(MouseEvent me) {
		Object obj = me.getSource();
		if(obj == null) return;
		if(me.getEventType()==MouseEvent.MOUSE_CLICKED && me.getButton()==MouseButton.PRIMARY){
			if(obj.equals(getCloseBTN())){
				srchView.getLib().getDisp_Menus_Books().getChildren().remove(getSearMenuVBox());
				srchView.getLib().getSearchBox().getTextField().clear();
				srchView.deleteSrchImage();
			}else if(obj.equals(getSearchBTN())){
				// "See All" closes the menu and opens the full search for the same text.
				srchView.getLib().getDisp_Menus_Books().getChildren().remove(getSearMenuVBox());
				new FullSearchFilterView(mv, srchView.getSrchTxt(), srchView.getSrchFltr(), "1");
			}else{
				// Any other source is compared with the result boxes of SearchViewData, which line
				// up by index with its bean list, and a match prints that bean's name.
				for(int i=0;i<srchData.getSrchBean().size();i++){
					if(obj.equals(srchData.getSrVBX()[i])){
						System.out.println("print  "+srchData.getSrchBean().get(i).getName());
					}
				}
			}
		}
	}
	private void setMouseListener(EventHandler<MouseEvent> eh){
		getCloseBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getSearchBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	} 
	private void removeMouseListener(EventHandler<MouseEvent> eh){
		getCloseBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getSearchBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}
	public SearchViewController getTopicCntr(){
		return this;
	}
	/**
	 * Disposal keeps the buttons but detaches the handler, so later clicks no longer reach this
	 * controller.
	 */
	public void dispose(){
		removeMouseListener(mh);
		mv = null;
	}
}
