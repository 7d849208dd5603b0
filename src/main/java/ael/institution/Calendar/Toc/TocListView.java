/*
 * Shows a scrollable list of cards, one per calendar entry, each with the entry's faculty name,
 * its table-of-contents names, and clickable book, notes and assessment rows. The constructor
 * chooses between two states. With a non-empty list it builds the cards, puts the scroll pane into
 * this box and hands itself to TocListViewContlr, which wires clicks through the row getters. With
 * a null or empty list, or when building left the scroll pane without content, it shows a centred
 * "No Event Available" label instead. Slot i of every per-card array belongs to entry i of the
 * calendar list.
 */
package ael.institution.Calendar.Toc;

import ael.customdesign.Button_1;
import ael.institution.Calendar.CalendarBean;
import ael.main.MainView;
import ael.security.datasource.CommonValues;

import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.json.JSONObject;

public class TocListView extends VBox
{
	/**
	 * Per-card arrays get one slot per calendar entry, created in setDatatoListbox; the controller
	 * loops over the row arrays up to the list's size, so they must match its length.
	 */
	private VBox[] vBox; 
	private Label[] tocLBL; 
	private Label[] facLBL; 
	private Label[] statusImgLBL; 
	private HBox[] filterHBX; 
	private HBox[] fullHBX; 
	private HBox[] commentHBX;
	private HBox[] assmntHBX;
	private HBox[] bookHBX;
	private HBox btnHBX; 
	private Label[] comnt;
	private Label[] asmnt;
	private Label[] asImg;
	private Label[] comImg;
	private Label[] book;

	private Label evtLBL;
	private MainView mv;
	private ScrollPane sp;
	private VBox vb;
	private Button_1 cancelBTN, addBTN;
	/**
	 * The list given to the constructor; its size sets the length of every card array and the
	 * bounds of the controller's loops.
	 */
	private ArrayList<CalendarBean> calBean;
	private TocListViewContlr tocListContlr;

	/**
	 * instanceCreation must run before createListUI, because building the cards fills the scroll
	 * pane and labels the buttons it creates. The controller is made only after the cards exist,
	 * since it attaches handlers to every row box.
	 */
	public TocListView(MainView mv,ArrayList<CalendarBean> calenBean) 
	{
		this.mv = mv;
		calBean=calenBean;
		if(calBean != null && calBean.size() > 0)
		{
			instanceCreation();
			createListUI();
			// Content stays null when card building throws before the final setContent, which is
			// how a build error falls back to the empty page.
			if(sp.getContent() != null)
			{
				setWindow();
				tocListContlr = new TocListViewContlr(this);
			}
			else
			{
				showEventPage();
			}
		}
		else
		{
			showEventPage();
		}
	}

	private void showEventPage() 
	{
		getChildren().clear();

		evtLBL = new Label("No Event Available");
		mv.txtSettings.setLabelStyle(evtLBL, 20, CommonValues.appColor, 3);
		// Uses the same height as the scroll pane, window height less 150, so the empty page fills
		// the area the list would take.
		setPrefHeight(mv.getMainClass().getWindowHight()-150);
		setAlignment(Pos.CENTER);
		getChildren().addAll(evtLBL);
		
	}

	private void createListUI() 
	{
		setDatatoListbox();
		// Button captions are looked up by key in the loaded language map rather than given as
		// fixed text.
		cancelBTN.setButtonText(mv.cv.langFileHM.get("Cancel"));
		addBTN.setButtonText(mv.cv.langFileHM.get("Add"));
		sp.setStyle("-fx-background:#e1e1e1;"+
				"-fx-background-color: transparent;"+
				"-fx-focus-color: transparent;");
	}

	private void instanceCreation() 
	{
		btnHBX=new HBox();
		sp=new ScrollPane();
		vb=new VBox();
		cancelBTN=new Button_1();
		addBTN=new Button_1();
	}

