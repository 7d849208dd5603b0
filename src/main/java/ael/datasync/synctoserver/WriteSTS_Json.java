/*
 * Gathers a book's highlight and bookmark records through CollectTableDatas and assembles them
 * into one JSON object keyed by user and book. prepareJson must run before getJSon, which
 * otherwise returns an empty object. The two flags choose which record arrays are built and added.
 */
package ael.datasync.synctoserver;

import ael.datasync.syncfromserver.BookMarkNode_Sync;
import ael.highlight.HighLightNode;
import ael.security.datasource.CommonValues;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class WriteSTS_Json {

	private String bookID;
	private Boolean flag1;
	private Boolean flag2;
	
	private JSONArray asntJsAry;
	private JSONArray bkmJsAry;
	private JSONObject mainObj;
	private CollectTableDatas ctd;
	
	public WriteSTS_Json(String id,Boolean f1, Boolean f2){
		mainObj = new JSONObject();
		ctd=new CollectTableDatas();
		bookID=id;
		flag1=f1;
		flag2=f2;
	}
	
	public void prepareJson(){
		try
		{
			// The flags are unboxed Booleans, so a null flag throws here and the catch below
			// leaves mainObj empty.
			if(flag1){
				asntJsAry=writeHighlight();
			}
			
			if(flag2){
				bkmJsAry=writeBookMarks();
			}
			
			// UserId is put before BookId. If bookID is not an integer, Integer.valueOf throws
			// NumberFormatException, so mainObj keeps UserId but gets neither BookId nor any
			// array.
			mainObj.put("UserId", Integer.valueOf(CommonValues.userid));
			mainObj.put("BookId", Integer.valueOf(bookID));
			
			// A flag set to true always yields an array here, because the write methods never
			// return null. When no records exist, the key still appears, holding an empty array.
			if(asntJsAry != null)
				mainObj.put("HighlightInfo", asntJsAry);
			
			if(bkmJsAry != null)
				mainObj.put("BookmarkInfo", bkmJsAry);
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public JSONArray writeHighlight(){
		
		JSONArray anJsAry=new JSONArray();
		
		try
		{
			Vector<HighLightNode> anns=ctd.getHighlightDatas(bookID);
			
			// If an exception occurs partway through, the array holds the entries built so far,
			// and the catch returns it.
			for(int i=0; i<anns.size();i++)
			{
				HighLightNode hln=anns.get(i);
				
				// Chapter and positions are sent as decimal strings, so chapter ID 3 becomes "3".
				String CHAPTER_ID=Integer.toString(hln.getChapterID());		
				String START_POS=Integer.toString(hln.getStartPos());
				String END_POS=Integer.toString(hln.getEndPos());
				String SELECTED_TEXT=hln.getSelectedtext();
				String ADDNOTE_TEXT=hln.getAddNoteText();
				String DATE=hln.getHigHLightTime();
				String SPAN_ID=hln.getSpan_id();
				String color=hln.getColor();
				String IS_ADDNOTE=hln.getIs_Addnote();
				
				// org.json drops a key whose value is null, so a record with no note text simply
				// lacks AddnoteText.
				JSONObject add_note = new JSONObject();
				add_note.put("ChapterId", CHAPTER_ID);				
				add_note.put("StartPos",  START_POS);
				add_note.put("EndPos", END_POS);
				add_note.put("SelectedText", SELECTED_TEXT);
				add_note.put("AddnoteText", ADDNOTE_TEXT);
				add_note.put("Date", DATE);
				add_note.put("SpanId", SPAN_ID);
				add_note.put("Color", color);
				add_note.put("Type", IS_ADDNOTE);
				
				anJsAry.put(add_note);
			}
			return anJsAry;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return anJsAry;
	}
	
public JSONArray writeBookMarks(){
		
		JSONArray anJsAry=new JSONArray();
		
		try
		{
			// Bookmark fields already come back as strings and are copied unchanged; an empty
			// result gives an empty array.
			Vector<BookMarkNode_Sync> bkms=ctd.getBookMarkDatas(bookID);
			
			for(int i=0; i<bkms.size();i++)
			{
				BookMarkNode_Sync bmns =bkms.get(i);
				
				String chapIndx = bmns.getChapterID();
				String curPg = bmns.getCurentPage();
				String totPg = bmns.getTotalPages();
				String date = bmns.getDate();
				
				JSONObject bkMark = new JSONObject();
				bkMark.put("ChapterId", chapIndx);				
				bkMark.put("CurrentPage", curPg);
				bkMark.put("TotalPage", totPg);
				bkMark.put("Date", date);
				
				anJsAry.put(bkMark);
			}
			return anJsAry;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return anJsAry;
	}
	
	//get json object
	public JSONObject getJSon(){
		return mainObj;
	}
	//get the class object to dispose
	public WriteSTS_Json getThis(){
		return this;
	}
	//dispose the class objects
	public void dispose(){
		mainObj=null;
		ctd.dispose();
		asntJsAry=null;
		bkmJsAry=null;
		ctd=null;
		
		WriteSTS_Json objClass=getThis();
		objClass.hashCode();
		objClass=null;
	}
}
