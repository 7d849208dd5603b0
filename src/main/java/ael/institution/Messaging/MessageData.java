/*
 * Loads the current user's messages once, in the constructor, either from the SOAP service or from
 * a cached file, and parses the JSON into MessageBean lists. Roles 1, 2, 3, 7 and 8 use the
 * faculty call, whose inbox goes to anBean and whose sent items go to sentAry. Every other role
 * uses the message-info call, which fills anBean with announcements and anAddBean with course
 * entries. An online fetch first writes the encrypted raw reply to a per-user file that later
 * offline loads decrypt. A successful parse clears MESSAGE_TABLE and inserts one five-value row
 * per entry.
 */
package ael.institution.Messaging;

import ael.Table.Message_Table;
import ael.main.MainView;
import ael.security.EncryptDecryptD;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.ResourcePath;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageData
{
	private MainView mv;
	private SoapServices saopServices;
	/**
	 * Announcements or inbox entries; getData never clears this list or the others, so each
	 * further call appends to what is already held.
	 */
	private ArrayList<MessageBean> anBean;
	private ArrayList<MessageBean> anAddBean;
	private ArrayList<MessageBean> sentAry;
	private String status;
	private String statusMsg;
	/**
	 * "success", "error" or null if neither parser set it; the view reads it through
	 * getAddAsStatus.
	 */
	private String addAsStatus;
	/**
	 * Database rows in insert column order: user id, message id, user group, message text, added
	 * date.
	 */
	private ArrayList<ArrayList<Object>> instAlMsg;
	private boolean syncStatus;

	// sync status = true (getting values from api) = false (getting values from the local file)
	public MessageData(MainView mv, boolean syStatus)
	{
		this.mv = mv;
		this.syncStatus = syStatus;
		saopServices = new SoapServices();
		instAlMsg = new ArrayList<>();
		anBean = new ArrayList<MessageBean>();
		anAddBean = new ArrayList<MessageBean>();
		sentAry = new ArrayList<MessageBean>();

		// Parsing finishes before the constructor returns, so the getters are ready right after
		// construction.
		getData();

	}

	/**
	 * Any exception in the online branch is printed and the lists keep whatever was parsed before
	 * the failure.
	 */
	public void getData()
	{
		if (syncStatus)
		{
			if (SoapServices.isInternetReachable())
			{
				try
				{
					// This role test must match the one in getFromLocal, or cached data would be
					// fed to the wrong parser.
					if (CommonValues.roleId.equals("3") || CommonValues.roleId.equals("1") || CommonValues.roleId.equals("2")|| CommonValues.roleId.equals("8")|| CommonValues.roleId.equals("7"))
					{
						String json_str = saopServices.getFacAnnouncement(CommonValues.userid);
						// The cache is replaced before parsing, so a reply that fails to parse
						// still overwrites the previous copy.
						writeToLocal(EncryptDecryptD.encrypt(json_str));
						getFacJsonvalues(json_str);
					} else
					{
						String json_str = saopServices.getMessageInfo(CommonValues.userid, CommonValues.InstutionId);
						writeToLocal(EncryptDecryptD.encrypt(json_str));
						getMessageJsonData(json_str);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			} 
			else
			{
				getFromLocal();
			}
		} 
		else
		{
			getFromLocal();
		}

	}

	/**
	 * readMessageData returns null when no cache file exists, and both parsers skip null input,
	 * which leaves the lists empty.
	 */
	private void getFromLocal()
	{
		String local_str= readMessageData();
		if (CommonValues.roleId.equals("3") || CommonValues.roleId.equals("1") || CommonValues.roleId.equals("2")|| CommonValues.roleId.equals("8") || CommonValues.roleId.equals("7"))
		{
			getFacJsonvalues(EncryptDecryptD.decrypt(local_str));
		} 
		else
		{
			getMessageJsonData(EncryptDecryptD.decrypt(local_str));
		}
	}

	// Announcements for roles other than 1, 2, 3, 7 and 8
	private void getMessageJsonData(String jsonStr)
	{

		// Walks output.Result and then either "personal" or "institution", depending on the main
		// view's personal-library flag.
		try

		{
			JSONObject json_result = null;
			JSONObject json_out = null;

			if (jsonStr != null)
			{
				json_out = new JSONObject(jsonStr.toString());
				System.out.println(new StringBuilder("json_out Msg ==").append(json_out).toString());

				if (mv.cv.isPersonalLibView)
				{
					json_result = json_out.getJSONObject("output").getJSONObject("Result").getJSONObject("personal");
				} 
				else
				{
					json_result = json_out.getJSONObject("output").getJSONObject("Result").getJSONObject("institution");
				}
				status = json_result.getString("status");

				if (status.equalsIgnoreCase("success"))
				{
					// The table is cleared only after the status is "success", so an error reply
					// keeps the earlier rows.
					Message_Table msgTab = new Message_Table();
					msgTab.deleteMessageTable();

					JSONArray anmntAddAr = null;
					JSONArray anmntAr = null;

					if (mv.cv.isPersonalLibView)
					{
						// The personal view never has course data; forcing "error" makes the later
						// course loop skip.
						addAsStatus = "error";

					} 
					else
					{
						addAsStatus = json_result.getString("AnnouncementAddStatus");
						if (addAsStatus.equals("success"))
						{
							JSONObject json_addAnment = json_result.getJSONObject("addAnnouncemnetData");
							anmntAddAr = json_addAnment.getJSONArray("course");
						}
					}

					// The "announcement" array is read even when the course data is missing; if it
					// is absent, the whole parse ends in the catch and nothing is inserted.
					anmntAr = json_result.getJSONArray("announcement");

					for (int i = 0; i < anmntAr.length(); i++)
					{

						JSONObject anObj = anmntAr.getJSONObject(i);
						MessageBean msg = new MessageBean();
						ArrayList<Object> msgAr = new ArrayList<Object>();
						msg.setAnnouceId(anObj.getString("id"));
						msg.setAnPushMsg(anObj.getString("push_msg"));
						msg.setAnUserGrp(anObj.getString("user_group"));
						msg.setAnAddedOn(anObj.getString("added_on"));

						// With org.json, a JSON null compares equal to null here, so a null name
						// becomes an empty string, while a missing key throws and ends the parse.
						if (anObj.get("fname").equals(null))
						{
							msg.setAnFirstName("");
						} 
						else
						{
							msg.setAnFirstName(anObj.getString("fname"));
						}

						if (anObj.get("lname").equals(null))
						{
							msg.setAnLastName("");
						} 
						else
						{
							msg.setAnLastName(anObj.getString("lname"));
						}

						msg.setAnProImg(anObj.getString("profile_img"));

						// opt gives null only for a missing key; a JSON null value passes this
						// check and is stored as the text "null".
						if (anObj.opt("designation") != null)
						{
							Object s = anObj.get("designation");
							msg.setAnDesc(s.toString());
						} 
						else
						{
							msg.setAnDesc("");
						}

						msg.setAnMsgType(anObj.getString("msg_type"));
						if(msg.getAnMsgType().equals("Planner"))
						{
							msg.setAdPlanObj(anObj.getJSONObject("plannerDetails"));
						}
						
						msgAr.add(CommonValues.userid);
						msgAr.add(anObj.getString("id"));
						msgAr.add(anObj.getString("user_group"));
						msgAr.add(anObj.getString("push_msg"));
						msgAr.add(anObj.getString("added_on"));
						instAlMsg.add(msgAr);
						anBean.add(msg);
					}
					// anmntAddAr is non-null here because it is assigned under the same "success"
					// condition.
					if (addAsStatus.equalsIgnoreCase("success"))
					{
						for (int i = 0; i < anmntAddAr.length(); i++)
						{
							JSONObject planObj = anmntAddAr.getJSONObject(i);
							MessageBean adMsg = new MessageBean();
							adMsg.setAddAnounceId(planObj.getString("id"));
							adMsg.setAddAnounceName(planObj.getString("name"));
							adMsg.setAddAnoceUsersAry(planObj.getJSONArray("users"));
							anAddBean.add(adMsg);
						}
					}

					insertIntoMsgDB(instAlMsg);
				} 
				else
				{
					// Any status other than "success" or exactly "error" leaves statusMsg and
					// addAsStatus as they were.
					if (status.equals("error"))
					{
						addAsStatus = "error";
						
						if (json_result.has("ErrorMessage"))
						{

							statusMsg = json_result.getString("ErrorMessage");
						} 
						else
						{
							statusMsg = "No Announcement found";
						}
					}
				}

			}
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// Inbox and sent box for roles 1, 2, 3, 7 and 8
	private void getFacJsonvalues(String jsonStr)
	{

		try

		{
			JSONObject json_result = null;
			JSONObject json_out = null;

			if (jsonStr != null)
			{
				json_out = new JSONObject(jsonStr.toString());
				System.out.println(new StringBuilder("json_out Msg ==").append(json_out).toString());

				// Uses the "announcement" object when it is present; otherwise ErrorMessage is
				// read, and getString throws if that key is also missing, ending the parse.
				json_result = json_out.getJSONObject("output").getJSONObject("Result");
				if(json_out.getJSONObject("output").getJSONObject("Result").has("announcement"))
				{
					json_result = json_out.getJSONObject("output").getJSONObject("Result").getJSONObject("announcement");

				}
				else
				{
					String msgEwor=json_out.getJSONObject("output").getJSONObject("Result").getString("ErrorMessage");
				}

				// The status comes from Result itself, not from the announcement object.
				status = json_out.getJSONObject("output").getJSONObject("Result").getString("status");

				if (status.equalsIgnoreCase("success"))
				{
					Message_Table msgTab = new Message_Table();
					msgTab.deleteMessageTable();

					JSONArray anmntAddAr = null;
					JSONArray anmntAr = null;

					// Both "inbox" and "sent" must exist; a missing one throws before any bean is
					// added.
					JSONArray inboxAry = json_result.getJSONArray("inbox");
					JSONArray outboxAry = json_result.getJSONArray("sent");

					for (int i = 0; i < inboxAry.length(); i++)
					{
						JSONObject anObj = inboxAry.getJSONObject(i);
						MessageBean msg = new MessageBean();
						ArrayList<Object> msgAr = new ArrayList<Object>();
						msg.setAnnouceId(anObj.getString("id"));
						msg.setAnPushMsg(anObj.getString("push_msg"));
						msg.setAnUserGrp(anObj.getString("user_group"));
						msg.setAnAddedOn(anObj.getString("added_on"));

						if (anObj.get("fname").equals(null))
						{
							msg.setAnFirstName("");
						} 
						else
						{
							msg.setAnFirstName(anObj.getString("fname"));
						}

						if (anObj.get("lname").equals(null))
						{
							msg.setAnLastName("");
						} 
						else
						{
							msg.setAnLastName(anObj.getString("lname"));
						}

						msg.setAnProImg(anObj.getString("profile_img"));

						if (anObj.opt("designation") != null)
						{
							Object s = anObj.get("designation");
							msg.setAnDesc(s.toString());
						} 
						else
						{
							msg.setAnDesc("");
						}

						msg.setAnMsgType(anObj.getString("msg_type"));

						msgAr.add(CommonValues.userid);
						msgAr.add(anObj.getString("id"));
						msgAr.add(anObj.getString("user_group"));
						msgAr.add(anObj.getString("push_msg"));
						msgAr.add(anObj.getString("added_on"));
						instAlMsg.add(msgAr);
						anBean.add(msg);
					}
					// To get sent box item fields
					for (int i = 0; i < outboxAry.length(); i++)
					{
						JSONObject anObj = outboxAry.getJSONObject(i);
						MessageBean msg = new MessageBean();
						ArrayList<Object> msgAr = new ArrayList<Object>();
						
						msg.setAnnouceId(anObj.getString("id"));
						msg.setAnPushMsg(anObj.getString("push_msg"));
						msg.setAnUserGrp(anObj.getString("user_group"));
						msg.setAnAddedOn(anObj.getString("added_on"));

						// Sent entries use opt and toString, so a JSON null name becomes "null"
						// and a missing key becomes an empty string, unlike the inbox loop.
						if (anObj.opt("fname") != null)
						{
							msg.setAnFirstName(anObj.get("fname").toString());
						} 
						else
						{
							msg.setAnFirstName("");
						}

						if (anObj.opt("lname") != null)
						{
							msg.setAnLastName(anObj.get("lname").toString());
						} 
						else
						{
							msg.setAnLastName("");
						}

						msg.setAnProImg(anObj.getString("profile_img"));

						if (anObj.opt("designation") != null)
						{
							Object s = anObj.get("designation");
							msg.setAnDesc(s.toString());
						} 
						else
						{
							msg.setAnDesc("");
						}

						msg.setAnMsgType("");

						msgAr.add(CommonValues.userid);
						msgAr.add(anObj.getString("id"));
						msgAr.add(anObj.getString("user_group"));
						msgAr.add(anObj.getString("push_msg"));
						msgAr.add(anObj.getString("added_on"));
						instAlMsg.add(msgAr);
						// Sent rows also go into instAlMsg, so MESSAGE_TABLE ends up holding inbox
						// and sent items together.
						sentAry.add(msg);
					}
					// Set only after both loops finish; a failure inside either loop leaves the
					// earlier value.
					addAsStatus = "success";
					insertIntoMsgDB(instAlMsg);
				} 
				else
				{
					if (status.equals("error"))
					{
						addAsStatus = "error";
						
						// Roles 1 and 2 show the server's ErrorMessage; the other faculty roles
						// get the fixed text.
						if (CommonValues.roleId.equals("1") || CommonValues.roleId.equals("2"))
						{
							statusMsg =json_out.getJSONObject("output").getJSONObject("Result").getString("ErrorMessage");
						} 
						else
						{
							statusMsg = "No Announcement found";
						}
					}
				}

			}
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public String getAddAsStatus()
	{
		return addAsStatus;
	}

	public void setAddAsStatus(String addAsStatus)
	{
		this.addAsStatus = addAsStatus;
	}

	/**
	 * Writes the text to the message-data path plus the user id plus ".json", deleting any old
	 * file and creating the directory first. No separator is inserted, so the path getter must end
	 * with one.
	 */
	private void writeToLocal(String profileData)
	{
		ResourcePath resPath = new ResourcePath();
		FileOutputStream fop = null;
		String path = "";
		String fileName = null;
		try
		{

			fileName = CommonValues.userid;
			path = resPath.getMessageDataPath();
			File file = new File(path);
			File oldFile = new File(path + fileName + ".json");
			if (oldFile.exists())
			{
				oldFile.delete();
			}
			if (!file.isDirectory())
			{
				file.mkdirs();
			}
			path = path + fileName + ".json";
			fop = new FileOutputStream(path);

			// get the content in bytes
			byte[] contentBytes = profileData.getBytes();

			fop.write(contentBytes);
			fop.flush();
			fop.close();

		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (fop != null)
			{
				try
				{
					fop.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns null when the file is missing; otherwise returns every line followed by "\n", which
	 * adds a trailing newline. On an IOException it returns whatever was read so far.
	 */
	private String readMessageData()
	{


		ResourcePath resPath = new ResourcePath();
		String path = resPath.getMessageDataPath() + CommonValues.userid+".json";


		StringBuffer stringBuffer = new StringBuffer();
		try
		{
			File file = new File(path);
			if (!file.exists())
			{
				return null;
			}

			FileReader fileReader = new FileReader(file);
			BufferedReader bufferedReader = new BufferedReader(fileReader);
			String line;

			while ((line = bufferedReader.readLine()) != null)
			{
				stringBuffer.append(line);
				stringBuffer.append("\n");
			}
			fileReader.close();

		} catch (IOException e)
		{
			e.printStackTrace();

		}
		return stringBuffer.toString();
	}

	/**
	 * Each inner list must hold exactly five values in the column order of this statement.
	 */
	private void insertIntoMsgDB(ArrayList<ArrayList<Object>> instAl)
	{
		String query;
		try
		{
			query = "insert into MESSAGE_TABLE (USER_ID,MSG_ID,USER_GROUP,AN_MSG,SEND_DATE) values (?,?,?,?,?)";
			mv.dbCon.insertIntoTable(query, instAl);
		} 
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Appends the current user's table rows to anBean, setting only the id, text, group and date;
	 * the user id is concatenated straight into the SQL.
	 */
	private void getMsgData()
	{

		String query = new StringBuilder("select MSG_ID,AN_MSG,USER_GROUP,SEND_DATE from MESSAGE_TABLE where USER_ID='").append(CommonValues.userid).append("' ").toString();
		ResultSet rss = mv.dbCon.executeSelectQuery(query);
		try
		{
			while (rss.next())
			{
				MessageBean msg = new MessageBean();
				msg.setAnnouceId(rss.getString(1));
				msg.setAnPushMsg(rss.getString(2));
				msg.setAnUserGrp(rss.getString(3));
				msg.setAnAddedOn(rss.getString(4));
				anBean.add(msg);
			}
			rss.close();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public String getStatusMsg()
	{
		return statusMsg;
	}

	public void setStatusMsg(String statusMsg)
	{
		this.statusMsg = statusMsg;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public ArrayList<MessageBean> getAnBean()
	{
		return anBean;
	}

	public void setAnBean(ArrayList<MessageBean> anBean)
	{
		this.anBean = anBean;
	}

	public ArrayList<MessageBean> getAnAddBean()
	{
		return anAddBean;
	}

	public void setAnAddBean(ArrayList<MessageBean> anAddBean)
	{
		this.anAddBean = anAddBean;
	}

	/**
	 * Filled only by the faculty-role parser; it stays empty for other roles.
	 */
	public ArrayList<MessageBean> getSentAry()
	{
		return sentAry;
	}

	public void setSentAry(ArrayList<MessageBean> sentAry)
	{
		this.sentAry = sentAry;
	}
}
