/*
 * Loads the signed-in user's profile from the SOAP profile service, stores it encrypted in a local
 * profileData.json file, and maps it into a ProfileBean. When offline it reads that file back
 * instead. getData and sendToServer both pass their JSON through setData, which fills the bean,
 * copies title and city into mv.cv, and writes them to LOGIN_TABLE. Callers read errorMsg after
 * calling getData or sendToServer, and it keeps whatever value was last set.
 */
package ael.myProfile.ProfileNew;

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

import org.json.JSONObject;

public class ProfileData {
	private SoapServices soapServices;
	/**
	 * Holds the JSON object most recently given to setData, or the server's Result object when its
	 * status was not success.
	 */
	private JSONObject profileInfo;
	private String errorMsg = null;
	/**
	 * Profile image URL taken in setData, so downloadProfileImage must run after setData.
	 */
	private String pro_Img;
	private MainView mv;
	private ResourcePath resPath;
    private WriteFile writeFile;
	private ProfileBean proBean;

	/**
	 * With fromLogin false nothing is loaded, so getProBean and getProfileInfo return null until
	 * getData, setData or a successful sendToServer runs.
	 */
	public ProfileData(MainView main, boolean fromLogin) {
		mv = main;
		soapServices = new SoapServices();
		resPath = new ResourcePath();
		writeFile = new WriteFile();
		if (fromLogin) {
			getData();
		}
	}

