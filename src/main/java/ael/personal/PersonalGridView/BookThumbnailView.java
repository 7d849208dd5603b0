/*
 * Builds one book tile for a grid: a thumbnail on the left, the name, subcode, sample and class
 * lines beside it, an optional delete column, and, outside the personal-library view, a progress
 * row under them. The constructor creates the shared nodes first and then calls createThumbnail,
 * which fills the inherited panes through the set* methods. Only after that are those panes placed
 * into the grid, the row and the stacked overlay. The progress value comes from a local database
 * query on the graph table. An expired book in the personal-library view gets a gray style and a
 * close icon drawn over the tile.
 */
package ael.personal.PersonalGridView;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.security.datasource.CommonVariables;
import ael.security.datasource.DBConnection;
import ael.security.login.AccountBookBean;
import ael.service.soap.SoapServices;
import ael.utilities.ResourcePath;
import ael.utilities.UtilityFunctions;

import images.Images;

import java.sql.ResultSet;

import javafx.geometry.Insets;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.effect.DropShadow;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.shape.Circle;
import javafx.scene.text.Text;
import javafx.scene.text.TextBoundsType;

public class BookThumbnailView extends BookThumbnail
{
	private VBox					VBX;
	private VBox					imgDtlVBX;
	private HBox					perHBX;
	private StackPane				stack;
	private DropShadow				ds;
	private String					imgPath,category;
	private ResourcePath				resrcPath;
	private GridPane				gp;
	private UtilityFunctions		utilFun;
	private AccountBookBean			acBean;
	private MainView				mv;
	private CommonVariables			cv;
	private DBConnection			dbCon;
	private SoapServices			soapServices;
	private ProgressBar				percentage;

	public BookThumbnailView(MainView MV, AccountBookBean acBookBean, int w, int h)
			{
		super(w, h);	
		 mv=MV;
		 cv=MV.cv;
		this.acBean=acBookBean;	
		soapServices=new SoapServices();
		dbCon=new DBConnection();
		percentage=new ProgressBar();
				ds = new DropShadow();
				VBX = new VBox();
				imgDtlVBX = new VBox();
				perHBX = new HBox();
				gp = new GridPane();
				resrcPath=new ResourcePath();
				utilFun = new UtilityFunctions(mv);
				stack = new StackPane();
				// percentage, stack, perHBX and the boxes must exist before this call, because
				// setGraph fills perHBX and percentage, and setBookImage may add the close icon to
				// stack.
				createThumbnail();	
				gp.setPadding(new Insets(30, 20, 0, 20));
				gp.setHgap(25);
				gp.getChildren().clear();
				gp.add(getThumbnailImgPage(), 0, 0);
				gp.add(getBookInfoPage(), 1, 0);
				// An imported book is deleted from its tile; a live course's files are deleted on its collection page.
				if (acBean.getLiveLocalBook() == 0) {
					gp.add(getDownloadDeletePgBP(), 2, 0);
				}
				setPadding(new Insets(0, 0, 20, 0));
				VBX.setSpacing(10);
				VBX.getChildren().clear();
				imgDtlVBX.getChildren().clear();
				imgDtlVBX.getChildren().add(gp);
				perHBX.setAlignment(Pos.CENTER_LEFT);
				perHBX.setPadding(new Insets(5, 5, 10, 20));	
				// perHBX holds the progress row that setGraph builds, and setGraph runs only
				// outside the personal-library view, so the row is added only then.
				if(!mv.cv.isPersonalLibView) {
                    VBX.getChildren().addAll(imgDtlVBX, perHBX);
                } else {
                    VBX.getChildren().add(imgDtlVBX);
                }
				// stack is added after VBX so that the close icon it may hold is painted over the
				// tile content.
				getChildren().addAll(VBX,stack);	
			}
	/**
	 * It creates thumbnail for the selected book
	 */
	private void createThumbnail()
			{		
				// These panes are cleared first because the set* methods below append to them.
				getThumbnailImgPage().getChildren().clear();
				getBkInfoVBX().getChildren().clear();
				getBookInfoPage().getChildren().clear();
				setBookImage();
				setBookInformation();
				setOrientation();
				setDeleteBtn();
			}
	/**
	 * It creates book information in VBox 
	 */
	private void setBookInformation()
	{
		if (!mv.cv.isPersonalLibView) 
		{	
			setGraph();
		}
		
		// The order of these calls is the top-to-bottom order of the lines in the info box: name,
		// subcode, sample tag, then class name.
		setBookName();
		setAuthor();
		setBookType();
		setSampleBook();		
		// roleId is compared as a string, and only the value "3" adds the class-name line.
		if (CommonValues.roleId.equals("3")) {
            setClassName();
        }
		getBookInfoPage().setTop(getBkInfoVBX());
	}
	/**
	 * It sets the orientation in VBox according to application language
	 */
	private void setOrientation()
	{
		// A language setting of 0 keeps left-to-right, and any other value flips the whole tile to
		// right-to-left.
		if (cv.appLanugSet == 0) 
		{
			VBX.setNodeOrientation(NodeOrientation.LEFT_TO_RIGHT);			
		} 
		else 
		{
			VBX.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
		}
	}
	
