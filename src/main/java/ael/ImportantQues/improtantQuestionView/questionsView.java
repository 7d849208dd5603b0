/*
 * Shows the current user's important questions for the current file as one styled HTML page in a
 * WebView. The constructor reads the QUESTION rows for `CommonValues.userid` and `mv.cv.bkIDS`
 * into `questionList`. It then builds the page once from that list and adds the WebView as this
 * box's only child. Later changes to the list do not reach the page.
 */
package ael.ImportantQues.improtantQuestionView;

import ael.main.MainView;
import ael.security.datasource.CommonValues;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.ArrayList;

import javafx.scene.layout.VBox;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

public class questionsView extends VBox {

	/*------Common Objects------*/
	private MainView mv;
	private WebView  quesWebView;
	private WebEngine qeusEngine;
	
	/*------Collection lists------*/
    private ArrayList<String> questionList;

    
	public questionsView(MainView main) {	
		super();
		mv = main;
		
		questionList = new ArrayList<String>();

		// `getData` must fill `questionList` before `setData` reads it, because the page is built
		// only once.
		getData();
		setData();
	}

	/**
	 * Set Data to web Engine container
	 */
	private void setData() {	  
		    quesWebView  = new WebView();
		    qeusEngine = quesWebView.getEngine();
		    qeusEngine.setJavaScriptEnabled(true);
		    qeusEngine.getHistory().setMaxSize(1);
		    qeusEngine.loadContent(null);
		    
		    quesWebView.setContextMenuEnabled(false);
		    // WebView refuses the questions' file: images on a page given to loadContent, so the
		    // page is loaded from a file.
		    String html = getHtmlStr(ArrayListToStr(questionList));
		    try {
		    	File page = File.createTempFile("aelques", ".html");
		    	// The temp page is removed when the JVM exits, not when this view is discarded.
		    	page.deleteOnExit();
		    	// Prefixes a byte order mark so the engine reads the file as UTF-8 and non-ASCII
		    	// question text keeps its characters.
		    	Files.write(page.toPath(), ("\uFEFF" + html).getBytes(StandardCharsets.UTF_8));
		    	qeusEngine.load(page.toURI().toString());
		    } catch (IOException e) {
		    	// If the temp file cannot be written, the same markup is still shown from memory.
		    	qeusEngine.loadContent(html);
		    }
		    this.getChildren().add(quesWebView);
		}
	
	/**
	 * Read data from Database table for get the question
	 */
	private void getData(){
		
		String query="";
		// Only rows matching both the user id and the open file id are read.
		query = "select QUESTION from IMPORTANT_QUESTION where USER_ID='"+CommonValues.userid+"'and FILE_ID='"+mv. cv.bkIDS+"'";
		
		try{
			ResultSet rss = mv.dbCon.executeSelectQuery(query);
			while(rss.next()){
				questionList.add(rss.getString(1));
			}
			rss.close();
		}catch(Exception e){
			// Any failure is only printed; rows read before it stay in the list and the page still
			// shows them.
			e.printStackTrace();
		}

	}
	
	/**
	 * Convert the Arraylist to the single Stringbuffer
	 * @param inputAl contain the input question list
	 */
	private String ArrayListToStr(ArrayList<String> inputAl){
		StringBuffer returnStr = new StringBuffer();
		if(inputAl.size()>0){
			for(int i=0;i<inputAl.size();i++){		
				// Each question is inserted as raw HTML in its own box, styled by the `.container`
				// rule in `getHtmlStr`.
				returnStr.append(" <div class='container'>"+inputAl.get(i)+"</div>");						
			}
			return returnStr.toString();
		}
		// An empty list gives a centred placeholder instead of an empty body.
		return "<div style='text-align:center; margin-top: 180px'>No Important Questions</div>";
	}
	
	/**
     * Convert contents to HTML format
     * @param content
     * @return
     */
    private String getHtmlStr(String content) {
  	  
    	// Strips every `&nbsp;` entity from the question markup before it is wrapped in the page.
    	content = content.replaceAll("&nbsp;", "");
        return "<!DOCTYPE html>"
            +"<html>"
            	+ "<head>"
            	+"<script language='javascript' type='text/javascript'></script>"
					+ "<style type='text/css'>"
						+ "*{margin:0;padding:0;}body {background: white;}img{vertical-align:middle} p,div,body"
							+ "{text-align:justify;line-height:25px;font-size: 14px} .container{border: 1px solid gray; background-color: #E4E4E4; "
							+"width: 95%; height:auto; padding: 10px; margin: 0 auto; margin-top: 5px; margin-bottom: 3px; } "
					+ "</style>" + 

				"</head>" + 
				" <body>" + 
					content+	"</body>" + 
				"</html>";
    }
}
