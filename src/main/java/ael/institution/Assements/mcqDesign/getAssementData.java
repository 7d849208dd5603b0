/*
 * Loads one assessment's questions from an assessment.json file and turns them into AptitudeBean
 * objects. The constructor builds the file path from the workspace folder, the given id and the
 * package name taken from the URL, then reads the whole file into a string. It parses that string
 * only when it is non-empty and holds an output.Result.status of "Success". A missing file, a
 * failed read or parse, or any other status leaves the list empty or cut short, and no exception
 * is thrown.
 */
package ael.institution.Assements.mcqDesign;

import ael.institution.Aptitude.AptitudeBean;
import ael.security.datasource.CommonValues;
import ael.utilities.ResourcePath;

import images.Images;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*****************************************************************************************
  ** The following class is used for reading assessment data from Json file
 ****************************************************************************************/

public class getAssementData {
    /**
     * After reading, holds the full path of the JSON file; getSourcePath depends on it.
     */
    private String srcUrl;
    private String Ass_ID;
    private String urlPath;
    private String AssementSrt;
    private ArrayList<AptitudeBean> assmentAL;
    private ResourcePath rescpath;

    public getAssementData(String mcqID, String url_Path) {
        init();
        Ass_ID = mcqID;
        urlPath = url_Path;
        readAssmentData();
        setAssementData();

    }

    private void init() {
        assmentAL = new ArrayList<>();
        rescpath=new ResourcePath();
    }

    // read assessment data from json file
    private void readAssmentData() {
        srcUrl = rescpath.getMcqWorkSpace();
        // For example, "a/b/pack1.zip" becomes "a/b/pack1", then "/pack1", then "pack1". Every
        // ".zip" is removed, not only a trailing one.
        urlPath = urlPath.replace(".zip", "");
        // This runs outside the try block: a url_Path with no "/" makes lastIndexOf return -1, and
        // substring throws out of the constructor.
        urlPath = urlPath.substring(urlPath.lastIndexOf("/"), urlPath.length());
        urlPath =urlPath.replace("/","");
        // Gives workspace, id, package name and assessment.json, joined with
        // CommonValues.fSeprator.
        srcUrl = srcUrl + CommonValues.fSeprator + Ass_ID + CommonValues.fSeprator + urlPath + CommonValues.fSeprator + "assessment.json";
        StringBuffer stringBuffer = new StringBuffer();
        System.out.println("srcUrl===" + srcUrl);
        try {
            File file = new File(srcUrl);
            // A missing file leaves the buffer empty, so AssementSrt becomes "" and parsing
            // returns at once.
            if (file.exists()) {
                FileReader fileReader =
                        new FileReader(file);
                BufferedReader bufferedReader =
                        new BufferedReader(fileReader);
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuffer.append(line);
                    // readLine strips line endings, so one newline is added back per line.
                    stringBuffer.append("\n");
                }
                fileReader.close();
            }
            AssementSrt = stringBuffer.toString();
            System.out.println("AssementSrt=" + AssementSrt);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
   // Set assessment data to class AptitudeBean
    private void setAssementData() {
        // AssementSrt stays null when reading threw before it was assigned.
        if (AssementSrt == null || AssementSrt.length() == 0) {
            return;
        }

        try {
            JSONObject JsonObj = new JSONObject(AssementSrt.toString());
            JSONObject jsonOut = JsonObj.getJSONObject("output");
            String status = jsonOut.getJSONObject("Result").getString("status");
            // Any status other than "Success" leaves the list empty.
            if (status.equals("Success")) {
                JSONArray assmentAry = jsonOut.getJSONObject("Result").getJSONArray("Assessment");
                for (int i = 0; i < assmentAry.length(); i++) {
                    JSONObject assmentObj = assmentAry.getJSONObject(i);
                    // getString throws when a key is missing. The catch below then ends the loop,
                    // so beans added before the bad entry stay and the rest are skipped.
                    String question = assmentObj.getString("question");
                    String answer=assmentObj.getString("answers");
                    String explanation = assmentObj.getString("explanation");
                    if (explanation.length() == 0) {
                        explanation = "No Explanation Available.";
                    }
                    JSONArray optionsAry = assmentObj.getJSONArray("optionIds");
                    JSONObject optionList = assmentObj.getJSONObject("options");
                    String mark = assmentObj.getString("mark");
                    String ID =assmentObj.getString("id");
                    AptitudeBean bean=new AptitudeBean();
                    // Question and explanation are trimmed and then get an HTML img tag appended,
                    // pointing at the path Images returns for back_my_library_icon.png.
                    bean.setQuestion(question.trim()+  "<img src='" + Images.getImageIcon("back_my_library_icon.png") + "' />");
                    bean.setExplanation(explanation.trim()+  "<img src='" + Images.getImageIcon("back_my_library_icon.png") + "' />");
                    bean.setAnswer(answer.trim());
                    bean.setOptionId(optionsAry);
                    bean.setOptionList(optionList);
                    bean.setMark(mark);
                    bean.setQuesID(ID);
                    assmentAL.add(bean);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<AptitudeBean> getAssmentAL() {
        return assmentAL;
    }

    public String getSourcePath() {
        // The regex matches single backslashes, so "ws\12\pack1\assessment.json" becomes
        // "ws/12/pack1/assessment.json". It must be called before dispose, which nulls srcUrl.
        return srcUrl.replaceAll("\\\\", "/");

    }

    /**
     * After this, getAssmentAL returns null and getSourcePath throws.
     */
    public void dispose() {
        srcUrl = null;
        Ass_ID = null;
        AssementSrt = null;
        assmentAL = null;
        rescpath=null;
    }
}
