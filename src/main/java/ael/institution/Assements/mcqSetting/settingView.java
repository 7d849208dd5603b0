/*
 * Shows one assessment's settings as label and value rows from an Ass_SettingNode, with one action
 * button below them. The button is chosen from the user's row in ASSMESSMENT_LIB and is shown only
 * to role "4". Construction runs setSize for the row labels, then setText, whose database lookup
 * also stores testStatus, then setData, which reads testStatus; this order has to be kept.
 * settingViewCntr is created last with this view, and dispose releases it before dropping the
 * widget references.
 */
package ael.institution.Assements.mcqSetting;

import ael.customdesign.Button_1;
import ael.customdesign.Label_1;
import ael.institution.Assements.AssmentBean.Ass_SettingNode;
import ael.main.MainView;
import ael.security.datasource.CommonValues;

import java.sql.ResultSet;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class settingView extends VBox {
	
	
	private MainView mv;
	private Ass_SettingNode SettingNode;
	private settingViewCntr settingViewCnt;
	
	private HBox navigationHBX;
	
	private Button_1 startAssBTN,ViewReportBTN,downloadBTN;
	private BorderPane settingInfoBP;
	
	private ScrollPane sp;
	private SimpleDateFormat sf;
	
	private VBox mcqVbx;
	
	private ArrayList<String> detailInfo;
	
	/**
	 * TEST_STATUS from the user's library row; it stays 0 when no row is found or the lookup
	 * fails.
	 */
	private int testStatus;

	public settingView(MainView main, Ass_SettingNode SettingBean){
		
		this.mv=main;
		this.SettingNode=SettingBean;
		detailInfo=new ArrayList<String>();
		navigationHBX=new HBox();
		
		settingInfoBP=new BorderPane();
		
		sp=new ScrollPane();
		
		startAssBTN = new Button_1();
		ViewReportBTN= new Button_1();
		downloadBTN= new Button_1();
		
		mcqVbx=new VBox();
		sf=new SimpleDateFormat("yyyy-MM-dd");
		
		create_UI();
		settingViewCnt=new settingViewCntr(mv,this);
	}

	private void create_UI() {
		
		setSize();
		setText(SettingNode.getId());
		setData();
		mcqPageProperties();
	}
	
	/**
	 * Rebuilds one row per entry in Ass_viewAL, with its label taken from detailInfo at the same
	 * index, so the list may hold at most seven entries.
	 */
	public void setData() {
		
		mcqVbx.getChildren().clear();
		
		for(int i=0;i<SettingNode.getAss_viewAL().size();i++) 
        {
            HBox mcqHbx=new HBox();            		
            Label_1 nameLbl = new Label_1();
            Label_1 infoLbl = new Label_1();

            mcqHbx.setPadding(new Insets(5,20, 5, 20));
            mcqHbx.setStyle("-fx-border-color: #eeeeee;"+"-fx-background-color: #f3f2f2;");

            mv.txtSettings.setLabelStyle(nameLbl, 12,"#686868", 1);
            mv.txtSettings.setLabelStyle(infoLbl, 12,"#686868",1);

            mcqHbx.setAlignment(Pos.CENTER);

            nameLbl.setAlignment(Pos.CENTER_LEFT);
            infoLbl.setAlignment(Pos.CENTER_RIGHT);

            nameLbl.setPrefWidth(1023);
            infoLbl.setPrefWidth(1023);

            nameLbl.setText(detailInfo.get(i));   
           
           infoLbl.setText(SettingNode.getAss_viewAL().get(i).toString());
          	// When testStatus is 0, the "Test Status:" row at index 5 shows "Expired" or "Not Yet
          	// Taken" in green instead of the stored value.
          	if(testStatus==0)
            {
        	  if(i==5)
        	  {	    
        		  if(isExpired()){
        			  infoLbl.setText("Expired");
        		  }
        		  else{
        			  infoLbl.setText("Not Yet Taken");
        		  }
        		  
        		    mv.txtSettings.setLabelStyle(infoLbl, 12,"#2b9003",1);
        	  }
            }                            
           
            mcqHbx.getChildren().addAll(nameLbl, infoLbl);
        	mcqVbx.getChildren().add(mcqHbx);
	        }
		
		sp.setContent(mcqVbx);
		sp.setFitToWidth(true);
		sp.setPrefWidth(1023);
		sp.setMinHeight(165);
	}
	
	/**
	 * Compares the end date with today, both as yyyy-MM-dd; any ParseException counts as not
	 * expired.
	 */
	private boolean isExpired() {
		
		try {
			
			String DBendDate = SettingNode.getEndDate();
			String systemDate =  getLocalSystemDate();
			System.out.println("date === "+DBendDate);
			Date date1, date2;
			// An empty end date is replaced by a fixed placeholder string before parsing.
			if(DBendDate.equals(""))
			  date1 = sf.parse("0000-00-00");
			else 
		      date1 = sf.parse(DBendDate);
			date2 = sf.parse(systemDate);
			
	        // Both dates parse to midnight and before is strict, so an end date equal to today is
	        // not expired.
	        return date1.before(date2);
	        
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		} 
	}

	private void mcqPageProperties() {
	
		startAssBTN.setCursor(Cursor.HAND);
		ViewReportBTN.setCursor(Cursor.HAND);
		downloadBTN.setCursor(Cursor.HAND);
	
		settingInfoBP.setCenter(sp);
		
		// Only role "4" gets the button bar; other roles see the settings rows alone.
		if(CommonValues.roleId.equals("4"))
		 settingInfoBP.setBottom(navigationHBX);
	
		getChildren().addAll(settingInfoBP);
		
	}

	/**
	 * Order of the labels matches the rows of Ass_viewAL, and setData relies on index 5 being the
	 * status row.
	 */
	private void setSize() {
		
		detailInfo.add("Start Date:");
		detailInfo.add("End Date:");
		detailInfo.add("Number of Questions:");
		detailInfo.add("Total Marks"); 
		detailInfo.add("Duration (hh:mm):");
		detailInfo.add("Test Status:");
		detailInfo.add("Perivous Enable:");
		
		startAssBTN.setButtonSize(200, 20);
		ViewReportBTN.setButtonSize(100, 20);
		downloadBTN.setButtonSize(150, 20);
		
	}

	private void setText(String AssesID) {
		
		startAssBTN.setButtonText("Start Assessement");
		ViewReportBTN.setButtonText("View Report");
		downloadBTN.setButtonText("Download");
		
		navigationHBX.getChildren().clear();
		GridPane gp2 = new GridPane();
		gp2.setPrefWidth(1023);
		gp2.setAlignment(Pos.CENTER);
		
		// 0 shows Download, 1 shows View Report; 2 or -1 shows View Report once expired and Start
		// Assessement before that.
		int flag = isTestTaken(AssesID);
		if(flag==0)
		  gp2.add(downloadBTN, 0, 0);
		else if(flag==1) 
		  gp2.add(ViewReportBTN, 0, 0);
		else if(isExpired())
		  gp2.add(ViewReportBTN, 0, 0);
		else
		  gp2.add(startAssBTN, 0, 0);
		
		navigationHBX.getChildren().addAll(gp2);
		navigationHBX.setAlignment(Pos.CENTER);
		navigationHBX.setPadding(new Insets(5,5,5,5));
		navigationHBX.setStyle("-fx-border-color: #eeeeee;"+"-fx-background-color: #f3f2f2;");
			
		sp.setStyle("-fx-background-color:#f3f2f2;"+"-fx-background:white;");
	}
	
	// doubles single quotes so values cannot break out of the SQL string literal
	private static String sqlEscape(Object value)
	{
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * Returns 0 when DOWNLOADED is 0, 2 when downloaded but TEST_STATUS is 0, 1 otherwise, and -1
	 * when there is no row or the query fails.
	 */
	private int isTestTaken(String assesID)
	{
		String q="select TEST_STATUS,DOWNLOADED from ASSMESSMENT_LIB where USER_ID='"+sqlEscape(CommonValues.userid)+"' and INST_ID='"+sqlEscape(CommonValues.InstutionId)+"'"
				+ "and ASSESSEMENT_ID='"+sqlEscape(assesID)+"'";
		
		ResultSet rss=mv.dbCon.executeSelectQuery(q);
		
		try {
			 if(rss.next())
			 {
				 testStatus = rss.getInt(1);
				 int dwndState = rss.getInt(2);
				 
				 if(dwndState==0)
					 return 0;
				 else if(testStatus==0)
				   return 2;
				 else
	                return 1;
			 }
			 else
				return -1;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			if(rss!=null)
			{
				try {
					rss.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Uses the same formatter as the end date, so today parses back to midnight for the
	 * comparison.
	 */
	private String getLocalSystemDate() {
		
		return sf.format(new Date()); 	
	}

	public int getTestStatus() {
		return testStatus;
	}

	public Button_1 getViewReportBTN() {
		return ViewReportBTN;
	}
	
	public Button_1 getStartAssBTN() {
		return startAssBTN;
	}
	
	public Button_1 getDownloadBTN() {
		return downloadBTN;
	}

	public Ass_SettingNode getSettingNode() {
		return SettingNode;
	}

	/**
	 * The controller is disposed first, while the view's references are still set.
	 */
	public void dispose()
	{
		settingViewCnt.dispose();
		
		navigationHBX=null;
		startAssBTN=null;
        ViewReportBTN=null;
        settingInfoBP=null;
        sp=null;
        mcqVbx=null;
        detailInfo=null;
        settingViewCnt=null;
	}
}
