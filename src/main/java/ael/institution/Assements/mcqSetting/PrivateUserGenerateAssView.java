/*
 * Builds a form for generating an assessment from a book's table of contents and shows it inside
 * the McqListView's containers. The form has title, duration, question-count and note fields, plus
 * submit and cancel buttons. On construction it fetches the generated contents from the SOAP
 * service and turns each top-level entry into its own TreeView of check box items, with one child
 * per subtopic. Checking or unchecking a subtopic edits the comma-terminated id list in appendId.
 * selectIds checks that list and the title, then submitDatas sends them with the other field
 * values.
 */
package ael.institution.Assements.mcqSetting;

import ael.customdesign.Button_1;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.CheckBoxTreeItem;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.control.cell.CheckBoxTreeCell;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrivateUserGenerateAssView {
	
	private McqListView mView;
	private SoapServices soapServices;
	private String bookId;
	private MainView mv;
	private Button_1 submitBTN, cancelBTN;
	private HBox btnHBX,quesNoHBX;
	private VBox formVBX,chkVBX;
	private VBox[] expandVBX,insideVBX,holderVBX;
	private TextField titleTXT,durationtxt,questxt;
	private Label durationLBL,questionLBL,titleTocLBL[];
	private HBox[]tocHBX,subtopicHBX;
	private TextArea testNote;
	private ScrollPane sp;
	private RadioButton[] tocRdb,subtopicRdb;
	/**
	 * idArr collects top-level entry ids and subtpId subtopic ids, both in load order;
	 * getGenerateQuestionData clears both lists before each load.
	 */
	private ArrayList <String> idArr,subtpId,toggleIdArr;
	private ArrayList <AssemntGenerteBean> valArr;
	/**
	 * Comma-terminated list of checked subtopic ids, e.g. "12,34,"; every selection listener edits
	 * it and selectIds reads it.
	 */
	private StringBuffer appendId;
	private CheckBox[] chkBX,chkbx2;
	/**
	 * Last subtopic id toggled either way, null until the first toggle; selectIds later overwrites
	 * it with the trimmed id list.
	 */
	private String idd;
	private JSONObject submitJson;
	ArrayList<AssGenerationChildBean> arr;
	private GenerateAssCheckBox chkbx;
	/**
	 * One TreeView and one root check item per top-level entry, same index in both arrays, sized
	 * by getGenerateQuestionData.
	 */
	private TreeView<String>tr[];
	/**
	 * Replaced for each top-level entry, so after loading it holds only the last entry's subtopic
	 * items.
	 */
	private CheckBoxTreeItem<String> []subItem;
	private CheckBoxTreeItem<String>[]rootItem;

	/**
	 * Widgets must exist before the data load, because getGenerateQuestionData clears idArr and
	 * subtpId and fills sp, all created in instance(); the controller is made last so it sees the
	 * finished view.
	 */
	public PrivateUserGenerateAssView(McqListView mView) {
		
		this.mView=mView;
		this.mv=mView.getMv();
		soapServices=new SoapServices();
		chkVBX=new VBox();
		
		// Keeps the part before the first underscore, e.g. "ABC_12" gives bookId "ABC"; without an
		// underscore bookId stays null.
		if(mv.cv.AssessementBkId.contains("_")){	//parsing the bookid	    			
			int i = mv.cv.AssessementBkId.indexOf("_");	    			
			bookId = mv.cv.AssessementBkId.substring(0, i);
			System.out.println("bookId "+bookId);	    			
		}
		instance();
		getGenerateQuestionData();
		new PrivateUserGenAssCtrl(this);
	}
	
	/**
	 * Creates the form widgets and puts the form and the tree scroll pane into mView's vb,
	 * replacing whatever it held before.
	 */
	private void instance() {
		
		submitBTN=new Button_1();
		cancelBTN=new Button_1();
		btnHBX=new HBox();
		quesNoHBX=new HBox();
		formVBX=new VBox();
		titleTXT=new TextField();
		durationtxt=new TextField();
		questxt=new TextField();
		durationLBL=new Label();
		questionLBL=new Label();
		testNote=new TextArea();
		sp=new ScrollPane();
		idArr=new ArrayList<>();
		subtpId=new ArrayList<>();
		durationtxt.setDisable(false);
		questxt.setDisable(false);
		
		btnHBX.getChildren().addAll(submitBTN,cancelBTN);
		quesNoHBX.getChildren().addAll(durationLBL,durationtxt, questionLBL,questxt);
		formVBX.getChildren().addAll(titleTXT,quesNoHBX,testNote,btnHBX);
		
		btnHBX.setAlignment(Pos.CENTER);
		quesNoHBX.setAlignment(Pos.CENTER);
		formVBX.setAlignment(Pos.CENTER);
		 
		submitBTN.setButtonSize(100, 20);
		submitBTN.setButtonText("Submit");
		submitBTN.setCursor(Cursor.HAND);
		
		cancelBTN.setButtonSize(100, 20);
		cancelBTN.setButtonText("Cancel");
		cancelBTN.setCursor(Cursor.HAND);
		
		btnHBX.setSpacing(10);
		formVBX.setSpacing(10);
		quesNoHBX.setSpacing(10);
		submitBTN.setStyle("-fx-font:Bold 10pt Roboto;-fx-text-fill:white;-fx-background-color:#8DB447");
		cancelBTN.setStyle("-fx-font:Bold 10pt Roboto;-fx-text-fill:white;-fx-background-color:#8DB447");
		titleTXT.setPromptText("Enter Your Title");
		testNote.setPrefHeight(100);
		durationLBL.setText("Duration in Minutes");
		questionLBL.setText("No.of Questions");
		durationtxt.setPrefWidth(30);
		questxt.setPrefWidth(30);
		// These defaults go to the service unchanged unless edited; selectIds passes the text
		// without checking it is numeric.
		testNote.setText("Swithax TestNote");
		durationtxt.setText("60");
		questxt.setText("50");
		
		// The form and tree list are placed in mView's vb, and the center box is reset to show
		// only mView's own scroll pane.
		mView.getVb().getChildren().clear();
		mView.getVb().getChildren().addAll(formVBX,sp);
		mView.getVb().setSpacing(10);
		mView.getCenterVBX().getChildren().clear();
		mView.getCenterVBX().getChildren().add(mView.getSp());
		mView.getSp().setFitToHeight(true);
	}
	
	/**
	 * Loads the generated contents for bookId and the current user, fills valArr with one bean per
	 * top-level entry, and builds the check box trees shown in sp.
	 */
	public void getGenerateQuestionData() {		
		
		idArr.clear();
		subtpId.clear();
		// When the service is unreachable nothing is loaded and the earlier arrays stay as they
		// were, with no message shown.
		if(SoapServices.isInternetReachable()) {	
		try {
				
				String QuesaravaliAbilityJsonString=soapServices.generateAssessment(bookId,"",CommonValues.userid);
				JSONObject jsonObj_c=new JSONObject(QuesaravaliAbilityJsonString.toString());
				QuesaravaliAbilityJsonString=null;
				if (jsonObj_c != null&& jsonObj_c.length()!=0) {
					// Expects the response shape output.Result.generated_toc; a missing key throws
					// and is caught below, leaving a partly built view.
					JSONArray jsonResultArr = jsonObj_c.getJSONObject("output").getJSONObject("Result").getJSONArray("generated_toc");
					valArr=new ArrayList<>();
					// Raw arrays sized to the entry count, so tr[i] and rootItem[i] line up with
					// idArr index i.
					rootItem=new CheckBoxTreeItem[jsonResultArr.length()];
					tr=new TreeView[jsonResultArr.length()];
					for(int i=0;i<jsonResultArr.length();i++) {
						
						 arr = new ArrayList<AssGenerationChildBean>();
						 AssemntGenerteBean bean = new AssemntGenerteBean();
						 JSONObject cat = jsonResultArr.getJSONObject(i);
						 String toctitle= cat.getString("name");
						 String title_id=cat.getString("id");
						 idArr.add(title_id);
						 rootItem[i]=new CheckBoxTreeItem<String>(toctitle);
						 tr[i]=new TreeView<>();
						 
						 bean.setToc(toctitle);
						 bean.setId(title_id);
						 
						 // Entries without "child" get an empty tree; each child is itself an
						 // array holding text at index 0, status at index 2 and id at index 3.
						 if (cat.has("child")) {
							 JSONArray childArr = cat.getJSONArray("child");		
							 subItem=new CheckBoxTreeItem[childArr.length()];
							 for(int j=0; j<childArr.length(); j++){
								 
								 AssGenerationChildBean bean2= new AssGenerationChildBean();
								 JSONArray child = childArr.getJSONArray(j);
								 String toc = child.getString(0);
								 String	id = child.getString(3);
								 String status = child.getString(2);
								 bean2.setId(id);
								 bean2.setToc(toc);
								 bean2.setStatus(status);
								 subtpId.add(id);
								 
								 arr.add(bean2);
								 subItem[j]=new CheckBoxTreeItem<>(toc);
								 // Each bean gets the same growing list, so after the loop it
								 // holds all of that entry's children.
								 bean.setChildArr(arr);
								 // Called after bean2 is added to arr, so arr2.get(j) inside the
								 // listener finds this child.
								 click(i,arr,j);
								
								 rootItem[i].getChildren().addAll(subItem[j]);
							 } 
						 }					 
						 	valArr.add(bean);
							tr[i].setPrefHeight(75);
							tr[i].setRoot(rootItem[i]);
							tr[i].setPrefWidth(500);
						 	tr[i].getStylesheets().add(getClass().getClassLoader().getResource(CommonValues.cssPath+"/"+ "AssGen.css").toExternalForm());
							tr[i].setId("myTreeView");
					}
					chkVBX.setPrefWidth(500);
					// Adds every tree at once; the list is vertical and 500 wide, with each tree
					// given a preferred height of 75.
					chkVBX.getChildren().addAll(tr);
					getSp().setContent(chkVBX);						
				}
				else {
					QuesaravaliAbilityJsonString=null;
					jsonObj_c=null;
				}
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Registers the selection listener for subtopic j of entry i and sets up tree i for check box
	 * cells.
	 */
	private void click(int i, ArrayList<AssGenerationChildBean> arr2, int j) {
	
		// The field is replaced on each call, but listeners read the field when they fire, so all
		// of them write to the buffer made by the last call.
		appendId = new StringBuffer();
	    
		// Runs once per subtopic, so the same factory is set again; TreeView.css is also added
		// once per subtopic.
		tr[i].setCellFactory(CheckBoxTreeCell.forTreeView());
		tr[i].setEditable(true);
		
	  	tr[i].getStylesheets().add(getClass().getClassLoader().getResource(CommonValues.cssPath+"/"+ "TreeView.css").toExternalForm());
		subItem[j].selectedProperty().addListener(new ChangeListener() {
			
			// This fires on both check and uncheck, and it also fires when a parent item toggles
			// its children. A check appends the id, an uncheck takes it out again.
			public void changed(ObservableValue observable, Object oldValue, Object newValue) {
				
				System.out.println("innnnn tree"+(arr2.get(j)).getId());					
				String id=(arr2.get(j)).getId();
				System.out.println("iddddd : "+id);
				idd=id;
				// The leading comma makes the match index equal the id's start in appendId: with
				// "12,34," and id "34", ",12,34," gives index 3, and delete(3, 6) leaves "12,".
				int at = ("," + appendId).indexOf("," + id + ",");
				if (!Boolean.TRUE.equals(newValue)) {
					if (at >= 0) appendId.delete(at, at + id.length() + 1);
					return;
				}
				// A check appends the id followed by a comma, which keeps the buffer
				// comma-terminated as the removal step expects.
				appendId.append(id);
				appendId.append(",");
			}
		});	
	}

	/**
	 * Shows an alert when nothing has been toggled, when the id list is empty or when the title is
	 * blank; otherwise it submits.
	 */
	public void selectIds(){
		
		try{
			
			if(idd==null){
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),"Please Choose TOCs", "Alert",mv.cv);
			}
			else if(!idd.equals("")){
					if(!(appendId==null) && appendId.length()>0){
						
						// Drops the trailing comma, so "12,34," becomes "12,34" before sending.
						idd=appendId.toString().substring(0, (appendId.toString().length())-1);	        								        								
						if(titleTXT.getText().length()>0){
							
							submitDatas(idd,titleTXT.getText(),testNote.getText(),durationtxt.getText(),questxt.getText());							
						}
						else {
							FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),"Enter Title", "Alert",mv.cv);
						}
					}
					else {
						FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),"Please Choose TOCs", "Alert",mv.cv);
					}
			}
			else {
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),"Please Choose TOCs", "Alert",mv.cv);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void getCheckboxClick(ArrayList<AssemntGenerteBean> valArr2) {
		
		for(int i=0;i<valArr2.size();i++) {
			
			 ArrayList<AssGenerationChildBean> childbeanArr=new ArrayList<>();
			 if(!(valArr2.get(i).getChildArr()==null)) {
				 childbeanArr.addAll(valArr2.get(i).getChildArr());
			 }
		}
	}
	
	/**
	 * Sends the form values with bookId and the user id, and keeps the parsed reply in submitJson;
	 * nothing happens when the service is unreachable.
	 */
	public void submitDatas(String id,String title,String note,String duration,String ques) {
		
		if(SoapServices.isInternetReachable()) {
			try {
				String submitJsString=soapServices.SubmitgenerateAssDatas(bookId,id,title,note,duration,ques,CommonValues.userid);
				submitJson=new JSONObject(submitJsString.toString());
				submitJsString=null;
				// An empty reply object leaves submitJson null; exceptions are only printed.
				if(submitJson!=null && (submitJson.length()!=0)){
					
				}				
				else {
					submitJson=null;
					submitJsString=null;
				}
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	
	public ArrayList<String> getToggleIdArr() {
		return toggleIdArr;
	}

	public void setToggleIdArr(ArrayList<String> toggleIdArr) {
		this.toggleIdArr = toggleIdArr;
	}

	public CheckBox[] getChkBX() {
		return chkBX;
	}

	public void setChkBX(CheckBox[] chkBX) {
		this.chkBX = chkBX;
	}

	public CheckBox[] getChkbx2() {
		return chkbx2;
	}

	public void setChkbx2(CheckBox[] chkbx2) {
		this.chkbx2 = chkbx2;
	}

	public ArrayList<String> getSubtpId() {
		return subtpId;
	}

	public void setSubtpId(ArrayList<String> subtpId) {
		this.subtpId = subtpId;
	}

	public JSONObject getSubmitJson() {
		return submitJson;
	}

	public void setSubmitJson(JSONObject submitJson) {
		this.submitJson = submitJson;
	}

	public MainView getMv() {
		return mv;
	}

	public void setMv(MainView mv) {
		this.mv = mv;
	}

	public McqListView getmView() {
		return mView;
	}

	public void setmView(McqListView mView) {
		this.mView = mView;
	}

	public TextField getTitleTXT() {
		return titleTXT;
	}

	public void setTitleTXT(TextField titleTXT) {
		this.titleTXT = titleTXT;
	}

	public TextField getDurationtxt() {
		return durationtxt;
	}

	public void setDurationtxt(TextField durationtxt) {
		this.durationtxt = durationtxt;
	}

	public TextField getQuestxt() {
		return questxt;
	}

	public void setQuestxt(TextField questxt) {
		this.questxt = questxt;
	}

	public TextArea getTestNote() {
		return testNote;
	}

	public void setTestNote(TextArea testNote) {
		this.testNote = testNote;
	}

	public Button_1 getSubmitBTN() {
		return submitBTN;
	}

	public void setSubmitBTN(Button_1 submitBTN) {
		this.submitBTN = submitBTN;
	}

	public Button_1 getCancelBTN() {
		return cancelBTN;
	}

	public void setCancelBTN(Button_1 cancelBTN) {
		this.cancelBTN = cancelBTN;
	}

	public Label[] getTitleTocLBL() {
		return titleTocLBL;
	}

	public void setTitleTocLBL(Label[] titleTocLBL) {
		this.titleTocLBL = titleTocLBL;
	}

	public ArrayList<String> getIdArr() {
		return idArr;
	}

	public void setIdArr(ArrayList<String> idArr) {
		this.idArr = idArr;
	}

	public VBox[] getExpandVBX() {
		return expandVBX;
	}

	public void setExpandVBX(VBox[] expandVBX) {
		this.expandVBX = expandVBX;
	}

	public VBox[] getInsideVBX() {
		return insideVBX;
	}

	public void setInsideVBX(VBox[] insideVBX) {
		this.insideVBX = insideVBX;
	}

	public HBox[] getTocHBX() {
		return tocHBX;
	}

	public void setTocHBX(HBox[] tocHBX) {
		this.tocHBX = tocHBX;
	}

	public ArrayList<AssemntGenerteBean> getValArr() {
		return valArr;
	}

	public void setValArr(ArrayList<AssemntGenerteBean> valArr) {
		this.valArr = valArr;
	}

	public HBox[] getSubtopicHBX() {
		return subtopicHBX;
	}

	public void setSubtopicHBX(HBox[] subtopicHBX) {
		this.subtopicHBX = subtopicHBX;
	}

	public VBox[] getHolderVBX() {
		return holderVBX;
	}

	public void setHolderVBX(VBox[] holderVBX) {
		this.holderVBX = holderVBX;
	}

	public RadioButton[] getTocRdb() {
		return tocRdb;
	}

	public void setTocRdb(RadioButton[] tocRdb) {
		this.tocRdb = tocRdb;
	}

	public RadioButton[] getSubtopicRdb() {
		return subtopicRdb;
	}

	public void setSubtopicRdb(RadioButton[] subtopicRdb) {
		this.subtopicRdb = subtopicRdb;
	}

	public ScrollPane getSp() {
		return sp;
	}

	public void setSp(ScrollPane sp) {
		this.sp = sp;
	}

	public GenerateAssCheckBox getChkbx() {
		return chkbx;
	}

	public void setChkbx(GenerateAssCheckBox chkbx) {
		this.chkbx = chkbx;
	}

	/**
	 * Returns the buffer created by the most recent click call, the one every listener writes to.
	 */
	public StringBuffer getAppendId() {
		return appendId;
	}

	public void setAppendId(StringBuffer appendId) {
		this.appendId = appendId;
	}

}
