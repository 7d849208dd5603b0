/*
 * Adds behaviour to a search row. A primary-button click on the row's box opens a SrchDetailView
 * for its bean. setCurBookImages swaps the circle's logo fill for a thumbnail image stored on disk
 * under the item's id.
 */
package ael.institution.Search;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.utilities.ResourcePath;

import javafx.event.EventHandler;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.ImagePattern;

public class SrchViewContlr extends SrchView
{
  private AddMouseHandler mh;
  private MainView mv;
  private ResourcePath resrcPath;
  private String imgPath;
  private SearchBean srchBean;
  
  private class AddMouseHandler implements EventHandler<MouseEvent>{
      @Override
      public void handle(MouseEvent me){
	     mouseEventHandler(me);
      }
  }
  
  public SrchViewContlr(SearchBean sBean, MainView main)
  {
     // The parent constructor builds the box first, which addMouseListener below needs; this class
     // keeps its own references because the parent's fields are private.
     super(sBean, main);
     srchBean = sBean;
     mv  = main;
     resrcPath = new ResourcePath();
     mh  = new AddMouseHandler();
     addMouseListener(mh);
   }
  /**
   * The handler is registered only on srchHBox, so its clicks pass the source check; secondary or
   * middle clicks do nothing.
   */
  private void mouseEventHandler(MouseEvent me)
  {
    Object obj = me.getSource();
    if(obj == null) return;
    if(me.getButton() == MouseButton.PRIMARY)
     {   if(obj.equals(getSrchHBox())){
	           new SrchDetailView(mv,srchBean);
         }
      }
  }
	private void addMouseListener(EventHandler<MouseEvent> eh)
	   {
	      getSrchHBox().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	   }
  private void removeMouseListener(EventHandler<MouseEvent> eh)
        {
	     getSrchHBox().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	 }
  
  public void setCurBookImages(String bkurl){
	  String bkid = bkurl;
	  bkurl = bkurl+".png";
	  imgPath = "file:///"+resrcPath.getSearchThumbnailImagePath(bkid)+CommonValues.fSeprator+bkurl;
		 Image image = new Image(imgPath);
	 	 ImageView imageView = new ImageView();
	 	 imageView.setImage(image);
	 	 ImagePattern pattern = new ImagePattern(image);
	 	 getCir().setFill(pattern);
  }
}