	/**
	 * It sets the Book name in the book information
	 */
	private void setBookName() 
	{
		String bkNames = acBean.getBookName();
		// Names over 40 characters are cut to their first 39 plus "...", so a 45-character name is
		// shown as 42 characters.
		if (acBean.getBookName().length() > 40) {

			bkNames = bkNames.substring(0, 39) + "...";
		}
		getBookNameTxt().setText(bkNames);
		getBkInfoVBX().getChildren().add(getBookNameTxt());
	}
	
	/**
	 * It sets the author name to a book name
	 */
	private void setAuthor() {		
						
			// The author line is filled from the bean's subcode.
			String autNames = acBean.getSubcode();		
			getAuthorTxt().setText(autNames);
			getBkInfoVBX().getChildren().add(getAuthorTxt());
		
						
	}
	
	/**
	 * It sets the ClassName to a book name
	 */
	private void setClassName() {		
						
			String clsName = acBean.getClassname();		
			getClassNamLBL().setText(clsName);
			getBkInfoVBX().getChildren().add(getClassNamLBL());
						
	}
	
	/**
	 * It sets the type of book
	 */
	private void setBookType()
	{
		getBookTypeTxt().setText(acBean.getFileType().toUpperCase());
	}
	
	/**
	 * It sets the type of sample book
	 */
	private void setSampleBook()
	{
		// Only a sampleBook value of exactly 1 adds the "Sample" tag, whose text comes from the
		// language map.
		if(acBean.getSampleBook()==1)
		{
			getSampleBook().setText(cv.langFileHM.get("Sample"));
			getBkInfoVBX().getChildren().add(getSampleBook());
		}
	}
	/**
	 * Bargraph
	 */
	private void setGraph()
	{
		// Draws a filled circle with the percentage number over it, followed by a 250-wide
		// progress bar, and puts both into perHBX.
		Circle circle = new Circle();
		Label l = new Label();
		HBox hbx = new HBox();
		// This local StackPane hides the field of the same name, so the circle badge never touches
		// the overlay that closebtn fills.
		StackPane stack=new StackPane();
		perHBX.setAlignment(Pos.CENTER);
		circle.setCenterX(100.0f);
		circle.setCenterY(100.0f);
		circle.setRadius(20.0f);
		circle.setStyle("-fx-fill:#009581");
		percentage.setMaxHeight(1);
		percentage.setPrefWidth(250);		
		percentage.getStylesheets().add(getClass().getClassLoader().getResource(CommonValues.cssPath+"/"+"root.css").toExternalForm());
		// getBookPer returns a whole-number string such as "66", or "0.0" when no row matched or
		// the read failed.
		String bookId=getBookPer();	
			
		hbx.setMinWidth(100);	
		l.setMinWidth(5);
		l.setStyle("-fx-background-color: blue;");
		hbx.getChildren().add(l);
		 // A null or empty value shows "0" in the circle; otherwise the returned text is shown as
		 // is, so the "0.0" default appears as "0.0" and the bar gets 0.
		 if ((!(bookId==null)) && (!bookId.equals(""))) {
			 
		 Text text = new Text(bookId);		      	
		   text.setBoundsType(TextBoundsType.VISUAL); 			   
		   stack.getChildren().clear();
		   stack.getChildren().addAll(circle,text);		   		   
		 }
		 else
		 {
			 Text text = new Text("0");		      	
			   text.setBoundsType(TextBoundsType.VISUAL); 			   
			   stack.getChildren().clear();
			   stack.getChildren().addAll(circle,text);		   	   
		 }
		 
		if ((!(bookId==null)) && (!bookId.equals(""))) 
		{
		
		// The bar takes a fraction from 0 to 1, so "66" becomes 0.66.
		percentage.setProgress(((Double.parseDouble(bookId))/100));
		}
		else
		{
			 bookId="0.0";
			percentage.setProgress(((Double.parseDouble(bookId))/100));
		}
		perHBX.getChildren().clear();
		perHBX.getChildren().addAll(stack,percentage);		
				
	}
	/**
	 * 
	 * @return percentage of book
	 */
	
