/*
 * Holds one message entry as MessageData builds it from the service JSON, from the local cache
 * file or from MESSAGE_TABLE rows. The "an" fields describe an announcement, inbox or sent item.
 * The "add" fields are filled only on beans made from the course list of the add-announcement
 * data. Accessors read and write the fields directly with no checks, so any field not set by the
 * parser stays null. The JSONArray and JSONObject fields keep the same references the parser
 * passed in.
 */
package ael.institution.Messaging;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageBean
{

	/**
	 * Filled per entry from the announcement, inbox or sent arrays; beans rebuilt from
	 * MESSAGE_TABLE get only the id, message text, group and date.
	 */
	private String annouceId;
	private String anPushMsg;
	private String anUserGrp;
	private String anAddedOn;
	private String anProImg;
	/**
	 * First and last name become an empty string when the JSON value is null, so the view can join
	 * them without a null check.
	 */
	private String anFirstName;
	private String anLastName;
	private String anUsrId;
	/**
	 * Holds the designation value turned into text, or an empty string when the key is absent.
	 */
	private String anDesc;
	private String anMsgType;
	private String anStatus;
	private String anEndate;
	private String anNotes;

	/**
	 * Set only on beans built from the "course" array; such beans leave every "an" field null.
	 */
	private String addAnounceId;
	private String addAnounceName;
	/**
	 * Keeps the "users" array of the course entry as parsed, without copying it element by
	 * element.
	 */
	private JSONArray addAnoceUsersAry;
	private JSONArray adTocAr;
	/**
	 * Set only when the message type is exactly "Planner" in the announcement parse; null for
	 * every other entry.
	 */
	private JSONObject adPlanObj;
	
	public JSONObject getAdPlanObj()
	{
		return adPlanObj;
	}

	public void setAdPlanObj(JSONObject adPlanObj)
	{
		this.adPlanObj = adPlanObj;
	}

	public String getAnProImg()
	{
		return anProImg;
	}

	public void setAnProImg(String anProImg)
	{
		this.anProImg = anProImg;
	}

	public String getAnFirstName()
	{
		return anFirstName;
	}

	public void setAnFirstName(String anFirstName)
	{
		this.anFirstName = anFirstName;
	}

	public String getAnLastName()
	{
		return anLastName;
	}

	public void setAnLastName(String anLastName)
	{
		this.anLastName = anLastName;
	}

	public String getAnUsrId()
	{
		return anUsrId;
	}

	public void setAnUsrId(String anUsrId)
	{
		this.anUsrId = anUsrId;
	}

	public String getAnDesc()
	{
		return anDesc;
	}

	public void setAnDesc(String anDesc)
	{
		this.anDesc = anDesc;
	}

	public String getAnMsgType()
	{
		return anMsgType;
	}

	public void setAnMsgType(String anMsgType)
	{
		this.anMsgType = anMsgType;
	}

	public String getAnStatus()
	{
		return anStatus;
	}

	public void setAnStatus(String anStatus)
	{
		this.anStatus = anStatus;
	}

	public String getAnEndate()
	{
		return anEndate;
	}

	public void setAnEndate(String anEndate)
	{
		this.anEndate = anEndate;
	}

	public String getAnNotes()
	{
		return anNotes;
	}

	public void setAnNotes(String anNotes)
	{
		this.anNotes = anNotes;
	}

	public JSONArray getAdTocAr()
	{
		return adTocAr;
	}

	public void setAdTocAr(JSONArray adTocAr)
	{
		this.adTocAr = adTocAr;
	}

	public String getAnnouceId()
	{
		return annouceId;
	}

	public void setAnnouceId(String annouceId)
	{
		this.annouceId = annouceId;
	}

	public String getAnPushMsg()
	{
		return anPushMsg;
	}

	public void setAnPushMsg(String anPushMsg)
	{
		this.anPushMsg = anPushMsg;
	}

	public String getAnUserGrp()
	{
		return anUserGrp;
	}

	public void setAnUserGrp(String anUserGrp)
	{
		this.anUserGrp = anUserGrp;
	}

	public String getAnAddedOn()
	{
		return anAddedOn;
	}

	public void setAnAddedOn(String anAddedOn)
	{
		this.anAddedOn = anAddedOn;
	}

	public String getAddAnounceId()
	{
		return addAnounceId;
	}

	public void setAddAnounceId(String addAnounceId)
	{
		this.addAnounceId = addAnounceId;
	}

	public String getAddAnounceName()
	{
		return addAnounceName;
	}

	public void setAddAnounceName(String addAnounceName)
	{
		this.addAnounceName = addAnounceName;
	}

	public JSONArray getAddAnoceUsersAry()
	{
		return addAnoceUsersAry;
	}

	public void setAddAnoceUsersAry(JSONArray addAnoceUsersAry)
	{
		this.addAnoceUsersAry = addAnoceUsersAry;
	}

}
