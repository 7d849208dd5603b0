/*
 * Builds the font style list: three built-in names followed by every system font from
 * mv.txtSettings. Each name becomes a radio button in one ToggleGroup, with the font name as its
 * user data, and the button matching mv.cv.fontFamily is preselected. The controller applies and
 * saves the selected toggle's user data, so the text set here is exactly what gets stored.
 */
package ael.readerview.EPUBreader.Normal_Layout.fontstyle;

import ael.customdesign.ListBox;
import ael.customdesign.RadioButton_1;
import ael.main.MainView;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.ToggleGroup;

public class FontStyleData extends ListBox
{
	// Variable declaration
	private ToggleGroup group;
	private RadioButton_1[] fontStyleRB;
	private MainView mv;
	
	public FontStyleData(MainView main)
	{
		mv = main;
		group = new ToggleGroup();
		String[] font = mv.txtSettings.getSystemFont();
		String[] def_font = {"Default","OpenDyslexic", "AkrutiDevPriyaUnicode"};
		int j = 0,rbIndex = 0;
		// The size is font.length+3: the 3 built-ins plus every system font. For example, 5 system
		// fonts give 8 buttons.
		fontStyleRB = new RadioButton_1[font.length+3];
		for (int i = 0; i < def_font.length; i++) {
			fontStyleRB[rbIndex] = new RadioButton_1();
			fontStyleRB[rbIndex].setText(def_font[j]);
			fontStyleRB[rbIndex].setUserData(def_font[j]);
			fontStyleRB[rbIndex].setToggleGroup(group);
		
		// Null or the text "null" counts as no saved font and selects Default; an empty family,
		// which the controller saves for Default, also selects button 0.
		if(mv.cv.fontFamily != null && !"null".equals(mv.cv.fontFamily))
		{

			if(mv.cv.fontFamily.equalsIgnoreCase(""))
			{	
				fontStyleRB[0].setSelected(true);	
			}
			else if(mv.cv.fontFamily.equalsIgnoreCase(def_font[rbIndex]))
			{	
				fontStyleRB[rbIndex].setSelected(true);
			}
		}
		else
		{
			fontStyleRB[0].setSelected(true);
		}
		rbIndex++;
		j++;
		}
		for (int i = 3; i < font.length + 3; i++) 
		{
			fontStyleRB[rbIndex] = new RadioButton_1();
			fontStyleRB[rbIndex].setText(font[i - 3]);
			fontStyleRB[rbIndex].setUserData(font[i - 3]);
			fontStyleRB[rbIndex].setToggleGroup(group);
			// Matching is case-insensitive. The group keeps one selection, so a name that also
			// matches a built-in ends up selected here. A name matching nothing leaves every
			// button unselected.
			if(mv.cv.fontFamily != null && !"null".equals(mv.cv.fontFamily))
			{
				if(mv.cv.fontFamily.equalsIgnoreCase(font[i - 3]))
				{		
					fontStyleRB[rbIndex].setSelected(true);
				}
			}
			rbIndex++;
		}
		ObservableList<Object> data = FXCollections.observableArrayList();
		data.add(fontStyleRB);
		setDatas(data);
	}

	// Method for handle the ToggleGroup
	public ToggleGroup gettoggle()
	{
		return group;
	}
}
