/*
 * Loads the questions of an already extracted aptitude or language package from a local JSON file
 * and turns each entry into an AptitudeBean. All the work happens in the constructor: init, then
 * reading the file into a string, then parsing that string, so getAptAL is filled as soon as
 * construction returns. Read or parse errors are printed and leave the list empty or partly
 * filled.
 */
package ael.institution.Aptitude;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.utilities.ResourcePath;

import images.Images;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAptitudeData
{

	private String srcUrl, Apt_ID, urlPath, AssementSrt;
	private ArrayList<AptitudeBean> aptAL;
	private ResourcePath rescpath;
	private MainView mv;

	public GetAptitudeData(MainView main, String aptID, String url_Path)
	{
		mv = main;

		// init must come first because readAptitudeData uses rescpath and setAptitudeData adds to
		// aptAL.
		init();

		Apt_ID = aptID;
		urlPath = url_Path;

		readAptitudeData();
		setAptitudeData();

	}

	private void init()
	{

		aptAL = new ArrayList<AptitudeBean>();
		rescpath = new ResourcePath();
	}

	private void readAptitudeData()
	{
		// Destination Path
		srcUrl = rescpath.getAptitudeWorkSpace(mv.cv.aptTestType);

		// Reduces the package path to the zip's base name, for example "a/b/pack1.zip" becomes
		// "a/b/pack1", then "/pack1", then "pack1".
		urlPath = urlPath.replace(".zip", "");
		urlPath = urlPath.substring(urlPath.lastIndexOf("/"), urlPath.length());
		urlPath = urlPath.replace("/", "");

		// The final path is <workspace>/<Apt_ID>/<zip base name>/<test type in lower case>.json,
		// for example .../pack1/aptitude.json.
		srcUrl += CommonValues.fSeprator + Apt_ID + CommonValues.fSeprator + urlPath
		        + CommonValues.fSeprator + mv.cv.aptTestType.toLowerCase() + ".json";

		StringBuffer stringBuffer = new StringBuffer();
		try
		{

			File file = new File(srcUrl);
			// A missing file leaves AssementSrt as an empty string, which setAptitudeData treats
			// as "no questions".
			if (file.exists())
			{
				FileReader fileReader = new FileReader(file);
				BufferedReader bufferedReader = new BufferedReader(fileReader);
				String line;
				while ((line = bufferedReader.readLine()) != null)
				{
					stringBuffer.append(line);
					stringBuffer.append("\n");
				}
				fileReader.close();
			}
			AssementSrt = stringBuffer.toString();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void setAptitudeData()
	{
		if (AssementSrt != null && AssementSrt.length() != 0)
		{
			try
			{
				JSONObject jsonObj = new JSONObject(AssementSrt.toString());
				JSONObject jsonOut = jsonObj.getJSONObject("output");
				String status = jsonOut.getJSONObject("Result").getString("status");
				if (status.equals("Success"))
				{

					// The array key is the test type exactly as stored, for example "Aptitude", so
					// it must match the JSON key's case.
					JSONArray assmentAry = jsonOut.getJSONObject("Result").getJSONArray(
					        mv.cv.aptTestType);
					// Any entry that lacks one of the keys read below throws and ends the loop;
					// beans added before it stay in the list.
					for (int i = 0; i < assmentAry.length(); i++)
					{
						JSONObject assmentObj = assmentAry.getJSONObject(i);
						String question = assmentObj.getString("question");
						String answer = assmentObj.getString("answers");
						String explanation = assmentObj.getString("explanation");
						if (explanation.length() == 0)
							explanation = "No Explanation Available.";
						JSONArray optionsAry = assmentObj.getJSONArray("optionIds");
						JSONObject optionList = assmentObj.getJSONObject("options");
						String mark = assmentObj.getString("mark");
						String ID = assmentObj.getString("id");

						AptitudeBean bean = new AptitudeBean();
						// The question and explanation get an HTML img tag with the icon location
						// appended, so this text is meant to be shown as HTML.
						bean.setQuestion(question.trim() + "<img src='"
						        + Images.getImageIcon("back_my_library_icon.png") + "' />");
						bean.setExplanation(explanation.trim() + "<img src='"
						        + Images.getImageIcon("back_my_library_icon.png") + "' />");
						bean.setAnswer(answer.trim());
						bean.setOptionId(optionsAry);
						bean.setOptionList(optionList);
						bean.setMark(mark);
						bean.setQuesID(ID);

						aptAL.add(bean);
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public ArrayList<AptitudeBean> getAptAL()
	{
		return aptAL;
	}

	public void setAptAL(ArrayList<AptitudeBean> aptAL)
	{
		this.aptAL = aptAL;
	}

	public String getSourcePath()
	{
		// The regex "\\\\" matches a single backslash, so Windows separators become forward
		// slashes.
		return srcUrl.replaceAll("\\\\", "/");
	}

	public void dispose()
	{
		srcUrl = null;
		Apt_ID = null;
		AssementSrt = null;
		aptAL = null;
		rescpath = null;
	}
}
