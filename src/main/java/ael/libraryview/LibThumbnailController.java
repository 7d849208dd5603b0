/*
 * Turns a library book card into an interactive one. The constructor attaches three handlers to
 * the cover label: a click handler, a hover handler that adds author and title tooltips and shades
 * the cover, and an exit handler that clears the shading. A primary-button click on the cover
 * records the book id and opens a details view for the bean. Clicks on the library label reach the
 * same handler but do nothing. setCurBookImages replaces the cover with a PNG from the store
 * thumbnail folder, or with a default cover if that fails. dispose detaches only the click
 * handler.
 */
package ael.libraryview;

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

import org.json.JSONArray;

public class LibThumbnailController extends LibThumbnailView {

	/**
	 * One shared handler instance is kept so that removeMouseListener can detach the exact object
	 * that was registered; removal matches by instance, so a new handler would not be found.
	 */
	private AddMouseHandler mh;
	private LibThumbnailBean bean;
	private MainView mv;
	private ResourcePath resrcPath;
	private String imgPath;
	private LibThumbnailView strThuView;
	private JSONArray assAry;
	private String Bookid;
	private DropShadow shadow;

	/**
	 * super builds every label before this body runs, so getImgLbl and getLibLBL are non-null when
	 * the handlers are attached here.
	 */
	public LibThumbnailController(LibThumbnailBean beans,MainView main) {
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

	private class AddMouseHandler implements EventHandler<MouseEvent> {

		@Override
		public void handle(MouseEvent me) {
			mouseEventHandler(me);

		}

	}

	private void mouseEventHandler(MouseEvent me) {
		Object obj;
		obj = me.getSource();
		if (obj == null) {
			return;
		}
		// The library label also routes clicks here, but its source fails the equals test, so only
		// primary clicks on the cover open the details view.
		if (me.getButton() == MouseButton.PRIMARY && obj.equals(getImgLbl())) {
			System.out.println("book is clicked==> ID IS= "+bean.getBkID());
			Bookid = bean.getBkID();
			new BookdetailsView(mv,bean);

		}

	}

	private void addMouseEntered(EventHandler<MouseEvent> eh) {
		getImgLbl().addEventHandler(MouseEvent.MOUSE_ENTERED,
				new EventHandler<MouseEvent>() {
					public void handle(MouseEvent e) 
					  {
						// A fresh Tooltip is built from the bean on each entry, so it reflects
						// whatever bean is current at hover time.
						Tooltip.install(getAuthorLbL(), new Tooltip(bean.getAuthorName()));
						Tooltip.install(getBkNameLBL(), new Tooltip(bean.getBkName()));
					  getImgLbl().setEffect(shadow);
					}
				});	
		
	}

	private void removeMouseEntered(EventHandler<MouseEvent> eh) {
		getImgLbl().addEventHandler(MouseEvent.MOUSE_EXITED,
				new EventHandler<MouseEvent>() {
					public void handle(MouseEvent e) { 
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

	public void dispose() {
		removeMouseListener(mh);
	}
	

	public void setCurBookImages(String bkurl) {
		String bkid = bkurl;
		bkurl = bkurl +".png";
		
		imgPath = "file:///" + resrcPath.getStoreBookThumbnailImagePath(bkid)
				+ CommonValues.fSeprator + bkurl;
		// A local file URL loads synchronously, and a failed load leaves height 0, which picks the
		// fallback branch.
		Image image = new Image(imgPath, 90, 130, false, true);
		ImageView imgView = new ImageView();

		// fall back to the default cover when the thumbnail could not be loaded
		if (image.getHeight() > 0) {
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
	private void purchaseBook() {
	
		String url ="http://bookstore.example/";
		
		Desktop desktop = Desktop.getDesktop();
		try {
			// Browse failures, such as a bad URI or no browser, are caught and only printed.
			desktop.browse(new URI(url));
		} catch (Exception e) {
			System.out.println(e + "During Help");
		}
		
	}

	public LibThumbnailView getStrThuView() {
		return strThuView;
	}

	public void setStrThuView(LibThumbnailView strThuView) {
		this.strThuView = strThuView;
	}

	public MainView getMv() {
		return mv;
	}

	public LibThumbnailBean getBean() {
		return bean;
	}

	public void setBean(LibThumbnailBean bean) {
		this.bean = bean;
	}

	public String getBookid() {
		return Bookid;
	}

	public void setBookid(String bookid) {
		Bookid = bookid;
	}
	

}