	/**
	 * The online order is fetch, check status, cache, setData, then download the image, because
	 * the download uses the pro_Img value that setData sets.
	 */
	public void getData() {
		String jsonStr = null;
		if (SoapServices.isInternetReachable()) {
			try {
				jsonStr = soapServices.getProfileDetails(CommonValues.userid);
				System.out.println("profile== " + jsonStr);
				JSONObject json_out = new JSONObject(jsonStr);
				profileInfo = json_out.getJSONObject("output").getJSONObject(
						"Result");
				// Any status other than "success" leaves the cached file, the bean and
				// profileInfo's mapped values untouched.
				if (profileInfo.getString("status").equals("success")) {
					// The cache holds the Result object itself, the same shape that setData reads
					// back on the offline path.
					writeToLocal(EncryptDecryptD.encrypt(profileInfo
							.toString()));
					setData(profileInfo);
					downloadProfileImage();
				} else {
					errorMsg = "Error in Profile Loading";
				}
			} catch (Exception e) {
				errorMsg = "Error in Profile Loading";
				e.printStackTrace();
			}
		} else {
			// A cache that fails to decrypt or parse is only printed, and errorMsg keeps its
			// previous value.
			jsonStr = readInstutionData();
			if (jsonStr != null) {
				try {
					JSONObject json_out = new JSONObject(
							EncryptDecryptD.decrypt(jsonStr));
					setData(json_out);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				errorMsg = "Internet Unavailable";
			}
		}
	}

	/**
	 * getString and getJSONArray throw when a key is missing, so one absent key stops the mapping
	 * there. Later fields stay unset and insertProfessionalDetails is skipped. Academic is the
	 * only key checked first.
	 */
	public void setData(JSONObject profileDetail) {
		try {
			profileInfo = profileDetail;
			proBean = new ProfileBean();
			proBean.setFatherName(profileDetail.getString("father_name"));
			proBean.setFatherProfession(profileDetail
					.getString("father_profession"));
			proBean.setDob(profileDetail.getString("dob"));
			proBean.setGender(profileDetail.getString("gender"));
			proBean.setLanguage(profileDetail.getString("language"));
			proBean.setSummary(profileDetail.getString("summary"));
			if (profileDetail.has("Academic")) {
				proBean.setAcademicAry(profileDetail.getJSONArray("Academic"));				
			}

			proBean.setCertificateAry(profileDetail.getJSONArray("Certificate"));
			proBean.setAwardAry(profileDetail.getJSONArray("Award"));
			proBean.setProjectAry(profileDetail.getJSONArray("Project"));
			
			proBean.setMobileNo(profileDetail.getString("mobile_no"));
			proBean.setEmail(profileDetail.getString("email"));
			proBean.setPermanentAddress(profileDetail
					.getString("permanent_address"));
			proBean.setCity(profileDetail.getString("city"));
			proBean.setSecondary_email(profileDetail
					.getString("secondary_email"));
			proBean.setUserName(profileDetail.getString("username"));
			proBean.setFirstName(profileDetail.getString("first_name"));
			proBean.setLastName(profileDetail.getString("last_name"));
			proBean.setMobileNo(profileDetail.getString("mobile_no"));
			proBean.setDepartment(profileDetail.getString("department"));
			proBean.setClassName(profileDetail.getString("ClassName"));
			proBean.setGender(profileDetail.getString("gender"));
			// The scores are always reset to empty strings rather than read from the JSON.
			proBean.setAptitudeScore("");
			proBean.setLanguageScore("");
			proBean.setProfessionalTitle(profileDetail
					.getString("professional_title"));
			// insertProfessionalDetails reads these mv.cv copies, so they must be set before it
			// runs.
			mv.cv.professionalTitle = profileDetail
					.getString("professional_title");
			mv.cv.city = profileDetail.getString("city");
			pro_Img = profileDetail.getString("profile_image");
			proBean.setProfileImage(profileDetail.getString("profile_image"));

			insertProfessionalDetails();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The cache and bean change only on success, and what is stored is the sent payload, not the
	 * server's reply. errorMsg takes the server message on both outcomes, but an exception leaves
	 * it unchanged.
	 */
	public void sendToServer(JSONObject updateInfo) {
		boolean uploadsatus = false;
		if (SoapServices.isInternetReachable()) {
			try {
				String JsonOut = soapServices.profileDetailsUpdate(
						updateInfo.toString(), CommonValues.deviceType);
				JSONObject Json_obj = new JSONObject(JsonOut);
				Json_obj = Json_obj.getJSONObject("output")
						.getJSONObject("Result");
				if (Json_obj.getString("status").equals("success")) {
					errorMsg = Json_obj.getString("message");
					uploadsatus = true;
				} else {
					errorMsg = Json_obj.getString("message");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			errorMsg = "Internet Unavailable";
		}
		if (uploadsatus) {
			writeToLocal(EncryptDecryptD.encrypt(updateInfo.toString()));
			setData(updateInfo);
		}
	}

	/**
	 * Writes the string's bytes in the platform default charset to the institution data path plus
	 * profileData.json. Missing directories are created first, and an existing file is
	 * overwritten.
	 */
	private void writeToLocal(String profileData) {
		ResourcePath resPath = new ResourcePath();
		FileOutputStream fop = null;
		String path = "";
		String fileName = null;
		try {
			fileName = "profileData";
			path = resPath.getInstutionDataPath();
			File file = new File(path);
			File oldFile = new File(path + CommonValues.fSeprator + fileName
					+ ".json");
			if (oldFile.exists()) {
				file.delete();
			}
			if (!file.isDirectory()) {
				file.mkdirs();
			}
			path = path + CommonValues.fSeprator + fileName + ".json";

			fop = new FileOutputStream(path);
			byte[] contentBytes = profileData.getBytes();
			fop.write(contentBytes);
			fop.flush();
			fop.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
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
	 * Returns null only when the file is absent. Otherwise each line is joined with a trailing
	 * "\n", so a single line "abc" comes back as "abc\n". An IOException returns whatever was read
	 * so far, possibly "".
	 */
	public String readInstutionData() {
		ResourcePath resPath = new ResourcePath();
		String path = resPath.getInstutionDataPath()
				+ CommonValues.fSeprator + "profileData" + ".json";
		StringBuffer stringBuffer = new StringBuffer();

		try {

			File file = new File(path);
			if (!file.exists()) {
				return null;
			}

			String line;
			FileReader fileReader = new FileReader(file);
			BufferedReader bufferedReader = new BufferedReader(fileReader);
			while ((line = bufferedReader.readLine()) != null) {
				stringBuffer.append(line);
				stringBuffer.append("\n");
			}
			fileReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return stringBuffer.toString();
	}

	/**
	 * USER_ID is compared with the encrypted form of the user id. Values are quote-escaped, so a
	 * title O'Neil is written as O''Neil.
	 */
	private void insertProfessionalDetails() {
		try {
			String query = "update LOGIN_TABLE set PRO_TITLE = '"
					+ escapeSql(mv.cv.professionalTitle) + "',USER_CITY='"
					+ escapeSql(mv.cv.city)
					+ "'  WHERE USER_ID = '"
					+ escapeSql(EncryptDecryptD.encrypt(CommonValues.userid)) + "'";
			mv.dbCon.insertQuery(query);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Saves the image to the logo path plus profileLogo/profileLogo.png. An empty URL skips the
	 * download, and a malformed URL or a failed write is only printed.
	 */
	private void downloadProfileImage() {
		    String baseFolder = resPath.getLogoPath() + CommonValues.fSeprator
		            + "profileLogo";
		    if (pro_Img.length() != 0) {
		        try {
		        URL url = new URL(pro_Img);
		        baseFolder = baseFolder + CommonValues.fSeprator + "profileLogo.png";
		        System.out.println("url " + url);
		        writeFile.writeFileContentFromURL(url, baseFolder);		            
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
		    }

	}
	/**
	 * Null until a setData call has reached the point where it creates the bean.
	 */
	public ProfileBean getProBean() {
		return proBean;
	}

	public void setProBean(ProfileBean proBean) {
		this.proBean = proBean;
	}

	public JSONObject getProfileInfo() {
		return profileInfo;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
