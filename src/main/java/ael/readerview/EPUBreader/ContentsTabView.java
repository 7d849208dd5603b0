package ael.readerview.EPUBreader;

import ael.bookmark.BookMarkData;
import ael.bookmark.BookMarkNode;
import ael.customdesign.PopupWindow;
import ael.highlight.HighLightData;
import ael.highlight.HighLightNode;
import ael.highlight.RemoveHighLight;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * Contents popup of an EPUB reader, shown by the constructor: tabs with the book's table of
 * contents, its notes and highlights (HighLightData) and its bookmarks (BookMarkData), with Delete
 * and Close, laid out like the PDF reader's TabView. Delete removes the checked notes or bookmarks
 * of the shown tab after a confirmation. A click on an entry (not on its check box) hands it to
 * the reader's subclass, which opens its place, and closes the popup.
 */
public abstract class ContentsTabView extends VBox {

	protected MainView mv;
	private TabPane tabPane;
	private Tab tocTab, addNoteTab, bkMarkTab;
	private HBox hbx;
	private Button cancelBTN, deleteBTN;
	private TreeView<String> tocTree;
	private HighLightData addNoteLst;
	private BookMarkData bkMarkLst;
	private PopupWindow popwindow;
	private EventHandler<ActionEvent> buttonHandler;
	private EventHandler<MouseEvent> rowHandler;
	private ChangeListener<Tab> tabListener;

	/**
	 * @param tocTree the reader's contents tree: the book title as root and the TOC entries below
	 *                it in cv.tocChapUrlAL order; it stays with the reader for the next popup
	 */
	protected ContentsTabView(MainView main, TreeView<String> tocTree) {
		mv = main;
		this.tocTree = tocTree;
		tabPane = new TabPane();
		tocTab = new Tab(mv.cv.langFileHM.get("TOC"));
		addNoteTab = new Tab(mv.cv.langFileHM.get("Notes"));
		bkMarkTab = new Tab(mv.cv.langFileHM.get("Bookmarks"));
		cancelBTN = new Button(mv.cv.langFileHM.get("Close"));
		deleteBTN = new Button(mv.cv.langFileHM.get("Delete"));
		hbx = new HBox();
		addNoteLst = new HighLightData(mv);
		bkMarkLst = new BookMarkData(mv);
		popwindow = new PopupWindow(mv.cv.langFileHM.get("TOC"), mv.getMainClass().getParentWindow());
		mv.cv.commonPopup = popwindow;
		createUI();
		addListeners();
		popwindow.showWindow(this);
	}

	/** A TOC entry, by its href in cv.tocChapUrlAL. */
	protected abstract void openTocEntry(String href);

	protected abstract void openHighlight(HighLightNode note);

	protected abstract void openBookmark(BookMarkNode bookmark);

	/** After notes were deleted: the shown page is to drop their marks. */
	protected abstract void notesDeleted();

	/** After bookmarks were deleted: the bookmark icon is to follow. */
	protected abstract void bookmarksDeleted();

	private void createUI() {
		if (tocTree != null) {
			tocTree.setShowRoot(false);
			tocTree.setPrefSize(500, 1023);
			tocTab.setContent(tocTree);
		}
		addNoteLst.setSize(500, 1023);
		bkMarkLst.setSize(500, 1023);
		addNoteTab.setContent(addNoteLst);
		bkMarkTab.setContent(bkMarkLst);
		for (Tab tab : new Tab[] { tocTab, addNoteTab, bkMarkTab }) {
			tab.setClosable(false);
			tab.setStyle("-fx-focus-color:#C8C8C8;");
		}
		tabPane.getTabs().addAll(tocTab, addNoteTab, bkMarkTab);
		tabPane.setTabMinWidth(140);
		tabPane.setPrefWidth(1023);
		mv.txtSettings.setButtonStyle(cancelBTN);
		mv.txtSettings.setButtonStyle(deleteBTN);
		cancelBTN.setPrefSize(75, 25);
		deleteBTN.setPrefSize(75, 25);
		hbx.setPadding(new Insets(10, 20, 10, 10));
		hbx.setAlignment(Pos.CENTER_RIGHT);
		hbx.setSpacing(10);
		hbx.setStyle("-fx-background-color:" + CommonValues.appColor + ";");
		hbx.getChildren().addAll(deleteBTN, cancelBTN);
		setSpacing(15);
		getChildren().addAll(tabPane, hbx);
		popwindow.setSize(500, 500);
		popwindow.setOrientations(mv.cv.appLanugSet);
		setDeleteBTNDisability();
	}

	private void addListeners() {
		buttonHandler = ev -> {
			if (ev.getSource() == cancelBTN) {
				closePopup();
			} else if (ev.getSource() == deleteBTN) {
				deleteChecked();
			}
		};
		rowHandler = me -> rowClicked(me);
		tabListener = (ObservableValue<? extends Tab> obs, Tab oldTab, Tab newTab) -> setDeleteBTNDisability();
		cancelBTN.addEventHandler(ActionEvent.ACTION, buttonHandler);
		deleteBTN.addEventHandler(ActionEvent.ACTION, buttonHandler);
		if (tocTree != null) {
			tocTree.addEventHandler(MouseEvent.MOUSE_CLICKED, rowHandler);
		}
		addNoteLst.addEventHandler(MouseEvent.MOUSE_CLICKED, rowHandler);
		bkMarkLst.addEventHandler(MouseEvent.MOUSE_CLICKED, rowHandler);
		tabPane.getSelectionModel().selectedItemProperty().addListener(tabListener);
	}

