package ael.utilities;

import javafx.scene.web.WebEngine;

/*
 * This class would have Java script
 */
public class Script {
	// Instance variable
	private String script;

	/**
	 * Returns the id of the element targeted by the current window event.
	 */
	public String getIDincurrentPos(WebEngine eng){
		script="a();"+
			"function a(){ var e = window.event; var spanId = e.target.id;"+  
			"return spanId;}"; 
		  return (String) eng.executeScript(script);
	}
	/**
	 * This functions checks the -epub-media-overlay-active class available in 
	 * document style sheet. The script evaluates to YES if the class is available otherwise NO
	 * @param eng
	 */
	public String checkFXDLayoutCssAvailable(WebEngine eng){
		script="var mediaClassAvailable='';"+
			"getStyle('-epub-media-overlay-active');"+
			"function getStyle(className) {"+  
	
			  "  var classes = document.styleSheets[0].rules || document.styleSheets[0].cssRules;"+
			 " for(var x=0;x<classes.length;x++) {"+
			"    if(classes[x].selectorText=='.'+className)" +  
			"   {"+
			 "       mediaClassAvailable='YES';" +
		    "break;"+
		    "        break;"+
		    "    }"+
		    "    else " +
		    "    {" +
		    "         mediaClassAvailable='NO';"+
		    " }}" +
		    "return mediaClassAvailable;" +
			"}";  
	      return (String) eng.executeScript(script);
	    
	}
	/**
	 * This function is used to highlight the current selected word.
	 * @param eng
	 * @param id
	 */
		public void highLightByTagID(WebEngine eng, String id,boolean isClssFnd,boolean isFrstPg) {
			try{
				if(isFrstPg){
				if(isClssFnd){
					script="var a=document.getElementById('"+id+"');"
							+ "a.classList.add('-epub-media-overlay-active');";
				}else{
					script="var a=document.getElementById('"+id+"');"
							+ "a.style.backgroundColor='red';";
				}
				
				}else{
					if(isClssFnd){
					script="$('#page2').find('#"+id+"').addClass('-epub-media-overlay-active');";
					}else{
				  script="$('#page2').find('#"+id+"').css({'color':'red'});";	
					}
				}
			  eng.executeScript(script);
			}catch(Exception ex){
				
			}
	}
		/**
		 * Removes the highlight of the given ID
		 * @param eng
		 * @param id
		 */
		public void removehighLightById(WebEngine eng, String id,boolean isClssFnd,boolean isFirstPg) {
			try{
			if(isFirstPg){
				if(isClssFnd){
					script="var a=document.getElementById('"+ id + "');"+
					         "a.classList.remove('-epub-media-overlay-active');";
							
				}else{
					script="var a=document.getElementById('"+ id + "');"+
					        "a.style.backgroundColor='';";
							
				}
				
			}else{
				if(isClssFnd){
					script="$('#page2').find('#"+id+"').removeClass('-epub-media-overlay-active');";
				}else{
			  script="$('#page2').find('#"+id+"').css({'color':''});";	
				}
			}
			eng.executeScript(script);
			}catch(Exception ex){
				
			}
		}
	
