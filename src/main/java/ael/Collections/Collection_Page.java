/*
 * Holds the shared parts of a collection page: header and footer BorderPanes, a back label, header
 * and book-name labels, a scroll pane and a separator, plus book ID and mcq ID/name strings. All
 * nodes are created when the object is built, so the getters return non-null nodes until dispose.
 * Setters swap the stored reference, and the size methods act on whatever pane is stored at the
 * time. dispose nulls the panes, the back and header labels and the strings, while bkNmLBL,
 * scrlPne and line keep their nodes.
 */
package ael.Collections;

import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Separator;
import javafx.scene.layout.BorderPane;

public class Collection_Page 
{
	public Collection_Page()
	{
	}
	
	private BorderPane asmentsHeaderBar = new BorderPane(); 
	private BorderPane asmentsFooterBar = new BorderPane(); 
	private Label backLBL=new Label();
	private Label headerLBL=new Label();
	private Label bkNmLBL=new Label();
	private ScrollPane scrlPne=new ScrollPane();
	private Separator line=new Separator();
	private String bkID,mcqID,mcqNm;
	

	public String getBkID()
	{
		return bkID;
	}

	public String getMcqID() 
	{
		return mcqID;
	}

	public String getMcqNm() 
	{
		return mcqNm;
	}

	
	public Label getBackLBL() 
	{
		return backLBL;
	}

	
	public BorderPane getAsmentsHeaderBar()
	{
		return asmentsHeaderBar;
	}	
	
	public BorderPane getAsmentsFooterBar() 
	{
		return asmentsFooterBar;
	}		

	public Label getHeaderLBL()
	{
		return headerLBL;
	}
		public ScrollPane getScrollPane()
	{
		return scrlPne;
	}
	public Label getBkNmLBL()
	{
		return bkNmLBL;
	}
	public Separator getLine()
	{
		return line;
	}

	public void setHeaderLBL(Label headerLBL) 
	{
		this.headerLBL = headerLBL;
	}


	public void setAsmentsHeaderBar(BorderPane asmentsHeaderBar) 
	{
		this.asmentsHeaderBar = asmentsHeaderBar;
	}


	public void setAsmentsFooterBar(BorderPane asmentsFooterBar) 
	{
		this.asmentsFooterBar = asmentsFooterBar;
	}


	public void setBkID(String bkID)
	{
		this.bkID = bkID;
	}


	public void setMcqID(String mcqID) 
	{
		this.mcqID = mcqID;
	}


	public void setMcqNm(String mcqNm) 
	{
		this.mcqNm = mcqNm;
	}


	public void setBackLBL(Label backLBL)
	{
		this.backLBL = backLBL;
	}

	/**
	 * Sets only the preferred size; the parent layout may still resize the bar.
	 */
	public void setAsmentsHeaderBarSize(double w, double h)
	{
		asmentsHeaderBar.setPrefSize(w, h);
	}
	
	public void setAsmentsFooterBarSize(double w, double h)
	{
		asmentsFooterBar.setPrefSize(w, h);
	}

	/**
	 * After this, getBackLBL, getHeaderLBL, both bar getters and the string getters return null.
	 */
	protected void dispose()
	{
		asmentsHeaderBar=null;
		asmentsFooterBar=null;
		bkID=null;
		mcqID=null;
		mcqNm=null;
		backLBL=null;
		headerLBL=null;
	}
}
