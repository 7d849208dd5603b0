/*
 * Drives the login form: mouse clicks and the Enter key on the view's controls lead to
 * processingLoginRequest, which checks the fields, calls the login web service and, on a "Success"
 * reply, stores the user's details in fields. UserLoginProcess then copies those fields into the
 * static CommonValues, runs the LoginProcess task on a new thread and, through the task's
 * callbacks, shows a waiting popup, fetches the profile picture and switches MainView to a library
 * view. The result field holds the last message, which doubles as a key into the language map for
 * warning dialogs. Sign-up and student registration send their forms' data to other services and
 * open a share screen when the reply is positive.
 */
package ael.security.login.LoginPageView;

import ael.Collections.Collection_Image;
import ael.customdesign.LibSyncView;
import ael.file.IO.WriteFile;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.security.login.ForgotPswd.ForgotPswdContlr;
import ael.security.login.LoginPageView.instutionData.writeInstutionData;
import ael.security.login.Registration.RegFBShareContlr;
import ael.security.login.Registration.RegisterLoginPageContlr;
import ael.security.login.Registration.SignUpPageViewContlr;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;
import ael.utilities.ResourcePath;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;
import java.net.URL;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.concurrent.Worker;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.control.Label;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import org.json.JSONObject;

public class LoginPageViewCntlr extends LoginPageView{
	
	private MouseHandler mh;
	private KeyHandler keyh;
	/**
	 * userID and the fields on the next line are filled by validationProcess from the login reply
	 * and only reach CommonValues when UserLoginProcess runs.
	 */
	private String userID,userNm,result,psw,signUpUser,signUpPass;
	private String catName,rollID,instName,userInfo,profileLogo,instType,instId,userEmail,userFirstName,insterrMsg;
	private MainView mv;
	private Label warningLBL;
	private SoapServices soapServices;
	/**
	 * Outcome of the last validation; validationProcess also returns this field, not a literal
	 * false, on its failure paths.
	 */
	private boolean isFlag;
	private boolean isFirstLogin;
	/**
	 * Created by LoginProcess.login(); its state callbacks carry the rest of the login flow on the
	 * FX thread.
	 */
	private Task<Void> downloadingTask;
	private Collection_Image imageUrl;
	private writeInstutionData instuteData;
	private LoginProcess logProcess;
	private ResourcePath resPath;
	private WriteFile writeFile;
	private RegisterLoginPageContlr regLogin;
	private SignUpPageViewContlr signUp;
	private LibSyncView libSync;
	
	/**
	 * Starts with the no-connection message in result, so a failure that never sets its own
	 * message still shows a sensible warning. Handlers are attached here and removed only by
	 * dispose.
	 */
	public LoginPageViewCntlr(MainView main) {
		super(main);
		this.mv = main;
		warningLBL = new Label();
		soapServices = new SoapServices();
		instuteData = new writeInstutionData(mv);
		resPath =new ResourcePath();
		writeFile = new WriteFile();
		result="Unable to connect to the Internet";
		isFlag=false;
		mh = new MouseHandler();
		addMouseListener(mh);
		keyh = new KeyHandler();
		addKeyListener(keyh);

	}
	
	private class MouseHandler implements EventHandler<MouseEvent>{
		@Override
		public void handle(MouseEvent me) {
			mouseHandler(me);
		}
	}
	
	/**
	 * Acts only on primary-button clicks. The source is compared with each control in turn, so a
	 * control that has the handler but is not matched here does nothing.
	 */
	private void mouseHandler(MouseEvent me){
		Object obj = me.getSource();
		if(obj==null){
			return;
		}
		else if(me.getEventType()==MouseEvent.MOUSE_CLICKED){
			if(me.getButton() == MouseButton.PRIMARY){
				if(obj.equals(getLoginBtn())){
					processingLoginRequest();
				}else if(obj.equals(getSignUpLink())){
					// The sign-up controller is kept so that signUpStudentProfile can later read
					// its form.
					signUp = new SignUpPageViewContlr(mv);
				}else if(obj.equals(getForgotPassLink())){
					new ForgotPswdContlr(mv);
				}else if(obj.equals(getCancel())){
					closeWindow();
				}
			}	
		}
	}
	
