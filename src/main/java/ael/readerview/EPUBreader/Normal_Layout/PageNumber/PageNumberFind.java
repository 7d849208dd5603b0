package ael.readerview.EPUBreader.Normal_Layout.PageNumber;

import ael.readerview.EPUBreader.Normal_Layout.OffscreenPage;
import ael.readerview.EPUBreader.Normal_Layout.ReadEPUBfile;
import ael.security.datasource.CommonVariables;
import ael.utilities.Script;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.scene.web.WebView;

/**
 * Counts the pages of every chapter of a reflowable book at the current page size and settings,
 * one chapter after the other in a hidden page, while the reader's progress bar shows how far it
 * got. When done it hands ReadEPUBfile.setSlider the book page map: one
 * "chapterIndex-pageNo-chapterName" entry per book page, the page count of each chapter and the
 * total. The task only paces the chapters; the pages are loaded and measured on the JavaFX thread.
 */
public class PageNumberFind {

	private ReadEPUBfile readEPUBfile;
	private CommonVariables cv;
	private OffscreenPage page;
	private Script script;
	private Task<Void> findTask;
	private volatile boolean cancel;
	private final ArrayList<String> pageInfo = new ArrayList<String>();
	private final ArrayList<Integer> chapterPages = new ArrayList<Integer>();
	private int totalPages;

	public PageNumberFind(ReadEPUBfile epubFile) {
		readEPUBfile = epubFile;
		cv = epubFile.getmainClass().cv;
		script = new Script();
		WebView shown = epubFile.getreaderview().getPage();
		page = new OffscreenPage(epubFile.getmainClass(), shown.getWidth(), shown.getHeight());
		final int chapters = cv.pgNavVC.size();
		findTask = new Task<Void>() {
			@Override
			protected Void call() throws Exception {
				for (int i = 0; i < chapters && !isCancelled() && !cancel; i++) {
					final int chapter = i;
					final CountDownLatch counted = new CountDownLatch(1);
					Platform.runLater(() -> countChapter(chapter, chapters, counted));
					counted.await();
				}
				return null;
			}
		};
		findTask.setOnSucceeded(ev -> {
			if (!cancel && chapterPages.size() == chapters) {
				readEPUBfile.setSlider(pageInfo, chapterPages, totalPages);
			}
		});
		Thread t = new Thread(findTask);
		t.setDaemon(true);
		t.start();
	}

	private void countChapter(int chapter, int chapters, CountDownLatch counted) {
		if (cancel || page == null) {
			counted.countDown();
			return;
		}
		page.load(cv.pgNavVC.get(chapter).getFile(), engine -> {
			// Every chapter gets at least one page, as the reader shows it.
			int pages = Math.max(1, script.getTotalPages(engine));
			String name = entryName(chapter);
			for (int p = 1; p <= pages; p++) {
				pageInfo.add(chapter + "-" + p + "-" + name);
			}
			chapterPages.add(pages);
			totalPages += pages;
			readEPUBfile.getReader().getProgressbar().setProgress((chapter + 1.0) / chapters);
			counted.countDown();
		});
	}

	// setSlider splits the entries on "-" and the stored list is joined with "~~", so the name
	// must not hold those; non-breaking hyphens look the same.
	private String entryName(int chapter) {
		String name = OffscreenPage.chapterTitle(cv, chapter).replace('\n', ' ').replace('-', '\u2011').replace('~', '\u223C').trim();
		return name.length() == 0 ? String.valueOf(chapter + 1) : name;
	}

	public Task<Void> getFindtask() {
		return findTask;
	}

	/**
	 * Cancelling stops the count after the chapter in hand and releases the hidden page.
	 */
	public void setCancel(boolean isCancel) {
		cancel = isCancel;
		if (isCancel) {
			// Also wakes the task if it waits for a chapter that will not be counted now.
			findTask.cancel();
			dispose();
		}
	}

	public void dispose() {
		if (page != null) {
			page.dispose();
			page = null;
		}
	}
}
