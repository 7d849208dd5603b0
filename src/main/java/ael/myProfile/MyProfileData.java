/*
 * Loads a user's profile from the SOAP profile service, or from a cached JSON file when the
 * internet is unreachable, and turns it into a MyProfileBean. getData and sendToServer both end in
 * setData, which fills the bean, copies title and city into mv.cv, downloads the profile image and
 * then writes title and city to the local LOGIN_TABLE. A successful server reply or update is
 * first cached through writeToLocal, and readInstutionData reads that same file back for offline
 * use. errorMsg keeps the last failure or server message, which callers read through getErrorMsg.
 */
package ael.myProfile;

import ael.file.IO.WriteFile;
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
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

public class MyProfileData {
	private SoapServices soapServices;
	/**
	 * Gains one bean each time setData gets through its parsing, so repeated loads append rather
	 * than replace.
	 */
	private ArrayList<MyProfileBean> myProfileAl;
	private JSONObject profileInfo;
	/**
	 * Stays null after a successful load and is never reset, so an earlier message survives a
	 * later success.
	 */
	private String errorMsg=null;
	private String pro_Img;
	private MainView mv;
	private ResourcePath resPath;
	private WriteFile writeFile;


	public MyProfileData(MainView main,boolean fromLogin) {
		mv=main;
		soapServices=new SoapServices();
		myProfileAl=new ArrayList<MyProfileBean>();
		resPath=new ResourcePath();
		writeFile=new WriteFile();
		// Only the login path fetches at construction; other callers must call getData or setData
		// before reading the bean list.
		if(fromLogin){
		 getData();
		}
	}

	public void getData(){
		if(SoapServices.isInternetReachable()){
			try{
			String jsonStr = soapServices.getProfileDetails(CommonValues.userid);
			JSONObject json_out=new JSONObject(jsonStr);
			// The payload sits two levels down under output.Result, and that whole Result object,
			// status included, is what gets cached and parsed.
			profileInfo=json_out.getJSONObject("output").getJSONObject("Result");
			if(profileInfo.getString("status").equals("success")){
				writeToLocal(profileInfo.toString());
				setData(profileInfo);
			}else{
				errorMsg="Error in Profile Loading";
			}
			}catch(Exception e){
				e.printStackTrace();
			}
		}else{
			// The cache holds an already unwrapped Result object, so it goes to setData directly
			// without looking for output.
			String jsonStr =readInstutionData();
			if(jsonStr != null){
			  try{
				JSONObject json_out=new JSONObject(jsonStr);
				setData(json_out);
			  }catch(Exception e){
				  e.printStackTrace();
			  }
			}else{
				errorMsg="Internet Unavailable";
			}
		}
	}

	/**
	 * A missing key read with getString throws, which is caught below and leaves the bean list
	 * unchanged, though profileInfo and any mv.cv values assigned before the failure keep their
	 * new values. Academic is optional and is stored as raw JSON array text. The LOGIN_TABLE
	 * update runs last because it reads the mv.cv values set here.
	 */
	public void setData(JSONObject profileDetail){
		try{
			profileInfo=profileDetail;
			ArrayList<String> personalAl=new ArrayList<>();
			ArrayList<String> academicAl=new ArrayList<>();
			ArrayList<String> familyAl=new ArrayList<>();
			MyProfileBean node=new MyProfileBean();
			personalAl.add(profileDetail.getString("father_name"));
			personalAl.add(profileDetail.getString("father_profession"));
			personalAl.add(profileDetail.getString("dob"));
			personalAl.add(profileDetail.getString("gender"));
			personalAl.add(profileDetail.getString("language"));
			personalAl.add(profileDetail.getString("summary"));
			if(profileDetail.has("Academic")){
			academicAl.add(profileDetail.getJSONArray("Academic").toString());
			}
			familyAl.add(profileDetail.getString("mobile_no"));
			familyAl.add(profileDetail.getString("email"));
			familyAl.add(profileDetail.getString("permanent_address"));
			node.setCity(profileDetail.getString("city"));
			node.setSecEmail(profileDetail.getString("secondary_email"));
			node.setUserName(profileDetail.getString("username"));
			node.setFirstName(profileDetail.getString("first_name"));
			node.setLastName(profileDetail.getString("last_name"));
			node.setMobileNo(profileDetail.getString("mobile_no"));
			node.setDeptment(profileDetail.getString("department"));
			node.setClassName(profileDetail.getString("ClassName"));
			node.setGender(profileDetail.getString("gender"));
			node.setCurrent_address(profileDetail.getString("current_address"));
			node.setFather_Qualification(profileDetail.getString("father_qualification"));
			node.setFather_designation(profileDetail.getString("father_designation"));
			node.setMother_name(profileDetail.getString("mother_name"));
			node.setMother_qualification(profileDetail.getString("mother_qualification"));
			node.setMother_profession(profileDetail.getString("mother_profession"));
			node.setMother_designation(profileDetail.getString("mother_designation"));
			node.setMonthly_income(profileDetail.getString("monthly_income"));
			node.setPro_title(profileDetail.getString("professional_title"));
			mv.cv.professionalTitle=profileDetail.getString("professional_title");
			mv.cv.city=profileDetail.getString("city");
			pro_Img=profileDetail.getString("profile_image");
			node.setPro_img(profileDetail.getString("profile_image"));
			node.setFatherAl(personalAl);
			node.setAcademicAl(academicAl);
			node.setFamilyAl(familyAl);
			downloadProfileImage();
			myProfileAl.add(node);
			insertProfessionalDetails();
		}
		catch(Exception e){
			e.printStackTrace();	
		}
	}

