/*
 * Builds JavaScript source strings and runs them in a JavaFX WebEngine to style elements by id,
 * wrap the current text selection in a span, read selection offsets and the page scale, and select
 * or scroll to positions in the document body. Each method except getScrolValue overwrites the
 * shared script field before calling executeScript, so the field holds only the latest script.
 * Scripts call their helpers first and declare them afterwards, which works because JavaScript
 * hoists function declarations. getHighlightedTextSelection and makeSelectionBetweenEnds both
 * measure character offsets over the text nodes of document.body, so one's output can feed the
 * other.
 */
package ael.utilities;

import javafx.scene.web.WebEngine;

public class HighlightScript {

	/**
	 * Shared by the methods and replaced on every call; it carries no state between calls that
	 * they read.
	 */
	private String script="";
	
	/**
	 * Replaces the element's whole style attribute, so any other inline style on it is dropped,
	 * and !important keeps the colour above stylesheet rules. If no element has the id, the script
	 * fails and executeScript throws.
	 */
	public void changeBgColorByID(WebEngine eng,String id,String color){
		script="var a=document.getElementById('"+id+"');"+
						"        a.setAttribute('style','background-color:"+color+" !important;');";
		eng.executeScript(script);
	}
	
	/**
	 * Reads the inline transform of the element with id page1 and returns the first number after
	 * its second opening parenthesis. For example, 'translate(-50%, 0) scale(1.5, 1.5)' splits to
	 * '1.5, 1.5)', then '1.5', giving 1.5. A transform with fewer than two parentheses makes the
	 * script throw.
	 */
	public double ZommFunction(WebEngine eng){
		script="zoomCode();function zoomCode(){var current_scale = document.getElementById('page1').style.transform; var values = current_scale.split('(')[2];"
				+ "values = values.split(')')[0]; \tvalues = values.split(','); var new_scale = parseFloat(values[0]);return new_scale;}";
		// Function declarations add no completion value, so executeScript yields the return of
		// zoomCode(), a number object read back through toString.
		Object obj = eng.executeScript(script);
		return Double.parseDouble(obj.toString());
	}
	/**
	 * isIcon chooses the span's CSS class, compared ignoring case: Highlight, note, Audio or
	 * video; any other value sets no class. Only Highlight drops the onclick attribute. Every
	 * other span calls mediaClick on click, which passes the id to validateOnMediaClick on
	 * window.media_code, so that object must exist on the page when the click happens.
	 */
	public void highLightSelection(WebEngine eng,String id,String color,String isIcon){
		String icon="";
		String onclick="element.setAttribute('onclick','mediaClick(this.id)');";
		if(isIcon.equalsIgnoreCase("Highlight")){
			icon="element.setAttribute('class', 'highlight-lk');";
			onclick="";
		}
		else if(isIcon.equalsIgnoreCase("note")){
			icon="element.setAttribute('class', 'note-lk');";
		}
		else if(isIcon.equalsIgnoreCase("Audio")){
			icon="element.setAttribute('class', 'audio-lk');";
		}else if(isIcon.equalsIgnoreCase("video")){
			icon="element.setAttribute('class', 'video-lk');";
		}
		// The selected text is copied into a new span as plain text, the range contents are
		// deleted and the span is inserted in their place, so markup inside the selection is
		// flattened to text. The caret is then collapsed just after the span. With no range
		// selected, nothing changes. The document.selection branch serves engines without
		// window.getSelection.
		script="highlightid('"+id+"');"+
				"function surroundSelectedText(element,ids) {"+
				"  var sel, range;"+
				"  if (window.getSelection) {"+
				"     sel = window.getSelection();"+
				"    if (sel.getRangeAt && sel.rangeCount) {"+
				"         range = sel.getRangeAt(0);"+
				"      element.appendChild( document.createTextNode(range.toString()) );"+
				"        element.setAttribute('style','background-color:"+color+" !important;');"+
											onclick+
				"       element.setAttribute('id',ids);"+
				icon+
				"       range.deleteContents();"+
				"        range.insertNode(element);"+
				"        range = range.cloneRange();"+
				"        range.setStartAfter(element);"+
				"         range.collapse(true);"+
				"         sel.removeAllRanges();"+
				"         sel.addRange(range);"+
				"    }"+
				" } else if (document.selection && document.selection.type != 'Control') {"+
				"    var selRange = document.selection.createRange();"+
				"    element.appendChild( document.createTextNode(selRange.text) );"+
				"    selRange.pasteHTML(element.outerHTML);"+
				"}"+
				"}"+
				"function highlightid(ids) {"+
				"  var anchor = document.createElement('span');"+
				"  anchor.name = name;"+
				"  surroundSelectedText(anchor,ids);"+
				"}"+
				"function mediaClick(clicked_id) {"+
				"window.media_code.validateOnMediaClick(clicked_id);}";
		eng.executeScript(script);
	}
	/**
	 * Wraps the selection the same way as highLightSelection, but with a fixed 1px solid #f02814
	 * bottom border in place of a background, and with no class or click handler.
	 */
	public void underLineSelection(WebEngine eng,String id,String color){
		script="highlightid('"+id+"');"+
				"function surroundSelectedText(element,ids) {"+
				"  var sel, range;"+
				"  if (window.getSelection) {"+
				"     sel = window.getSelection();"+
				"    if (sel.getRangeAt && sel.rangeCount) {"+
				"         range = sel.getRangeAt(0);"+
				"      element.appendChild( document.createTextNode(range.toString()) );"+
				"        element.setAttribute('style','border-bottom:1px solid #f02814;');"+
				"       element.setAttribute('id',ids);"+
				"       range.deleteContents();"+
				"        range.insertNode(element);"+
				"        range = range.cloneRange();"+
				"        range.setStartAfter(element);"+
				"         range.collapse(true);"+
				"         sel.removeAllRanges();"+
				"         sel.addRange(range);"+
				"    }"+
				" } else if (document.selection && document.selection.type != 'Control') {"+
				"    var selRange = document.selection.createRange();"+
				"    element.appendChild( document.createTextNode(selRange.text) );"+
				"    selRange.pasteHTML(element.outerHTML);"+
				"}"+
				"}"+
				"function highlightid(ids) {"+
				"  var anchor = document.createElement('span');"+
				"  anchor.name = name;"+
				"  surroundSelectedText(anchor,ids);"+
				"}";
		eng.executeScript(script);
	}
	/**
	 * Returns the selection's character offsets within document.body as the string 'start,end',
	 * not its text. alertSelection() is the script's last expression statement, so its return
	 * value becomes the result. For example, with body text 'Hello world' and 'world' selected,
	 * the prior range covers 'Hello ', giving start 6, end 11 and the result '6,11'. With no
	 * selection, getRangeAt(0) throws and so does executeScript.
	 */
	public String getHighlightedTextSelection(WebEngine eng){
				script="var selectedText;var result1;var selecttextrange;"
				+ "alertSelection();"
				+ "function getSelectionCharOffsetsWithin(element) {"
				+ "var start = 0, end = 0;"
				+ "var sel, range, priorRange;"
				+ "if (typeof window.getSelection != 'undefined') {"
				+ "     range = window.getSelection().getRangeAt(0);"
				+ "     priorRange = range.cloneRange();"
				+ "     priorRange.selectNodeContents(element);"
				+ "     priorRange.setEnd(range.startContainer, range.startOffset);"
				+ "     start = priorRange.toString().length;"
				+ "     end = start + range.toString().length;"
				+ "  } else if (typeof document.selection != 'undefined' &&"
				+ "           (sel = document.selection).type != 'Control') {"
				+ "    range = sel.createRange();"
				+ "    priorRange = document.body.createTextRange();"
				+ "   priorRange.moveToElementText(element);"
				+ "  priorRange.setEndPoint('StartToEnd', range);"
				+ "   start = priorRange.text.length;"
				+ "     end = start + range.text.length;"
				+ "}"
				+ "selecttextrange =range.toString();"
				+ "  return {"
				+ "  start: start,"
				+ " end: end"
				+ "  };"
				+ "}"
				+ "function alertSelection() {"
				+ "   var mainDiv = document.body;"
				+ "   var sel = getSelectionCharOffsetsWithin(mainDiv);"
				+ "   getHighlightedString();"
				+ "   result1 = sel.start + ',' + sel.end;"
				+ "   return result1;"
				+ "}"
				+ "function getHighlightedString() {"
				+ "   var text = document.getSelection();"
				+ "   startIndex = text.anchorOffset;"
				+ "   endIndex = text.focusOffset;"
				+ "   selectedText = text.anchorNode.textContent.substr(startIndex, endIndex - text.anchorOffset);"
				+ "   return selecttextrange;"
				+ "}";
		Object obj = eng.executeScript(script);
		return obj.toString();
	}