	/**
	 * Opens the fixed help page in the system browser through Desktop.browse. Any failure, such as
	 * a desktop without browse support, is only printed.
	 */
	private void helpMenu(){
		String url;
		url="http://www.elibrary.example/";
		Desktop desktop = Desktop.getDesktop();
		try{
			desktop.browse(new URI(url));
		}
		catch(Exception e){
			System.out.println(e +"During myAccount Signup");
		}
	}
	  
	/**
	 * Checks the fields in order: username first, then password, then network, then the server
	 * reply. Each failure sets result to the text that the caller looks up in the language map,
	 * and puts focus back on the field to correct. Only a reply whose Result status is exactly
	 * "Success" sets isFlag and returns true. The service call is made on the calling thread, so
	 * the UI waits for the reply.
	 */
	public boolean validationProcess(String uname,String psw1){
		warningLBL.setText("");
		if(uname.length()==0){
			result="Please enter the username";
			getUname().requestFocus();
			getUname().selectAll();
			return isFlag;
		}
		else if(psw1.length()==0){
			result="Please enter the password";	
			getpas().requestFocus();
			getpas().selectAll();
			return isFlag;
		}
                else{
			try{
                            // Checked before calling the service so that an offline machine gets
                            // the message from getInterntConRes instead of a JSON parse failure.
                            boolean st= SoapServices.isInternetReachable();
                            if(st){
				  String s1 = soapServices.loginServicesAPI(uname, psw1,CommonValues.deviceType);
                                  JSONObject jsonObj = new JSONObject(s1);
                                  System.out.println("losiinnn "+jsonObj);
                                  s1=null;
                                  JSONObject outputJsonObj = jsonObj.getJSONObject("output");
                                  JSONObject array = outputJsonObj.getJSONObject("Result");
                                  String status1 = array.getString("status");
			          if(status1.equals("Success")){
					userID = outputJsonObj.getJSONObject("userInfo").getString("user_id");
					rollID = outputJsonObj.getJSONObject("userInfo").getString("role_id");
					isFirstLogin = outputJsonObj.getJSONObject("userInfo").getBoolean("firstLoginStatus");
					// inst_names may be missing from the reply; an empty string is used then,
					// while every other userInfo key is required and a missing one drops into the
					// outer catch.
					try{
						instName = outputJsonObj.getJSONObject("userInfo").getString("inst_names");
					}catch(Exception e){
						instName="";
					}
					userEmail = outputJsonObj.getJSONObject("userInfo").getString("email");
					userInfo =  outputJsonObj.getJSONObject("userInfo").getString("username");
					catName =  outputJsonObj.getJSONObject("userInfo").getString("cat_names");
					profileLogo = outputJsonObj.getJSONObject("userInfo").getString("profile_image");
					userFirstName = outputJsonObj.getJSONObject("userInfo").getString("first_name");
					mv.cv.instutionAry = outputJsonObj.getJSONArray("institution");
					int count =mv.cv.instutionAry.length();
					// with two institution entries the second one supplies type and id
					for(int i = 0; i< mv.cv.instutionAry.length(); i++){
						JSONObject isntStatus = mv.cv.instutionAry.getJSONObject(i);
						String status=isntStatus.getString("status");
						if(status.equals("success")){
							if(count == 2){
								JSONObject instyp = mv.cv.instutionAry.getJSONObject(1);
								instType= instyp.getString("instType");
								JSONObject instid = mv.cv.instutionAry.getJSONObject(1);
								instId= instid.getString("instId");
							}else{
								JSONObject instyp = mv.cv.instutionAry.getJSONObject(0);
								instType= instyp.getString("instType");
								JSONObject instid = mv.cv.instutionAry.getJSONObject(0);
								instId= instid.getString("instId");
							}
						}else{
							insterrMsg =  isntStatus.getString(("ErrorMessage"));
							instId="";
						}
					}	
					isFlag = true;
					return true;					
                                   }else{
                                    result="Please enter the correct username and password";
                                    getUname().requestFocus();
									getUname().selectAll();
                                    return isFlag;
                                  }
				}else{
					result=SoapServices.getInterntConRes();
					isFlag=false;
					return isFlag;
				}
			}catch(Exception e){
				e.printStackTrace();
				result="Unable to connect to the Internet";
				isFlag=false;
			}
		}
		return isFlag;
	}
	
