/*
 * Shows a popup media player for the media file recorded against a highlight, and runs background
 * jobs that sync or download that media. setData reads the file name from the HIGHLIGHT table,
 * builds a file URI under the book's download folder, creates the MediaPlayer and MediaControl,
 * then lays out the popup. The sync and download paths each start a Task on a new thread, then
 * attach a success handler that closes the loading bar and the popup and shows the task's message.
 * After a download that reports success, the handler calls setData to open the player. errorMsg
 * and downloadStatus are written inside the task and read in the handler.
 */
package ael.readerview.EPUBreader.AudioVideoPlayer;

import ael.customdesign.Loadingpopup.LoadingBar;
import ael.customdesign.PopupWindow;
import ael.main.MainView;
import ael.readerview.EPUBreader.MediaSync.MediaSync;
import ael.readerview.EPUBreader.MediaSync.ReadWriteMedia;
import ael.security.datasource.CommonValues;
import ael.utilities.FXOptionPane;
import ael.utilities.ResourcePath;
import ael.utilities.TextSettings;

import java.sql.ResultSet;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;
import javafx.stage.Stage;

public class PlayerView {
	private MainView mv;
	private PopupWindow popupWindow;
	private Stage primaryStage;
	private final int id,spanId;
	private String fileId;
	private ResourcePath resrcPath;
	private TextSettings txtSet;
	private MediaSync mediaSync;
	private ReadWriteMedia readWriteMedia;
	private MediaPlayer mediaPlayer;
	private MediaControl mediaControl;
	private Task<Void> mediaTask;
	private LoadingBar sync;
	private  VBox vbx;
	private HBox hbx,hbx1;
	private Button cancelBtn;
	private String MEDIA_PATH,errorMsg="";
	private boolean downloadStatus=false;
	/**
	 * Only builds the popup shell and stores the ids; nothing is loaded or shown until setData or
	 * one of the sync/download methods is called. The popup is also published through
	 * mv.cv.commonPopup.
	 */
	public PlayerView(MainView main,int highLightID,int SpanId){
		this.mv=main;
		instanceCreation();
		this.resrcPath=new ResourcePath();
		this.primaryStage=mv.getMainClass().getParentWindow();
		popupWindow=new PopupWindow("Player",primaryStage);
		mv.cv.commonPopup=popupWindow;
		this.id=highLightID;
		this.spanId=SpanId;
		this.txtSet=new TextSettings();
	}
	/**
	 * Order matters: getFileId sets MEDIA_PATH, which getAppPath reads to build the URI.
	 */
	public void setData(){
	   getFileId(id);
	   getAppPath();
	}
	private void instanceCreation(){
	   vbx=new VBox();
	   hbx=new HBox();
	   hbx1=new HBox();
	   cancelBtn=new Button();
	}
	private void getFileId(int id){
		try{
			// If no row matches, fileId and MEDIA_PATH stay null; if several rows match, the last
			// one read wins.
			String q="select FILE_NAME from "+"HIGHLIGHT"+" where HIGHLIGHT_ID = "+id+" ;";
			ResultSet resSet=mv.dbCon.executeSelectQuery(q);
		    while(resSet.next()){
		    	fileId=resSet.getString(1);
		    }
		    MEDIA_PATH=fileId;
		}catch(Exception e){e.printStackTrace();}
    }
	private void getAppPath(){
		String appPath=null;
		try{
			 String destinationPath=resrcPath.getDownloadVideo(mv.cv.bkIDS)+CommonValues.fSeprator+MEDIA_PATH;
			 // A destination path containing "Local Settings" (any case) is replaced by a fixed
			 // per-user folder under user.home, keyed by user id and book id.
			 boolean isLocal=destinationPath.matches("(?i).*Local Settings.*");
			 if(isLocal){
				 appPath="file:///"+System.getProperty("user.home")+"/AppData/Local/ULektz/VideoAudio/"+CommonValues.userid+CommonValues.fSeprator+mv.cv.bkIDS+"/"+MEDIA_PATH;
			 }else{
	             appPath="file:///"+resrcPath.getDownloadVideo(mv.cv.bkIDS)+CommonValues.fSeprator+MEDIA_PATH;}
			     // Media takes a URI, so backslashes from Windows separators become forward
			     // slashes and spaces are percent-encoded.
			     appPath=appPath.replaceAll("\\\\", "/").replace(" ", "%20");
			     Media media = new Media(appPath);
			  	 mediaPlayer=new MediaPlayer(media);
			  	 mv.cv.mediaPlayer=mediaPlayer;
			  	 mediaPlayer.setAutoPlay(true);
			  	mediaControl=new MediaControl(mediaPlayer,appPath);
			  	createUI();
		}catch(Exception e){
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "MEDIA_UNSUPPORTED", mv.cv.langFileHM.get("Information"), mv.cv);
		}
       
	}
    private void createUI(){
    	hbx.getChildren().add(mediaControl);
    	hbx.setPrefHeight(350.0d);
    	hbx.setPrefWidth(350.0d);
    	cancelBtn.setText(mv.cv.langFileHM.get("Close"));
    	cancelBtn.setPrefSize(-1, 25);
    	cancelBtn.setCursor(Cursor.HAND);
    	txtSet.setButtonStyle(cancelBtn);
    	hbx.setAlignment(Pos.CENTER);
    	hbx.setPadding(new Insets(5,5,15,5));
    	hbx.setSpacing(5.0d); 
    	hbx1.setSpacing(10.0d);
    	hbx1.setAlignment(Pos.BOTTOM_RIGHT);
    	hbx1.getChildren().addAll(new Node[]{cancelBtn});
    	hbx1.setPadding(new Insets(20,15,10,0)); 
    	// Only the extensions ".wav" and ".Wav" count as audio. Audio gets just the media bar in a
    	// 530x150 popup; everything else gets the full control in a 530x425 popup.
    	if(!(MEDIA_PATH.endsWith(".wav"))&&!(MEDIA_PATH.endsWith(".Wav"))){
    	popupWindow.setSize(530,425);
    	vbx.getChildren().addAll(new Node[]{hbx,hbx1});
    	}else{ 
    	popupWindow.setSize(530,150);
    	vbx.getChildren().addAll(new Node[]{mediaControl.getMediaBar(),hbx1});
    	}
    	popupWindow.showWindow(vbx); 
    	// Close disposes the player before dropping the references, so playback stops before the
    	// popup goes away.
    	cancelBtn.setOnAction(new EventHandler<ActionEvent>(){
    		@Override
    		public void handle(ActionEvent event){
    			mediaPlayer.dispose();
    			popupWindow.close();
    			dispose();
    		}
    	});
    }
    /**
     * Shows the "Sync in Process" loading bar, runs MediaSync for this highlight id off the FX
     * thread, then registers the handler that reports the result.
     */
    public void SyncAudioVideo(){
  	 	 sync=new LoadingBar(mv,"Media","Sync in Process...");
 	 	 mediaTask=getSyncMedia();
         Thread thread=new Thread(mediaTask);
         thread.start();
         initTask();
     }
    public void initTask(){
 	   mediaTask.setOnSucceeded(new EventHandler<WorkerStateEvent>(){
 		@Override
 		public void handle(WorkerStateEvent event){
 			sync.closePopup();
 			popupWindow.close();
 			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), errorMsg, mv.cv.langFileHM.get("Information"), mv.cv);
 		}
 	   });
 	}
    public Task<Void> getSyncMedia() {
 		 return new Task<Void>(){
 			@Override
 			protected Void call() throws Exception {
 				// Runs on the worker thread, so it only stores the message; all UI work happens in
 				// the success handler.
 				mediaSync=new MediaSync(mv,id);
 				mediaSync.writeMedia();
 				errorMsg=mediaSync.getErrorMsg();
 				return null;
 			}
 		};
 	}
    
    /**
     * mv.cv.isDwnloading stays true from here until the success handler clears it.
     */
    public void getSyncAudioVideo(String urlId,String extension){
	 	 sync=new LoadingBar(mv,"Media","Download in Process...");
	 	 mv.cv.isDwnloading=true;
	 	 mediaTask=getMediafromServer(urlId,extension);
        Thread thread=new Thread(mediaTask);
        thread.start();
        initalTask();
    }
   public void initalTask(){
	   mediaTask.setOnSucceeded(new EventHandler<WorkerStateEvent>(){
		@Override
		public void handle(WorkerStateEvent event){
			sync.closePopup();
			popupWindow.close();
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), errorMsg, mv.cv.langFileHM.get("Information"), mv.cv);
			mv.cv.isDwnloading=false;
			// downloadStatus comes from ReadWriteMedia.getIsDownload; the player opens only when
			// that was true.
			if(downloadStatus){
			setData();
			}
		}
	   });
	}
   public Task<Void> getMediafromServer(String urlId,String extension) {
		 return new Task<Void>(){
			@Override
			protected Void call() throws Exception {
				 // The local file name is spanId plus the extension; for example, spanId 12 and
				 // ".mp4" give "12.mp4".
				 readWriteMedia=new ReadWriteMedia(mv,spanId+extension);
				 readWriteMedia.mediaDownload(urlId);
				errorMsg=readWriteMedia.getErrorMsg();
				downloadStatus=readWriteMedia.getIsDownload();
				return null;
			}
		};
	}
	/**
	 * Only drops the references; the player itself is disposed by the close handler.
	 */
	public void dispose(){
		mediaControl=null;
		mediaPlayer=null;
	}

}
