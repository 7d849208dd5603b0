/*
 * Builds one message card as a vertical box from a MessageBean: a header with a round avatar, the
 * sender's name, the description and a delete icon, then a "Message" heading with the message
 * text, then a date bar. All nodes are created and laid out in setDataList, which the constructor
 * calls. The getters expose the clickable rows and the delete icon so that a subclass can attach
 * handlers to them. Only cards whose type is "Planner" also show the row of pre-assessment,
 * references and post-assessment links.
 */
package ael.institution.Messaging;

import ael.main.MainView;
import ael.security.datasource.CommonValues;

import images.Images;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.ImagePattern;
import javafx.scene.shape.Circle;

public class MsgView extends VBox{
	private MainView mv;
	private Label backLBL;
	private Label msgLBL;
	private Label tocTopicLBL;
	private Label tocLBL;
	private Label msgTopicLBL;
	private VBox imgVBX, msgVBox, topicVBox;
	private Label preAs;
	private Label posAs;
	private Label posImg;
	private Label preImg;
	private Label status;
	private Label topicLBL;
	private Label refImgLBL;
	private Label dateLBL;
	private Label descLBL;
	private Label deleteLBL;
	private Circle cir;
	private HBox filterHBX;
	private HBox fullHBX;
	private HBox preHBX;
	private HBox posHBX;
	private HBox refHBX;
	private HBox imgHBX,dateHBX,deleteHBX;
	private MessageBean msgBean;
	
	
	public MsgView(MessageBean mBean,MessageView mView) {
		  // mv must be set before setDataList runs, because building the card reads mv.txtSettings
		  // to place the icons.
		  this.mv = mView.getMv();
		  this.msgBean=mBean;
		  setDataList();
	  }
	
	
	
