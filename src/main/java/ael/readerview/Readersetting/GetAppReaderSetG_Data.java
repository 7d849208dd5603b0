package ael.readerview.Readersetting;

import ael.security.datasource.CommonValues;
import ael.security.datasource.DBConnection;

import java.sql.ResultSet;

/**
 * Holds the reader settings of one book from APP_READER_SETTINGS. Until getSettingsData
 * succeeds, every getter returns null.
 */
public class GetAppReaderSetG_Data 
{
	private String query,fontStyle,theme,fontSize,textAlign,syncSetting,singlePage,autoPlayFn,isMathMLFn;
	private DBConnection dbCon = new DBConnection();
	private ResultSet r;
	/**
	 * Only the row of bkId is read. With no row, or on any error, the fields keep null or the values
	 * from an earlier call.
	 */
	public void getSettingsData(String bkId)
	{
		try
		{
			query="select FONT_STYLE,FONT_SIZE,TEXT_ALIGN,THEME,SYNCSETTING,SINGLEPAGE,AUTOPLAY,isMathML,BOOK_ID from APP_READER_SETTINGS";
			r = dbCon.executeSelectQuery(query);
			// The getString indexes follow the select list, not the field order: THEME is 4 and
			// SINGLEPAGE is 6.
			while(r.next())
      		{
				if(!String.valueOf(r.getString(9)).equals(bkId)) continue; // the row of this book only
				fontStyle=r.getString(1);
				fontSize=r.getString(2);
				textAlign = r.getString(3);
				theme = r.getString(4);
				syncSetting = r.getString(5);
				// When CommonValues.singlePageFXL is set, "0" replaces the stored SINGLEPAGE
				// value.
				if(CommonValues.singlePageFXL == true)
				{
					singlePage = "0";
				}
				else
				{
					singlePage = r.getString(6);
				}//end of if-else	
				autoPlayFn = r.getString(7);
				isMathMLFn = r.getString(8);
				break;
      		}
			r.close();     
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}//end of try-catch
	}//end of getSettingsData method
	
	public String getFontStyle()
	{
		return fontStyle;
	}
	public String getTheme()
	{
		return theme;
	}
	public String getFontSize()
	{
		return fontSize;
	}
	public String getTextAlign()
	{
		return textAlign;
	}
	public String getSyncSetting()
	{
		return syncSetting;
	}
	public String getSinglePage()
	{
		return singlePage;
	}
	public String getAutoPlayFn()
	{
		return autoPlayFn;
	}
	public String getisMathMLFn()
	{
		return isMathMLFn;
	}	
	public void dispose()
	{
		dbCon = null;
		r = null;
	}//end of dispose method
}//end of GetAppReaderSetG_Data
