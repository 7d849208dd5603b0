/*
 * Adds click handling to a message card by registering one mouse handler on the references row,
 * both assessment rows and the delete icon, then dispatching on the clicked node. The link rows
 * open library view 4, with the assessment flag false for references and true for either
 * assessment row, and then build an institutionGridView on it. The delete icon sends a delete
 * request for this message, shows the server's message, opens a fresh MessageView and detaches the
 * handler. setCurBookImages fills the avatar with an image read from local storage.
 */
package ael.institution.Messaging;

import ael.institution.institutionGridView.institutionGridView;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;
import ael.utilities.ResourcePath;

import javafx.event.EventHandler;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.ImagePattern;

import org.json.JSONObject;

public class MsgViewContlr extends MsgView{
	private AddMouseHandler mh ;
	private MainView mv;
	private ResourcePath resrcPath;
	private String imgPath; 
	private MessageBean msgBean ;
	private SoapServices soapservice ;
	private class AddMouseHandler implements EventHandler<MouseEvent>{
		@Override
		public void handle(MouseEvent mouseEvent) {
			mouseEventHandler(mouseEvent);
		}
	}
	public MsgViewContlr(MessageBean mBean,MessageView bkView) { 
		super(mBean,bkView);
		this.mv=bkView.getMv();
		this.msgBean = mBean;
		resrcPath = new ResourcePath();
		mh = new AddMouseHandler();
		// The super constructor has already built the rows and the delete label, so these getters
		// return the live nodes.
		addMouseListener(mh);
		soapservice = new SoapServices();
	}
	private void mouseEventHandler(MouseEvent mouseEvent) {
		Object obj = mouseEvent.getSource();
		if(obj == null)
			return;
		// Only primary-button clicks act; any other button falls through with no effect.
		if(mouseEvent.getButton()==MouseButton.PRIMARY){

			if(obj.equals(getRefHBX())){

				mv.showLibraryView(4);
				mv.cv.isAssessmentView = false;
				new institutionGridView(mv.getLibraryView());
			}
			else if(obj.equals(getPreHBX())) {

				mv.showLibraryView(4);
				mv.cv.isAssessmentView = true;
				new institutionGridView(mv.getLibraryView());
			}
			else if(obj.equals(getPosHBX())){

				mv.showLibraryView(4);
				mv.cv.isAssessmentView = true;
				new institutionGridView(mv.getLibraryView());

			}else if(obj.equals(getDeleteLBL())){
				deletemsg();
			}
		}
	}
	private void deletemsg() {
		JSONObject outputJsonOBJ = null;
		// Without a connection nothing happens: no request, no dialog and no reload.
		if (SoapServices.isInternetReachable()) {
			try {

				String returnDeat = soapservice.deleteassmnt(CommonValues.userid, msgBean.getAnnouceId());

				System.out.println("delete=========="+returnDeat);
				// The reply must have the shape output.Result.status and output.Result.message. A
				// missing key makes the JSON library throw, the catch prints it, and the list is
				// not reloaded.
				JSONObject json = new JSONObject(returnDeat.toString());
				outputJsonOBJ = json.getJSONObject("output");
				String result	=	outputJsonOBJ.getJSONObject("Result").getString("status");
				String message	=	 outputJsonOBJ.getJSONObject("Result").getString("message");
				if(result.equals("sucess")){
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), message, "Alert", mv.cv);
				}
				else{
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), message, "Alert", mv.cv);
				}
				// reload the message list after the delete request
				new MessageView(mv, true);
				// dispose runs after the new MessageView is built, because it clears mv, which
				// that constructor receives.
				dispose();

			}
			catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	private void addMouseListener(EventHandler<MouseEvent> eventhnadler){
		getRefHBX().addEventHandler(MouseEvent.MOUSE_CLICKED, eventhnadler);
		getPosHBX().addEventHandler(MouseEvent.MOUSE_CLICKED, eventhnadler);
		getPreHBX().addEventHandler(MouseEvent.MOUSE_CLICKED, eventhnadler);
		getDeleteLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eventhnadler);
	}
	private void removeMouseListener(EventHandler<MouseEvent> eventhnadler){
		getRefHBX().removeEventHandler(MouseEvent.MOUSE_CLICKED, eventhnadler);
		getPosHBX().removeEventHandler(MouseEvent.MOUSE_CLICKED, eventhnadler);
		getPreHBX().removeEventHandler(MouseEvent.MOUSE_CLICKED, eventhnadler);
		getDeleteLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eventhnadler);
	}
	@Override
	public MainView getMv() {
		return mv;
	}

	public void setCurBookImages(String bkurl) {
		String bkid=bkurl;
		bkurl=bkurl+".png";
		imgPath="file:///"+resrcPath.getMessageImagePath(bkid)+CommonValues.fSeprator+bkurl;
		Image image = new Image(imgPath);
		ImageView imageview=new ImageView();
		imageview.setImage(image);
		ImagePattern pattern=new ImagePattern(image);
		getCir().setFill(pattern);
	}
	/**
	 * After this, clicks on the card no longer reach mouseEventHandler, and getMv returns null.
	 */
	public void dispose(){
		removeMouseListener(mh);
		mv	=	null;
	}


}
