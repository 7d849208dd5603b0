/*
 * Gives one book's tile its mouse behaviour through a single handler instance that is registered
 * on several tile parts and sends every event to customMouseHandler. A primary click on the
 * details box shows the expiry dialog, opens the book or its collection page, or shows a message
 * for PDFs on macOS. A click on the delete label asks for confirmation and then deletes the book.
 * A click on the stack removes the book from the library. Hovering adds a gray shadow and a
 * tooltip that depends on download status, and leaving the tile takes the shadow away. dispose
 * unregisters the handler before it clears the references.
 */
package ael.personal.PersonalGridView;

import ael.Collections.Collection_Page_Controller;
import ael.customdesign.LoadingWindow;
import ael.institution.Assements.mcqSetting.McqListView;
import ael.institution.institutionGridView.institutionGridView;
import ael.main.MainView;
import ael.personal.BookExpiryInfo;
import ael.personal.PersonalLibrary;
import ael.personal.RemoveLibraryBooks;
import ael.reader.Reader;
import ael.readerview.DefaultReaderSettings;
import ael.readerview.OpenBook;
import ael.security.datasource.CommonValues;
import ael.security.datasource.CommonVariables;
import ael.security.login.AccountBookBean;
import ael.utilities.DeleteBook;
import ael.utilities.FXOptionPane;
import ael.utilities.UtilityFunctions;

import java.util.ArrayList;

import javafx.event.EventHandler;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;

public class BookThumbnailController extends BookThumbnailView {

	private String docType;
	/**
	 * Download status shared by the hover and open paths and overwritten each time: 0, 1 or 2,
	 * with a tooltip for each value.
	 */
	private int downloaded;
	private AddMouseEventHandler meHandler;

	private Reader reader;

	private UtilityFunctions utilFun;

	private AccountBookBean acBean;
	private MainView mv;
	private CommonVariables cv;

	private OpenBook openBk;

	private LoadingWindow loadWindow;

	private DeleteBook logFunc;

	private ArrayList<AccountBookBean> acBeanArr;

	/**
	 * A single instance is kept in meHandler, so removeMouseListener can unregister the same
	 * object that was added.
	 */
	private class AddMouseEventHandler implements EventHandler<MouseEvent> {

