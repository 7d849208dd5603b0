package ael.publisher;

import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

/**
 * Connects the search box of the PublisherView returned by ReportView.getAdmin to that report
 * view.
 */
public class Pub_ReportCtrl {
	
	/**
	 * Represents object of MainView 
	 */
	private MainView mv;
	/**
	 * Object of AddMouseEventHandler.
	 */
	private AddMouseEventHandler mh;
	/**
	 * Represents object of ReportView 
	 */
	private ReportView uView;
	/**
	 * Object of KeyHandler.
	 */
	private KeyHandler keyh;
	/**
	 * Represents object of PublisherView 
	 */
	private PublisherView mainView; 
	/**
	 * AddMouseEventHandler is an inner class which handles mouseEvent.
	 *
	 *
	 */    
		private class AddMouseEventHandler implements EventHandler<MouseEvent>{
			@Override
			public void handle(MouseEvent me) {
				customMouseHandler(me);
			}
		}

		/**
		 * KeyHandler is an inner class which handles keyEvent.
		 *
		 *
		 */
		private class KeyHandler implements EventHandler<KeyEvent>{
			@Override
			public void handle(KeyEvent ke) {
				keyHandler(ke);
			}
		}
		
		/**
		 * Constructor defined to  initialise variables and call methods
		 * @param uView Represents object of ReportView
		 */
		public Pub_ReportCtrl(ReportView uView) {
			this.uView = uView;
			// getAdmin must return a view whose search box already exists, since both listeners
			// are attached to its text field right away.
			mainView = uView.getAdmin();
			mh = new AddMouseEventHandler();
			setMouseListener(mh);
			keyh = new KeyHandler();
			addKeyListener(keyh);
		}

		/**
		 * Method helps to handle mouse click events of the search box.
		 * @param me Represents object of MouseEvent 
		 */

		private void customMouseHandler(MouseEvent me)
		{
			Object obj = me.getSource();
			if (obj == null) 
			{
				return;
			}

			if (me.getEventType()==MouseEvent.MOUSE_CLICKED && me.getButton() == MouseButton.PRIMARY)
			{
				if (obj.equals(mainView.getSearchBox().getTextField())) 
				{
				}
			}

		}
		
		/**
		 * Method helps to handle key released events of the search box.
		 * @param ke Represents object of KeyEvent 
		 */
		private void keyHandler(KeyEvent ke)
		{
			try{
				Object obj_2 = ke.getSource();
				if (obj_2 == null)
				{
					return;
				}
				if (obj_2.equals(mainView.getSearchBox().getTextField())) {
					// Runs on every key release, so each keystroke filters the report again.
					SearchStorebooks();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
				
		}
		/**
		 * SearchStorebooks offers the method for the search box.
		 */
		private void SearchStorebooks() {
		
			String srchbx = mainView.getSearchBox().getTextField().getText().trim();
			
			// Input of only whitespace counts as empty and reloads the full report.
			if (srchbx.length() > 0) {
				
			uView.setSearchData(srchbx);
			} else if (srchbx.length() == 0) {
				uView.getPub_Report();
		
		}
		}
		/**
		 * Method helps to add key listener to the search box
		 * @param kh Represents object of EventHandler<KeyEvent>
		 */
		private void addKeyListener(EventHandler<KeyEvent> kh){
			// KEY_RELEASED is used so the text field already holds the typed character when its
			// text is read.
			mainView.getSearchBox().getTextField().addEventHandler(KeyEvent.KEY_RELEASED, kh);
	
		}
		
		/** Method helps to remove key listener 
		 * 
		 * @param kh
		 */
		private void removeKeyListener(EventHandler<KeyEvent> kh){
			mainView.getSearchBox().getTextField().removeEventHandler(KeyEvent.KEY_RELEASED, kh);
		}

		/**
		 * Method helps to add mouse click events 
		 * @param eh
		 */
		private void setMouseListener(EventHandler<MouseEvent> eh) {
			mainView.getSearchBox().getTextField().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		}

		/**
		 * Method helps to remove mouse event
		 * @param eh
		 */

		private void removeMouseListener(EventHandler<MouseEvent> eh) {
			mainView.getSearchBox().getTextField().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		}


		public void dispose() {
			removeMouseListener(mh);
			removeKeyListener(keyh);
			mv = null;
			
		}

}