	/**
	 * Applies a yellow background to the current selection with execCommand BackColor. If that
	 * returns false or throws, the script turns designMode on, re-adds the saved range, tries
	 * HiliteColor and then BackColor, and turns designMode off again. The styling elements are
	 * created by the engine, so they carry no id or class from this class.
	 */
	public void HighLight(WebEngine eng){
		script="highlight('yellow');"
				+ "function highlight(colour) {  var range, sel;"
				+ "  if (window.getSelection) {"
				+ "     try {"
				+ "        if (!document.execCommand('BackColor', false, colour)) {"
				+ "             makeEditableAndHighlight(colour);"
				+ "         }"
				+ "     } catch (ex) {"
				+ "        makeEditableAndHighlight(colour)"
				+ "      }"
				+ "  } else if (document.selection && document.selection.createRange) {"
				+ "      range = document.selection.createRange();"
				+ "      range.execCommand('BackColor', false, colour);"
				+ "   }"
				+ "}"
			
				
				+ "function makeEditableAndHighlight(colour) {"
				+ "   var range, sel = window.getSelection();"
				+ "   if (sel.rangeCount && sel.getRangeAt) {"
				+ "       range = sel.getRangeAt(0); }"
				+ "  document.designMode = 'on';"
				+ "  if (range) {"
				+ "      sel.addRange(range);"
				+ "  }"
				+ "  if (!document.execCommand('HiliteColor', false, colour)) {"
				+ "     document.execCommand('BackColor', false, colour);"
				+ "  }"
				+ "  document.designMode = 'off';"
				+ "}";
		eng.executeScript(script);
	}

	
	/**
	 * Selects the text between two body character offsets, such as those parsed from
	 * getHighlightedTextSelection. The doubles are embedded as quoted strings like '6.0', and
	 * JavaScript's comparison and subtraction coerce them back to numbers. For example, with text
	 * nodes 'Hello ' and 'world', start 6 skips the first node, because 6 equals its end and it is
	 * not the last node, so start becomes offset 0 of 'world' and end 11 becomes offset 5. This
	 * call changes only the selection; it applies no colour.
	 */
	public void makeSelectionBetweenEnds(WebEngine eng,double before,double  end){
		script="selectAndHighlightRange( '"+before+"', '"+end+"');"
				+ "function selectAndHighlightRange(before, after) {"
				+ "  setSelectionRange(document.body, before, after);"
				+ "}"
				+ "function getTextNodesIn(node) {"
				+ "   var textNodes = [];"
				+ "   if (node.nodeType == 3) {"
				+ "       textNodes.push(node);"
				+ "  } else {"
				+ "      var children = node.childNodes;"
				+ "      for (var i = 0, len = children.length; i < len; ++i) {"
				+ "         textNodes.push.apply(textNodes, getTextNodesIn(children[i]));"
				+ "     }"
				+ " }"
				+ "  return textNodes;"
				+ "}"
				+ "function setSelectionRange(el, start, end) {"
				+ "if (document.createRange && window.getSelection) {"
				+ "     var range = document.createRange();"
				+ "   range.selectNodeContents(el);"
				+ "  var textNodes = getTextNodesIn(el);"
				+ "    var foundStart = false;"
				+ "    var charCount = 0, endCharCount;"
				+ "   for (var i = 0, textNode; textNode = textNodes[i++]; ) {"
				+ "       endCharCount = charCount + textNode.length;"
				+ "        if (!foundStart && start >= charCount && (start < endCharCount || (start == endCharCount && i == textNodes.length))) {"
				+ "           range.setStart(textNode, start - charCount);"
				+ "           foundStart = true;"
				+ "       }"
				+ "       if (foundStart && end <= endCharCount) {"
				+ "            range.setEnd(textNode, end - charCount);"
				+ "            break;"
				+ "        }"
				+ "        charCount = endCharCount;"
				+ "     }"
				+ "     var sel = window.getSelection();"
				+ "     sel.removeAllRanges();"
				+ "     sel.addRange(range);"
				+ "  } else if (document.selection && document.body.createTextRange) {"
				+ "     var textRange = document.body.createTextRange();"
				+ "    textRange.moveToElementText(el);"
				+ "    textRange.collapse(true);"
				+ "     textRange.moveEnd('character', end);"
				+ "     textRange.moveStart('character', start);"
				+ "     textRange.select();"
				+ "  }"
				+ "}"
				
				+ "function highlight(colour) {"
				+ "  var range, sel;"
				+ "  if (window.getSelection) {"
				+ "     try {"
				+ "        if (!document.execCommand('BackColor', false, colour)) {"
				+ "             makeEditableAndHighlight(colour);"
				+ "         }"
				+ "     } catch (ex) {"
				+ "        makeEditableAndHighlight(colour)"
				+ "      }"
				+ "  } else if (document.selection && document.selection.createRange) {"
				+ "      range = document.selection.createRange();"
				+ "      range.execCommand('BackColor', false, colour);"
				+ "   }"
				+ "}"
			
				
				+ "function makeEditableAndHighlight(colour) {"
				+ "   var range, sel = window.getSelection();"
				+ "   if (sel.rangeCount && sel.getRangeAt) {"
				+ "       range = sel.getRangeAt(0); }"
				+ "  document.designMode = 'on';"
				+ "  if (range) {"
				+ "      sel.addRange(range);"
				+ "  }"
				+ "  if (!document.execCommand('HiliteColor', false, colour)) {"
				+ "     document.execCommand('BackColor', false, colour);"
				+ "  }"
				+ "  document.designMode = 'off';"
				+ "}";
			eng.executeScript(script);
	}
	/**
	 * Sets only the inline color property, so other inline styles survive, unlike
	 * changeBgColorByID.
	 */
	public void setFontColor(WebEngine eng,String id,String color){
		 script="document.getElementById('"+id+"').style.color='"+color+"';";
		 eng.executeScript(script);
	 }
	/**
	 * Always sets the fixed value 0.75 as inline opacity; there is no parameter to undo or vary
	 * it.
	 */
	public void setOpacity(WebEngine eng,String id){
		 script="document.getElementById('"+id+"').style.opacity='0.75';";
		 eng.executeScript(script);
	 }
	/**
	 * Scrolls the window to the span's page offset times range. getYpos adds offsetTop up the
	 * offsetParent chain and stops at body, so a span 400px down with range 1.5 scrolls to y 600.
	 * It uses a local script variable, so the shared field keeps the previous script.
	 */
	public void getScrolValue(WebEngine eng,String spanid,double range){
		String script=	"var txt = document.getElementById('"+spanid+"');"
				+ "var result1;"
				+ "getYpos(txt);"
				+ "window.scrollTo(0, (result1*"+range+"));"
				+ "function getYpos(obj) {"
				+ " var p = {};"
				+ "p.y = obj.offsetTop;"
				+ "while (obj.offsetParent) {"
				+ " p.y = p.y + obj.offsetParent.offsetTop;"
				+ "if (obj == document.getElementsByTagName('body')[0]) {"
				+ " break;}"
				+ "else { obj = obj.offsetParent;}}"
				+ " result1=p.y; return result1;}";
		 eng.executeScript(script);
	 }

}
