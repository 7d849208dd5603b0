package ael.readerview.EPUBreader.Fixed_Layout.tab;

import ael.bookmark.BookMarkData;
import ael.customdesign.PopupWindow;
import ael.highlight.HighLightData;
import ael.highlight.HighLightNode;
import ael.highlight.RemoveHighLight;
import ael.main.MainView;
import ael.readerview.EPUBreader.Fixed_Layout.FXL_EPUB_Read_Controller;
import ael.readerview.EPUBreader.Fixed_Layout.FXL_ReadEPUBfile;
import ael.security.datasource.CommonValues;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;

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
 * Contents popup of the fixed-layout reader, built and shown from the constructor: the book's
 * table of contents, its notes and its bookmarks. A click on an entry opens its page (the current
 * page is kept for "Back to page"); Delete removes the checked notes or bookmarks; Close closes.
 * Same role as the PDF TabView with its controller, plus the TOC tab.
 */
public class FXL_TabView extends VBox {

	private TabPane tabPane;
	private Tab tocTab, addNoteTab, bkMarkTab;
	private TreeView<String> tocTree;
	private HighLightData addNoteLst;
	private BookMarkData bkMarkLst;
	private Button closeBTN, deleteBTN;
	private HBox hbx;
	private PopupWindow popWindow;
	private MainView mv;
	private FXL_EPUB_Read_Controller epubReadCntrl;
	private FXL_ReadEPUBfile readEpub;
	private EventHandler<MouseEvent> clickHandler;

	public FXL_TabView(FXL_EPUB_Read_Controller control) {
		epubReadCntrl = control;
		readEpub = control.getReadEPUB_Book();
		mv = control.getMainVIewClass();
		tabPane = new TabPane();
		tocTab = new Tab(mv.cv.langFileHM.get("TOC"));
		addNoteTab = new Tab(mv.cv.langFileHM.get("Notes"));
		bkMarkTab = new Tab(mv.cv.langFileHM.get("Bookmarks"));
		tocTree = readEpub.getTOC_Content();
		addNoteLst = new HighLightData(mv);
		bkMarkLst = new BookMarkData(mv);
		closeBTN = new Button(mv.cv.langFileHM.get("Close"));
		deleteBTN = new Button(mv.cv.langFileHM.get("Delete"));
		hbx = new HBox();
		popWindow = new PopupWindow(mv.cv.langFileHM.get("TOC"), mv.getMainClass().getParentWindow());
		// This popup replaces any earlier one held in the shared commonPopup slot.
		mv.cv.commonPopup = popWindow;
		createUI();
		addListeners();
		setDeleteBTNDisability();
		popWindow.showWindow(this);
	}

	private void createUI() {
		if (tocTree != null) {
			tocTree.setShowRoot(true);
			tocTree.setPrefSize(500, 1023);
			tocTab.setContent(tocTree);
		}
		addNoteLst.setSize(500, 1023);
		bkMarkLst.setSize(500, 1023);
		addNoteTab.setContent(addNoteLst);
		bkMarkTab.setContent(bkMarkLst);
		tocTab.setClosable(false);
		addNoteTab.setClosable(false);
		bkMarkTab.setClosable(false);
		tabPane.getTabs().addAll(tocTab, addNoteTab, bkMarkTab);
		tabPane.setTabMinWidth(140);
		tabPane.setPrefWidth(1023);
		mv.txtSettings.setButtonStyle(closeBTN);
		mv.txtSettings.setButtonStyle(deleteBTN);
		closeBTN.setPrefSize(75, 25);
		deleteBTN.setPrefSize(75, 25);
		hbx.setPadding(new Insets(10, 20, 10, 10));
		hbx.setSpacing(10);
		hbx.setAlignment(Pos.CENTER_RIGHT);
		hbx.setStyle("-fx-background-color:" + CommonValues.appColor + ";");
		hbx.getChildren().addAll(deleteBTN, closeBTN);
		setSpacing(15);
		getChildren().addAll(tabPane, hbx);
		popWindow.setOrientations(mv.cv.appLanugSet);
		popWindow.setSize(500, 500);
	}

