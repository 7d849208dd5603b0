/*
 * Attaches one click handler to each category button of SliderCatView and then creates
 * SliderCatSearchCtrl for the same view. A primary click loads slider data for the id stored at
 * the clicked button's index. It then recolors the buttons so only the clicked one uses
 * CommonValues.appColor. getButtons() and getIdarr() are treated as index-aligned.
 */
package ael.superadmin;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.superadmin.controller.SliderCatSearchCtrl;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class SliderCatCtrl {

	private MainView mv;
	private AddMouseEventHandler mh;
	private SliderCatView sView;

	private class AddMouseEventHandler implements EventHandler<MouseEvent> {
		@Override
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}
	}

	public SliderCatCtrl(SliderCatView sView) {
		this.sView = sView;
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
		new SliderCatSearchCtrl(this.sView);
	}

	private void customMouseHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null) {
			return;
		}
		if(me.getEventType() == MouseEvent.MOUSE_CLICKED
				&& me.getButton() == MouseButton.PRIMARY){

			// For example, clicking button 2 of 4 calls getSliderData(idarr.get(2).getId()).
			// Button 2 gets the app color, and buttons 0, 1 and 3 get #8DB447.
			for(int i=0;i< sView.getIdarr().size();i++) {
				if(obj.equals(sView.getButtons()[i])) {
					sView.getSliderData(sView.getIdarr().get(i).getId());
					sView.getButtons()[i].setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:"+CommonValues.appColor);
				}else {
					sView.getButtons()[i].setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:#8DB447");
				}
			}
		}
	}
	private void setMouseListener(EventHandler<MouseEvent> eh)
	{
		// Only buttons present at construction get the handler. The loop count comes from
		// getIdarr(), so getButtons() needs at least that many entries.
		for(int i=0;i< sView.getIdarr().size();i++) {
			sView.getButtons()[i].addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		}
	}

	private void removeMouseListener(EventHandler<MouseEvent> eh)
	{
		for(int i=0;i< sView.getIdarr().size();i++) {
			sView.getButtons()[i].removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		}
	}
	/**
	 * Removes the handler from the same index range used when adding it.
	 */
	public void dispose(){
		removeMouseListener(mh);
		mv = null;
	}
}