	private void setDataList() {
		// Any exception is printed and swallowed, so a failure leaves a partly built card;
		// children are added to this box only at the end, so an early failure leaves it empty.
		try {
			topicLBL = new Label(msgBean.getAnFirstName());
			topicLBL.setWrapText(true);
			dateLBL=new Label(msgBean.getAnAddedOn());
			descLBL=new Label(msgBean.getAnDesc());
			deleteLBL=new Label();
			 // A radius of 35 gives a 70-pixel avatar. It starts filled with the default profile
			 // image, and MsgViewContlr.setCurBookImages can refill it later through getCir.
			 cir = new Circle(35);
			 imgHBX = new HBox();
			 imgVBX = new VBox();
			 msgVBox = new VBox();
			 topicVBox = new VBox();
			 msgTopicLBL =  new Label();
			 dateHBX	=	new HBox();	
			 msgLBL = new Label(msgBean.getAnPushMsg());
			 msgLBL.setWrapText(true);
			 msgTopicLBL.setText("Message");
			 msgTopicLBL.setStyle("-fx-font:Bold 12pt Roboto;");
			 msgLBL.setStyle("-fx-font:normal 12pt Roboto;");
			 cir.setStyle("-fx-stroke: #ECECEC;");
			 Image image = new Image(Images.getImageIcon("profile_image.png"));
				ImageView imageView = new ImageView();
				imageView.setImage(image);
				ImagePattern pattern = new ImagePattern(image);
				cir.setFill(pattern);
			 refImgLBL = new Label();
			 preAs=new Label("Pre Assessment");
			 posAs=new Label("Post Assessment");
			 preImg=new Label();
			 posImg=new Label();		 
			 preHBX =new HBox();
			 posHBX =new HBox();
			 refHBX =new HBox();
			 deleteHBX = new HBox();
			 filterHBX = new HBox();
			 fullHBX =new HBox();		
			 status=new Label("References");
			 preAs.setStyle("-fx-font:normal 13pt Roboto;");
			 posAs.setStyle("-fx-font:normal 13pt Roboto;");
			  status.setStyle("-fx-font:normal 13pt Roboto;");
			  preHBX.setAlignment(Pos.CENTER);
		        posHBX.setAlignment(Pos.CENTER);
		        refHBX.setAlignment(Pos.CENTER);
		        mv.txtSettings.setImageInLabel(preImg, "pre_assessment_icon.png", 15, 18, true);
		        mv.txtSettings.setImageInLabel(deleteLBL, "delete_icon.png", 24, 24, true);
			    mv.txtSettings.setImageInLabel(posImg, "post_assessment_icon.png", 15, 18, true);
			    preAs.setCursor(Cursor.HAND);
				posAs.setCursor(Cursor.HAND);
				dateLBL.setStyle("-fx-font:normal 12pt Roboto;-fx-text-fill:#818181");
				descLBL.setStyle("-fx-font:normal 12pt Roboto;");
			fullHBX.setPrefWidth(1023);
			dateHBX.setPrefWidth(1023);
			dateHBX.setStyle("-fx-background-color:#F5F5F5;");
			deleteHBX.setStyle("-fx-background-color:#F5F5F5;");
			 dateLBL.setAlignment(Pos.CENTER_RIGHT);
			 dateLBL.setPadding(new Insets(2, 20, 2, 0));
			 deleteLBL.setAlignment(Pos.CENTER_RIGHT);
			 topicLBL.setStyle("-fx-font:bold 13pt Roboto;");
			 filterHBX.setSpacing(200);
			 topicVBox.setSpacing(5);
			 filterHBX.setPadding(new Insets(15, 10, 5, 10));
			 fullHBX.setPadding(new Insets(15, 10, 10, 15));
			 filterHBX.getChildren().clear();
			 mv.txtSettings.setImageInLabel(refImgLBL, "book_icon.png", 17, 17, true);
			 fullHBX.setStyle("-fx-border-radius:8;-fx-border-color:"+CommonValues.appColor);
			 preHBX.setCursor(Cursor.HAND);
			 posHBX.setCursor(Cursor.HAND);
			 refHBX.setCursor(Cursor.HAND);
			 preHBX.setSpacing(10);
			 posHBX.setSpacing(10);
			 refHBX.setSpacing(10);
			 this.setSpacing(20);
			 this.setPadding(new Insets(0, 0, 0, 25));
			 imgHBX.setSpacing(20);
			 imgVBX.setSpacing(10);
			 msgVBox.setSpacing(10);
			 preHBX.getChildren().addAll(preImg,preAs);
		        posHBX.getChildren().addAll(posImg,posAs);
		    	dateHBX.setAlignment(Pos.CENTER_RIGHT);
			    deleteHBX.setAlignment(Pos.CENTER_RIGHT);
			    dateHBX.getChildren().addAll(dateLBL);
			    deleteHBX.getChildren().add(deleteLBL);
			   	imgVBX.getChildren().addAll(topicLBL,descLBL);
				// The delete icon sits in its own right-aligned box at the end of the header,
				// after the avatar and the name column.
				imgHBX.getChildren().addAll(cir,imgVBX,deleteHBX);
				refHBX.getChildren().addAll(refImgLBL,status);
				msgVBox.getChildren().addAll(imgHBX,msgTopicLBL,msgLBL);
				filterHBX.getChildren().addAll(preHBX,refHBX,posHBX);
				// A null message type makes this equals call throw, and the catch prints it,
				// leaving the card with no children. Non-Planner cards skip the empty topic box
				// and the link row, so their pre, post and reference rows are built but never
				// shown.
				if(msgBean.getAnMsgType().equals("Planner"))
					getChildren().addAll(msgVBox,topicVBox,filterHBX,dateHBX);
				else
					getChildren().addAll(msgVBox,dateHBX);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	 public Circle getCir() {
			return cir;
		}
		
		/**
		 * The setters here only replace the field. The node already placed in the card stays where
		 * it is, and handlers a subclass attached through the getters stay on that old node.
		 */
		public void setCir(Circle cir) {
			this.cir = cir;
		}
		public Label getBackLBL() {
			return backLBL;
		}

		public void setBackLBL(Label backLBL) {
			this.backLBL = backLBL;
		}

		/**
		 * MsgViewContlr overrides this to return its own MainView field, while setDataList here
		 * reads this class's field directly.
		 */
		public MainView getMv() {
			return mv;
		}

		public void setMv(MainView mv) {
			this.mv = mv;
		}
		public HBox getPreHBX() {
			return preHBX;
		}

		public void setPreHBX(HBox preHBX) {
			this.preHBX = preHBX;
		}

		public HBox getPosHBX() {
			return posHBX;
		}

		public void setPosHBX(HBox posHBX) {
			this.posHBX = posHBX;
		}

		public HBox getRefHBX() {
			return refHBX;
		}

		public Label getDeleteLBL() {
			return deleteLBL;
		}

		public void setDeleteLBL(Label deleteLBL) {
			this.deleteLBL = deleteLBL;
		}

		public void setRefHBX(HBox refHBX) {
			this.refHBX = refHBX;
		}
		
		
}