	private void addListeners() {
		clickHandler = new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent me) {
				if (me.getButton() == MouseButton.PRIMARY)
					clicked(me);
			}
		};
		closeBTN.setOnAction(ev -> closePopup());
		deleteBTN.setOnAction(ev -> deleteChecked());
		if (tocTree != null)
			tocTree.addEventHandler(MouseEvent.MOUSE_CLICKED, clickHandler);
		addNoteLst.addEventHandler(MouseEvent.MOUSE_CLICKED, clickHandler);
		bkMarkLst.addEventHandler(MouseEvent.MOUSE_CLICKED, clickHandler);
		tabPane.getSelectionModel().selectedItemProperty().addListener((obs, o, n) -> setDeleteBTNDisability());
	}

	/** Delete is only offered on a non-empty notes or bookmarks tab. */
	private void setDeleteBTNDisability() {
		if (addNoteTab.isSelected())
			deleteBTN.setDisable(addNoteLst.getHighLightedArrayList().size() == 0);
		else if (bkMarkTab.isSelected())
			deleteBTN.setDisable(bkMarkLst.getBookMarkArrayList().size() == 0);
		else
			deleteBTN.setDisable(true);
	}

	private void clicked(MouseEvent me) {
		Object src = me.getSource();
		if (src == tocTree) {
			TreeItem<String> item = tocTree.getSelectionModel().getSelectedItem();
			int index = tocIndex(item);
			if (index >= 0 && index < mv.cv.tocChapUrlAL.size()) {
				closePopup();
				readEpub.backInfoListSetting();
				readEpub.setBookPage(mv.cv.tocChapUrlAL.get(index));
				afterJump();
			}
		} else if (src == addNoteLst) {
			if (isInsideCheckBox(me.getTarget()))
				return;
			int row = addNoteLst.getSelectionModel().getSelectedIndex();
			ArrayList<HighLightNode> notes = addNoteLst.getHighLightedArrayList();
			if (row >= 0 && row < notes.size()) {
				HighLightNode note = notes.get(row);
				// The page scrolls to this highlight once it has loaded.
				mv.cv.clickedSpan_id = note.getSpan_id() == null ? "" : note.getSpan_id();
				goToPage(note.getChapterID());
			}
		} else if (src == bkMarkLst) {
			if (isInsideCheckBox(me.getTarget()))
				return;
			int row = bkMarkLst.getSelectionModel().getSelectedIndex();
			if (row >= 0 && row < bkMarkLst.getBookMarkArrayList().size())
				goToPage(bkMarkLst.getBookMarkArrayList().get(row).getChapterIndex());
		}
	}

	/**
	 * Position of a TOC entry in cv.tocChapUrlAL: the entries are in the tree in TOC order below
	 * the book root, so the depth-first position of the item (root excluded) is its index.
	 */
	private int tocIndex(TreeItem<String> item) {
		if (item == null || tocTree.getRoot() == null || item == tocTree.getRoot())
			return -1;
		int[] counter = { 0 };
		return findIndex(tocTree.getRoot(), item, counter);
	}

	private int findIndex(TreeItem<String> parent, TreeItem<String> wanted, int[] counter) {
		for (TreeItem<String> child : parent.getChildren()) {
			if (child == wanted)
				return counter[0];
			counter[0]++;
			int found = findIndex(child, wanted, counter);
			if (found >= 0)
				return found;
		}
		return -1;
	}

	/** Opens page index (0-based, one pgNavVC entry per page). */
	private void goToPage(int index) {
		if (index < 0 || index >= mv.cv.pgNavVC.size())
			return;
		closePopup();
		readEpub.backInfoListSetting();
		mv.cv.curChapIndex = index;
		mv.cv.curPageNo = index + 1;
		epubReadCntrl.getEPUBReaderView().getPage().setZoom(1);
		readEpub.loadIntoBrowser(mv.cv.pgNavVC.get(index).getHrefVal());
		afterJump();
	}

	private void afterJump() {
		epubReadCntrl.getEPUBReaderView().setBookMarkImage();
		readEpub.setbackinfoLabeltext();
	}

	private boolean isInsideCheckBox(Object target) {
		Node node = target instanceof Node ? (Node) target : null;
		while (node != null) {
			if (node instanceof CheckBox)
				return true;
			node = node.getParent();
		}
		return false;
	}

	private void deleteChecked() {
		if (addNoteTab.isSelected())
			deleteNotes();
		else if (bkMarkTab.isSelected())
			deleteBookmarks();
		setDeleteBTNDisability();
	}

	private void deleteNotes() {
		CheckBox[] checks = addNoteLst.getCheckBox();
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; checks != null && i < checks.length; i++) {
			if (checks[i].isSelected())
				ids.add(addNoteLst.getHighLightedArrayList().get(i).getHghID());
		}
		if (ids.isEmpty()) {
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
					mv.cv.langFileHM.get("Please select Add Note from the list"), mv.cv.langFileHM.get("Information"), mv.cv);
			return;
		}
		if (FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(),
				mv.cv.langFileHM.get("Are you sure do you want to delete this note"), mv.cv.langFileHM.get("Information"),
				mv.cv) != FXOptionPane.Response.YES)
			return;
		RemoveHighLight remove = new RemoveHighLight(mv);
		for (int id : ids)
			remove.RemoveHighLightByID(id);
		remove.dispose();
		addNoteLst.showHighLightList();
		// The shown page drops the removed highlights on reload.
		readEpub.reload_WebView();
	}

	private void deleteBookmarks() {
		if (!bkMarkLst.hasCheckedBookMarks()) {
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
					mv.cv.langFileHM.get("Please select a bookmark from the list"), mv.cv.langFileHM.get("Information"), mv.cv);
			return;
		}
		if (FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(),
				mv.cv.langFileHM.get("Are you sure do you want to delete this bookmark"), mv.cv.langFileHM.get("Information"),
				mv.cv) != FXOptionPane.Response.YES)
			return;
		bkMarkLst.deleteCheckedBookMarks();
		epubReadCntrl.getEPUBReaderView().setBookMarkImage();
	}

	/**
	 * Closes the window and releases the lists. The TOC tree belongs to the reader and is only
	 * detached, so the next popup can show it again.
	 */
	private void closePopup() {
		if (popWindow == null)
			return;
		popWindow.close();
		if (tocTree != null)
			tocTree.removeEventHandler(MouseEvent.MOUSE_CLICKED, clickHandler);
		addNoteLst.removeEventHandler(MouseEvent.MOUSE_CLICKED, clickHandler);
		bkMarkLst.removeEventHandler(MouseEvent.MOUSE_CLICKED, clickHandler);
		tocTab.setContent(null);
		popWindow = null;
	}
}
