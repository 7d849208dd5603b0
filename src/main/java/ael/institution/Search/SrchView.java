/*
 * Builds one search result row: a horizontal box holding a circle of radius 18 filled with the
 * bundled login logo, next to a wrapping label with the bean's name, all placed inside this VBox.
 * The box and circle are exposed so a subclass can attach click handling and replace the circle's
 * fill.
 */
package ael.institution.Search;

import ael.main.MainView;

import images.Images;

import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.ImagePattern;
import javafx.scene.shape.Circle;

public class SrchView extends VBox
{   private MainView mv;
	private Label srchLBL;
	private HBox srchHBox;
	private Circle cir;
	private SearchBean srchBean;
	
	public SrchView(SearchBean sBean, MainView main)
	{
	  mv       = main;
	  srchBean = sBean;
	  setData();
	}
	
	private void setData()
	{
	  setDataList();
	}
	private void setDataList()
	{
	try
	{
	    srchHBox = new HBox();
	    srchLBL = new Label(srchBean.getName());
	    cir     =new Circle(18);
	    // The logo stays as the circle's fill until something replaces it through getCir.
	    Image image = new Image(Images.getImageIcon("loginLogo.png"));
        ImageView imageView = new ImageView();
        imageView.setImage(image);
        ImagePattern pattern = new ImagePattern(image);
        cir.setFill(pattern);
        srchLBL.setStyle("-fx-font-weight: normal;"+
        		"-fx-font-size:12");
        srchLBL.setWrapText(true);
        srchHBox.setCursor(Cursor.HAND);
        srchHBox.setSpacing(10);
        srchHBox.getChildren().addAll(new Node[]{cir,srchLBL});
        getChildren().add(srchHBox);
	   } catch(Exception e){
	     e.printStackTrace();
	     }
    }

    public Circle getCir() {
        return cir;
    }
    public void setCir(Circle cir) {
        this.cir = cir;
    }

    public HBox getSrchHBox() {
        return srchHBox;
    }

    public void setSrchHBox(HBox srchHBox) {
        this.srchHBox = srchHBox;
    }
}