	/**
	 * Removes style attributes by ID
	 * @param eng
	 * @param id
	 * @param IsAddnote
	 */
	public void removehighLightByTagID(WebEngine eng, String id,String IsAddnote){
		String icon="";
		if(IsAddnote.equalsIgnoreCase("Highlight")){
		 icon="a.removeAttribute('class', 'highlight-lk');";
		}else if(IsAddnote.equalsIgnoreCase("note")){
			 icon="a.removeAttribute('class', 'note-lk');";
		}else if(IsAddnote.equalsIgnoreCase("Audio")){
			 icon="a.removeAttribute('class', 'audio-lk');";
		}else if(IsAddnote.equalsIgnoreCase("video")){
			 icon="a.removeAttribute('class', 'video-lk');";
		}
		script = "var a=document.getElementById('" + id + "');" +
				         "a.removeAttribute('style');"+
		                 "a.removeAttribute('id');"+
				         icon;
		
			  eng.executeScript(script);
		}
	/**
	 * This function gets the src of the element with id 'iframe'.
	 * This function works for Fixed layout book.
	 * @param eng
	 * @return
	 * String
	 */
	public String getIframeSrc(WebEngine eng){
		script="myapp();"+
		"function myapp(){" +
		"var b=document.getElementById('iframe').src;"+
		"return b;}"; 
		Object obj=eng.executeScript(script);
		return obj.toString();
	      
	}
	/**
	 * Registers a click listener on the body that passes the clicked element id to java_code1.
	 */
	public void getTagName(WebEngine eng){
		script ="var bodyele=document.getElementsByTagName('body');"+
				"for(var i = 0; i < bodyele.length; i++) {"+
				"bodyele[i].addEventListener('click',"+
				"function(e) {window.java_code1.setImgFilePath(e.srcElement.id);}, false);"+
			"}";
		
		
		 eng.executeScript(script);
	}
	/**
	 * It will add the image viewer double click handler to image tags.
	 * @param eng
	 */
	public void addImagViewerClass(WebEngine eng){
		script ="var images = document.getElementsByTagName('img');" +
				"for(var i = 0; i < images.length; i++) {"+
				"images[i].addEventListener('dblclick',"+
				"function(e) {window.java_code.setImgFilePath(e.srcElement.getAttribute('src'));window.java_code.initViewer();}, false);"+
			"}";
		eng.executeScript(script);
	}