	/**
	 * Fetches the picture only when no profileLogo.png is cached, so a changed server picture is
	 * not fetched again. It creates the folder first and skips the fetch when the reply gave an
	 * empty URL. Download errors are only printed.
	 */
	private void downloadProfileImage(){
		String baseFolder = resPath.getLogoPath() + CommonValues.fSeprator + "profileLogo";
		File file = new File(baseFolder + CommonValues.fSeprator + "profileLogo.png");
		if(!file.exists()){
			File f = new File(baseFolder.toString());
			if(!f.isDirectory()){
				f.mkdirs();
			}
			if(profileLogo.length()!=0){
				try {
					URL url = new URL(profileLogo);
					// The folder path is extended to the file path only here, after the folder has
					// been created from the shorter path.
					baseFolder += CommonValues.fSeprator + "profileLogo.png";
					writeFile.writeFileContentFromURL(url, baseFolder);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * The button is disabled and the cursor set to wait before validating, so a second click or
	 * Enter cannot start another request while the service call is running. The failure branch
	 * undoes both.
	 */
	private void processingLoginRequest(){
		getLoginBtn().setDisable(true);
		mv.getMainClass().getParentBP().setCursor(Cursor.WAIT);
		userNm = getUname().getText().trim();
		psw = getpas().getText().trim();
		isFlag = validationProcess(userNm,psw);
		if (isFlag) {
			// The login window is closed and the parent pane disabled until the task's callbacks
			// show the library view.
			closeWindow();
			mv.getMainClass().getParentBP().setDisable(true);
			UserLoginProcess();
		}else{
			// result is used as a key, so each message set in validationProcess needs an entry in
			// langFileHM.
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), mv.cv.langFileHM.get(result),mv.cv.langFileHM.get("Warning"), mv.cv);
			mv.getMainClass().getParentBP().setDisable(false);
			getUname().requestFocus();
			getUname().selectAll();
			getLoginBtn().setDisable(false);
			mv.getMainClass().getParentBP().setCursor(Cursor.DEFAULT);
		}
	}
	
	/**
	 * Same path as processingLoginRequest, but takes the credentials as given, without trimming.
	 * It leaves the login window and button alone.
	 */
	public void signUpLoginRequest(String userName,String passWord){
		mv.getMainClass().getParentBP().setCursor(Cursor.WAIT);
		userNm=userName;
		psw = passWord;
		isFlag = validationProcess(userName,passWord);
		if (isFlag) {
			UserLoginProcess();
		}else{
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), mv.cv.langFileHM.get(result),mv.cv.langFileHM.get("Warning"), mv.cv);
			mv.getMainClass().getParentBP().setDisable(false);
			mv.getMainClass().getParentBP().setCursor(Cursor.DEFAULT);
		}
	}
	
