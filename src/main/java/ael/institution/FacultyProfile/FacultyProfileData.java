/*
 * Loads the faculty's class and subject list as soon as it is constructed. If the network is
 * reachable, it calls facultyAddPlanner in "subjectList" mode with the institution and user ids.
 * Each entry of output.Result.SubjectCodeList becomes a FacultyProfileBean with a colour pair
 * assigned in rotation. If the network is unreachable, an alert is shown and getProBean returns an
 * empty list.
 */
package ael.institution.FacultyProfile;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacultyProfileData
{
	private MainView mv;

	private SoapServices soapServices;

	private ArrayList<FacultyProfileBean> proBean;

	public FacultyProfileData(MainView main)
	{
		mv = main;
		soapServices = new SoapServices();
		proBean = new ArrayList<FacultyProfileBean>();
		getFacultyData();
	}

	private void getFacultyData()
	{
		if (SoapServices.isInternetReachable())
		{
			try
			{
				// Blank arguments fill slots that this mode does not use. A null reply leaves the
				// list empty.
				String jsonStr = soapServices.facultyAddPlanner("subjectList", CommonValues.InstutionId,"", "", "", "", CommonValues.userid);
				if (jsonStr != null)
				{
					JSONObject json_out = new JSONObject(jsonStr.toString());
					JSONObject json_result = json_out.getJSONObject("output").getJSONObject("Result");
					JSONArray json_facultyProfAry = json_result.getJSONArray("SubjectCodeList");
					System.out.println("json_out Faculty profile ==" + json_facultyProfAry);
					if (json_facultyProfAry.length() != 0)
					{
						iterateProfileData(json_facultyProfAry);

					}

				}
			}
			catch (Exception e)
			{
				// A parse error partway through keeps the beans added before the failing entry.
				e.printStackTrace();
			}

		}
		else
		{
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Internet Connection", "Alert", mv.cv);
		}

	}

	/**
	 * Each entry must have name, classId, subject_code and id; a missing key throws out to the
	 * catch in getFacultyData.
	 */
	private void iterateProfileData(JSONArray json_facultyProfAry) throws JSONException
	{
		HashMap<String, String> sub_colors = new HashMap<>();	
		sub_colors.put("blue_main", "#3baeda;");
		sub_colors.put("blue_del", "#3294BA;");
		sub_colors.put("red_main", "#db4453;");
		sub_colors.put("red_del", "#BA3A47;");
		sub_colors.put("yellow_main", "#f0b53f;");
		sub_colors.put("yellow_del", "#CC9A36;");
		sub_colors.put("green_main", "#3ab153;");
		sub_colors.put("green_del", "#319747;");
		// Index k of color_main and index k of color_del form one pair, and each value keeps its
		// trailing semicolon.
		List<String> color_main = new ArrayList<>(Arrays.asList("#3baeda;", "#db4453;", "#f0b53f;", "#3ab153;"));
		List<String> color_del = new ArrayList<>(Arrays.asList("#3294BA;", "#BA3A47;", "#CC9A36;", "#319747;"));
		
		// Cycle through the four colour pairs
		int j = 0;
		for (int i = 0; i < json_facultyProfAry.length(); i++)
		{
			JSONObject anObj = json_facultyProfAry.getJSONObject(i);
			FacultyProfileBean profileBean = new FacultyProfileBean();
			profileBean.setFaculty_Classname(anObj.getString("name"));
			profileBean.setFaculty_classid(anObj.getString("classId"));
			profileBean.setFaculty_Sub_code(anObj.getString("subject_code"));
			profileBean.setFaculty_id(anObj.getString("id"));
			profileBean.setFaculty_Sub_Name("");
			// j runs from 0 to 3 and then resets, so five entries get the pairs at index 0, 1, 2,
			// 3 and then 0 again.
			if(j<=3)
			{
				profileBean.setColor_code_main(color_main.get(j));
				profileBean.setColor_code_Del(color_del.get(j));
				j++;
			}
			else{
				j=0;
				profileBean.setColor_code_main(color_main.get(j));
				profileBean.setColor_code_Del(color_del.get(j));
				j++;
			}
			
		
			proBean.add(profileBean);
		}

	}

	public ArrayList<FacultyProfileBean> getProBean()
	{
		return proBean;
	}

	public void setProBean(ArrayList<FacultyProfileBean> proBean)
	{
		this.proBean = proBean;
	}
}
