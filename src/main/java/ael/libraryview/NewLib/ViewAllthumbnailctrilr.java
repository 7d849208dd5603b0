/*
 * Makes a book thumbnail card interactive: hovering the cover adds a shadow and installs tooltips
 * with the full author and title, and a primary-button click on the cover opens Bookspopupview for
 * the card's bean. One AddMouseHandler instance, mh, is registered for clicks on both the cover
 * and the trial label, and it passes every event to mouseEventHandler, which checks the source.
 * setCurBookImages replaces the cover with a locally stored thumbnail, and dispose detaches the
 * click handler again.
 */
package ael.libraryview.NewLib;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.utilities.ResourcePath;

import images.Images;

import java.awt.Desktop;
import java.net.URI;

import javafx.event.EventHandler;
import javafx.scene.control.Tooltip;
import javafx.scene.effect.DropShadow;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class ViewAllthumbnailctrilr extends ViewAllthumbnailview {

	/**
	 * Kept in a field because dispose must pass this same instance to removeEventHandler for the
	 * removal to match.
	 */
	private AddMouseHandler mh;
	private ViewBean bean;
	private MainView mv;
	private ResourcePath resrcPath;
	private String imgPath;
	private String Bookid;
	private DropShadow shadow;

	private class AddMouseHandler implements EventHandler<MouseEvent>{

		@Override
		public void handle(MouseEvent me) {
			mouseEventHandler(me);
		}

	}

	public ViewAllthumbnailctrilr(ViewBean beans,MainView main) {
		super(beans,main);
		bean = beans;
		mv = main;
		resrcPath = new ResourcePath();
		mh = new AddMouseHandler();
		shadow = new DropShadow();
		addMouseListener(mh);
		addMouseEntered(mh);
		removeMouseEntered(mh);
	}

	/**
	 * Clicks on the trial label also arrive here but fail the source check, so only the cover
	 * reacts.
	 */
	private void mouseEventHandler(MouseEvent me) {
		Object obj = me.getSource();
		if(obj == null) {
			return;
		}else if(me.getButton() == MouseButton.PRIMARY && obj.equals(getImgLbl())) {
			System.out.println("book is clicked==> ID IS= "+bean.getBkID());
			Bookid = bean.getBkID();
			new Bookspopupview(mv,bean);
		}
	}

	
	/**
	 * The eh argument is not used; the tooltips are installed again on every entry, so they show
	 * the author and title of the current bean.
	 */
	private void addMouseEntered(EventHandler<MouseEvent> eh) {
		getImgLbl().addEventHandler(MouseEvent.MOUSE_ENTERED, new EventHandler<MouseEvent>() {
	        @Override public void handle(MouseEvent e) {
	        		Tooltip.install(getAuthorLbL(), new Tooltip(bean.getAuthorName()));
	        		Tooltip.install(getBkNameLBL(), new Tooltip(bean.getBkName()));
	        		getImgLbl().setEffect(shadow);
	        }
		});
	}
	
	
	
	/**
	 * Registers a MOUSE_EXITED listener that clears the cover's effect, undoing the shadow set on
	 * entry.
	 */
	private void removeMouseEntered(EventHandler<MouseEvent> eh) {
		getImgLbl().addEventHandler(MouseEvent.MOUSE_EXITED, new EventHandler<MouseEvent>() {
	        @Override public void handle(MouseEvent e) {
	        	getImgLbl().setEffect(null);
	        }
        });
	}
	
	
	private void addMouseListener(EventHandler<MouseEvent> eh) {
		getImgLbl().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getLibLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	

	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		getImgLbl().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getLibLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	/**
	 * Only the click handler is removed; the hover listeners are anonymous instances and stay
	 * attached.
	 */
	public void dispose(){
		removeMouseListener(mh);
	}

	
	/**
	 * The argument is a book id that also names the file: id B12 loads the thumbnail path for B12,
	 * then the separator, then B12.png, scaled to 90x130 without keeping the ratio. A missing or
	 * unreadable file leaves the image with height 0, which selects the bundled default cover
	 * instead.
	 */
	public void setCurBookImages(String bkurl){
		String bkid = bkurl;
		bkurl = bkurl+".png";
		imgPath = "file:///"+resrcPath.getStoreBookThumbnailImagePath(bkid)+CommonValues.fSeprator+bkurl;
		Image image = new Image(imgPath,90,130, false, true);
		ImageView imgView = new ImageView();
		if(image.getHeight() > 0) {
			imgView.setImage(image); 
			super.getImgLbl().setGraphic(null);
			super.getImgLbl().setGraphic(imgView);
		} else {
			Image img = new Image(Images.getImageIcon("DefaultBook.png"));
			imgView.setImage(img); 
			super.getImgLbl().setGraphic(null);
			super.getImgLbl().setGraphic(imgView);
		}
	}
	
	private void purchaseBook()	 {
		String url = "http://bookstore.example/";
		Desktop desktop = Desktop.getDesktop();
		try {
			desktop.browse(new URI(url));
		} catch (Exception e) {
			System.out.println(e+"During Help");
		}
	}
	
	
	public MainView getMv() {
		return mv;
	}

	public ViewBean getBean() {
		return bean;
	}

	public void setBean(ViewBean bean) {
		this.bean = bean;
	}

	public String getBookid() {
		return Bookid;
	}

	public void setBookid(String bookid) {
		Bookid = bookid;
	}
	
	
		}