	/**
	 * It will modify the some of html page styles.
	 * @param eng
	 */
	public void browserPageSetting(WebEngine eng){
		script = "var h=window.innerHeight,w=window.innerWidth;" +
		          "var d = document.getElementsByTagName('body','p','div','span','h1','h2','h3','h4','h5','h6','header','section','footer')[0];" +
	    		  "d.style.clear='both';"+
				   "var images = document.getElementsByTagName('img');" +
				   "for(var i = 0; i < images.length; i++) {" +
				   "images[i].style.maxWidth='80%';" +
				   "images[i].style.maxHeight='80%';" +
				   "}" +
				   "var video = document.getElementsByTagName('video');" +
				   "for(var j = 0; j < video.length; j++) {" +
				   "video[j].style.maxWidth='80%';" +
				   "video[j].style.maxHeight='80%';" +
				   "}" +
				   "d.style['margin-top']='5px';" +
				   "d.style['margin-left']='5px';"+
				   "d.style['margin-bottom']='5px';" +
				   "d.style['margin-right']='5px';" +
				   "d.style['line-height']='30px' ;" +
				   "var html = document.getElementsByTagName('html');" +
				   "for(var k = 0; k < html.length; k++) {"+
				   "html[k].style.direction= 'ltr';"+
				   "html[k].style.dir= 'ltr';}" +
				   "d.style['dir']='ltr';" +
				   "d.style['direction']='ltr';"+
				   "d.style.height=(h-30)+'px';" +
				   "d.style['-webkit-column-gap'] =10+'px';"+
				   "d.style['-webkit-column-width'] =w+'px';" +
				   "d.style['overflow-x']='hidden';" +				  
				   "window.onscroll = function () {window.scrollTo(0,0);}";
		  eng.executeScript(script);
	}
	/**
	 * It will enable the browser scrollbar for fixed layout book.
	 * @param eng
	 */
	public void FXL_enableScroll(WebEngine eng){
		script = "document.body.style.overflow='scroll';";
		eng.executeScript(script);
	}
	/**
	 * By default fixed layout document does not show the scroll in y direction
	 * So this method simulate to scroll in Y direction.
	 */
	public void FXL_VerticalScroll(WebEngine eng){
		script = "document.body.style.overflow='auto';";
		eng.executeScript(script);
	}
	/**
	 * This method navigates to given page no by shifting the html page to given page position.
	 * @param eng
	 * @param width
	 * @param curPgNo
	 * @param duration
	 */
	public void pageNavigation(WebEngine eng,double width,int curPgNo,int duration){
		String code = null;
		if(eng != null){
			int moveWidth = ((int)width * (curPgNo - 1));
		    code = "var d = document.getElementsByTagName('body')[0];" +
		    				"d.style['-webkit-transition-duration'] = '" + duration + "ms';" +
		    				"d.style['-webkit-transition-timing-function'] = 'linear';" +
		    				"d.style.webkitTransform = 'translate(-"+ moveWidth +"px,0px) scale(1,1)';";
		    					eng.executeScript(code);
		}
	}
	/**
	 * It will gives the current page in right hand side page.
	 * @param eng
	 * @return
	 */
	public int getCurrentPage(WebEngine eng){
		int curPage = 0;
		if(eng != null){
			String code = "parseInt(Math.ceil((window.pageXOffset)/(window.innerWidth)));";
		    Object obj = eng.executeScript(code);
		    if(obj instanceof Integer){
		    	Integer value = (Integer)obj;
		    	curPage = value;
		    	
		    }
		    
		}
		curPage++;
		return curPage;
	}
	/**
	 * It will gives total number of pages in document
	 * @param eng
	 * @return
	 */
	public int getTotalPages(WebEngine eng){
		int totPages = 0;
		if(eng != null){
			String code = "parseInt(Math.ceil((document.body.scrollWidth)/(window.innerWidth)));";
		    Object obj = eng.executeScript(code);
		    if(obj instanceof Integer){
		    	Integer value = (Integer)obj;
		    	totPages = value;
		    	
		    }
		    
		}
		return totPages;
	}
	/**
	 * It will gives current y position value
	 * @param eng
	 * @return
	 */
	public int getDocCurHeightScrollPosition(WebEngine eng){
		int pos=0;
		if(eng != null){
		script = "parseInt(Math.ceil(document.body.scrollTop));";
		Object obj = eng.executeScript(script);
		if(obj instanceof Integer){
	    	Integer value = (Integer)obj;
		pos=value;
		}
		}
		return pos;
	}
	/**
	 * It will gives current x position value
	 * @param eng
	 * @return
	 */
	public int getDocCurLeftScrollPosition(WebEngine eng){
		int pos=0;
		if(eng != null){
		script = "parseInt(Math.ceil(window.pageXOffset));";
		Object obj = eng.executeScript(script);
		if(obj instanceof Integer){
	    	Integer value = (Integer)obj;
		pos=value;
		}
		}
		return pos;
	}
	/**
	 * It will gives total html body scroll height
	 * @param eng
	 * @return
	 */
	public int getDocScrollHeight(WebEngine eng){
		int height = 0;
		if(eng != null){
		script = "parseInt(Math.ceil(document.body.scrollHeight));";
		Object obj = eng.executeScript(script);
		if(obj instanceof Integer){
	    	Integer value = (Integer)obj;
	    	height = value;
		}
		}
		return height;
	}
	/**
	 * It will gives total html window scroll width
	 * @param eng
	 * @return
	 */
	public int getDocScrollWidth(WebEngine eng){
		int height = 0;
		if(eng != null){
		script = "parseInt(Math.ceil(window.innerWidth));";
		Object obj = eng.executeScript(script);
		if(obj instanceof Integer){
	    	Integer value = (Integer)obj;
	    	height = value;
		}
		}
		return height;
	}
	/**
	 * It will gives total html window scroll height
	 * @param eng
	 * @return
	 */
	public int getWindowHeight(WebEngine eng){
		int height = 0;
		if(eng != null){
		script = "window.innerHeight;";
		Object obj = eng.executeScript(script);
		if(obj instanceof Integer){
			Integer value = (Integer)obj;
	    	height = value;
		}
		}
		return height;
	}
	/**
	 * It will gives total html window scroll width
	 * @param eng
	 * @return
	 */
	public int getWindowWidth(WebEngine eng){
		int width = 0;
		if(eng != null){
		script = "window.innerWidth;";
		Object obj = eng.executeScript(script);
		if(obj instanceof Integer){
			Integer value = (Integer)obj;
	    	width = value;
		}
		}
		return width;
	}
	/**
	 * It will scrolls to y given position
	 * @param eng
	 * @param ypos
	 */
	public void setDocScrollToY(WebEngine eng, int ypos){
		if(eng != null){
			script = "window.scrollTo(0,+" + ypos + ");";
			eng.executeScript(script);
		}
	}

