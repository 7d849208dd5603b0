/*
 * Holds a replaceable VBox that personalPageView fills with the personal library view.
 */
package ael.personal;

import javafx.scene.layout.VBox;

public class personalPage
{
	private VBox personalVbx=new VBox();	
	
	public VBox getPersonalVbx() {
		return personalVbx;
	}

	public void setPersonalVbx(VBox personalVbx) {
		this.personalVbx = personalVbx;
	}
}
