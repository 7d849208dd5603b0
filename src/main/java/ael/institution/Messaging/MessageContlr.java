/*
 * Wires primary-button clicks on the message view's add button, back label, inbox button and
 * outbox button to one shared handler. The constructor registers that handler, and dispose removes
 * the same instance and drops the main view reference. Add opens the new-message popup when the
 * internet is reachable and shows an alert otherwise. Back switches to a library view chosen by
 * role and then deletes the local Store_Images folder. Inbox and outbox swap their highlight
 * styles: inbox builds a new MessageView with the flag true, and outbox redraws the sent list
 * inside the current view.
 */
package ael.institution.Messaging;

import ael.extractor.DeleteDir;
import ael.main.MainView;
import ael.security.datasource.AppPath;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;
import ael.utilities.ResourcePath;

import java.io.File;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class MessageContlr
{
	private MessageView msgView;
	private MainView mv;
	private AddMouseEventHandler mh;
	private ResourcePath resPath;

	/**
	 * A named inner class is used so that one instance can be registered in the constructor and
	 * removed by reference in dispose.
	 */
	private class AddMouseEventHandler implements EventHandler<MouseEvent>
	{

		@Override
		public void handle(MouseEvent me)
		{
			customMouseHandler(me);

		}

	}

	/**
	 * The main view comes from the message view, so its controls must already exist when this
	 * runs, because setMouseListener attaches to them at once.
	 */
	public MessageContlr(MessageView msgView)
	{
		this.msgView = msgView;
		this.mv = msgView.getMv();
		resPath = new ResourcePath();
		mh = new AddMouseEventHandler();
		setMouseListener(mh);

	}

	private void customMouseHandler(MouseEvent me)
	{
		Object obj = me.getSource();
		if (obj == null)
			return;

		// Only left clicks act; other buttons and event types fall through with no effect.
		if (me.getEventType() == MouseEvent.MOUSE_CLICKED && me.getButton() == MouseButton.PRIMARY)
		{
			if (obj.equals(msgView.getAddBTN()))
			{
				// Reachability is checked before the popup is built, so offline users get the
				// alert and no popup opens.
				if (SoapServices.isInternetReachable())
				{
					new NewMsgPopup(mv);
				}
				else
				{
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Internet Connection", "Alert", mv.cv);
				}

			} else if (obj.equals(msgView.getBackLBL()))
			{
				// Role "1" returns to library view 2 and every other role goes to view 4; both
				// branches remove the image folder only after the view has switched.
				if (CommonValues.roleId.equals("1"))
				{
					mv.showLibraryView(2);
					deleteMsgFolder();
				} 
				else
				{
					mv.showLibraryView(4);
					deleteMsgFolder();
				}
			} 
			else if (obj.equals(msgView.getInboxBTN()))
			{
				// The active tab gets the app colour with white text, and the other tab is reset
				// to the fixed green with black text.
				msgView.getInboxBTN().setStyle(new StringBuilder("-fx-background-color:").append(CommonValues.appColor).append(";").append("-fx-text-fill: #FFFFFF;-fx-font-size:14px; -fx-font-weight:bold").toString());
				msgView.getOutboxBTN().setStyle("-fx-background-color:#8DB447;-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");
				new MessageView(mv, true);
			} 
			else if (obj.equals(msgView.getOutboxBTN()))
			{
				msgView.getOutboxBTN().setStyle(new StringBuilder("-fx-background-color:").append(CommonValues.appColor).append(";").append("-fx-text-fill: #FFFFFF;-fx-font-size:14px; -fx-font-weight:bold").toString());
				msgView.getInboxBTN().setStyle("-fx-background-color:#8DB447;-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");
				msgView.sentBoxCreation();
			}

			int conSize = msgView.getAnAry().size();
		}
	}

	/**
	 * Handlers are added only for MOUSE_CLICKED, which is why customMouseHandler sees no other
	 * event type from these controls.
	 */
	private void setMouseListener(EventHandler<MouseEvent> eh)
	{
		msgView.getAddBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		msgView.getBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		msgView.getInboxBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		msgView.getOutboxBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	private void removeMouseListener(EventHandler<MouseEvent> eh)
	{
		msgView.getAddBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		msgView.getBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		msgView.getInboxBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		msgView.getOutboxBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}
	
	/**
	 * Builds the app path plus the file separator plus "Store_Images" and deletes that tree
	 * recursively; nothing happens when the folder is absent.
	 */
	private void deleteMsgFolder(){
		String srcFolder = new StringBuilder(String.valueOf(AppPath.getAppPath())).append(CommonValues.fSeprator).append("Store_Images").toString();
		File src = new File(srcFolder);
		if (src.exists())
		{
			DeleteDir dd= new DeleteDir();
			dd.deleteAll(src);
		}

	}

	public MessageContlr getTopicCntr()
	{
		return this;
	}

	/**
	 * The handler is removed before mv is cleared, so no click can reach customMouseHandler after
	 * mv becomes null.
	 */
	public void dispose()
	{
		removeMouseListener(mh);
		mv = null;
	}
}
