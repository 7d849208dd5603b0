package ael.readerview.SyncSetting;

import ael.main.MainView;
import ael.readerview.Readersetting.Insert_App_Readr_Sett_Data;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

/**
 * Controller of SyncSettingView. Apply takes the chosen value ("1" automatic, "2" manual, "3"
 * never) into mv.cv.synSetting, stores it as SYNCSETTING of the open book (read again by OpenBook)
 * and closes the popup; Cancel only closes it.
 */
public class SyncSettingController {

	private MainView mv;
	private SyncSettingView syncView;
	private MouseHandler mh;

	private class MouseHandler implements EventHandler<MouseEvent> {
		@Override
		public void handle(MouseEvent me) {
			mouseHandler(me);
		}
	}

	public SyncSettingController(MainView main, SyncSettingView view) {
		mv = main;
		syncView = view;
		mh = new MouseHandler();
		syncView.appButton_1().addEventHandler(MouseEvent.MOUSE_CLICKED, mh);
		syncView.canButton_1().addEventHandler(MouseEvent.MOUSE_CLICKED, mh);
	}

	private void mouseHandler(MouseEvent me) {
		if (me.getButton() != MouseButton.PRIMARY) {
			return;
		}
		Object obj = me.getSource();
		if (obj == syncView.appButton_1()) {
			if (syncView.gettoggle().getSelectedToggle() != null) {
				String val = syncView.gettoggle().getSelectedToggle().getUserData().toString();
				mv.cv.synSetting = Integer.parseInt(val);
				Insert_App_Readr_Sett_Data appReaderSetting = new Insert_App_Readr_Sett_Data();
				appReaderSetting.insertDate(mv.cv.bkIDS, "SYNCSETTING", val);
				appReaderSetting.dispose();
			}
			close();
		} else if (obj == syncView.canButton_1()) {
			close();
		}
	}

	// The view drops its buttons when it closes, so the handlers come off first.
	private void close() {
		SyncSettingView view = syncView;
		dispose();
		view.closePopup();
	}

	public void dispose() {
		syncView.appButton_1().removeEventHandler(MouseEvent.MOUSE_CLICKED, mh);
		syncView.canButton_1().removeEventHandler(MouseEvent.MOUSE_CLICKED, mh);
		mh = null;
		syncView = null;
		mv = null;
	}
}
