/*
 * Builds the parts of a book tile: an image view, labels for name, author, type, sample, class and
 * delete, a check box, boxes and border panes. The constructor stores the tile width and height,
 * creates every control, styles the labels and the check box, and sets the label widths and the
 * tile's preferred size. This class adds none of the parts as children of the tile, so other code
 * reaches them through the getters to fill and place them. dispose clears most of the references
 * once the tile is no longer needed.
 */
package ael.personal.PersonalGridView;

import ael.security.datasource.CommonValues;
import ael.utilities.TextSettings;

import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class BookThumbnail extends HBox {

	private ImageView bkImg;

	private Label bkNmTxt;
	private Label authorTxt;
	private Label bkTypeTxt;
	private Label sampleBk;
	private Label deleteLBL;
	private Label classNamLBL;

	private CheckBox checkBox;

	private VBox bkInfoVBX;

	private HBox bkHBX;

	private BorderPane thumbnailImgBP;
	private BorderPane bkInfoBP;
	private BorderPane downloadDeletePgBP;

	/**
	 * Tile size from the constructor; w also sets the minimum width of the type and sample labels,
	 * so those two grow with the tile.
	 */
	private int h, w;
	private TextSettings txtSettings;

	public BookThumbnail(int tileWidth, int tileHeight) {
		super();
		this.h = tileHeight;
		this.w = tileWidth;

		txtSettings = new TextSettings();
		// Any exception from init is printed and swallowed, so a tile is still returned; if the
		// check box stylesheet lookup fails, setSize never runs and the tile keeps no preferred
		// size.
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void init() throws Exception {
		bkImg = new ImageView();

		bkNmTxt = new Label();
		bkHBX = new HBox();
		authorTxt = new Label();
		classNamLBL = new Label();
		bkTypeTxt = new Label();
		sampleBk = new Label();
		deleteLBL = new Label();
		checkBox = new CheckBox();

		thumbnailImgBP = new BorderPane();

		bkInfoVBX = new VBox(10);

		bkInfoBP = new BorderPane();
		downloadDeletePgBP = new BorderPane();

		// Styling and sizing must come after every control is created, because both reach the
		// controls through getters that would still return null before this point.
		setStyleInControls();
		setSize();
	}

	private void setStyleInControls() {

		getBookNameTxt().setStyle("-fx-font:Bold 11pt Roboto;");
		getAuthorTxt().setStyle("-fx-font:normal 11pt Roboto;");
		getSampleBook().setStyle("-fx-font:normal 12pt Roboto;");
		getClassNamLBL().setStyle("-fx-font:normal 9pt Roboto;-fx-text-fill:blue ;");

		checkBox.setStyle("-fx-font-size: 12;-fx-border-insets: -5; -fx-border-radius: 5;-fx-border-width: 2;");
		// The stylesheet is found on the classpath under CommonValues.cssPath; getResource returns
		// null for a missing file, and the call on it throws, which ends init here.
		checkBox.getStylesheets()
				.add(this.getClass().getClassLoader().getResource(CommonValues.cssPath + "/" + "checkBoz.css")
						.toExternalForm());
		checkBox.setId("check-box");

	}

	private void setSize() {
		// Name, author and class labels use a fixed 260-pixel width that ignores w, while type and
		// sample labels are at least w wide; all five wrap, so long text adds lines instead of
		// being cut off.
		getBookNameTxt().setPrefWidth(260);
		getAuthorTxt().setMinWidth(260);
		getClassNamLBL().setMinWidth(260);
		getBookTypeTxt().setMinWidth(w);
		getSampleBook().setMinWidth(w);
		getBookNameTxt().setWrapText(true);
		getAuthorTxt().setWrapText(true);
		getClassNamLBL().setWrapText(true);
		getBookTypeTxt().setWrapText(true);
		getSampleBook().setWrapText(true);

		setPrefSize(w, h);

	}

	public BorderPane getDownloadDeletePgBP() {
		return downloadDeletePgBP;
	}

	public void setDownloadDeletePgBP(BorderPane downloadDeletePgBP) {
		this.downloadDeletePgBP = downloadDeletePgBP;
	}

	public int getH() {
		return h;
	}

	public int getW() {
		return w;
	}

	public HBox getBkHBX() {
		return bkHBX;
	}

	public void setBkHBX(HBox bkHBX) {
		this.bkHBX = bkHBX;
	}

	public Label getDeleteLBL() {
		return deleteLBL;
	}

	public void setDeleteLBL(Label deleteLBL) {
		this.deleteLBL = deleteLBL;
	}

	public ImageView getBookImg() {
		return bkImg;
	}

	public Label getBookNameTxt() {
		return bkNmTxt;
	}

	public Label getAuthorTxt() {
		return authorTxt;
	}

	public Label getBookTypeTxt() {
		return bkTypeTxt;
	}

	public Label getSampleBook() {
		return sampleBk;
	}

	public BorderPane getThumbnailImgPage() {
		return thumbnailImgBP;
	}

	public BorderPane getBookInfoPage() {
		return bkInfoBP;
	}

	public VBox getBkInfoVBX() {

		return bkInfoVBX;
	}

	public Label getClassNamLBL() {
		return classNamLBL;
	}

	public void setClassNamLBL(Label classNamLBL) {
		this.classNamLBL = classNamLBL;
	}

	public BookThumbnail getThis() {
		return this;
	}

	public HBox getSuperClass() {
		return this;
	}

	public CheckBox getCheckBox() {
		return checkBox;
	}

	public void setCheckBox(CheckBox checkBox) {
		this.checkBox = checkBox;
	}

	/**
	 * After this, the getters for the image, the four text labels and the thumbnail pane return
	 * null. The delete label, check box, bkHBX, the two other border panes, h and w are kept.
	 */
	public void dispose() {

		bkImg = null;

		bkNmTxt = null;
		authorTxt = null;
		bkTypeTxt = null;
		sampleBk = null;
		classNamLBL = null;

		thumbnailImgBP = null;

		bkInfoVBX = null;

		txtSettings = null;
	}

}
