/*
 * Loads the topics and planners for one course and book from the planner web service while the
 * object is being constructed, and keeps them as two lists of PlannerBean. Entries in the reply's
 * tocData become topic beans and entries in plannerData become plan beans. Each plan bean keeps
 * its raw toc array so the views can read topic names and ids from it. Both lists start empty and
 * stay empty when the service is unreachable or the reply is not a success, so the getters return
 * non-null lists unless a setter replaces them.
 */
package ael.institution.FacultyPlanner;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlannerViewData {

	private MainView mv;
	private SoapServices saopServices;
	private ArrayList<PlannerBean> tocBean;
	private ArrayList<PlannerBean> planBean;
	private String bkId;
	private String courseId;

	public PlannerViewData(MainView mv, String bookId, String courseid) {
		this.mv = mv;
		saopServices = new SoapServices();
		this.bkId = bookId;
		this.courseId = courseid;
		tocBean = new ArrayList<PlannerBean>();
		planBean = new ArrayList<PlannerBean>();
		// The service call runs on the constructing thread, so the constructor returns only after
		// the reply is parsed.
		getPlannerData(bkId);

	}

	private void getPlannerData(String bkId) {

		if (SoapServices.isInternetReachable()) {
			try {
				System.out.println("innn bookid" + bkId + "courseId  " + courseId);
				// The user and institution ids come from static CommonValues fields; the course
				// and book ids come from this object.
				String jsonStr = saopServices.getCoursePlannerInfo(CommonValues.userid, courseId,
						CommonValues.InstutionId, bkId);
				System.out.println("json coursePlan " + jsonStr);
				if (jsonStr != null) {
					JSONObject json_out = new JSONObject(jsonStr.toString());
					JSONObject json_result = json_out.getJSONObject("output").getJSONObject("Result");
					String status = json_result.getString("status");
					// Any status other than "success" leaves both lists empty and shows no
					// message.
					if (status.equals("success")) {
						JSONArray tocDataAr = json_result.getJSONArray("tocData");
						JSONArray planDataAr = json_result.getJSONArray("plannerData");
						for (int i = 0; i < tocDataAr.length(); i++) {
							JSONObject tocObj = tocDataAr.getJSONObject(i);
							PlannerBean toc = new PlannerBean();
							String tocId;
							// opt avoids a throw when tocId is absent and maps that case to "".
							// toString also accepts a non-string id.
							if (tocObj.opt("tocId") != null) {
								tocId = tocObj.opt("tocId").toString();
							} else
								tocId = "";
							// The other fields use getString, which throws if the key is missing.
							// The catch then stops all parsing, so beans added before the failing
							// entry stay in the lists.
							String tocName = tocObj.getString("tocName");
							String tocLevel = tocObj.getString("level");
							String tocInstId = tocObj.getString("instId");
							toc.setTocId(tocId);
							toc.setTocName(tocName);
							toc.setTocLevel(tocLevel);
							toc.setTocInstId(tocInstId);
							tocBean.add(toc);
						}
						for (int i = 0; i < planDataAr.length(); i++) {
							JSONObject planObj = planDataAr.getJSONObject(i);
							PlannerBean plan = new PlannerBean();
							String planId = planObj.getString("id");
							String planCrseId = planObj.getString("subject_id");
							String planEndDate = planObj.getString("end_date");
							String planNotes = planObj.getString("notes");
							String planStatus = planObj.getString("status");
							String planUserId = planObj.getString("user_id");
							String planInstId = planObj.getString("inst_id");
							// The toc array is stored as is. PlannerAssignView reads each entry's
							// "name", and PlannerAssignController reads each entry's "id".
							JSONArray planTocAry = planObj.getJSONArray("toc");
							plan.setPlanId(planId);
							plan.setPlanCrseId(planCrseId);
							plan.setPlanEndDate(planEndDate);
							plan.setPlanNotes(planNotes);
							plan.setPlanStatus(planStatus);
							plan.setPlanUserId(planUserId);
							plan.setPlanInstId(planInstId);
							plan.setPlanTocAry(planTocAry);
							planBean.add(plan);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Internet Connection", "Alert",
					mv.cv);

	}

	public ArrayList<PlannerBean> getTocBean() {
		return tocBean;
	}

	public void setTocBean(ArrayList<PlannerBean> tocBean) {
		this.tocBean = tocBean;
	}

	public ArrayList<PlannerBean> getPlanBean() {
		return planBean;
	}

	public void setPlanBean(ArrayList<PlannerBean> planBean) {
		this.planBean = planBean;
	}

}