	/**
	 * It will scrolls to x given position
	 * @param eng
	 * @param xpos
	 */
	public void setDocScrollToX(WebEngine eng, int xpos){
		if(eng != null){
			script = "window.scrollTo(" + xpos + ",0);";
			eng.executeScript(script);
		}
	}
	
	/**
	 * It will set the page flip transition duration of the body
	 * @param eng
	 */
		public void pageFlip(WebEngine eng){
			String code ="var d = document.getElementsByTagName('body')[0];"+
			"d.style['-webkit-transition-duration']='500ms';";
			 eng.executeScript(code);
		}
		/**
		 * It will set or Reset the font size of book.
		 * @param eng
		 * @param size
		 */
		public void setWebviewFontSize(WebEngine eng, double size){
			
			if(size > 0){
				script = "var doc=document.getElementsByTagName('body')[0];"
						+ "doc.style.fontSize='" + size + "px';";
				eng.executeScript(script);
			}
		}
	
	public void getSelectionCharOffsets(WebEngine eng){
			String code = "function getSelectionCharOffsetsWithin(element) {"
					+ "var start = 0, end = 0;"
					+ "var sel, range, priorRange;"
					+ "if (typeof window.getSelection != 'undefined') {"
					+ "range = window.getSelection().getRangeAt(0);"
					+ "priorRange = range.cloneRange();"
					+ "priorRange.selectNodeContents(element);"
					+ "priorRange.setEnd(range.startContainer, range.startOffset);"
					+ "start = priorRange.toString().length;"
					+ "end = start + range.toString().length;"
					+ "}"
					+ "else if (typeof document.selection != 'undefined' && "
					+ "(sel = document.selection).type != 'Control') {"
					+ "range = sel.createRange();"
					+ "priorRange = document.body.createTextRange();"
					+ "priorRange.moveToElementText(element);"
					+ "priorRange.setEndPoint('EndToStart', range);"
					+ "start = priorRange.text.length;"
					+ "end = start + range.text.length;"
					+ "}"
					+ "return {"
					+ "start: start,"
					+ "end: end"
					+ "};"
					+ "alertSelection();"
					+ "}"
					+ "function alertSelection() {"
					+ "var mainDiv = document.getElementById('main');"
					+ "var sel = getSelectionCharOffsetsWithin(mainDiv);"
					+ "alert(sel.start + ':' + sel.end);"
					+ "}";

			eng.executeScript(code);	
		}
		/**
		 * It will selects the paragraphic text to select between two characters (EX:,.
		 */
		public void selectText(WebEngine eng){
			String code = null;
			if(eng != null){
				code = "document.getElementsByTagName('body')[0].onload =function() {"
						+ "document.addEventListener('mouseup', "
						+ "function(){"
						+ "if(getSelection().anchorNode != null ){"
						+ "var sel = getSelection(),"
						+ "range = sel.getRangeAt(0),"
						+ "nodeValue = sel.anchorNode.nodeValue,"
						+ "lastCharIndex = range.endOffset,"
						+ "firstCharIndex = range.startOffset,"
						+ "lastChar = nodeValue.substr(lastCharIndex, 1),"
						+ "firstChar = nodeValue.substr(firstCharIndex, 1);"
						+ "while(lastChar != ' ' && lastChar != '.' && lastCharIndex <= nodeValue.length){"
						+ "lastChar = nodeValue.substr(lastCharIndex, 1);"
						+ "lastCharIndex++;"
						+ "};"
						+ "while(firstChar != ' ' && firstCharIndex >= 0){"
						+ "firstChar = nodeValue.substr(firstCharIndex, 1);"
						+ "firstCharIndex--;"
						+ "};"
						+ "range.setEnd(sel.anchorNode, lastCharIndex-1);"
						+ "sel.addRange(range);"
						+ "range.setStart(sel.anchorNode, firstCharIndex+(firstChar == ' ' ? 2 : 1));"
						+ "sel.addRange(range);"
						+ "}}, false);" 
						+ "};";
				
				eng.executeScript(code);
			}
		}
		/**
		 * It will highlights every selected text while user interacts
		 * @param eng
		 */
		public void setHighlight(WebEngine eng){
			String code = 
					"highlightSelection('red');" + 
					"function highlightSelection(colour) {" + 
					"var range;" + 
					"if (window.getSelection) {" + 
					"try {" + 
					"if (!document.execCommand('BackColor', false, colour)) {" + 
					"makeEditableAndHighlight(colour);}" + 
					"} catch (ex) {" +
					"makeEditableAndHighlight(colour)" +
					"}" +
					"} " +
					"else if (document.selection && document.selection.createRange) {" +
					"range = document.selection.createRange();" + 
					"range.execCommand('BackColor', false, colour);" +
					"}" +
					"}" +
					"function makeEditableAndHighlight(colour) {" + 
					"var range, sel = window.getSelection();" +
					"if (sel.rangeCount && sel.getRangeAt) {" +
					"range = sel.getRangeAt(0);}" +
					"document.designMode = 'on';" +
					"if (range) {sel.removeAllRanges();" +
					"sel.addRange(range);}" + 
					"if (!document.execCommand('HiliteColor', false, colour)) {" +
					"document.execCommand('BackColor', false, colour);}" +
					"document.designMode = 'off';}";
			  eng.executeScript(code);
		}
		
