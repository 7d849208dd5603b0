/*
 * Shows a chapter label in an auto-hiding popup placed near the middle of an area the caller
 * describes. Callers must call setSize and setLabelSize before createUI: wt and ht are boxed
 * Doubles, so unboxing them while still null throws NullPointerException, and labelWidth sizes
 * both the label and the position. keylistener makes any key release hide the popup and clear its
 * references.
 */
package ael.readerview.EPUBreader;

import ael.customdesign.Label_1;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Pos;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.text.TextAlignment;
import javafx.stage.Popup;
import javafx.stage.Stage;

public class DisplayChapter {
	 private Popup popup=new Popup();
	 private Label_1 chapLbl=new Label_1();
	 private Label_1 closeLbl=new Label_1();
	 private BorderPane bp=new BorderPane();
     private HBox hbx_1=new HBox();
     private double labelWidth,labelHeight;
     private Double wt,ht;
	 public DisplayChapter(){}
	public void createUI(Stage stg)
	{
		 popup.setAutoFix(true);
         popup.setAutoHide(true);
         setStyles();
         chapLbl.setPrefSize(labelWidth, labelHeight);
         hbx_1.setPrefWidth(labelWidth);
         chapLbl.setTextAlignment(TextAlignment.CENTER);
         closeLbl.setTextAlignment(TextAlignment.LEFT);
         bp.setCenter(chapLbl);
         popup.getContent().add(bp);
         // Example: with wt=1000, ht=800 and labelWidth=300, x = 1000-(500+140) = 360 and y =
         // 800-400 = 400.
         popup.show(stg,wt-((wt/2)+((labelWidth/2)-10)), ht-ht/2);
           }
	private void setStyles(){
	closeLbl.setLblStyles();
	chapLbl.setLblStyles();
	chapLbl.setAlignment(Pos.CENTER);
	hbx_1.setStyle("-fx-background-color:black;");
    hbx_1.setAlignment(Pos.TOP_RIGHT);
	}
	/**
	 * Only the value 1 selects right-to-left; every other value selects left-to-right.
	 */
	public void setOrientations(int appLanugSet){
	  if(appLanugSet==1){
		  bp.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
	  }else{
		  bp.setNodeOrientation(NodeOrientation.LEFT_TO_RIGHT);
	  }
	}
	public void setSize(Double width,Double height){
		wt=width;ht=height;
	}
	public void setLabelSize(double width,double height){
		this.labelWidth=width;
		this.labelHeight=height;
	}
	public Label_1 getLabel(){
		return this.chapLbl;
		}
	public Label_1 getCloseLabel(){
		return this.closeLbl;
		}
	public void keylistener(){
		bp.setOnKeyReleased(new EventHandler<Event>(){
			public void handle(Event event){
				popup.hide();
				dispose();
			}
		});
	}
	public Popup getPopup(){
		return this.popup;
	}
	public BorderPane getBp() {
		return this.bp;
	}

	public HBox getHbx_1() {
		return this.hbx_1;
	}
	/**
	 * After this call the popup and labels are null, so createUI cannot be used on this instance
	 * again.
	 */
	public void dispose(){
		chapLbl=null;
		closeLbl=null;
		bp=null;
		popup=null;
	}
	
}
