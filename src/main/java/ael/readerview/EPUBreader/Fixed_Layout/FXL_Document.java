/*
 * Builds the HTML text that shows fixed-layout book pages, either one page or a two-page spread
 * side by side. Each build copies three script files into a folder beside the source page. An
 * image source is then wrapped in an img tag; any other source is decrypted through DecryptFile,
 * and its head and body markup are spliced into a template. The result passes through
 * ApplyMathMLtoSrc before it is returned. The head and body fields are shared state filled by
 * decryptProcess, so each builder decrypts before reading them.
 */
package ael.readerview.EPUBreader.Fixed_Layout;

import ael.file.IO.WriteFile;
import ael.security.EncryptDecryptD;
import ael.security.datasource.CommonValues;
import ael.security.datasource.CommonVariables;
import ael.utilities.ApplyMathMLtoSrc;
import ael.utilities.DecryptFile;

import java.io.File;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class FXL_Document {
	private String jsFolderName,headContent1,bodyContent1,headContent2,bodyContent2,htmlContent;
	private String jsPath,jsPath1,jsPath2,jsPath3;
	private int maxWidth,maxHeight;
	private DecryptFile df;
	private CommonVariables cv;
	private ApplyMathMLtoSrc applyMthMl;
	private ArrayList<String> filePaths;
	private WriteFile writeFile;
	public FXL_Document(CommonVariables cvar){
		this.cv=cvar;
		applyMthMl=new ApplyMathMLtoSrc();
		writeFile=new WriteFile();
		df=new DecryptFile(cv);
		filePaths=new ArrayList<String>();
		filePaths.add("jquery-1.6.4.min.js");
		filePaths.add("scroller1.js");
		filePaths.add("scroller2.js");
		// The folder name is the encrypted form of a constant. Slashes are removed because a '/'
		// in the name would split it into nested directories.
		jsFolderName=EncryptDecryptD.encrypt("FXLSCRIPT");
		jsFolderName=jsFolderName.replaceAll("/", "");
	}
	/**
	 * jsPath keeps the parent folder, which ends in a separator; the builders later prepend it to
	 * the script folder and file name.
	 */
	private void createDirectory(String fPath){
		this.jsPath=fPath;
		fPath+=jsFolderName;
		File file=new File(fPath);
		if(!file.exists()){
			file.mkdirs();
		}
		copyJsFiles(fPath+CommonValues.fSeprator);
	}
	/**
	 * Called for all three script names on every build, with CommonValues.jsPath as the source
	 * folder and the new script folder as the target.
	 */
	private void copyJsFiles(String fPath){
		jsPath1="";
		jsPath2="";
		for(String path:this.filePaths){
			 String fName="";
			   fName=path;
			   writeFile.writeDefaultBookImage(null, fPath+fName, fName, CommonValues.jsPath+"/");
		}
	}
	/**
	 * With two URLs, the second page is decrypted first with cv.isFirstHtmlSrc set, then the first
	 * page with cv.isSecondHtmlSrc set. Each flag is cleared right after its call, and
	 * cv.FXLsrcTagAL is emptied at the end.
	 */
	private void decryptProcess(String url1,String url2){
		String html1=null,html2=null;
		if(!(url2==null)){
				cv.isFirstHtmlSrc=true;
			    html2=df.getHtmlContntFrmURL(url2);
				cv.isFirstHtmlSrc=false;
				cv.isSecondHtmlSrc=true;
				html1=df.getHtmlContntFrmURL(url1);
				cv.isSecondHtmlSrc=false;
				cv.FXLsrcTagAL.clear();
		}else{
			html2=null;
			html1=df.getHtmlContntFrmURL(url1);
		}
		checkFXLforString(html1,html2);
	}
	/**
	 * Each head/body pair is overwritten only when its HTML is non-null. A null result therefore
	 * leaves whatever an earlier call stored.
	 */
	private void checkFXLforString(String html1,String html2){
		Document doc=null;
		if(!(html2==null)){
		     doc=Jsoup.parse(html2);
		     headContent2=doc.getElementsByTag("head").html();
		     bodyContent2=doc.getElementsByTag("body").html();
		   
		     doc=null;
		}
		if(!(html1==null)){
			doc=Jsoup.parse(html1);	
		    headContent1=doc.getElementsByTag("head").html();
		    bodyContent1=doc.getElementsByTag("body").html();
		}
	}
	
	/**
	 * src is a full path; its folder is everything up to and including the last separator. For
	 * example, "/b1/OEBPS/p1.xhtml" gives "/b1/OEBPS/", where the script folder is created.
	 */
	public String getSingleL_FXL_Frame(String src,String width,String height,String bStyles ){
		htmlContent="";
		jsPath1="";jsPath2="";jsPath3="";
		createDirectory(src.substring(0,src.lastIndexOf(CommonValues.fSeprator)+1));
		jsPath1="file:///"+jsPath+jsFolderName+CommonValues.fSeprator+"jquery-1.6.4.min.js";
	    jsPath2="file:///"+jsPath+jsFolderName+CommonValues.fSeprator+"scroller1.js";
	  // Only lowercase ".png" and ".jpg" endings count as images; other sources, including ".PNG",
	  // go through decryption.
	  if(src.endsWith(".png")||src.endsWith(".jpg"))
			 {  
				  src="file:///"+src;
			      htmlContent="<!DOCTYPE html><html><head><meta charset='utf-8'></><script type='text/javascript' src='"+jsPath1+"'></script>"
		  				+"<script type='text/javascript' src='"+jsPath2+"'></script>"
		  				+"<script type='text/javascript' src='"+jsPath3+"'></script>"
		  				+"<style  type='text/css'>"
		  				+"html{direction:ltr !important;}"
		  				+ "</style>"
		  				+ "</head>"
		  				 +"<body style='background: white !important;overflow:hidden;-webkit-text-size-adjust:none !important;'>"
		  				+ "<div class='wrapper' style='bottom:50px;width: "+width+"px; height: "+height+"px; margin: 0 auto;'>"
		  				+ "<div "+bStyles+" id='page1' style='width: "+width+"px; height: "+height+"px; '>"
		  				+"<img src='"+src+"' width="+width+"px height="+height+"px/>"
		  				+ "</div>"
		  				  + "</div>"
		  				+ "</body>"
		  				+ "</html>";
			 }
		 else{ 
		  
		    decryptProcess(src,null);
			htmlContent="<!DOCTYPE html><html><head><meta charset='utf-8'></meta><script type='text/javascript' src='"+jsPath1+"'></script>"
    				+"<script type='text/javascript' src='"+jsPath2+"'></script>"
    				+"<script type='text/javascript' src='"+jsPath3+"'></script>"
					+headContent1
					+"<style type='text/css'>"
					+"html{direction:ltr !important;"
					+"}"
					+"</style>"
					+ "</head>"
					+"<body style='background: white !important;overflow:hidden;-webkit-text-size-adjust:none !important;'>"
					+"<div class='wrapper' style='overflow:visible !important;bottom:50px;top:0px;width:"+width+"px; height:"+height+"px; position:relative;'>" 
					+"<div "+bStyles+" id='page1' style='background-color: white;width: "+width+"px; height: "+height+"px; bottom: 0; position: absolute;left:0;top:0;z-index:10;'>"
					+bodyContent1
					+"</div>"
					+"</div>"
		   			+"</body>"
		   			+ "</html>";
		   }
		 htmlContent=applyMthMl.applyMathMl(htmlContent,cv.isMathJaxFn);
		 System.out.println(htmlContent);
		return htmlContent;
	}
	/**
	 * Both pages are decrypted while src1 and src2 are still full paths; only afterwards are they
	 * cut to bare file names for the img tags.
	 */
	public String getDoubleL_FXL_Frame(String src1,String src2,String width1,String height1,String width2,String height2,String bStyle1,String bStyle2){
		 decryptProcess(src1,src2);
		 String load1="",imgSrc1="",load2="",imgSrc2="";
		 htmlContent="";
		 jsPath1="";jsPath2="";
		 // The spread is as wide as both pages together and as tall as the taller one. For
		 // example, widths "600" and "600" with heights "800" and "780" give 1200x800. Values that
		 // are not plain integers, such as "600px", make parseInt throw NumberFormatException.
		 maxWidth=(Integer.parseInt(width1)+Integer.parseInt(width2));
		 maxHeight=Math.max(Integer.parseInt(height1), Integer.parseInt(height2));
		 createDirectory(src1.substring(0,src1.lastIndexOf(CommonValues.fSeprator)+1));
		 src1=src1.substring(src1.lastIndexOf(CommonValues.fSeprator)+1);
	     src2=src2.substring(src2.lastIndexOf(CommonValues.fSeprator)+1);
		  jsPath1="file:///"+jsPath+jsFolderName+CommonValues.fSeprator+"jquery-1.6.4.min.js";
		  jsPath2="file:///"+jsPath+jsFolderName+CommonValues.fSeprator+"scroller2.js";
			 // When an image is used, the page contributes no head markup, only its img tag.
			 if(src1.endsWith(".png")||src1.endsWith(".jpg"))
			 {  
				 load1="";
				 imgSrc1="<img src='"+src1+"' width="+width1+"px height="+height1+"px/>";
			 }
		 else{ load1=headContent1;
		   	   imgSrc1=bodyContent1;
		   }
			if(src2.endsWith(".png")||src2.endsWith(".jpg"))
			 {  
				 load2="";
				 imgSrc2="<img src='"+src2+"' width="+width2+"px height="+height2+"px/>";
			 }
	   	else{
	   	   load2=headContent2;
	   	   imgSrc2=bodyContent2;
	   	 }
	htmlContent="<!DOCTYPE html><html><head><meta charset='utf-8'></meta><script type='text/javascript' src='"+jsPath1+"'></script>"
			+"<script type='text/javascript' src='"+jsPath2+"'></script>" 
			+load1
			+load2
			+ "<style type='text/css'>" 
			+"html{direction:ltr !important;}"
			// A page's own css may size html and body to one page (width:600px); the spread needs both.
			+"html,body{width:auto !important;height:auto !important;}"
			+ "</style>"
		    + "</head>"
			+ "<body style='background: white !important;margin:0px !important;padding:0px !important;overflow:hidden;-webkit-text-size-adjust:none;'>"
			+"<div class='wrapper' style='width:"+maxWidth+"px;height:"+maxHeight+"px; position:relative;'>"
	        +"<div id='page1' style='background-color: white;width: 50%;bottom: 0; position: absolute;left:0;top:0;z-index:10;' "+bStyle1+">"
		    +imgSrc1
		    +"</div>"
		    +"<div id='page2'  style='background-color:white;width: 50%;bottom: 0; position:absolute;left:49.75%;top:0;z-index:9;' "+bStyle2+">"
		    +imgSrc2
		    +"</div>"
		    +"</div>"
		    +"</body>"
		    +"</html>";
	  
	   
	  // MathML handling runs on the whole assembled page, with cv.isMathJaxFn passed through.
	  htmlContent=applyMthMl.applyMathMl(htmlContent,cv.isMathJaxFn);
      return htmlContent;
	   
	}
	

}
