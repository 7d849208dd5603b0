/*
 * Connects user input on a NewLibraryView to that view's category and search behaviour. A primary
 * click on a category row highlights that row, clears the store box and shows that category's
 * books. A key release in the category search field either searches for the trimmed text or, when
 * the text is empty, shows the books of the last searched category again. The constructor attaches
 * both handlers at once, so the view's category array and row boxes must already be filled when
 * the constructor runs; rows added later get no handler. catclick turns true on a category click,
 * and other code reads or resets it through isCatclick and setCatclick.
 */
package ael.libraryview;

import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import org.json.JSONObject;

public class NewCatcontroller {
	private MainView mv;
	private NewLibraryView NewLB;
	
	private KeyHandler keyh;
	private AddMouseEventHandler mh;
	private boolean catclick;
	/**
	 * Forwards every mouse event to customMouseHandler, so one handler instance can serve the list
	 * view and all category rows.
	 */
	private class AddMouseEventHandler implements EventHandler<MouseEvent> {
		@Override
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}
	}
	private class KeyHandler implements EventHandler<KeyEvent> {
		@Override
		public void handle(KeyEvent ke) {
			keyHandler(ke);
		}
	}
	public NewCatcontroller(NewLibraryView NewLB){
		this.NewLB=NewLB;
		this.mv=NewLB.getMv();
		keyh = new KeyHandler();
		addKeyListener(keyh);
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
	}
	/**
	 * Walks all categories by index and compares the event source with each row box. Index j must
	 * match in the JSON array, in getCourseHBX() and in getCourseLBLStyle(). For example, a click
	 * on row 1 of 3 makes label 1 white and shows category 1's books, while labels 0 and 2 get an
	 * empty style. A missing catId or CatName key throws, and the catch block only prints the
	 * error.
	 */
	private void customMouseHandler(MouseEvent me){
		Object obj = me.getSource();
		if(obj == null){
			return;
		}
		if (me.getEventType() == MouseEvent.MOUSE_CLICKED && me.getButton() == MouseButton.PRIMARY) {
			try{
				for(int j=0;j<NewLB.getCatinfoAry().length();j++){
					if(obj.equals(NewLB.getCourseHBX()[j])){
						catclick=true;
						JSONObject cat=NewLB.getCatinfoAry().getJSONObject(j);
						NewLB.getCourseLBLStyle()[j].setStyle("-fx-background-color:white;");
						NewLB.getStoreVBX().getChildren().clear();
						String cId=cat.getString("catId");
						String cName=cat.getString("CatName");
						System.out.println("cat ID "+cId);
						NewLB.showCatBooks(cId,cName,false);
					}
					else{
						NewLB.getCourseLBLStyle()[j].setStyle("");
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		
					
					
	}
	private void keyHandler(KeyEvent ke){
		try{
			Object obj = ke.getSource();
			if(obj == null){
				return;
			}
			if(obj.equals(NewLB.getSearchCatBx().getTextField())){
				SearchStorebooks();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The text is trimmed first, so input of only spaces counts as empty and brings back the
	 * category stored by getSrchId and getSrchName instead of starting a search.
	 */
	private void SearchStorebooks(){
		String srchbx=NewLB.getSearchCatBx().getTextField().getText().trim();
		if(srchbx.length()>0){
			NewLB.setSearchData(srchbx);
		}
		else if(srchbx.length() == 0){
			NewLB.showCatBooks(NewLB.getSrchId(), NewLB.getSrchName(),false);
		}
	}
	private void addKeyListener(EventHandler<KeyEvent> kh){
		NewLB.getSearchCatBx().getTextField().addEventHandler(KeyEvent.KEY_RELEASED, kh);
	}
	
	@SuppressWarnings("unused")
	private void removeKeyListener(EventHandler<KeyEvent> kh){
		NewLB.getSearchCatBx().getTextField().removeEventHandler(KeyEvent.KEY_RELEASED, kh);
	}
	private void setMouseListener(EventHandler<MouseEvent> eh){
		
		// A click whose source is the list view matches no category row, so the loop in
		// customMouseHandler resets every row's style to empty.
		NewLB.getListView().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		if(NewLB.getCatinfoAry()!=null && NewLB.getCatinfoAry().length()>0){
			for(int i=0;i<NewLB.getCatinfoAry().length();i++){
				NewLB.getCourseHBX()[i].addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
			
			}
		}
		
	}
	
	private void removeMouseListener(EventHandler<MouseEvent> eh){
		NewLB.getListView().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}
	public boolean isCatclick() {
		return catclick;
	}
	public void setCatclick(boolean catclick) {
		this.catclick = catclick;
	}

}
