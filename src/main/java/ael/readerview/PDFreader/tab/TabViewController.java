package ael.readerview.PDFreader.tab;

import ael.bookmark.BookMarkData;
import ael.highlight.HighLightData;
import ael.highlight.HighLightNode;
import ael.highlight.RemoveHighLight;
import ael.main.MainView;
import ael.readerview.PDFreader.PdfReaderController;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;

import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

/**
 * Handles the PDF Notes/Bookmarks popup: a click on a row jumps to its page (the current page is
 * kept for "Back to page"), Delete removes the checked rows of the shown tab after a
 * confirmation, a tab change updates the Delete button, Close closes the popup.
 */
public class TabViewController {

	private TabView tabView;
	private MainView mv;
	private EventHandler<ActionEvent> buttonHandler;
	private EventHandler<MouseEvent> rowHandler;
	private EventHandler<Event> tabListener;

	/** Built by the view before its popup exists; only its tabs, lists and buttons are used. */
	public TabViewController(TabView view) {
		tabView = view;
		mv = view.getMainViewlass();
		buttonHandler = new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent ev) {
				if (ev.getSource() == tabView.getCloseBtn())
					tabView.closePopup();
				else if (ev.getSource() == tabView.getDeleteBtn())
					deleteChecked();
			}
		};
		rowHandler = new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent me) {
				rowClicked(me);
			}
		};
		// A tab's selection-changed event comes once the tab itself reports the new state.
		tabListener = new EventHandler<Event>() {
			@Override
			public void handle(Event ev) {
				tabView.setDeleteBTNDisability();
			}
		};
		tabView.getCloseBtn().addEventHandler(ActionEvent.ACTION, buttonHandler);
		tabView.getDeleteBtn().addEventHandler(ActionEvent.ACTION, buttonHandler);
		tabView.getAddNotesList().addEventHandler(MouseEvent.MOUSE_CLICKED, rowHandler);
		tabView.getBookMarkList().addEventHandler(MouseEvent.MOUSE_CLICKED, rowHandler);
		tabView.getAddNoteTab().setOnSelectionChanged(tabListener);
		tabView.getBookMarkTab().setOnSelectionChanged(tabListener);
	}

	/** Clicks on a row's check box only tick it; any other click on a row opens its page. */
	private void rowClicked(MouseEvent me) {
		if (me.getButton() != MouseButton.PRIMARY || isInsideCheckBox(me.getTarget()))
			return;
		int page = -1;
		if (me.getSource() == tabView.getAddNotesList()) {
			int row = tabView.getAddNotesList().getSelectionModel().getSelectedIndex();
			ArrayList<HighLightNode> notes = tabView.getAddNotesList().getHighLightedArrayList();
			if (row >= 0 && row < notes.size())
				page = notes.get(row).getChapterID();
		} else if (me.getSource() == tabView.getBookMarkList()) {
			int row = tabView.getBookMarkList().getSelectionModel().getSelectedIndex();
			if (row >= 0 && row < tabView.getBookMarkList().getBookMarkArrayList().size())
				page = bookmarkPage(row);
		}
		// PDF notes and bookmarks keep the page number as their chapter index.
		if (page < 1 || page > mv.cv.totPageNo)
			return;
		PdfReaderController control = tabView.getPdfreadercontrol();
		boolean samePage = page == mv.cv.curPageNo;
		// closePopup disposes this controller (mv too), so the current page is read first.
		tabView.closePopup();
		if (!samePage)
			control.backInfoListSetting();
		control.goToPdfPage(page);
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

	/** The page a bookmark row points at: PDF bookmarks keep the page number as chapter index. */
	private int bookmarkPage(int row) {
		return tabView.getBookMarkList().getBookMarkArrayList().get(row).getChapterIndex();
	}

	private void deleteChecked() {
		if (tabView.getAddNoteTab().isSelected())
			deleteNotes();
		else if (tabView.getBookMarkTab().isSelected())
			deleteBookmarks();
		tabView.setDeleteBTNDisability();
	}

	private void deleteNotes() {
		HighLightData list = tabView.getAddNotesList();
		CheckBox[] checks = list.getCheckBox();
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; checks != null && i < checks.length; i++) {
			if (checks[i].isSelected())
				ids.add(list.getHighLightedArrayList().get(i).getHghID());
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
		list.showHighLightList();
	}

	private void deleteBookmarks() {
		BookMarkData list = tabView.getBookMarkList();
		if (!list.hasCheckedBookMarks()) {
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
					mv.cv.langFileHM.get("Please select a bookmark from the list"), mv.cv.langFileHM.get("Information"), mv.cv);
			return;
		}
		if (FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(),
				mv.cv.langFileHM.get("Are you sure do you want to delete this bookmark"), mv.cv.langFileHM.get("Information"),
				mv.cv) != FXOptionPane.Response.YES)
			return;
		list.deleteCheckedBookMarks();
		tabView.getPdfreadercontrol().getPdfReaderView().setBookMarkImage();
	}

	/** Runs from TabView.closePopup, before the view clears its fields. */
	public void dispose() {
		if (tabView != null && tabView.getCloseBtn() != null) {
			tabView.getCloseBtn().removeEventHandler(ActionEvent.ACTION, buttonHandler);
			tabView.getDeleteBtn().removeEventHandler(ActionEvent.ACTION, buttonHandler);
			tabView.getAddNotesList().removeEventHandler(MouseEvent.MOUSE_CLICKED, rowHandler);
			tabView.getBookMarkList().removeEventHandler(MouseEvent.MOUSE_CLICKED, rowHandler);
			tabView.getAddNoteTab().setOnSelectionChanged(null);
			tabView.getBookMarkTab().setOnSelectionChanged(null);
		}
		buttonHandler = null;
		rowHandler = null;
		tabListener = null;
		tabView = null;
		mv = null;
	}
}
