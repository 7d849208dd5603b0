/*
 * Adds behaviour to AddMessageView. One mouse handler is registered on the Send button, the Cancel
 * button and the back label, and it dispatches on which node was clicked with the primary button.
 * Send gathers the ids of the checked users, checks that a message was typed, posts both through
 * SoapServices and reports the outcome in a dialog. Cancel and back both open MessageView, passing
 * false and true respectively; only Cancel also detaches the handler.
 */
package ael.institution.Messaging;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import org.json.JSONObject;

public class AddMessageViewContlr extends AddMessageView {

	private AddMessageView addView;
	/**
	 * This class keeps its own reference to the main view, separate from the private one in
	 * AddMessageView, and dispose clears it.
	 */
	private MainView mv;
	private AddMouseEventHandler mh;
	private StringBuffer instId;
	private String id;
	private SoapServices soapServices;

	private class AddMouseEventHandler implements EventHandler<MouseEvent> {

		@Override
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}

	}

	public AddMessageViewContlr(MainView mv, ArrayList<MessageBean> adAnceAry) {
		// super builds the whole screen first, so the buttons and back label exist when
		// setMouseListener attaches to them.
		super(mv, adAnceAry);
		this.mv = mv;
		soapServices = new SoapServices();
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
	}

	private void customMouseHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null) {
			return;
		}
		if (me.getEventType() == MouseEvent.MOUSE_CLICKED) {
			if (me.getButton() == MouseButton.PRIMARY) {
				if (obj.equals(getAddBTN())) {
					checkSelected();
				} else if (obj.equals(getCancelBTN())) {		
					new MessageView(mv, false);
					dispose();
				} else if (obj.equals(getBackLBL())) {
					new MessageView(mv, true);			
				}
			}
		}
	}

	/**
	 * Builds a comma-separated list of the checked users' ids. For example, rows 0 and 2 checked
	 * with ids "11" and "15" give "11,15,", which is trimmed to "11,15". id stays null when
	 * nothing is checked, which selects the "Please Choose Names" alert.
	 */
	private void checkSelected() {
		instId = new StringBuffer();
		id = null;
		try {
			for (int i = 0; i < getGetId().length(); i++) {
				// Relies on the check box array and the users array having the same length;
				// setDatatoChkbox assigns both from the same loop.
				if (getChkBX()[i].isSelected()) {
					JSONObject tocObj = getGetId().getJSONObject(i);
					id = tocObj.getString("id");
					instId.append(id);
					instId.append(",");

				}
			}
			if (id != null) {
				// drop the trailing comma
				id = instId.toString().substring(0, instId.toString().length() - 1);
				// Any non-empty text passes, including text made only of spaces.
				if(getAnmentNotes().getText().length()>0)
				{
					addAnmentData(id, getAnmentNotes().getText());
				}
				else
				{
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Please Write Your Message",
							"Alert", mv.cv);
				}
			} else {
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Please Choose Names", "Alert",
						mv.cv);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends only when isInternetReachable reports true. On status "success" it shows the server's
	 * message and opens MessageView; otherwise it shows ErrorMessage. A parse failure or missing
	 * key is printed and shows an alert that the message could not be sent.
	 */
	private void addAnmentData(String id, String pushMsg) {
		if (SoapServices.isInternetReachable()) {
			String planStatus = "";
			try {
				System.out.println("Message " + id + "   " + pushMsg);
				// Sends the logged-in user id, the institution id, the message text and the
				// comma-separated id list.
				String JsonOut = soapServices.addAnnouncement(CommonValues.userid, CommonValues.InstutionId, pushMsg, id);
				System.out.println(JsonOut + "");
				JSONObject Json_obj = new JSONObject(JsonOut);
				// Expects the reply to nest its result as output.Result with a status field; any
				// other shape throws and lands in the catch.
				Json_obj = Json_obj.getJSONObject("output").getJSONObject("Result");
				if (Json_obj.getString("status").equals("success")) {
					planStatus = Json_obj.getString("message");
					// The message list screen opens before the dialog, so the dialog appears over
					// it.
					new MessageView(mv, true);	
				} else {
					planStatus = Json_obj.getString("ErrorMessage");
					
				}
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), planStatus, "Alert", mv.cv);

			} catch (Exception e) {
				e.printStackTrace();
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Message could not be sent",
						"Alert", mv.cv);
			}
		} else {
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Internet Connection", "Alert", mv.cv);
		}
	}

	private void setMouseListener(EventHandler<MouseEvent> eh) {
		getAddBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getCancelBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		getAddBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getCancelBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	public AddMessageViewContlr getTopicCntr() {
		return this;
	}

	/**
	 * Replaces the view's dispose rather than extending it, so it only detaches the three
	 * listeners and clears this class's mv.
	 */
	@Override
	public void dispose() {
		removeMouseListener(mh);
		mv = null;
	}

}
