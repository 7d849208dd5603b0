/*
 * Plain holder for a table-of-contents entry's id, name, level and institution id, together with a
 * plan's id, course id, end date, notes, status, user id, institution id and a JSON array of TOC
 * entries. Each getter returns its field as set, with no parsing, defaults or checks, so every
 * field is null until its setter runs.
 */
package ael.institution.FacultyPlanner;

import org.json.JSONArray;

public class PlannerBean 
{

	private String tocId;
	private String tocName;
	private String tocLevel;
	private String tocInstId;
	private String planId;
	private String planCrseId;
	/**
	 * The end date is kept as text; nothing here parses or checks its format.
	 */
	private String planEndDate;
	private String planNotes;
	private String planStatus;
	private String planUserId;
	private String planInstId;
	private JSONArray planTocAry;
	
	public String getTocId() 
	{
		return tocId;
	}
	public void setTocId(String tocId)
	{
		this.tocId = tocId;
	}
	public String getTocName()
	{
		return tocName;
	}
	public void setTocName(String tocName) 
	{
		this.tocName = tocName;
	}
	public String getTocLevel()
	{
		return tocLevel;
	}
	public void setTocLevel(String tocLevel)
	{
		this.tocLevel = tocLevel;
	}
	public String getTocInstId() 
	{
		return tocInstId;
	}
	public void setTocInstId(String tocInstId) 
	{
		this.tocInstId = tocInstId;
	}
	public String getPlanId() 
	{
		return planId;
	}
	public void setPlanId(String planId) 
	{
		this.planId = planId;
	}
	public String getPlanCrseId() 
	{
		return planCrseId;
	}
	public void setPlanCrseId(String planCrseId) 
	{
		this.planCrseId = planCrseId;
	}
	public String getPlanEndDate() 
	{
		return planEndDate;
	}
	public void setPlanEndDate(String planEndDate) 
	{
		this.planEndDate = planEndDate;
	}
	public String getPlanNotes() 
	{
		return planNotes;
	}
	public void setPlanNotes(String planNotes) 
	{
		this.planNotes = planNotes;
	}
	public String getPlanStatus() 
	{
		return planStatus;
	}
	public void setPlanStatus(String planStatus) 
	{
		this.planStatus = planStatus;
	}
	public String getPlanUserId() 
	{
		return planUserId;
	}
	public void setPlanUserId(String planUserId) 
{
		this.planUserId = planUserId;
	}
	public String getPlanInstId()
{
		return planInstId;
	}
	public void setPlanInstId(String planInstId) 
{
		this.planInstId = planInstId;
	}
	/**
	 * The stored array itself is returned, not a copy, so changes made through it are seen by
	 * every holder of this bean.
	 */
	public JSONArray getPlanTocAry() 
{
		return planTocAry;
	}
	public void setPlanTocAry(JSONArray planTocAry)
{
		this.planTocAry = planTocAry;
	}
	
		
}
