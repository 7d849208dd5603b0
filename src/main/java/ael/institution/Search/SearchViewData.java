/*
 * Looks up search results for the controller's current search text through SoapServices. It turns
 * the six category arrays in the JSON reply into one list of SearchBean and shows one bordered row
 * per result in a scroll pane inside the library view's search box. The constructor runs every
 * step in order: it fetches and parses the results, builds the rows, then starts the thumbnail
 * download. SrchImage is given this object and the same list, so it can call
 * setSearchThumbnailImage with a result id. The list srchBean and the array srchContlr share
 * indexes, and that id lookup depends on this.
 */
package ael.institution.Search;

import ael.libraryview.LibraryViewController;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.shape.Circle;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchViewData {
	private SoapServices saopServices;
	private MainView mv;
	/**
	 * Results in reply order: departments first, then classes, courses, heads, faculty and
	 * students; e.g. 2 departments and 3 students fill indexes 0–1 and 2–4.
	 */
	private ArrayList<SearchBean> srchBean;
	private ArrayList<Object> objVal;
	private SearchBean srchData;
	private LibraryViewController srchControl;
	private String srchTxt;
	private Task<Void> srchTask;
	private Label srLBL[];
	private VBox srVBX[];
	private VBox vb;
	private HBox srHBX[];
	private Circle cir[];
	private ScrollPane sp;
	private SrchImage imgUrl;
	/**
	 * One row controller per srchBean index, filled by setDataList2; setSearchThumbnailImage looks
	 * controllers up by that index.
	 */
	private SrchViewContlr srchContlr[];
	public VBox[] getSrVBX() {
		return srVBX;
	}
	public void setSrVBX(VBox[] srVBX) {
		this.srVBX = srVBX;
	}
	/**
	 * The search text and main view must be copied before getSearchData reads them. The fetch must
	 * finish before startImageDwnld hands srchBean to SrchImage, because the download works on
	 * whatever the list holds at that moment.
	 */
	public SearchViewData(LibraryViewController srchBoxControl){
		this.srchControl=srchBoxControl;
		this.mv=srchBoxControl.getMv();
		srchTxt=srchBoxControl.getSrchTxt();
		srchBean=new ArrayList<SearchBean>();
		objVal=new ArrayList<Object>();
		saopServices=new SoapServices();
		getSearchData();
		startImageDwnld();
	}

	// Get Search data from server
	private void getSearchData() {
		// check internet connectivity
		if(SoapServices.isInternetReachable()){
			try{
			System.out.println("srchTxt "+srchTxt);
			
				// The reply is expected as output.Result with a status and, on success, a srchData
				// object holding the six arrays read below.
				String jsonStr=saopServices.getPopSearchData(CommonValues.InstutionId,srchTxt,"all");
				if(jsonStr != null){
					JSONObject json_out = new JSONObject(jsonStr.toString());					
					System.out.println("json_out ==" + json_out);
					// A missing key or malformed JSON throws here or below; the catch clears the
					// list and the view is not rebuilt.
					JSONObject json_result=json_out.getJSONObject("output").getJSONObject("Result");
					String status=json_result.getString("status");
					// Any status other than "success" keeps the list as it is (empty when first
					// constructed) and skips building the view.
					if(status.equals("success")){
						srchBean.clear();
						JSONObject json_search=json_result.getJSONObject("srchData");
						// All six arrays must be present. A missing one throws before any entry is
						// added, so the list stays empty.
						JSONArray deptAr=json_search.getJSONArray("dept");				
						JSONArray classAr=json_search.getJSONArray("class");
						JSONArray courseAr=json_search.getJSONArray("course");
						JSONArray hodAr=json_search.getJSONArray("hod");
						JSONArray facAr=json_search.getJSONArray("faculty");
						JSONArray stuAr=json_search.getJSONArray("student");
						
						// Departments, classes and courses carry no department, email or phone.
						// Setting them to "" gives later getters a non-null empty value, and the
						// detail view's empty-email check hides its message box for these results.
						for(int i=0;i<deptAr.length();i++){
							JSONObject deptObj=deptAr.getJSONObject(i);
							SearchBean dept=new SearchBean();
							dept.setId(deptObj.getString("id"));
							dept.setName(deptObj.getString("name"));
							dept.setProImg(deptObj.getString("profile_image"));
							dept.setSrchDept("");
							dept.setSrchMail("");
							dept.setSrchPhno("");
							srchBean.add(dept);
						}
						for(int i=0;i<classAr.length();i++){
							JSONObject classObj=classAr.getJSONObject(i);
							SearchBean classBean=new SearchBean();
							classBean.setId(classObj.getString("id"));
							classBean.setName(classObj.getString("name"));
							classBean.setProImg(classObj.getString("profile_image"));
							classBean.setSrchDept("");
							classBean.setSrchMail("");
							classBean.setSrchPhno("");
							srchBean.add(classBean);
						}
						for(int i=0;i<courseAr.length();i++){
							JSONObject courObj=courseAr.getJSONObject(i);
							SearchBean course=new SearchBean();
							course.setId(courObj.getString("id"));
							course.setName(courObj.getString("name"));
							course.setProImg(courObj.getString("profile_image"));
							course.setSrchDept("");
							course.setSrchMail("");
							course.setSrchPhno("");
							srchBean.add(course);
						}
						// Heads, faculty and students must each have department, email and
						// phone_number; one missing key throws and the catch drops every entry
						// parsed so far.
						for(int i=0;i<hodAr.length();i++){
							JSONObject hodObj=hodAr.getJSONObject(i);
							SearchBean hod=new SearchBean();
							hod.setId(hodObj.getString("id"));
							hod.setName(hodObj.getString("name"));
							hod.setProImg(hodObj.getString("profile_image"));
							hod.setSrchDept(hodObj.getString("department"));
							hod.setSrchMail(hodObj.getString("email"));
							hod.setSrchPhno(hodObj.getString("phone_number"));
							srchBean.add(hod);
						}
						for(int i=0;i<facAr.length();i++){
							JSONObject facObj=facAr.getJSONObject(i);
							SearchBean faculty=new SearchBean();
							faculty.setId(facObj.getString("id"));
							faculty.setName(facObj.getString("name"));
							faculty.setProImg(facObj.getString("profile_image"));
							faculty.setSrchDept(facObj.getString("department"));
							faculty.setSrchMail(facObj.getString("email"));
							faculty.setSrchPhno(facObj.getString("phone_number"));
							srchBean.add(faculty);
						}
						for(int i=0;i<stuAr.length();i++){
							JSONObject stuObj=stuAr.getJSONObject(i);
							SearchBean student=new SearchBean();
							student.setId(stuObj.getString("id"));
							student.setName(stuObj.getString("name"));
							student.setProImg(stuObj.getString("profile_image"));
							student.setSrchDept(stuObj.getString("department"));
							student.setSrchMail(stuObj.getString("email"));
							student.setSrchPhno(stuObj.getString("phone_number"));
							srchBean.add(student);
						}
						// Rows are built on the calling thread right after the list is complete,
						// and before the image download starts.
						setDataList2();
					}				
				}
			}
			catch(Exception e){
				e.printStackTrace();
				// Clearing discards partial results; e.g. if the third faculty entry lacks an
				// email, the departments and classes already added are removed too.
				srchBean.clear();
			}

		}
	}
	/**
	 * Builds one label and one VBox per result on a daemon background thread. Each step goes
	 * through setData, which posts the names collected so far to the list box.
	 */
	private void setListData(){
		try {			
			srchTask=new Task<Void>() {
				@Override
				protected Void call() throws Exception {
					 // An empty or null list makes the task finish at once with nothing built.
					 if (srchBean == null || srchBean.size() == 0)
					      return null;				
				      else{
				    	  srLBL=new Label[srchBean.size()];
				    	  srVBX=new VBox[srchBean.size()];			    	 
						for (int i =0; i < srchBean.size(); i++) {
							System.out.println("test 1");
							setData(i);
						}
						return null;
					}
				}
			};
			srchTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
				@Override public void handle(WorkerStateEvent ev) {
				} });
			
			srchTask.setOnFailed(new EventHandler<WorkerStateEvent>() {
				@Override public void handle(WorkerStateEvent ev) {
					
					System.out.println("Failed completed searchProgress()");
					
				} });
			
			srchTask.setOnCancelled(new EventHandler<WorkerStateEvent>() {
				@Override public void handle(WorkerStateEvent ev) {
					
					System.out.println("Cancelled completed searchProgress()");
					
				} });
			
			Thread t = new Thread(srchTask);
			// A daemon thread does not keep the JVM alive after the application exits.
			t.setDaemon(true);
			t.start();
		}catch (Exception ex) { 
			ex.printStackTrace();
		}
	}
	/**
	 * Each call replaces the scroll pane content with the newest VBox. It also appends the name to
	 * objVal and publishes a new list holding all names so far, so after calls for indexes 0, 1
	 * and 2 the list box shows three names.
	 */
	private void setData(int i) {
		srLBL[i]=new Label(srchBean.get(i).getName());
		srVBX[i]=new VBox();
		srVBX[i].getChildren().addAll(srLBL[i]);
		srchControl.getLib_View().getSrchSp().setContent(srVBX[i]);
		String name=srchBean.get(i).getName();
		objVal.add(name);
		ObservableList<Object> data=FXCollections.observableArrayList(objVal);
		srchControl.getLib_View().getListBx().setDatas(data);
		
	}
	
	/**
	 * Replaces the search box contents with one row per result and fills srchContlr in the same
	 * order as srchBean.
	 */
	private void setDataList2(){
		vb=new VBox();
		sp=new ScrollPane();
		// The box is cleared before the empty check, so a successful search with zero results
		// leaves it empty.
		srchControl.getLib_View().getSrchVBX().getChildren().clear();
		if (srchBean == null || srchBean.size() == 0)
		      return ;				
	      else{
	    	  srHBX=new HBox[srchBean.size()];
	    	  srchContlr=new SrchViewContlr[srchBean.size()];
	    	  
		for (int i =0; i < srchBean.size(); i++) {
			// Each row controller gets its own copy of the result rather than the list entry
			// itself.
			SearchBean sBean=new SearchBean();
			sBean.setId(srchBean.get(i).getId());
			sBean.setName(srchBean.get(i).getName());
			sBean.setProImg(srchBean.get(i).getProImg());
			sBean.setSrchMail(srchBean.get(i).getSrchMail());
			sBean.setSrchPhno(srchBean.get(i).getSrchPhno());
			sBean.setSrchDept(srchBean.get(i).getSrchDept());		
			srchContlr[i]=new SrchViewContlr(sBean,mv);
			srHBX[i]=new HBox();
			srHBX[i].setPadding(new Insets(15, 10, 10, 15));
			srHBX[i].setPrefWidth(1023);
			// Every row border uses the shared application color, so rows take on whatever
			// CommonValues.appColor holds.
			srHBX[i].setStyle("-fx-border-color:"+CommonValues.appColor);
			srHBX[i].getChildren().addAll(srchContlr[i]);
		}
		vb.setStyle("-fx-background-color:white;");
		vb.getChildren().addAll(srHBX);
		sp.setContent(vb);
		// Fitting to width lets the fixed-width rows stretch with the scroll pane instead of
		// scrolling sideways.
		sp.setFitToWidth(true);
		srchControl.getLib_View().getSrchVBX().getChildren().addAll(sp);
	      }
	}
   /**
    * Scans every result and updates each one whose id matches. A department and a student that
    * share an id would both receive the call. It relies on srchContlr having been built with the
    * same indexes.
    */
   public void setSearchThumbnailImage(String id){
		  for(int z=0; z< srchBean.size(); z++){   			  
		   SearchBean obj_1=srchBean.get(z);   			  
		   if(obj_1.getId().equals(id)){
			   srchContlr[z].setCurBookImages(id);   			  
		  }
		  }	   	  	   	  		   	 
	}
	/**
	 * SrchImage receives the same list object and this instance, so it can report downloaded
	 * images back through setSearchThumbnailImage.
	 */
	private void startImageDwnld() { 
		imgUrl=new SrchImage(srchBean,mv,this);
		imgUrl.startSearchImageDownload(0);
	}
	
	public ArrayList<SearchBean> getSrchBean() {
		return srchBean;
	}
	/**
	 * Replacing the list does not rebuild the rows or srchContlr, so later id lookups index the
	 * new list against the existing row controllers.
	 */
	public void setSrchBean(ArrayList<SearchBean> srchBean) {
		this.srchBean = srchBean;
	}

}