	private String getBookPer()
	{
		String bkId="0.0";
		System.out.println("bookid "+acBean.getSubcode());
		 // quotes are doubled so the values stay inside their SQL string literals
		 String query = "select COURSE_VALUE from GRAPH_TABLE where COURSE_ID='"
					+ String.valueOf(acBean.getSubcode()).trim().replace("'", "''")
					+ "' and CATEGORY = 'Institution' and ASMNTINFO = 'Self' and (CLASS_NAME = '"+String.valueOf(acBean.getClassname()).replace("'", "''")+"'"
					// only a faculty row carries its class; a student's rows keep it blank
					+ " or ifnull(CLASS_NAME,'') = '')";
		 System.out.println("query "+query);
		 try 
		 {
			 ResultSet r=dbCon.executeSelectQuery(query);
			 // Each row overwrites bkId, so when several rows match, the last one read wins; each
			 // value is truncated to an int, so "66.7" becomes "66".
			 while(r.next())
			 {
				 bkId=r.getString(1);
				 System.out.println("bkId "+bkId);
				 // A null or non-numeric COURSE_VALUE throws here and is caught below, so the
				 // whole result falls back to "0.0".
				 Double i= Double.valueOf(bkId);		
				
				
				 int j=i.intValue();
				 bkId=Integer.toString(j);
				 System.out.println("bkId 11"+bkId);
			}
			 return bkId;
		 }
		 catch(Exception e)
		 {
			 // On error, "0.0" is returned.
			 e.printStackTrace();
			 bkId="0.0";
		 }
		 return bkId;		
	}
	/**
	 * It sets the book icon in the book image
	 */
	public void setBookImage()
	{
		imgPath = "file:///"+ resrcPath.getBookThumbnailImagePath(acBean.getBookID())+cv.fSeprator+acBean.getImgFileName();		
		// In the personal-library view, an expired book (expiry status 1) gets the close overlay,
		// the expiry folder icon and a hand cursor on the overlay; every other book shows the
		// plain folder icon with a hand cursor on the whole tile.
		if(mv.cv.isPersonalLibView && acBean.getExpiryStatus()==1)
		{
			closebtn();			
			imgPath = Images.getImageIcon("expiry_folder.png");
			stack.setCursor(Cursor.HAND);
		}
		else
		{
		setCursor(Cursor.HAND);			
		imgPath = Images.getImageIcon("folder.png");
		}		
		// The image is scaled to 75x100 without keeping its ratio; a failed load gives height 0,
		// so the default thumbnail is used instead.
		Image image = new Image(imgPath, 75, 100, false, true);		
		if (image.getHeight() > 0.0) 
		{	
			getBookImg().setImage(image);			
		}
		else 
		{	
		    Image img = new Image(resrcPath.getDefaultBookThumbnailImagePath(), 75, 100, false, true);
			getBookImg().setImage(img);
		}
		
		getThumbnailImgPage().setLeft(getBookImg());	
	}
	
	/**
	 * It sets the current book image to the book
	 * @param bkurl
	 */
	public void setCurBookImages(String bkurl)
	{
	 // Builds a file URL from the book's thumbnail folder and the given file name, with the same
	 // 75x100 size and default-image fallback as setBookImage.
	 imgPath = "file:///"+ resrcPath.getBookThumbnailImagePath(acBean.getBookID())+cv.fSeprator+bkurl;	 
	 Image image = new Image(imgPath, 75, 100, false, true);
	 if (image.getHeight() > 0.0) 
	 {			
	 getBookImg().setImage(image);			
	 }
	 else 
	 {			
	  Image img = new Image(resrcPath.getDefaultBookThumbnailImagePath(), 75, 100, false, true);
	 getBookImg().setImage(img);
	  }
		
	getThumbnailImgPage().setLeft(getBookImg());		
	}
	
	private void closebtn()
	{
		// The gray background marks the expired tile, and the close icon is aligned top-right in
		// stack with 5-pixel padding, so it sits in the tile's corner.
		this.setStyle("-fx-border-color:white;-fx-background-color:gray;");		
		ImageView imv=new ImageView();
		Image image2=new Image(Images.getImageIcon("close.png")) ;
		imv.setImage(image2);
		stack.setPadding(new Insets(5,5,0,0));
		stack.setAlignment(Pos.TOP_RIGHT);
		stack.getChildren().addAll(imv);
	}
	/**
	 * @return DropShadow
	 */
	public DropShadow getDropShadow() {
		return ds;
	}

	public void setDeleteBtn()
	{	
		// The delete label is always set up, but it is visible only when the constructor added the
		// download/delete pane, that is, for books whose live-local value is 0.
		mv.txtSettings.setImageInLabel(getDeleteLBL(), "Delete.png", 31, 29, true);
		getDeleteLBL().setCursor(Cursor.HAND);
		getDownloadDeletePgBP().setBottom(getDeleteLBL());
		
	}

	public VBox getImgDtlVBX() {
		return imgDtlVBX;
	}

	public void setImgDtlVBX(VBox imgDtlVBX) {
		this.imgDtlVBX = imgDtlVBX;
	}

	public StackPane getStack() {
		return stack;
	}

	public void setStack(StackPane stack) {
		this.stack = stack;
	}
	
	
	@Override
	public void dispose()
	{
		// Once these references are cleared, the tile cannot be rebuilt, since the set* methods
		// read mv, cv and acBean.
		super.dispose();
		utilFun.dispose();

		imgPath=null;
		VBX=null;
		ds=null;		
		resrcPath=null;
		acBean=null;
		cv=null;
		utilFun=null;
		mv=null;
	}
}