	/**
	 * Requires a prior successful validationProcess, since it publishes whatever the user fields
	 * hold at that moment.
	 */
	public void UserLoginProcess(){
		CommonValues.userid = userID;
		CommonValues.username = userNm;
		CommonValues.userpwd = psw;
		CommonValues.roleId = rollID;
		CommonValues.userFirstName=userFirstName;
		CommonValues.instName = instName;
		CommonValues.userInfo = userInfo;
		CommonValues.catName = catName;
		CommonValues.instType = instType;
		CommonValues.InstutionId = instId;
		CommonValues.instErrMsg =insterrMsg;
		CommonValues.mailId = userEmail;
		logProcess =new LoginProcess(mv);
		downloadingTask=logProcess.login();
		// The listeners below are attached after the thread starts. The popup they share is
		// created only in the state listener.
		Thread th1 = new Thread(downloadingTask);
        th1.start();		
		downloadingTask.stateProperty().addListener(new ChangeListener<Worker.State>(){
			@Override
			public void changed(ObservableValue ov, Worker.State oldValue, Worker.State newState) {
				// Leaving READY, that is being scheduled, marks the start of the run. The popup
				// must exist before the failed, cancelled or succeeded handlers call closePopup on
				// it.
				if(oldValue==Worker.State.READY){
					mv.getMainClass().getParentBP().setCursor(Cursor.DEFAULT);
					libSync = new LibSyncView(mv, "Sign in", "Loading from server, Please wait banner");
					downloadProfileImage();
                }
			}
		});
		downloadingTask.setOnFailed(new EventHandler<WorkerStateEvent>(){
			@Override
			public void handle(WorkerStateEvent wse) {
				libSync.closePopup();
                System.out.println("Connection failed.");
                mv.getMainClass().getParentBP().setCursor(Cursor.DEFAULT);
                // After a failure the user still lands on library view 2, with whatever data is
                // held locally.
                mv.showLibraryView(2);
            }
		});
		downloadingTask.setOnCancelled(new EventHandler<WorkerStateEvent>(){
			@Override
			public void handle(WorkerStateEvent wse) {
				libSync.closePopup();
                System.out.println("Connection error.");
                mv.getMainClass().getParentBP().setCursor(Cursor.DEFAULT);
            }
		});
		downloadingTask.setOnSucceeded(new EventHandler<WorkerStateEvent>(){
			@Override
			public void handle(WorkerStateEvent wse) {
				System.out.println("setOnSucceeded");
				// The book list is limited to Personal books that are either shared
				// (LIVE_LOCAL_BOOK 2 or 0) or owned by the user who just logged in. Downloaded
				// books come first, then books ordered by name.
				mv.cv.libBooksDispQuery = "select lb.BOOK_ID,lb.CATEGORY,upper(lb.BOOK_NAME),lb.BOOK_URL,lb.IMG_FILE_NAME,lb.DOWNLOADED,lb.FILE_TYPE,lb.AUTHOR,lb.LIVE_LOCAL_BOOK,lb.SAMPLE_BOOK,lb.EXPIRY_STATUS,lb.SUB_CODE,lb.CLASS_NAME,lb.CLASS_ID"
						+ " from LIBRARY_BOOKS lb where CATEGORY='Personal' and (lb.LIVE_LOCAL_BOOK=2 or lb.LIVE_LOCAL_BOOK=0 or lb.USER_ID='"+CommonValues.userid+"')"+
						" order by lb.DOWNLOADED desc,lb.BOOK_NAME asc;";
				mv.cv.timeTableJSON=instuteData.readInstutionData(CommonValues.InstutionId);	
				mv.cv.isLibraryView=0;
				// Role ids "7" and "5" open view 2; every other role, including the first-login
				// case, opens view 4.
				if(CommonValues.roleId.equals("7") || CommonValues.roleId.equals("5")){
					mv.showLibraryView(2);
				}else{
					mv.showLibraryView(4);
				}
				mv.cv.fromLogin=false;
				libSync.closePopup();
				// Cover images are fetched after the view is shown, starting from index 0 of the
				// list the login task collected. logProcess is disposed only after that list has
				// been handed over.
				imageUrl=new Collection_Image(logProcess.getArrayList(),mv);
				imageUrl.startColImageDownload(0);
				logProcess.dispose();
            }
		});
	}
	
	/**
	 * Does nothing while regLogin is null. A reply status of exactly lowercase "success" closes
	 * the registration form and opens the share screen; otherwise the server's ErrorMessage is
	 * shown. Exceptions are only printed, so the form stays open.
	 */
	public void registerStudentProfile(){
		if(regLogin != null){
			String userName = regLogin.getUserName();
			String email  = regLogin.getMailId();
			String password = regLogin.getPassWord();
			if(SoapServices.isInternetReachable()){
				String JsonOut;
				try {
					JsonOut = soapServices.regStudentInfo(userID, userName, email, password);
					JSONObject Json_obj = new JSONObject(JsonOut);
					Json_obj = Json_obj.getJSONObject("output").getJSONObject("Result");
					if(Json_obj.getString("status").equals("success")){
						regLogin.close();
						new RegFBShareContlr(this);
					}else{
						String errMsg = Json_obj.getString("ErrorMessage");
						FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), errMsg, "Alert", mv.cv);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Internet Connection", "Alert", mv.cv);
			}
		}
	}
	
