/*
 * Builds an accordion-style list with one collapsible section per CalendarBean: each section has a
 * header row with the event title and a plus or minus icon, and a TocView body holding the event's
 * details. The constructor fills parallel arrays indexed by the bean's position, then hands itself
 * to EventViewCntlr, which swaps icons and attaches or detaches bodies through the getters. With a
 * null or empty list only a "No Event Available" message is shown.
 */
package ael.institution.Calendar.EventInfo;

import ael.institution.Assements.AssmentBean.Ass_SettingNode;
import ael.institution.Calendar.CalendarBean;
import ael.main.MainView;
import ael.security.datasource.CommonValues;

import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class EventView extends HBox{
	
	private MainView mv;
	private ArrayList<Ass_SettingNode> Ass_settingAL;
	private VBox finalVBX;
	private ScrollPane entireSp;
	
	/**
	 * Parallel arrays with one slot per entry of calBean; index i in every array belongs to the
	 * same event, and the controller relies on that alignment.
	 */
	private BorderPane[] catergoryBP;
	private TocView[] tocView;
	private Label[] plusLBL;
	private Label[] minusLBL;
	private Label evtLBL;
	
	private HBox[] expandHBX;
	private ArrayList<CalendarBean> calBean;
	
	public EventView(MainView main,ArrayList<CalendarBean> calenBean){
		mv = main;
		calBean=calenBean;
		// The arrays and the controller are created only on this path, so after the empty path
		// every array getter returns null.
		if(calBean !=null && calBean.size()>0){
			catergoryBP=new BorderPane[calBean.size()];
			plusLBL=new Label[calBean.size()];
			minusLBL=new Label[calBean.size()];
			tocView=new TocView[calBean.size()];
			expandHBX=new HBox[calBean.size()];
			entireSp=new ScrollPane();
			finalVBX=new VBox();
			// setData must run before the controller is constructed, because EventViewCntlr reads
			// the plus and minus labels from these arrays to register its click handlers.
			setData();
			new EventViewCntlr(this);
			tocProperties();
		}else{
			showEventPage();
			}
	}
	private void setData(){
		for(int i=0;i<calBean.size();i++){
			CalendarBean calenderBean = calBean.get(i);
			catergoryBP[i]=new BorderPane();
			plusLBL[i]=new Label();
			minusLBL[i] = new Label();
			// Each TocView creates its own TocController for its View Book button.
			tocView[i]=new TocView(mv,calenderBean);
			expandHBX[i]=new HBox();
			HBox topHBX=new HBox();
			Label nameLBL=new Label(calenderBean.getLpTitle());
			
			mv.txtSettings.setLabelStyle(nameLBL, 12, "#3d3d3d", 1);
			mv.txtSettings.setImageInLabel(plusLBL[i], "plus.png", 25, 25, true);
			mv.txtSettings.setImageInLabel(minusLBL[i], "minus.png", 25, 25, true);
			
			topHBX.getChildren().clear();
			expandHBX[i].getChildren().clear();
			// Each header starts collapsed with the plus icon in its expandHBX slot; later clicks
			// swap only the icon inside that slot.
			expandHBX[i].getChildren().addAll(plusLBL[i]);
			topHBX.getChildren().addAll(nameLBL,expandHBX[i]);

			topHBX.setAlignment(Pos.CENTER);
			expandHBX[i].setAlignment(Pos.CENTER);
			// The title width leaves room for the icon: with a window width of 1920 it is 1920 -
			// 850 - 50 = 1020 pixels, 50 less than the 1070 maximum set on the list in
			// tocProperties.
			nameLBL.setPrefSize(mv.getMainClass().getWindowWidth()-850-50, 35);
	        nameLBL.setPadding(new Insets(0, 0, 0, 5));
	        topHBX.setPadding(new Insets(2, 5, 2, 5));
			topHBX.setStyle("-fx-background-color:#f3f2f2;-fx-border-color:#eeeeee;");
			tocView[i].setSpacing(10);
			tocView[i].setPadding(new Insets(3, 0, 0, 0));
			tocView[i].setAlignment(Pos.CENTER);
			catergoryBP[i].getChildren().clear();
			catergoryBP[i].setTop(topHBX);
			finalVBX.getChildren().add(catergoryBP[i]);
			// the first event starts expanded
			 if(i==0){
					// Does the same as the controller does on a plus click, so the first section
					// shows its body and offers the minus icon.
					getCatergoryBP()[i].setCenter(tocView[i]);
					getExpandHBX()[i].getChildren().clear();
					getExpandHBX()[i].getChildren().addAll(getMinusLBL()[i]);
				} 
		}
		entireSp.setFitToWidth(true);
		entireSp.setContent(finalVBX);
		entireSp.setPrefHeight(1023);
		entireSp.setPrefWidth(1023);
	}
	
	private void tocProperties(){
		this.setPadding(new Insets(20, 10, 5, 10));
		this.setSpacing(10);
		entireSp.setStyle("-fx-background-color:none;-fx-background:white;");
		finalVBX.setSpacing(10);
		
		finalVBX.setMaxWidth(mv.getMainClass().getWindowWidth()-850);
		entireSp.setMaxWidth(mv.getMainClass().getWindowWidth()-850);
		this.setMaxWidth(mv.getMainClass().getWindowWidth()-850);
		this.getChildren().addAll(entireSp);
	}
	
	private void showEventPage(){
		this.getChildren().clear();
		evtLBL = new Label("No Event Available");
		mv.txtSettings.setLabelStyle(evtLBL, 20, CommonValues.appColor, 3);
		this.setMinHeight(mv.getMainClass().getWindowHight()-150);
		this.setAlignment(Pos.CENTER);
		this.getChildren().addAll(evtLBL);
	}
	
	public ArrayList<Ass_SettingNode> getAss_settingAL(){
		return Ass_settingAL;
	}
	public Label[] getPlusLBL(){
		return plusLBL;
	}
	public Label[] getMinusLBL(){
		return minusLBL;
	}
	public HBox[] getExpandHBX(){
		return expandHBX;
	}
	public TocView[] getSettingView(){
		return tocView;
	}
	public BorderPane[] getCatergoryBP(){
		return catergoryBP;
	}
	
	public ArrayList<CalendarBean> getCalBean(){
		return calBean;
	}
}
