/*
 * Draws the popup's chosen recipients as a row of chips: one gray box per PopupTempBean, holding
 * the bean's name and an "X" label. setValues sizes the arrays from the popup's current list and
 * replaces whatever selectMailHBX held, so each new instance redraws the full row from scratch.
 */
package ael.institution.Messaging;

import java.util.ArrayList;

import javafx.scene.control.Label;
import javafx.scene.layout.HBox;

public class DropDownView {
	private HBox hbx[],entireHBX;
	private Label emailadd[],close[];
	private NewMsgPopup popupview;
	private ArrayList<PopupTempBean> tempArry;
	private String id;

	public DropDownView(NewMsgPopup popup) {
		this.popupview = popup;
		instanceCreation();
		setValues();
	}

	private void instanceCreation() {	
		entireHBX = new HBox();		
	}

	private void setValues() {
		
		// The arrays are sized from the list at construction time, and getHbx()[i] matches list
		// element i.
		hbx= new HBox[popupview.getTempBeanAry().size()];
		emailadd= new Label[popupview.getTempBeanAry().size()];
		close= new Label[popupview.getTempBeanAry().size()];
		for(int i=0;i<popupview.getTempBeanAry().size();i++)
		{
			emailadd[i] = new Label();
			close[i] = new Label();
			hbx[i]= new HBox();		
			hbx[i].setStyle("-fx-background-color:#CACACA;-fx-border-radius: 5 5 5 5; ");
			System.out.println("idddd "+popupview.getTempBeanAry().get(i).getId());
			emailadd[i].setText(popupview.getTempBeanAry().get(i).getName());
			close[i].setText("        X");			
			hbx[i].getChildren().addAll(emailadd[i],close[i]);
			entireHBX.getChildren().add(hbx[i]);
			entireHBX.setSpacing(5);
		}
		// Clearing first removes the chips of any earlier instance.
		popupview.getSelectMailHBX().getChildren().clear();
		popupview.getSelectMailHBX().getChildren().addAll(entireHBX);		
		
	}

	public ArrayList<PopupTempBean> getTempArry() {
		return tempArry;
	}

	public void setTempArry(ArrayList<PopupTempBean> tempArry) {
		this.tempArry = tempArry;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public HBox[] getHbx() {
		return hbx;
	}

	public void setHbx(HBox[] hbx) {
		this.hbx = hbx;
	}
}