		@Override
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}
	}

	public BookThumbnailController(MainView MV, AccountBookBean acBean, int w, int h) {
		super(MV, acBean, w, h);

		mv = MV;
		cv = MV.cv;
		this.acBean = acBean;
		docType = acBean.getFileType();
		logFunc = new DeleteBook(mv);
		acBeanArr = new ArrayList<AccountBookBean>();

		utilFun = new UtilityFunctions(mv);

		meHandler = new AddMouseEventHandler();

		setMouseListener(meHandler);

	}

	private void customMouseHandler(MouseEvent me) {

		// The source is the node the handler was registered on, so each equals test finds which
		// part of the tile was clicked.
		Object obj = me.getSource();

		if (obj == null)
			return;

		if (me.getEventType() == MouseEvent.MOUSE_CLICKED) {

			if (me.getButton() == MouseButton.PRIMARY) {
				if (obj.equals(getImgDtlVBX())) {
					// Expiry status 1 shows a confirm dialog; only Yes opens BookExpiryInfo for
					// this book, and any other answer does nothing.
					if (acBean.getExpiryStatus() == 1) {
						FXOptionPane.Response result = FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(),
								"Trail Period Expired. To access this book, click Yes.",
								mv.cv.langFileHM.get("Information"), mv.cv);
						if (result == FXOptionPane.Response.YES) {
							new BookExpiryInfo(mv, acBean.getBookID());
						}

					} else {
						if (!checkSystemOS()) {
							clickToOpenDocument();
						} else {
							FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
									mv.cv.langFileHM.get("pdf_Rendering"), mv.cv.langFileHM.get("Information"), mv.cv);
						}
					}

				} else if (obj.equals(getDeleteLBL())) {
					// the label sits inside the tile: the click must not also open the book
					me.consume();
					deleteBook();
				}
				else if (obj.equals(getStack())) {
					// The grid is rebuilt from the library view only when isRmveStatus reports
					// true.
					RemoveLibraryBooks rmveBks = new RemoveLibraryBooks(mv, acBean.getBookID());
					if (rmveBks.isRmveStatus() == true)
						new institutionGridView(mv.getLibraryView());
				}

			}
		}

		else if (me.getEventType() == MouseEvent.MOUSE_ENTERED) {
			if (obj.equals(getSuperClass())) {

				getDropShadow().setOffsetY(3.0d);
				getDropShadow().setOffsetX(3.0d);

				getDropShadow().setColor(Color.GRAY);

				getSuperClass().setEffect(getDropShadow());

				// Live/local values 1 and 2 look up the stored download status for this book and
				// category; any other value is treated as downloaded (1).
				if (acBean.getLiveLocalBook() == 1 || acBean.getLiveLocalBook() == 2) {
					downloaded = utilFun.getBookDownloadStatus(acBean.getBookID(), acBean.getCategoryID());

				} else
					downloaded = 1;
				// For status 0 and 2 the tooltip goes on the whole tile; for status 1 it goes only
				// on the book image; any other status installs no tooltip.
				if (downloaded == 0) {
					if (acBean.getFileType().equals("unknown")) {
						Tooltip.install(getSuperClass(), new Tooltip("Click to view the book(s) or assessment."));

					} else {
						Tooltip.install(getSuperClass(), new Tooltip(cv.langFileHM.get("Click download button")));
					}
				}

				else if (downloaded == 1) {
					Tooltip.install(getBookImg(), new Tooltip(cv.langFileHM.get("Click to open")));
				}

				else if (downloaded == 2) {
					Tooltip.install(getSuperClass(), new Tooltip(cv.langFileHM.get("Download in progress")));

				}

			}
		}

		else if (me.getEventType() == MouseEvent.MOUSE_EXITED) {
			if (obj.equals(getSuperClass())) {
				// Leaving the tile clears the cursor and the shadow but leaves the installed
				// tooltip in place.
				getThumbnailImgPage().setCursor(null);
				getSuperClass().setEffect(null);

			}

		}

	}

	private void openCollectionBook() {
		// In assessment view, the book id is stored in the shared cv before McqListView is built,
		// instead of opening the collection page.
		if (!mv.cv.isAssessmentView)
			new Collection_Page_Controller(mv, acBean);
		else {
			mv.cv.AssessementBkId = acBean.getBookID();
			System.out.println("booksid " + acBean.getBookID());
			new McqListView(mv);
		}

	}

	private boolean checkSystemOS() {
		boolean flag = false;

		// The OS name test is case-sensitive against lowercase "mac", so the result is true only
		// for a PDF on such a system.
		if (CommonValues.osName.startsWith("mac")) {
			if (acBean.getFileType().equalsIgnoreCase("Pdf"))
				flag = true;
		}
		return flag;

	}

	private void clickToOpenDocument() {

		// Unlike hover, no stored status is read here: live/local 1 or 2 always sets 0 and goes to
		// openCollectionBook, and any other value opens the reader directly.
		if (acBean.getLiveLocalBook() == 1 || acBean.getLiveLocalBook() == 2) {
			downloaded = 0;

		} else {
			downloaded = 1;

		}

		if (downloaded == 0) {
			openCollectionBook();

		}

		else if (downloaded == 1) {

			// The loading window takes the main center, and the library header and footer are
			// disabled, before the reader is built.
			loadWindow = new LoadingWindow();

			mv.getMainClass().getParentBP().setCenter(loadWindow);
			mv.getLibraryView().getLib().getLibHeaderBar().setDisable(true);
			mv.getLibraryView().getLib().getLibFooterBar().setDisable(true);

			reader = new Reader(mv, docType);

			openBk = new OpenBook(getThis(), reader);

			utilFun.getAndSetBookInforamtion(acBean.getBookID());

			DefaultReaderSettings drs = new DefaultReaderSettings(cv);

			// check common settings reader must reset here
			drs.resetCommonValues();

			cv.sampleBook = acBean.getSampleBook();

			if (docType.equalsIgnoreCase("Pdf")) {
				drs.resetPdfValues();
				openBk.openPDFBook(acBean.getBookID(), docType, acBean.getLiveLocalBook());
			} else if (docType.equalsIgnoreCase("Epub")) {
				drs.resetEpubValues();
				openBk.openEpubBook(acBean.getBookID(), docType, acBean.getLiveLocalBook());

			}
			// Empty Default Reader object
			drs.dispose();
			drs = null;
		}

	}

	private void deleteBook() {
		// The main pane stays disabled while the confirm dialog is open; every path enables it
		// again: null or empty id, No, a failed result and an exception.
		mv.getMainClass().getParentBP().setDisable(true);

		if (acBean.getBookID() != null && !acBean.getBookID().isEmpty()) {
			FXOptionPane.Response result = FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(),
					mv.cv.langFileHM.get("Are you sure wants to delete the book(s)?"),
					mv.cv.langFileHM.get("Information"), mv.cv);
			if (result == FXOptionPane.Response.YES) {

				try {

					String s = logFunc.deleteBookById(acBean.getBookID(), acBean.getLiveLocalBook(),
							acBean.getCategoryID());

					// Only the result "success", in any case, counts as deleted; the personal
					// library is then rebuilt so the tile goes away.
					if (s.equalsIgnoreCase("success")) {
						FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
								mv.cv.langFileHM.get("Book deleted"), mv.cv.langFileHM.get("Information"), mv.cv);
						mv.getMainClass().getParentBP().setDisable(false);
						new PersonalLibrary(mv);
					} else {
						FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
								mv.cv.langFileHM.get("Error occured, please try again"),
								mv.cv.langFileHM.get("Information"), mv.cv);
						mv.getMainClass().getParentBP().setDisable(false);
					}

				} catch (Exception e) {
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
							mv.cv.langFileHM.get("Error occured, please try again"),
							mv.cv.langFileHM.get("Information"), mv.cv);
					mv.getMainClass().getParentBP().setDisable(false);
				}

			} else {
				mv.getMainClass().getParentBP().setDisable(false);
			}
		} else {
			mv.getMainClass().getParentBP().setDisable(false);
		}

	}

	private void setMouseListener(EventHandler<MouseEvent> eh) {

		getThumbnailImgPage().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getBookImg().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		// Enter and exit are registered only on the tile itself, which matches the getSuperClass
		// tests in the handler.
		getSuperClass().addEventHandler(MouseEvent.MOUSE_ENTERED, eh);
		getSuperClass().addEventHandler(MouseEvent.MOUSE_EXITED, eh);
		getDeleteLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getImgDtlVBX().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getStack().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getCheckBox().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	private void removeMouseListener(EventHandler<MouseEvent> eh) {

		getThumbnailImgPage().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getImgDtlVBX().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getBookImg().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getSuperClass().removeEventHandler(MouseEvent.MOUSE_ENTERED, eh);
		getSuperClass().removeEventHandler(MouseEvent.MOUSE_EXITED, eh);
		getDeleteLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getStack().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getCheckBox().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);

	}

	public Reader getReaderClass() {
		return reader;
	}

	/**
	 * The override returns the controller type, so OpenBook gets this controller together with its
	 * reader and loading window.
	 */
	@Override
	public BookThumbnailController getThis() {
		return this;
	}

	public LoadingWindow getlodingWindow() {
		return loadWindow;
	}

	public MainView getmainView() {
		return mv;
	}

	public AccountBookBean getacbean() {
		return acBean;
	}

	@Override
	public void dispose() {
		// Handlers are removed first, while the tile parts and meHandler are still set; after
		// super.dispose or the nulling below, the removal calls would find null references.
		removeMouseListener(meHandler);

		super.dispose();

		utilFun.dispose();

		docType = null;
		mv = null;
		cv = null;
		utilFun = null;
		meHandler = null;
		acBean = null;

	}

}