	/*---------------------builds one card per calendar entry and puts them into the scroll pane---------------------*/ 
	private void setDatatoListbox() 
	{
		// Every array is sized once from the list, so a list of 3 entries gives 3 slots in each,
		// filled by index in the loop below.
		tocLBL=new Label[calBean.size()];
		facLBL=new Label[calBean.size()];
		statusImgLBL=new Label[calBean.size()];
		filterHBX=new HBox[calBean.size()];
		fullHBX=new HBox[calBean.size()];
		vBox=new VBox[calBean.size()];
		comnt=new Label[calBean.size()];
		asmnt=new Label[calBean.size()];
		commentHBX=new HBox[calBean.size()];
		assmntHBX=new HBox[calBean.size()];
		comImg=new Label[calBean.size()];
		asImg=new Label[calBean.size()];
		bookHBX=new HBox[calBean.size()];
		book=new Label[calBean.size()];
		try 
		{
			for(int i=0;i<calBean.size();i++)
			{
				StringBuffer sb=new StringBuffer();

				// A bad TOC entry only stops collecting names for this card; the names read so far
				// stay and the card is still built.
				try
				{
					// Each TOC object adds its trimmed name plus a newline, so names " Intro" and
					// "Unit 1 " give "Intro\nUnit 1\n", one per line with a trailing line break.
					for(int j=0;j<calBean.get(i).getLpToc().length();j++)
					{
						JSONObject tocObj=calBean.get(i).getLpToc().getJSONObject(j);
						sb.append(tocObj.getString("tocName").trim()+ "\n");

					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				tocLBL[i]=new Label(sb.toString());
				tocLBL[i].setWrapText(true);
				facLBL[i]=new Label(calBean.get(i).getLpFacname());
				statusImgLBL[i]=new Label();

				comnt[i]=new Label("Notes");
				asmnt[i]=new Label("Assessment");
				comImg[i]=new Label();
				asImg[i]=new Label();
				book[i]=new Label("Books");

				mv.txtSettings.setImageInLabel(comImg[i], "comments_icon.png", 18.0, 18.0, true);	
				mv.txtSettings.setImageInLabel(asImg[i], "assessment1_icon.png", 18.0, 18.0, true);	


				comnt[i].setCursor(Cursor.HAND);
				asmnt[i].setCursor(Cursor.HAND);
				facLBL[i].setStyle("-fx-font-weight: bold;-fx-font-size:18");

				commentHBX[i]=new HBox();
				assmntHBX[i]=new HBox();
				bookHBX[i]=new HBox();


				filterHBX[i]=new HBox();
				fullHBX[i]=new HBox();
				vBox[i]=new VBox();
				tocLBL[i].setStyle("-fx-font-weight: normal;-fx-font-size:14");

				filterHBX[i].setSpacing(100);
				filterHBX[i].setPadding(new Insets(10,10,5,10));

				fullHBX[i].setPadding(new Insets(10,10,10,15));
				filterHBX[i].getChildren().clear();
				mv.txtSettings.setImageInLabel(statusImgLBL[i], "book_icon.png", 18.0, 18.0, true);

				fullHBX[i].setStyle("-fx-border-radius: 8 8 8 8; -fx-background-radius: 8 8 8 8;-fx-background-color:white;");
				// Click handlers sit on these row boxes, so a click on the icon or text inside
				// bubbles up and reaches the handler with the box as its source.
				commentHBX[i].setCursor(Cursor.HAND);
				assmntHBX[i].setCursor(Cursor.HAND);
				bookHBX[i].setCursor(Cursor.HAND);


				commentHBX[i].setSpacing(10);
				assmntHBX[i].setSpacing(10);
				bookHBX[i].setSpacing(10);
				vBox[i].setSpacing(10);

				vBox[i].setPadding(new Insets(0,0,0,25));



				// In each row the icon comes before its text; the three rows sit side by side 100
				// apart, under the faculty name and TOC text, and fullHBX wraps them as the white
				// rounded card.
				commentHBX[i].getChildren().addAll(comImg[i],comnt[i]);
				assmntHBX[i].getChildren().addAll(asImg[i],asmnt[i]);
				bookHBX[i].getChildren().addAll(statusImgLBL[i],book[i]);

				filterHBX[i].getChildren().addAll(bookHBX[i],commentHBX[i],assmntHBX[i]);
				vBox[i].getChildren().addAll(facLBL[i],tocLBL[i],filterHBX[i]);
				fullHBX[i].getChildren().addAll(vBox[i]);


			}
			this.setSpacing(10);
			this.setPadding(new Insets(2,30,10,0));
			sp.setFitToWidth(true);
			sp.setPrefHeight(mv.getMainClass().getWindowHight()-150);

			this.setStyle("-fx-box-border:transparent;");
			vb.setSpacing(10);
			// All cards are added in one call, in list order; the scroll pane gets its content
			// only here, so an exception anywhere earlier leaves it unset.
			vb.getChildren().addAll(fullHBX);
			sp.setContent(vb);
		} 
		catch (Exception e) 
		{
			// A failure while building the cards is printed and ends the loop. Later slots stay null
			// and the scroll pane gets no content, so the constructor shows the empty page instead.
			e.printStackTrace();
		}
	}

	private void setWindow() 
	{
		// btnHBX receives the two buttons, add first then cancel, but only the scroll pane is
		// added to this box's children.
		btnHBX.setSpacing(15);
		btnHBX.setAlignment(Pos.BOTTOM_CENTER);
		cancelBTN.setCursor(Cursor.HAND);
		addBTN.setCursor(Cursor.HAND);
		btnHBX.getChildren().addAll(addBTN,cancelBTN);
		getChildren().addAll(sp);

	}

	public VBox[] getVBox() 
	{
		return vBox;
	}

	public Button_1 getCancelBTN() 
	{
		return cancelBTN;
	}

	public Button_1 getAddBTN() 
	{
		return addBTN;
	}

	/**
	 * The row arrays are returned as held here; the controller matches a click source against
	 * their entries by index.
	 */
	public HBox[] getCommentHBX() 
	{
		return commentHBX;
	}

	public void setCommentHBX(HBox[] commentHBX) 
	{
		this.commentHBX = commentHBX;
	}

	public HBox[] getAssmntHBX() 
	{
		return assmntHBX;
	}

	public void setAssmntHBX(HBox[] assmntHBX) 
	{
		this.assmntHBX = assmntHBX;
	}

	public HBox[] getBookHBX() 
	{
		return bookHBX;
	}

	public void setBookHBX(HBox[] bookHBX) 
	{
		this.bookHBX = bookHBX;
	}

	public ArrayList<CalendarBean> getCalBean() 
	{
		return calBean;
	}

	public void setCalBean(ArrayList<CalendarBean> calBean) 
	{
		this.calBean = calBean;
	}

	public MainView getMv() 
	{
		return mv;
	}

	public void setMv(MainView mv) 
	{
		this.mv = mv;
	}

	/**
	 * Only a few references are cleared here; click handlers stay attached until the controller's
	 * own dispose removes them.
	 */
	public void dispose()
	{
		tocLBL = null;
		filterHBX = null;
		btnHBX = null;
		mv = null;
		
	}

}