		public void setTextAlignment(WebEngine eng,String alignStyle){
			  script = "var d = document.getElementsByTagName('body')[0];" +
	            	  "d.style.textAlign='"+alignStyle+"';"+ 
	          "var ps=document.getElementsByTagName('*');"+
	          "for(var i=0, len=ps.length; i < len; i++){"+
	          "ps[i].style.textAlign = '"+alignStyle+"';}";
			 
			  eng.executeScript(script);
		}
		
		/**
		 * Retrieve the Name attribute of the first meta tag
		 * of fixed layout book.
		 * @param eng
		 * @return
		 */
		public  String getFixedLayoutContent(WebEngine eng){
			script="myapp();"+
				"function myapp(){" +
				"var b=document.getElementsByTagName('meta')[0].getAttribute('name');"+
				"return b;}"; 
				return (String) eng.executeScript(script);
		}
		
		/**
		 * It will set the background colors and font color based on the selected theme mode.
		 * @param eng
		 * @param themeMode
		 */
		public void setThemeMode(WebEngine eng,int themeMode){
			
			if(themeMode == 2){
				script = "ps=document.getElementsByTagName('*');"
				    + "for(var i=0, len=ps.length; i < len; i++){"
			          + "ps[i].setAttribute('style', 'background-color:#f5efdc');"
		              + "ps[i].setAttribute('style', 'color:rgb(63,42,24)');"
		              + "}"
		              + "document.body.setAttribute('style', 'color:rgb(63,42,24)');"
		              + "document.body.setAttribute('style', 'background:#f5efdc');";
		              
				    
			}else if(themeMode == 3){
				script = "ps=document.getElementsByTagName('*');"
					    + "for(var i=0, len=ps.length; i < len; i++){"
				        + "ps[i].setAttribute('style', 'color:white');}"
				        + "pas=document.getElementsByTagName('tr');"
				        + "for(var i=0, len=pas.length; i < len; i++){"
				        + "pas[i].setAttribute('style', 'background-color:#000000');}"
				        + "pas1=document.getElementsByTagName('div');"
				        + "for(var i=0, len=pas1.length; i < len; i++){"
				        + "pas1[i].setAttribute('style', 'background-color:#000000');}"
		              + "document.body.setAttribute('style','background-color:#000000');";
			}else{
				script = "var ij=document.getElementsByTagName('*');"
				    	  +"for(var i=0; i<ij.length;i++){"
				    	+ "}document.body.setAttribute('style', 'background:#fff');";
			}
			eng.executeScript(script);
		}
		/**
		 * It will changes the font style of webview.
		 * @param eng
		 * @param fontFamily
		 * @param fontUrl
		 */
		public void changeFontStyle(WebEngine eng,String fontFamily,String fontUrl){
			if(fontUrl != null && !fontUrl.equals("")){		
				script="var newStyle = document.createElement('style');"+
					"newStyle.appendChild(document.createTextNode(\"" +
					"@font-face {font-family:'"+ fontFamily + "';" +
					"src:url('"+ fontUrl +"');}\"" +
					"));"+ 
					"document.head.appendChild(newStyle);";
			}else{
				script = "";
			}
			script += "var a=document.getElementsByTagName('body')[0];"+
					   "a.style.fontFamily='"+ fontFamily + "';" +
					   "var ar=document.getElementsByTagName('*');"+
					   "for(var i=0,len=ar.length;i<len;i++){" +
					   "ar[i].style.fontFamily='" + fontFamily + "';"+
					   "}";
			 eng.executeScript(script);
		}
		
		
		/**
		 * It will scroll to Html document the the given tag ID
		 * @param eng
		 * @param id
		 */
		public void scrollToElement(WebEngine eng,String id){
			script = "scrollToElement('" +id + "');" + 
					"function scrollToElement(elementName)" +
                    "{" + 
					"var SupportDiv = document.getElementById(elementName);" +
                    "window.scroll(findPos(SupportDiv),0);" +
                    "}" + 
					"function findPos(obj)" +
                    "{" +
					"var curtop = 0;" +
                    "if (obj.offsetParent)" +
					"{" +
					"do {" +
                    "curtop += obj.offsetLeft;" +
                    "} while (obj = obj.offsetParent);" +
					"return [curtop];" +
                    "}" + 
                   "}";
			eng.executeScript(script);
		}
		