	/** Delete works on the notes and bookmarks tabs, and only when the shown list has rows. */
	private void setDeleteBTNDisability() {
		// The selected item, not Tab.isSelected(), which is still false while the tab listener runs.
		Tab shown = tabPane.getSelectionModel().getSelectedItem();
		if (shown == addNoteTab) {
			deleteBTN.setDisable(addNoteLst.getHighLightedArrayList().isEmpty());
		} else if (shown == bkMarkTab) {
			deleteBTN.setDisable(bkMarkLst.getBookMarkArrayList().isEmpty());
		} else {
			deleteBTN.setDisable(true);
		}
	}

	private void rowClicked(MouseEvent me) {
		if (me.getButton() != MouseButton.PRIMARY || isInsideCheckBox(me.getTarget())) {
			return;
		}
		Object src = me.getSource();
		if (src == tocTree) {
			int entry = tocIndex(tocTree.getSelectionModel().getSelectedItem());
			if (entry >= 0 && entry < mv.cv.tocChapUrlAL.size()) {
				openTocEntry(mv.cv.tocChapUrlAL.get(entry));
				closePopup();
			}
		} else if (src == addNoteLst) {
			int row = addNoteLst.getSelectionModel().getSelectedIndex();
			ArrayList<HighLightNode> notes = addNoteLst.getHighLightedArrayList();
			if (row >= 0 && row < notes.size() && validChapter(notes.get(row).getChapterID())) {
				openHighlight(notes.get(row));
				closePopup();
			}
		} else if (src == bkMarkLst) {
			int row = bkMarkLst.getSelectionModel().getSelectedIndex();
			ArrayList<BookMarkNode> bookmarks = bkMarkLst.getBookMarkArrayList();
			if (row >= 0 && row < bookmarks.size() && validChapter(bookmarks.get(row).getChapterIndex())) {
				openBookmark(bookmarks.get(row));
				closePopup();
			}
		}
	}

	private boolean validChapter(int index) {
		return index >= 0 && index < mv.cv.pgNavVC.size();
	}

	private boolean isInsideCheckBox(Object target) {
		Node node = target instanceof Node ? (Node) target : null;
		while (node != null) {
			if (node instanceof CheckBox) {
				return true;
			}
			node = node.getParent();
		}
		return false;
	}

	/** The depth-first position of a TOC item below the root, which is its cv.tocChapUrlAL index. */
	private int tocIndex(TreeItem<String> item) {
		if (item == null || item == tocTree.getRoot()) {
			return -1;
		}
		int[] counter = { 0 };
		return findIndex(tocTree.getRoot(), item, counter);
	}

	private int findIndex(TreeItem<String> parent, TreeItem<String> wanted, int[] counter) {
		for (TreeItem<String> child : parent.getChildren()) {
			if (child == wanted) {
				return counter[0];
			}
			counter[0]++;
			int found = findIndex(child, wanted, counter);
			if (found >= 0) {
				return found;
			}
		}
		return -1;
	}

	private void deleteChecked() {
		if (addNoteTab.isSelected()) {
			deleteNotes();
		} else if (bkMarkTab.isSelected()) {
			deleteBookmarks();
		}
		setDeleteBTNDisability();
	}

	private void deleteNotes() {
		CheckBox[] checks = addNoteLst.getCheckBox();
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; checks != null && i < checks.length; i++) {
			if (checks[i].isSelected()) {
				ids.add(addNoteLst.getHighLightedArrayList().get(i).getHghID());
			}
		}
		if (ids.isEmpty()) {
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
					mv.cv.langFileHM.get("Please select Add Note from the list"), mv.cv.langFileHM.get("Information"), mv.cv);
			return;
		}
		if (!confirm("Are you sure do you want to delete this note")) {
			return;
		}
		RemoveHighLight remove = new RemoveHighLight(mv);
		for (int id : ids) {
			remove.RemoveHighLightByID(id);
		}
		remove.dispose();
		addNoteLst.showHighLightList();
		notesDeleted();
	}

	private void deleteBookmarks() {
		if (!bkMarkLst.hasCheckedBookMarks()) {
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
					mv.cv.langFileHM.get("Please select a bookmark from the list"), mv.cv.langFileHM.get("Information"), mv.cv);
			return;
		}
		if (!confirm("Are you sure do you want to delete this bookmark")) {
			return;
		}
		bkMarkLst.deleteCheckedBookMarks();
		bookmarksDeleted();
	}

	private boolean confirm(String messageKey) {
		return FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(), mv.cv.langFileHM.get(messageKey),
				mv.cv.langFileHM.get("Information"), mv.cv) == FXOptionPane.Response.YES;
	}

	/**
	 * Closes the popup and drops its handlers. The contents tree is only detached.
	 */
	public void closePopup() {
		if (popwindow == null) {
			return;
		}
		popwindow.close();
		popwindow = null;
		cancelBTN.removeEventHandler(ActionEvent.ACTION, buttonHandler);
		deleteBTN.removeEventHandler(ActionEvent.ACTION, buttonHandler);
		if (tocTree != null) {
			tocTree.removeEventHandler(MouseEvent.MOUSE_CLICKED, rowHandler);
			tocTab.setContent(null);
		}
		addNoteLst.removeEventHandler(MouseEvent.MOUSE_CLICKED, rowHandler);
		bkMarkLst.removeEventHandler(MouseEvent.MOUSE_CLICKED, rowHandler);
		tabPane.getSelectionModel().selectedItemProperty().removeListener(tabListener);
		addNoteLst.dispose();
	}
}
