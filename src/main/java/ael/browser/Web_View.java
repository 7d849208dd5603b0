/*
 * Wraps a JavaFX WebView and its engine to show book pages. The two reader constructors store
 * either a reflowable or a fixed-layout reader and call setWebView. setWebView installs key
 * filtering, a load-failure dialog, a link router and scroll-bar hiding. loadURL turns a chapter
 * into page markup with icon styles added. loadPage writes that markup to a hidden file beside the
 * chapter and loads it, and deletes the file afterwards. dispose deletes any remaining page file
 * and drops references.
 */
package ael.browser;

import ael.main.MainView;
import ael.readerview.EPUBreader.Fixed_Layout.FXL_ReadEPUBfile;
import ael.readerview.EPUBreader.Normal_Layout.ReadEPUBfile;
import ael.security.datasource.CommonValues;
import ael.security.datasource.CommonVariables;
import ael.utilities.ApplyMathMLtoSrc;
import ael.utilities.DecryptFile;
import ael.utilities.FXOptionPane;
import ael.utilities.ResourcePath;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ListChangeListener;
import javafx.concurrent.Worker;
import javafx.event.EventDispatcher;
import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.input.ScrollEvent;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class Web_View {

	private WebEngine engine;
	private WebView webView;
	private MainView mv;
	private CommonVariables cvar;
	private DecryptFile getencrytdFile;
	private ReadEPUBfile op;
	private FXL_ReadEPUBfile FL_op;
	private ResourcePath rescPath;
	private File pageFile;

	
	/**
	 * This constructor does not call setWebView, so no link, error or scroll-bar listeners are
	 * installed.
	 */
	public Web_View(MainView main){
		this.mv = main;
		this.cvar = mv.cv;
		webView = new WebView();
		rescPath=new ResourcePath();
		engine = null;
		engine = webView.getEngine();
		// Only one history entry is kept, so the engine holds no back/forward list of earlier
		// pages.
		engine.getHistory().setMaxSize(1);
	}
	
	public Web_View(MainView main, CommonVariables cVar, ReadEPUBfile ops) {
		this.mv = main;
		this.cvar = cVar;
		this.op = ops;
		webView = new WebView();
		rescPath=new ResourcePath();
		engine = null;
		engine = webView.getEngine();
		engine.getHistory().setMaxSize(1);
		setWebView();

	}
	
	public Web_View(MainView main, CommonVariables cVar, FXL_ReadEPUBfile ops) {
		this.mv = main;
		this.cvar = cVar;
		this.FL_op = ops;
		webView = new WebView();
		rescPath=new ResourcePath();
		// A WebView that has not been laid out yet reports the size it has before any layout, so
		// these values are not the final view size.
		double ht=webView.getHeight();
		double wt=webView.getWidth();
		webView.setPrefSize(wt, ht);
		engine = null;
		engine = webView.getEngine();
		engine.getHistory().setMaxSize(1);
		setWebView();

	}
	
	private void setWebView() {
		EventDispatcher originalDispatcher = webView.getEventDispatcher();
		webView.setEventDispatcher(new WebViewMouseHandler(originalDispatcher));
		webView.setContextMenuEnabled(false);

		engine.getLoadWorker().exceptionProperty().addListener(new ChangeListener<Throwable>() {
			public void changed(ObservableValue<? extends Throwable> o, Throwable old,  final Throwable value) {
				// The exception property can change outside of failures, so a dialog is shown only
				// when the load worker is in the FAILED state. The dialog is posted to the Swing
				// event thread because JOptionPane is a Swing component, while this listener runs
				// on the FX thread.
				if (engine.getLoadWorker().getState() == Worker.State.FAILED) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							JOptionPane.showMessageDialog(
									null,
									(value != null) ? engine.getLocation()+"\n" + value.getMessage()
											: engine.getLocation() + "\nUnexpected error.",
											"Loading error...", JOptionPane.ERROR_MESSAGE);
						}
					});
				}
			}
		});

		webView.getEngine().locationProperty().addListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				try {
					String url = "";
					
					url = URLDecoder.decode(newValue, "UTF-8");
					if (url.contains("/.aelpage")) return; // the built page itself (loadPage), not a link
					if (url.contains("http://") || url.contains("https://")) {
						int index;
						
						if(url.contains("http://")) {
							  index=url.indexOf("http://");
						}else {
							 index=url.indexOf("https://");
						}
						
						String urlPart = url.substring(index, url.length());
						String dummy = urlPart.replace(" ", "+");
						URI uri = new URI(dummy);
						Desktop desktop = Desktop.getDesktop();
						desktop.browse(uri);
						// After the external browser opens, the active reader reloads its view.
						// The reflowable reader first receives the reload flag and the current
						// page number from mv.cv.
						if(op!=null) {
							op.setReloadFn(true);
							op.setDbCurPageNo(mv.cv.curPageNo);
							op.reload_WebView();
						}
						if(FL_op!=null) {
							FL_op.reload_WebView();
						}
					}else if (url.startsWith("file:///")){
						int index=url.indexOf("OEBPS/");
						if(index > 0) {
							if(op==null) {
								if(FL_op!=null) {
									FL_op.setBookPage(url.substring(index + 6, url.length()));
								}
							}else {
								op.setBookPage(url.substring(index + 6, url.length()));
							}
							
						}else {
							index=url.indexOf("OPS/");	
							if(index > 0) {
								if(op==null) {
									if(FL_op!=null) {
										FL_op.setBookPage(url.substring(index + 4, url.length()));
									}
								}else {
									op.setBookPage(url.substring(index + 4, url.length()));
								}
								
							}else if(mv.cv.isnewEpub) {
								url=url.substring(8);
								int tot = mv.cv.opfPath.length() + 1;
								if(op==null) {
									if(FL_op!=null) {
										FL_op.setBookPage(url.substring(tot, url.length()));
									}
								}else {
									op.setBookPage(url.substring(tot, url.length()));
								}
							}
						}
							
					}
				} catch (Exception ex) {
					// Decoding errors, URI syntax errors and a platform without Desktop support
					// all end up here and are only printed.
					ex.printStackTrace();
				}
			}
		});

		// The scroll bars are looked up again whenever the WebView's children change. They are
		// shown for fixed-layout books and hidden for all others.
		webView.getChildrenUnmodifiable().addListener(new ListChangeListener<Node>() {
			public void onChanged(ListChangeListener.Change<? extends Node> change) {
			    Set<Node> deadSeaScrolls = webView.lookupAll(".scroll-bar");
			    for (Node scroll : deadSeaScrolls) {
			    	if(mv.cv.isFixedLayoutEPub) {
			    		scroll.setVisible(true);
			    	}
			    	else
			    		scroll.setVisible(false);
			    }
			}
		});
		
	    webView.setOnScroll(new EventHandler<ScrollEvent>() {
	        @Override 
	        public void handle(ScrollEvent se) 
	        {
	        	try {
		        	if(mv.cv.isFixedLayoutEPub) {
		        		
		        		
		        		se.getDeltaY();
		        	}
	        	}catch (Exception e) {
				}
	        }
	    });
		
	}

	/**
	 * A null argument clears the engine. PNG and JPG addresses are loaded directly. Any other
	 * address is decrypted, has MathML applied, and is written beside its chapter file.
	 */
	public void loadURL(String url_urlContent) {
		String icon_style="";
		engine.setJavaScriptEnabled(true);
		if(url_urlContent == null){
			engine.load(null);
			return;
		}
		else if(mv.cv.isFixedLayoutEPub) {		
			icon_style=getIconStyle();
			// In fixed layout, the argument is used as page markup as it stands, not decrypted,
			// and it is written into the opfPath folder.
			loadPage(url_urlContent+icon_style, mv.cv.opfPath);
		}
		else if (!(url_urlContent.endsWith(".png") || url_urlContent.endsWith(".jpg"))) {
			getencrytdFile = new DecryptFile(cvar);
			String htmlSrc = getencrytdFile
					.getHtmlContntFrmURL(url_urlContent);
			if (htmlSrc != null) {
				htmlSrc = new ApplyMathMLtoSrc().applyMathMl(htmlSrc,mv.cv.isMathJaxFn);
				icon_style=getIconStyle();
				loadPage(htmlSrc+icon_style, new File(url_urlContent).getParent());
			} else {
				// When decryption yields nothing, a warning is shown, the library view opens and
				// the cursor is reset. The decryptor is still disposed afterwards.
				FXOptionPane
						.showMessageDialog(mv.getMainClass().getParentWindow(),
								mv.cv.langFileHM.get("Invalid file"),
								mv.cv.langFileHM.get("WarniSearchString ng"),
								mv.cv);
				mv.showLibraryView(1);
				mv.getMainClass().getParentBP().setCursor(Cursor.DEFAULT);
			}
			getencrytdFile.dispose();
		} else {
			engine.load(url_urlContent);
		}
	}
	
	
	/**
	 * WebView refuses file: resources (book CSS and images, MathJax, note icons) on a page given
	 * to loadContent, so the built page is written beside the chapter and loaded as a file. The
	 * file (decrypted text) is deleted once that page has loaded, or at the next load.
	 */
	private void loadPage(String html, String dir) {
		deletePageFile();
		try {
			// The ".aelpage" prefix is what the location listener matches in order to ignore this
			// load. Writing the file into the chapter's folder lets relative links and resources
			// resolve.
			pageFile = File.createTempFile(".aelpage", ".html", new File(dir));
			// The byte-order mark makes the HTML parser read the file as UTF-8.
			Files.write(pageFile.toPath(), ("\uFEFF" + html).getBytes(StandardCharsets.UTF_8));
			final File page = pageFile;
			final WebEngine eng = engine;
			eng.getLoadWorker().stateProperty().addListener(new ChangeListener<Worker.State>() {
				public void changed(ObservableValue<? extends Worker.State> o, Worker.State old, Worker.State st) {
					// The listener removes itself and deletes its file in two cases. The first is
					// when a newer page has replaced pageFile. The second is when a load at a
					// location ending in this file's name has succeeded or failed.
					if (page != pageFile || ((st == Worker.State.SUCCEEDED || st == Worker.State.FAILED) && String.valueOf(eng.getLocation()).endsWith(page.getName()))) {
						o.removeListener(this);
						page.delete();
					}
				}
			});
			engine.load(pageFile.toURI().toString());
		} catch (Exception e) {
			e.printStackTrace();
			// If the file cannot be written, the markup is loaded directly instead.
			engine.loadContent(html);
		}
	}

	/**
	 * Called before each new page is written and from dispose, so at most one page file is tracked
	 * at a time.
	 */
	private void deletePageFile() {
		if (pageFile != null) pageFile.delete();
		pageFile = null;
	}

	private String getIconStyle() {
		String note=null,audio=null,video=null;
		// This first path is used only for the case-insensitive "Local Settings" test. Both
		// branches then rebuild it.
		String path="file:///"+rescPath.getIconPath();
		
		boolean isLocalSettings=path.matches("(?i).*"+"Local Settings"+".*");
		if(isLocalSettings){
			path="file:///"+System.getProperty("user.home")+"/AppData/Local/EbookReader/Icon/";
		}else{
			path="file:///"+rescPath.getIconPath()+"Icon"+CommonValues.fSeprator;
		}
		path=path.replaceAll("\\\\","/");
		
		note=path+"notes_icon.png";
		audio=path+"audio_icon.png";
		video=path+"video_icon.png";
	
		// Each class (.note-lk, .audio-lk, .video-lk) gets an ::after image placed 15px above the
		// linked text.
		return "<style>"
				+ ".note-lk{position: relative; }"
				+ ".note-lk:after { content: ' '; position: absolute; display: block; background: url("+note+") ; top: -15px;left: 0px;z-index: 9999; width: 21px; height: 20px; }"
				+ ".audio-lk{position: relative; }"
				+ ".audio-lk:after { content: ' '; position: absolute; display: block; background: url("+audio+") ; top: -15px;left: 0px;z-index: 9999; width: 21px; height: 20px; }"
				+ ".video-lk{position: relative; }"
				+ ".video-lk:after { content: ' '; position: absolute; display: block; background: url("+video+") ; top: -15px;left: 0px;z-index: 9999; width: 25px; height: 16px; }"
				+ "</style>";
	}

	public WebView getWebView() {
		return webView;
	}

	public WebEngine getWebEngine() {
		return engine;
	}

	public Web_View getThis() {
		return this;
	}
	
	public void dispose() {
		// The page file is deleted before the references are cleared.
		deletePageFile();
		this.engine=null;
		this.webView=null;
		this.op=null;
		this.mv=null;
		this.cvar=null;
	}

}
