package ael.utilities;

import ael.customdesign.Button_1;
import ael.security.datasource.CommonValues;

import images.Images;

import java.sql.Timestamp;
import java.util.List;

import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.text.Font;

/**
 * Shared look helpers: bundled icons in labels (also swapped on hover), label and button text
 * styles, tooltips, plus a few small text and time helpers. One instance is shared as
 * mv.txtSettings; views may also create their own.
 */
public class TextSettings
{
	// Keys under which setImgLabelInMouseEnter keeps its handlers in the label's properties, so a
	// repeated call replaces them instead of stacking them.
	private static final String ENTER_KEY = "TextSettings.mouseEntered";
	private static final String EXIT_KEY = "TextSettings.mouseExited";

	// Style properties that setLabelStyle and setButtonStyle own; any other inline property the
	// node already has (a background, a border) is kept.
	private static final String[] TEXT_PROPS = {"-fx-font", "-fx-font-size", "-fx-font-weight", "-fx-font-family", "-fx-text-fill"};
	private static final String[] BUTTON_PROPS = {"-fx-font", "-fx-font-size", "-fx-font-weight", "-fx-font-family", "-fx-text-fill", "-fx-background-color", "-fx-background-radius"};

	public TextSettings()
	{
	}

	/**
	 * Shows the bundled image of that file name in the label, drawn at w x h. With preserveRatio
	 * the image keeps its proportions inside that box. An unknown name leaves the label without
	 * an image.
	 */
	public void setImageInLabel(Label lbl, String imageName, double w, double h, boolean preserveRatio)
	{
		if (lbl == null)
			return;
		lbl.setGraphic(view(loadImage(imageName, w, h, preserveRatio)));
	}

	public void setImageInLabel(Label lbl, String imageName, int w, int h, boolean preserveRatio)
	{
		setImageInLabel(lbl, imageName, (double) w, (double) h, preserveRatio);
	}

	/**
	 * Shows normalImg, and hoverImg while the pointer is over the label. A later call on the same
	 * label replaces both images.
	 */
	@SuppressWarnings("unchecked")
	public void setImgLabelInMouseEnter(Label lbl, String hoverImg, String normalImg, double w, double h)
	{
		if (lbl == null)
			return;
		Image hover = loadImage(hoverImg, w, h, true);
		Image normal = loadImage(normalImg, w, h, true);
		Object oldEnter = lbl.getProperties().get(ENTER_KEY);
		Object oldExit = lbl.getProperties().get(EXIT_KEY);
		if (oldEnter != null)
			lbl.removeEventHandler(MouseEvent.MOUSE_ENTERED, (EventHandler<MouseEvent>) oldEnter);
		if (oldExit != null)
			lbl.removeEventHandler(MouseEvent.MOUSE_EXITED, (EventHandler<MouseEvent>) oldExit);

		EventHandler<MouseEvent> enter = me -> lbl.setGraphic(view(hover));
		EventHandler<MouseEvent> exit = me -> lbl.setGraphic(view(normal));
		lbl.addEventHandler(MouseEvent.MOUSE_ENTERED, enter);
		lbl.addEventHandler(MouseEvent.MOUSE_EXITED, exit);
		lbl.getProperties().put(ENTER_KEY, enter);
		lbl.getProperties().put(EXIT_KEY, exit);
		lbl.setCursor(Cursor.HAND);
		// The current state decides the image shown now.
		lbl.setGraphic(view(lbl.isHover() ? hover : normal));
	}

	public void setImgLabelInMouseEnter(Label lbl, String hoverImg, String normalImg, int w, int h)
	{
		setImgLabelInMouseEnter(lbl, hoverImg, normalImg, (double) w, (double) h);
	}

	public void setLabelStyle(Label lbl, int size, String color)
	{
		setLabelStyle(lbl, size, color, 1);
	}

	/**
	 * Font size in px, text colour, and weight 1 (normal), 2 (semi-bold) or 3 (bold).
	 */
	public void setLabelStyle(Label lbl, int size, String color, int weight)
	{
		if (lbl == null)
			return;
		String style = "-fx-font-family:Roboto;-fx-font-size:" + size + "px;-fx-text-fill:" + color.trim()
				+ ";-fx-font-weight:" + fontWeight(weight) + ";";
		lbl.setStyle(mergeStyle(lbl.getStyle(), TEXT_PROPS, style));
	}

	/**
	 * The popup button style: white 12px text on the application colour.
	 */
	public void setButtonStyle(Button btn)
	{
		setButton(btn, 12, "white");
	}

	public void setButtonStyle(Button_1 btn, int size, String color)
	{
		setButton(btn, size, color);
	}

	private void setButton(Button btn, int size, String color)
	{
		if (btn == null)
			return;
		String style = "-fx-background-color:" + CommonValues.appColor + ";-fx-background-radius:3;-fx-font-family:Roboto;-fx-font-size:"
				+ size + "px;-fx-text-fill:" + color.trim() + ";";
		btn.setStyle(mergeStyle(btn.getStyle(), BUTTON_PROPS, style));
		btn.setCursor(Cursor.HAND);
	}

	public void setToolTipForLabel(Label lbl, String text)
	{
		if (lbl == null)
			return;
		if (text == null || text.isEmpty())
			lbl.setTooltip(null);
		else
			lbl.setTooltip(new Tooltip(text));
	}

	public Timestamp getCurrentTimeStamp()
	{
		return new Timestamp(System.currentTimeMillis());
	}

	/**
	 * Names of the font families installed on this system.
	 */
	public String[] getSystemFont()
	{
		List<String> families = Font.getFamilies();
		return families.toArray(new String[families.size()]);
	}

	/**
	 * Removes every occurrence of each character of charsToRemove from s.
	 */
	public String replaceCharacters(String s, String charsToRemove)
	{
		if (s == null || charsToRemove == null)
			return s;
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (charsToRemove.indexOf(c) < 0)
				sb.append(c);
		}
		return sb.toString();
	}

	private Image loadImage(String imageName, double w, double h, boolean preserveRatio)
	{
		if (imageName == null || imageName.isEmpty())
			return null;
		try {
			String url = Images.getImageIcon(imageName);
			if (url == null)
				return null; // Images has reported the missing image
			return new Image(url, w, h, preserveRatio, true);
		} catch (Exception e) {
			System.out.println("Image not loaded: " + imageName + " " + e);
			return null;
		}
	}

	/* A new view of the image (a node shows in one place only), none for no image */
	private static ImageView view(Image img)
	{
		return img == null ? null : new ImageView(img);
	}

	private String fontWeight(int weight)
	{
		if (weight >= 3)
			return "bold";
		if (weight == 2)
			return "600";
		return "normal";
	}

	/**
	 * Drops from the old inline style the declarations of the given properties and appends the
	 * new declarations, so other properties survive.
	 */
	private String mergeStyle(String oldStyle, String[] props, String newStyle)
	{
		StringBuilder sb = new StringBuilder();
		if (oldStyle != null) {
			for (String decl : oldStyle.split(";")) {
				int colon = decl.indexOf(':');
				if (colon < 0)
					continue;
				String name = decl.substring(0, colon).trim().toLowerCase();
				boolean owned = false;
				for (String p : props) {
					if (p.equals(name)) {
						owned = true;
						break;
					}
				}
				if (!owned)
					sb.append(decl.trim()).append(';');
			}
		}
		sb.append(newStyle);
		return sb.toString();
	}
}
