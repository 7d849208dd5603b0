/*
 * Loads the institution's department data for the current user and turns it into lookup tables for
 * the department screen. When the internet is reachable, getData fetches JSON from the SOAP
 * service, stores an encrypted copy in a per-user file and parses the plain text. Offline, it
 * reads and decrypts that file instead. Parsing fills departAl with one bean per department and
 * comboHashTable with three lists per department, and the view reads both through the getters
 * after getData returns. Nothing here clears either collection, so a second call adds to what is
 * already stored.
 */
package ael.institution.department;

import ael.security.EncryptDecryptD;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.ResourcePath;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class DepartmentData {
	private SoapServices soapServices = new SoapServices();
	

	/**
	 * The keys are the department name, ":" and "Faculty", "Student" or "Class". The view builds
	 * the same strings, so renaming a key here means renaming it there too.
	 */
	private Hashtable<String, ArrayList<DepartmentBean>> comboHashTable = new Hashtable<String, ArrayList<DepartmentBean>>();
	/**
	 * One bean per parsed department, in response order, holding only its name and id. A repeated
	 * department name appears here twice, while the table keeps only the lists put last under that
	 * name.
	 */
	private ArrayList<DepartmentBean> departAl = new ArrayList<DepartmentBean>();
	private ArrayList<DepartmentBean> userAl;
	private ArrayList<DepartmentBean> facAl;
	private ArrayList<DepartmentBean> stuAl;
	
	
	/**
	 * The view calls this from a background Task. The encrypted copy is written before parsing, so
	 * the local file is replaced even when the response status is not success. If the fetch or the
	 * encryption throws, the catch only prints the trace: nothing is parsed and the local file is
	 * not read.
	 */
	public void getData() {
	 if (SoapServices.isInternetReachable()) {
		 try {
						String json_str = soapServices.getDepartmentFullData(CommonValues.userid, CommonValues.InstutionId);
				         writeToLocal(EncryptDecryptD.encrypt(json_str));
				         
						 setData1(json_str);
			
		 }catch (Exception e) {
				e.printStackTrace();
				}
				 
		 }else {
			 // Offline data comes only from the file written by the last online call for the same
			 // user id.
			 getFromLocal();
		}
	}


	private void getFromLocal() {
		String local_str = readDepartmentData();
		// The file holds encrypted text, matching the encrypt call in getData, so it is decrypted
		// before parsing.
		setData1(EncryptDecryptD.decrypt(local_str));
	}
	
	/**
	 * Parses a Result whose department array holds entries with a faculty array of username, id
	 * and chart records. It keys comboHashTable by the bare department name, not by name plus
	 * option.
	 */
	private void setData(String json_str)
	{
		try {
			JSONObject json_out = new JSONObject(json_str);
			System.out.println("json_str=="+json_str);
			JSONObject jsonObj = json_out.getJSONObject("output");
			JSONObject outputObj = jsonObj.getJSONObject("Result");
			String status = outputObj.getString("status");
			if(status.equalsIgnoreCase("success"))
			{
				JSONArray deptAry = json_out.getJSONObject("output").getJSONObject("Result").getJSONArray("department");
				
				JSONArray contentChartAry = null;
				JSONArray markChartAry = null;
				for (int i = 0; i < deptAry.length(); i++) {
					DepartmentBean dptBean = new DepartmentBean();
					JSONObject deptObj = deptAry.getJSONObject(i);
					
					String deptName = deptObj.getString("name");
					String deptId = deptObj.getString("id");
					JSONArray facultyAry = deptObj.getJSONArray("faculty");
					
					dptBean.setDeptName(deptName);
					dptBean.setDeptId(deptId);
					
					ArrayList<DepartmentBean> facultyList = new ArrayList<DepartmentBean>();
					
					for (int j = 0; j < facultyAry.length(); j++) {
						DepartmentBean facultyBean = new DepartmentBean();
						JSONObject facultyObj = facultyAry.getJSONObject(j);
						
						String facultyName = facultyObj.getString("username");
						String facultyId = facultyObj.getString("id");
						contentChartAry = facultyObj.getJSONArray("contentChartData");
						markChartAry = facultyObj.getJSONArray("markChartData");
						
						facultyBean.setFacultyId(facultyId);
						facultyBean.setFacultyName(facultyName);
						
						facultyBean.setContentChartAry(contentChartAry);
						facultyBean.setMarkChartAry(markChartAry);
						
						facultyList.add(facultyBean);
					}
				comboHashTable.put(deptName, facultyList);
				departAl.add(dptBean);
			}
		}
					
	} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
/**
 * On success it walks output.Result.departmentInfo and splits each department's users by userRole:
 * "3" goes to the Faculty list, "4" to the Student list, and any other role is dropped. Every
 * class goes to the Class list. A missing key makes org.json throw, and the single catch ends
 * parsing there.
 */
private void setData1(String json_str)
	{
		try {
			JSONObject json_out = new JSONObject(json_str);
			System.out.println("json_str=="+json_str);
			JSONObject jsonObj = json_out.getJSONObject("output");
			JSONObject outputObj = jsonObj.getJSONObject("Result");
			String status = outputObj.getString("status");
			// Any other status, in any letter case, leaves both collections untouched.
			if(status.equalsIgnoreCase("success"))
			{
				JSONArray deptAry = json_out.getJSONObject("output").getJSONObject("Result").getJSONArray("departmentInfo");
				
				JSONArray contentChartAry = null;
				JSONArray markChartAry = null;
				for (int i = 0; i < deptAry.length(); i++) {
					DepartmentBean facBean = new DepartmentBean();;
					JSONObject deptObj = deptAry.getJSONObject(i);
					
					String deptName = deptObj.getString("name");
					String deptId = deptObj.getString("id");
					JSONArray userAry = deptObj.getJSONArray("users");
					JSONArray classAry = deptObj.getJSONArray("classes");
					
					facBean.setDeptName(deptName);
					facBean.setDeptId(deptId);
					
					ArrayList<DepartmentBean> facultyList = new ArrayList<DepartmentBean>();
					ArrayList<DepartmentBean> studentList = new ArrayList<DepartmentBean>();
					ArrayList<DepartmentBean> classList = new ArrayList<DepartmentBean>();
					
					for (int j = 0; j < userAry.length(); j++) {
						
						DepartmentBean facultyBean = new DepartmentBean();
						DepartmentBean studentBean = new DepartmentBean();
						
						
						JSONObject facultyObj = userAry.getJSONObject(j);
						if(facultyObj.getString("userRole").equals("3"))
						{
							
						String facultyName = facultyObj.getString("userName");
						String facultyId = facultyObj.getString("userId");
						contentChartAry = facultyObj.getJSONArray("contentChartData");
						markChartAry = facultyObj.getJSONArray("markChartData");
						
						facultyBean.setFacultyId(facultyId);
						facultyBean.setFacultyName(facultyName);
						
						facultyBean.setContentChartAry(contentChartAry);
						facultyBean.setMarkChartAry(markChartAry);
						
						facultyList.add(facultyBean);
						}else if(facultyObj.getString("userRole").equals("4"))
						{
							studentBean.setFacultyId(facultyObj.getString("userId"));
							studentBean.setFacultyName(facultyObj.getString("userName"));
							studentBean.setContentChartAry(facultyObj.getJSONArray("contentChartData"));
							studentBean.setMarkChartAry(facultyObj.getJSONArray("markChartData"));
							studentList.add(studentBean);
						}
					}
					// class data
					for (int j = 0; j < classAry.length(); j++) {
						
						DepartmentBean classBean = new DepartmentBean();
						
						JSONObject classObj= classAry.getJSONObject(j);
						
						// Classes store their id and className in the faculty fields, so the view
						// lists and matches them like users.
						classBean.setFacultyId(classObj.getString("id"));
						classBean.setFacultyName(classObj.getString("className"));
						classBean.setContentChartAry(classObj.getJSONArray("contentChartData"));
						classBean.setMarkChartAry(classObj.getJSONArray("markChartData"));
						classList.add(classBean);
					}
					
					// Keyed by department name plus the option, e.g. "Mathematics:Faculty", so
					// every department keeps its own lists.
					comboHashTable.put(deptName + ":Faculty", facultyList);
					comboHashTable.put(deptName + ":Student", studentList);
					comboHashTable.put(deptName + ":Class", classList);
					
					// If any entry of this department throws, neither its lists nor its bean are
					// stored, while departments read earlier stay.
					departAl.add(facBean);
				}
			}
					
	} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the text to the department data path plus the user id plus ".json", with no separator
	 * added here. Any old file is deleted first, and the directory is created when it is missing.
	 * getBytes uses the platform default charset, the same one FileReader uses when reading back.
	 * Failures are printed, not thrown, so getData still goes on to parse.
	 */
	private void writeToLocal(String profileData) {
		ResourcePath resPath = new ResourcePath();
		FileOutputStream fop = null;
		String path = "";
		String fileName = null;
		try {
			fileName = CommonValues.userid;
			path = resPath.getDepartmentDataPath();
			File file = new File(path);
			File oldFile = new File(path+fileName+ ".json");
			if (oldFile.exists()) {
				oldFile.delete();
			}

			// isDirectory is false both when the path is missing and when it is a plain file.
			if (!file.isDirectory()) {
				file.mkdirs();
			}
			path = path + fileName + ".json";
			fop = new FileOutputStream(path);
			byte[] contentBytes = profileData.getBytes();
			fop.write(contentBytes);
			fop.flush();
			fop.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fop != null) {
					fop.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null when the file is absent. Otherwise it returns every line followed by a newline,
	 * so one is added even after a last line without one. On an IOException it returns what was
	 * read before the failure.
	 */
	private String readDepartmentData() {
		ResourcePath resPath = new ResourcePath();
		String path = resPath.getDepartmentDataPath() +CommonValues.userid+ ".json";

		String impfilePath = path;
		StringBuffer stringBuffer = new StringBuffer();
		BufferedReader bufferedReader = null;

		try {

			File file = new File(impfilePath);
			if (!file.exists()) {
				return null;
			}

			FileReader fileReader = new FileReader(file);

			bufferedReader = new BufferedReader(fileReader);

			String line;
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
	 * Returns the live table itself; the view reads it on the JavaFX thread once the loading task
	 * has finished.
	 */
	public  Hashtable<String, ArrayList<DepartmentBean>> getComboHashTable() {
		return comboHashTable;
	}

	public ArrayList<DepartmentBean> getDepartAl() {
		return departAl;
	}

	
}