	/**
	 * Local state changes only on a success reply: the submitted JSON is then cached and re-parsed
	 * by setData, so it must carry every key setData reads. errorMsg takes the server's message on
	 * both success and failure.
	 */
	public void sendToServer(JSONObject updateInfo){
		boolean uploadsatus=false;
		if(SoapServices.isInternetReachable()){
			try{
				String JsonOut = soapServices.profileDetailsUpdate(updateInfo.toString(), CommonValues.deviceType);
				JSONObject Json_obj=new JSONObject(JsonOut);
				Json_obj=Json_obj.getJSONObject("output").getJSONObject("Result");
				if(Json_obj.getString("status").equals("success")){
					errorMsg=Json_obj.getString("message");
					uploadsatus=true;
				}else{
					errorMsg=Json_obj.getString("message");
				}
			}catch(Exception e){
				errorMsg="Error in Profile Update";
				e.printStackTrace();
			}
		}else{
			errorMsg="Internet Unavailable";
		}
		if(uploadsatus){
			writeToLocal(updateInfo.toString());
			setData(updateInfo);
		}
	}


	/**
	 * Saves the text as profileData.json under the institution data path, creating the folder when
	 * it is not yet a directory; the bytes use the platform default charset.
	 */
	private void writeToLocal(String profileData){
		ResourcePath resPath=new ResourcePath();
		FileOutputStream fop = null;
		String fileName=null,path="";
		try {
			fileName="profileData";
			path=resPath.getInstutionDataPath();
			File file = new File(path);
			File oldFile=new File(path+CommonValues.fSeprator+fileName+".json");
			if(oldFile.exists()){
				file.delete();
			}
			if (!file.isDirectory()) {
				file.mkdirs();
			}
			path=path+CommonValues.fSeprator+fileName+".json";
			fop = new FileOutputStream(path);
			byte[] contentBytes = profileData.getBytes();
			fop.write(contentBytes);
			fop.flush();
			fop.close();

		}catch(Exception e){
			e.printStackTrace();
		}finally {
			if (fop != null) {
				try {
					fop.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}



	/**
	 * Returns null only when the cache file is absent; lines are re-joined with newlines, and on a
	 * read error the text gathered so far is returned.
	 */
	public String readInstutionData(){
		ResourcePath resPath=new ResourcePath();
		String path =resPath.getInstutionDataPath()+CommonValues.fSeprator+"profileData"+".json";
		StringBuffer stringBuffer = new StringBuffer();
		String strLine;
		try{
			File file = new File(path);
			if(file.exists()){
			FileReader fileReader = new FileReader(file);
			BufferedReader bufferedReader = new BufferedReader(fileReader);
			while ((strLine = bufferedReader.readLine()) != null)   {
				stringBuffer.append(strLine);
				stringBuffer.append("\n");
			}
			fileReader.close();
			}else return null;

		} catch(IOException e){
			e.printStackTrace();
		}
		return stringBuffer.toString();
	}

	private void insertProfessionalDetails() {
		try {
			// The user id is encrypted before matching, so LOGIN_TABLE rows are keyed by the
			// encrypted id; title and city pass through escapeSql first.
			String query = "update LOGIN_TABLE set PRO_TITLE = '"+escapeSql(mv.cv.professionalTitle)+"',USER_CITY='"+escapeSql(mv.cv.city)+"'  WHERE USER_ID = '"
					+ EncryptDecryptD.encrypt(CommonValues.userid) + "'";
			mv.dbCon.insertQuery(query);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Doubles single quotes so values can be placed inside SQL string literals
	private static String escapeSql(String value){
		// For example it's becomes it''s, and null stays null.
		return value==null ? null : value.replace("'", "''");
	}

	private void downloadProfileImage(){
		// The PNG path built here is the one MyProfileInfoView loads for the profile picture; an
		// empty image URL skips the download and leaves any earlier file in place.
		String baseFolder=resPath.getLogoPath()+CommonValues.fSeprator+"profileLogo";
		if(pro_Img.length()!=0){
			try{
				URL url= new URL(pro_Img);
				baseFolder=baseFolder+ CommonValues.fSeprator+"profileLogo.png";
				writeFile.writeFileContentFromURL(url,baseFolder);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @return the myProfileAl
	 */
	public ArrayList<MyProfileBean> getMyProfileAl() {
		return myProfileAl;
	}

	/**
	 * @return the profileInfo
	 */
	public JSONObject getProfileInfo() {
		return profileInfo;
	}


	/**
	 * @return the errorMsg
	 */
	public String getErrorMsg() {
		return errorMsg;
	}

}