	/**
	 * Does nothing while signUp is null. The e-mail and password are saved before the call so that
	 * they stay readable through the getters. Semester and section are joined as, for example, "3"
	 * and "A" into "3 Sec A". The sign-up succeeds only on a status of exactly "Success".
	 */
	public void signUpStudentProfile(){
		if(signUp !=null){
			if(SoapServices.isInternetReachable()){
				try {
					signUpUser = signUp.getMailId();
					signUpPass = signUp.getPassWord();
					String JsonOut = soapServices.registerLoginSignUp(signUp.getCollegeId(), signUp.getDept(), signUp.getSem()+ " Sec " +signUp.getSection(),
							 signUp.getMailId(), signUp.getPassWord(), signUp.getUserName(), signUp.getMobileNo());
					JSONObject Json_obj = new JSONObject(JsonOut);
					Json_obj = Json_obj.getJSONObject("output").getJSONObject("Result");
					if(Json_obj.getString("status").equals("Success")){
						signUp.close();
						new RegFBShareContlr(this);
					}else{
						String errMsg = Json_obj.getString("ErrorMessage");
						FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), errMsg, "Alert", mv.cv);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Internet Connection", "Alert", mv.cv);
			}
		}
	}
	
	private class KeyHandler implements EventHandler<KeyEvent>{
		@Override
		public void handle(KeyEvent ke) {
			keyHandler(ke);
		}
	}
	
	private void addMouseListener(EventHandler<MouseEvent> eh){
		getLoginBtn().addMouseListener(eh);
		getSignUpLink().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getCancel().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getForgotPassLink().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}
	
	private void addKeyListener(EventHandler<KeyEvent> kh){
		getUname().addEventHandler(KeyEvent.KEY_PRESSED,kh);
		getpas().addEventHandler(KeyEvent.KEY_PRESSED,kh);
	}
	
	/**
	 * Enter in either the username or the password field submits the form. Other keys pass through
	 * untouched.
	 */
	private void keyHandler(KeyEvent ke) {
		try{
			Object obj = ke.getSource();
			KeyCode code = ke.getCode();
			if(obj==null){
				return;
			}else if(obj.equals(getUname())){
				if(code==KeyCode.ENTER){
					processingLoginRequest();
				}
			}else if(obj.equals(getpas())){
				if(code==KeyCode.ENTER){
					processingLoginRequest();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Must receive the same handler instance that was added, or the controls keep it.
	 */
	private void removeMouseListener(EventHandler<MouseEvent> eh){
		getLoginBtn().removeMouseListener(eh);
		getSignUpLink().removeEventHandler(MouseEvent.MOUSE_CLICKED,eh);
		getForgotPassLink().removeEventHandler(MouseEvent.MOUSE_CLICKED,eh);
		getCancel().removeEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	}
	
	private void removeKeyListener(EventHandler<KeyEvent> kh){
		getUname().removeEventHandler(KeyEvent.KEY_PRESSED,kh);
		getpas().removeEventHandler(KeyEvent.KEY_PRESSED,kh);
	}
	
	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public MainView getMv() {
		return mv;
	}

	public void setMv(MainView mv) {
		this.mv = mv;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getSignUpUser() {
		return signUpUser;
	}

	public void setSignUpUser(String signUpUser) {
		this.signUpUser = signUpUser;
	}

	public String getSignUpPass() {
		return signUpPass;
	}

	public void setSignUpPass(String signUpPass) {
		this.signUpPass = signUpPass;
	}

	public boolean isFlag() {
		return isFlag;
	}

	public void setFlag(boolean isFlag) {
		this.isFlag = isFlag;
	}
	
	@Override
	public void dispose(){
		removeMouseListener(mh);
		removeKeyListener(keyh);
		mh=null;
		mv=null;
	}
}
