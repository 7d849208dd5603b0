/*
 * Responds to clicks on the detail view's back label and send button through one shared handler
 * that branches on the event source. Back returns to the library view and deletes the downloaded
 * search images. Send checks that a message was written and posts it as an announcement for the
 * viewed result's id, showing the server's reply in a dialog. The same handler instance is kept so
 * dispose can unregister it from both nodes.
 */
package ael.institution.Search;

import ael.extractor.DeleteDir;
import ael.main.MainView;
import ael.security.datasource.AppPath;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import java.io.File;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

import org.json.JSONObject;

public class SrchDetailViewContlr {
	private SrchDetailView srchView;
	private AddMouseEventHandler mh;
	private MainView mv;
	private SoapServices soapServices;
	/**
	 * Built inside the SrchDetailView constructor after its nodes exist, so the back label and
	 * send button getters return live nodes.
	 */
	public SrchDetailViewContlr(SrchDetailView srView) {
		srchView=srView;
		mv=srchView.getMv();
		soapServices=new SoapServices();
		mh=new AddMouseEventHandler();
		setMouseListener(mh);
	}

	private class AddMouseEventHandler implements EventHandler<MouseEvent> {
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}
	}
	
private void customMouseHandler(MouseEvent me) {
		
		Object obj = me.getSource();
		if(obj==null)return;
		
		// Matching is by equals against the nodes the view returns now; a node swapped in through
		// a setter after registration would no longer match.
		if(obj.equals(srchView.getBackLBL())){
			srchView.getMv().showLibraryView(4);
			// The image folder is deleted after the view switch, so the library screen is
			// requested before any file work.
			deleteSrchImage();
		}
		else if(obj.equals(srchView.getSendBTN())){
			System.out.println("infnnfnf");
			checkSelected();
			
		}
		
		
	}

	private void checkSelected() {
		// Any non-empty text is sent, including spaces only; e.g. "  " has length 2 and passes,
		// while "" shows the alert.
		if(srchView.getMsgTF().getText().length()>0){
		addAnmentData(srchView.getSrchId(),srchView.getMsgTF().getText());
		}
		else{
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Please Write Your Message", "Alert",mv.cv);
		}
	}
	private void addAnmentData(String id, String pushMsg) {
		
		// Connectivity is checked before the request; without it only the No Internet Connection
		// dialog is shown.
		if(SoapServices.isInternetReachable()){

			try {
				// Announcement goes to the viewed result's id. The server's message or
				// ErrorMessage is shown; on an exception an alert dialog is shown.
				String JsonOut = soapServices.addAnnouncement(CommonValues.userid,CommonValues.InstutionId,pushMsg,id);
				System.out.println(JsonOut);
				// A reply without output.Result or status throws, and the catch shows the retry
				// alert.
				JSONObject Json_obj= new JSONObject(JsonOut);
				Json_obj= Json_obj.getJSONObject("output").getJSONObject("Result");
				
				String planStatus;
				
				if(Json_obj.getString("status").equals("success")){
					planStatus=Json_obj.getString("message");
				}else{
					planStatus=Json_obj.getString("ErrorMessage");
				}
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), planStatus, "Alert",mv.cv);
				
			} catch (Exception e) {
				e.printStackTrace();
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Unable to send your message. Please try again.", "Alert",mv.cv);
			}
		}else{
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Internet Connection", "Alert",mv.cv);
		}
	}
	private void deleteSrchImage() {
		// The folder sits under the application path and is removed with all its contents, but
		// only if it exists.
		String srcFolder=AppPath.getAppPath()+CommonValues.fSeprator+"Search_Images";
		File fsrc = new File(srcFolder);
		if (fsrc.exists()){
			DeleteDir dd=new DeleteDir();
			dd.deleteAll(new File(srcFolder));		
		}
		
		
		
	}
	private void setMouseListener(EventHandler<MouseEvent> eh) {
		srchView.getBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		srchView.getSendBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		
	}
	/**
	 * removeEventHandler matches by handler instance, so the stored mh must be passed rather than
	 * a new handler.
	 */
	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		srchView.getBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		srchView.getSendBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		
	}
	public void dispose(){
		removeMouseListener(mh);
	}
}
