/*
 * Turns a library thumbnail into an interactive tile. The constructor passes the bean to the
 * parent view, then registers click, hover-enter and hover-exit handlers on the parent's image
 * label. A primary click on the image opens a new BookdetailsView for the tile's bean, which
 * fetches and shows the details popup. Entering the image installs author and title tooltips and a
 * drop shadow, and leaving it removes the shadow. setCurBookImages swaps in a downloaded thumbnail
 * from local storage, or a default cover.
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

public class BooksView_popupctrlr extends Booksview_popup
{
    private AddMouseHandler mh;
    private LibThumbnailBean bean;
    private MainView mv;
    private ResourcePath resrcPath;
    private String imgPath;
    private LibThumbnailView strThuView;
    private JSONArray assAry;
    private String Bookid;
    private DropShadow shadow;

    private class AddMouseHandler implements EventHandler<MouseEvent>
    {
        public void handle(MouseEvent me)
        {
            mouseEventHandler(me);
        }
    }

    public BooksView_popupctrlr(LibThumbnailBean beans, MainView main)
    {
        super(beans, main);
        bean = beans;
        mv = main;
        resrcPath = new ResourcePath();
        mh = new AddMouseHandler();
        shadow = new DropShadow();
        addMouseListener(mh);// adding mouse listener
        addMouseEntered(mh);
        removeMouseEntered(mh);
    }

    /**
     * Clicks on the library label also reach this handler but match no branch. Only a primary
     * click whose source is the image label acts: it records the book id and then opens the
     * details view.
     */
    private void mouseEventHandler(MouseEvent me)
    {
        Object obj = me.getSource();
        if(obj == null)
        {
            return;
        }
        if(me.getButton() == MouseButton.PRIMARY)
        {
        	if(obj.equals(getImgLbl()))
        	{
       		    System.out.println("book is clicked"+ "==> ID IS= "+bean.getBkID());
       		   Bookid=bean.getBkID();
       		    new BookdetailsView(mv,bean);
        	}
       
        }
    }

    private void addMouseEntered(EventHandler<MouseEvent> eh)
    {
        getImgLbl().addEventHandler(MouseEvent.MOUSE_ENTERED, new EventHandler<MouseEvent>()
        {
            public void handle(MouseEvent e)
            {
            	// Tooltips are installed again on each entry, using the bean's current author and
            	// book name.
            	Tooltip.install(getAuthorLbL(), new Tooltip(bean.getAuthorName()));
                Tooltip.install(getBkNameLBL(), new Tooltip(bean.getBkName()));
                getImgLbl().setEffect(shadow);
            }
        });
    }

    /**
     * Registers a MOUSE_EXITED handler that clears the shadow set on entry.
     */
    private void removeMouseEntered(EventHandler<MouseEvent> eh)
    {
        getImgLbl().addEventHandler(MouseEvent.MOUSE_EXITED, new EventHandler<MouseEvent>()
        {
            public void handle(MouseEvent e)
            {
                getImgLbl().setEffect(null);
            }
        });
    }

    /*
     * Adds the mouse handler
     */
    private void addMouseListener(EventHandler<MouseEvent> eh)
    {
    	getImgLbl().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        getLibLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
    }

    /*
     * Removes the mouse handler
     */
    private void removeMouseListener(EventHandler<MouseEvent> eh)
    {
    	getImgLbl().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        getLibLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
    }

    /**
     * Only the click handler mh is removed; the anonymous hover handlers stay attached.
     */
    public void dispose()
    {
        removeMouseListener(mh);
    }

    public void setCurBookImages(String bkurl)
    {
        Image image;
        ImageView imgView;
        String bkid = bkurl;
        bkurl = bkurl + ".png";
        imgPath = "file:///"+resrcPath.getStoreBookThumbnailImagePath(bkid)+CommonValues.fSeprator+bkurl;
        image = new Image(imgPath , 90, 130, false, true);
        imgView = new ImageView();
        // A failed load leaves the image with zero height, so the default book icon is shown
        // instead.
        if (image.getHeight() > 0.0)
        {
            imgView.setImage(image);
            super.getImgLbl().setGraphic(null);
            super.getImgLbl().setGraphic(imgView);
        }
        else
        {
           image = new Image(Images.getImageIcon("DefaultBook.png")); // fallback when the thumbnail could not be loaded
            imgView.setImage(image);
            super.getImgLbl().setGraphic(null);
            super.getImgLbl().setGraphic(imgView);
        }
    }
    /**
     * Opens a fixed store address in the default browser; any failure is only printed.
     */
    private void purchaseBook()
    {
        String url = "http://books.example/";
        Desktop desktop = Desktop.getDesktop();
        try
        {
            desktop.browse(new URI(url));
        }
        catch (Exception e)
        {
            System.out.println(e+"During Help");
        }
    }
	public LibThumbnailView getStrThuView() {
		return strThuView;
	}
	public void setStrThuView(LibThumbnailView strThuView) {
		this.strThuView = strThuView;
	}
    public MainView getMv()
    {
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