		/**
		 * Gives the page number where the given Html ID is available.
		 * @param eng
		 * @param id
		 * @return
		 */
	public String getCurrpageOftagID(WebEngine eng,String id){
				script="var m=0;scrollToElement('" +id + "');" + 
				 "function scrollToElement(elementName){" +
				 "var SupportDiv = document.getElementById(elementName);" +
		         "m=findPos(SupportDiv);"+
		         "var winw=window.innerWidth;"+
		         "return (Math.ceil(m/winw)); }" + 
				"function findPos(obj)" + 
		         "{" + 
				"var curtop = 0;" +
		         "if (obj.offsetParent)" +
				"{" +
				"do {" +
		         "curtop += obj.offsetLeft;" +
		         "} while (obj = obj.offsetParent);" +
				"return [curtop];" +
		         "}" + 
		        "}";
				Object obj=eng.executeScript(script);
				String tot=obj.toString();
				if(tot.equalsIgnoreCase("nan")){
					tot="1";
				}
				return tot;
	}
		
	/**
	 * Scrolls to given Html ID and gives the page number where the given ID is available.
	 * @param eng
	 * @param id
	 * @return
	 */
	public String getCurpageOftagID(WebEngine eng,String id){
			script="var m=0;scrollToElement('" +id + "');" + 
					"function scrollToElement(elementName)" +
                    "{" + 
					"var SupportDiv = document.getElementById(elementName);" +
                    "window.scroll(findPos(SupportDiv),0);" +
                    "m=findPos(SupportDiv);"+
                    "var winw=window.innerWidth;"+
                    "return (Math.ceil(m/winw)); }" + 
					"function findPos(obj)" + 
                    "{" + 
					"var curtop = 0;" +
                    "if (obj.offsetParent)" +
					"{" +
					"do {" +
                    "curtop += obj.offsetLeft;" +
                    "} while (obj = obj.offsetParent);" +
					"return [curtop];" +
                    "}" + 
                   "}";
			Object obj=eng.executeScript(script);
			String tot=obj.toString();
			if(tot.equalsIgnoreCase("nan")){
				tot="1";
			}
			return tot;
}


}
