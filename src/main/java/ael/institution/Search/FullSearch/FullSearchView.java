/*
 * Shows one page of search results in the center of the main border pane. The constructor opens a
 * loading popup and runs a Task on a new thread, and that Task builds FullSearchData, which
 * fetches the page. On success, the handler runs on the FX thread and reads the bean. It then
 * either builds the result rows and pager and attaches FullSearchViewContlr, or shows "No Search
 * Found". The popup is closed in both branches.
 */
package ael.institution.Search.FullSearch;

import ael.customdesign.Button_1;
import ael.customdesign.Loadingpopup.LoadingBar;
import ael.main.MainView;
import ael.security.datasource.CommonValues;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.json.JSONObject;

public class FullSearchView extends HBox {
	private VBox[] vBox;
    private HBox[] srchHBX,fullHBX;
    private HBox btnHBX,pgNavHBX;
    private Label[] srchLBL,srchImgLBL;
    private Label resLBL,errMsg,totLBL,nextLBL,preLBL;
    private Image[] srchImg;
    private ImageView[] srchImgView;
    private MainView mv;
    private ScrollPane sp;
    private VBox vb,fullVbx;
    private Button_1 cancelBTN,addBTN;
	private FullSearchBean srchBean;
	private FullSearchData srchData;
	private String srcTxt,fltrOption,page;
	private Task<Void> srchTask;
	private LoadingBar sync;

	public FullSearchView(MainView mv,String srchText,String fltr,String pg) {
		this.mv = mv;
		this.srcTxt=srchText;
		this.fltrOption=fltr;
		this.page=pg;
			//waiting loding screen
			sync = new LoadingBar(mv,"Planner","");
			srchTask = getSrchData();
			Thread thread = new Thread(srchTask);
			thread.start();
			// Registering the handler after start still catches success, because JavaFX delivers
			// the state change later on the FX thread, which this constructor is occupying.
			srchTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
				public void handle(WorkerStateEvent event) {
					srchBean=srchData.getSrchBean();
					// A null array means the fetch did not fill the bean; a length of zero means
					// there were no hits. Both cases show the message instead of results.
					if((srchBean.getSrchResult()!=null) && (srchBean.getSrchResult().length()!=0)){
						instanceCreation();
						createSrchUI();
						setWindow();
						// The controller needs nextLBL and preLBL, which exist only after
						// createSrchUI has run, so it is attached last.
						new FullSearchViewContlr(getFullSrchViw());
					}else{
						errMsg=new Label();
					 	errMsg.setStyle("-fx-font-weight: bold;-fx-font-size:15; -fx-text-fill:"+CommonValues.appColor);
	                    errMsg.setText("No Search Found");
	                    getMv().getMainClass().getParentBP().setCenter(errMsg);
					}
					sync.closePopup();
				}
			});
			//end of Loading Screen
	}
	private Task<Void> getSrchData() {

		return new Task<Void>() {
			protected Void call() throws Exception {
				// Runs off the FX thread; srchData is assigned here and read only in the success
				// handler, after the task has finished.
				srchData= new FullSearchData(mv,srcTxt,fltrOption,page);
				return null;
			}
		};
	}
	
	private void createSrchUI() {
		// Must follow instanceCreation, because it fills sp, vb and fullVbx, which are created
		// there.
		setDatatoSrchbox();
		cancelBTN.setButtonText(mv.cv.langFileHM.get("Cancel"));
  		addBTN.setButtonText(mv.cv.langFileHM.get("Add"));
  		sp.setStyle("-fx-background:white;-fx-background-color: transparent;-fx-focus-color: transparent;-fx-padding: 1px;");
	}

	private void instanceCreation() {
		btnHBX = new HBox();
		sp = new ScrollPane();
		vb = new VBox();
		fullVbx = new VBox();
		cancelBTN = new Button_1();
		addBTN = new Button_1();
	}

	private void setDatatoSrchbox() {
		// Every per-hit array is sized to the hit count, so index i addresses the same hit in each
		// of them.
		srchLBL = new Label[srchBean.getSrchResult().length()];
		srchImgLBL = new Label[srchBean.getSrchResult().length()];
		srchImg = new Image[srchBean.getSrchResult().length()];
		srchImgView = new ImageView[srchBean.getSrchResult().length()];
		srchHBX = new HBox[srchBean.getSrchResult().length()];
		vBox = new VBox[srchBean.getSrchResult().length()];
		fullHBX =new HBox[srchBean.getSrchResult().length()];
		pgNavHBX= new HBox();
		nextLBL=new Label();
		preLBL=new Label();
		resLBL=new Label(srchBean.getTotResult()+" results for "+srchBean.getSrchTxt());
		// Uses the service's curPage string as it stands, e.g. "Total 2 of 5".
		totLBL=new Label("Total "+srchBean.getCurPage()+" of "+srchBean.getTotPage());
		mv.txtSettings.setImageInLabel(nextLBL, "downarrow.png", 19, 12, true);
		nextLBL.setCursor(Cursor.HAND);
		// Both pager labels use the same arrow image; the controller tells them apart by object
		// identity.
		mv.txtSettings.setImageInLabel(preLBL, "downarrow.png", 19, 12, true);
		preLBL.setCursor(Cursor.HAND);
		pgNavHBX.getChildren().addAll(totLBL,nextLBL,preLBL);
		resLBL.setStyle("-fx-font-weight: Bold;-fx-font-size:16;-fx-font-color:black;");
		totLBL.setStyle("-fx-font-weight: normal;-fx-font-size:14;-fx-font-color:black;");
		try {
			for (int i = 0; i < srchBean.getSrchResult().length(); i++) {
				try {
				JSONObject srchObj = srchBean.getSrchResult().getJSONObject(i);
				// Each hit needs "name" and "imgPath", and imgPath is passed to Image as a URL. A
				// hit without them is skipped and its exception is printed.
				srchLBL[i] = new Label(srchObj.getString("name"));
				srchLBL[i].setWrapText(true);
				srchImg[i]= new Image(srchObj.getString("imgPath"));
				srchImgView[i] = new ImageView();
				srchImgView[i].setImage(srchImg[i]);
				srchImgLBL[i] = new Label();
				srchImgLBL[i].setGraphic(srchImgView[i]);
				srchHBX[i]=new HBox();
				fullHBX[i] = new HBox();
				vBox[i] = new VBox();
				srchHBX[i].setSpacing(50);
				srchHBX[i].setPadding(new Insets(5, 5, 5, 10));
				srchHBX[i].setAlignment(Pos.CENTER_LEFT);
				fullHBX[i].setPadding(new Insets(10, 10, 10, 15));
				srchHBX[i].getChildren().clear();
				fullHBX[i].setStyle("-fx-border-radius:8;-fx-border-color:"+CommonValues.appColor);
				vBox[i].setSpacing(10);
				vBox[i].setPadding(new Insets(0, 0, 0, 10));
				vBox[i].setPrefWidth(mv.getMainClass().getWindowWidth()-700);
				srchHBX[i].getChildren().addAll(srchImgLBL[i],srchLBL[i]);
				vBox[i].getChildren().addAll(srchHBX[i]);
				fullHBX[i].getChildren().addAll(vBox[i]);
				} catch (Exception e) {
					e.printStackTrace();
					// Nulling the row leaves out a bad hit; the loop below adds only rows that are
					// not null, so 10 hits with one bad hit give 9 rows.
					fullHBX[i] = null;
				}
			}
			
			setSpacing(10);
			setPadding(new Insets(20, 0, 20, 25));
			setStyle("-fx-box-border:transparent;");
			vb.setSpacing(5);
			sp.setFitToWidth(true);
			fullVbx.setSpacing(10);
			for (HBox row : fullHBX) {
				if (row != null) {
					vb.getChildren().add(row);
				}
			}
			sp.setContent(vb);
			// Column order: the result-count heading, the scrolling rows, then the pager row.
			fullVbx.getChildren().addAll(resLBL,sp,pgNavHBX);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void setWindow() {
		btnHBX.setSpacing(15);
		btnHBX.setAlignment(Pos.BOTTOM_CENTER);
		cancelBTN.setCursor(Cursor.HAND);
		addBTN.setCursor(Cursor.HAND);
		btnHBX.getChildren().addAll(addBTN,cancelBTN);
		getChildren().addAll(fullVbx);
		// Setting the center replaces whatever it held, such as the results of a previous page or
		// the loading message.
		mv.getMainClass().getParentBP().setCenter(this);
	}
	//Getters And Setters
	public MainView getMv() {
		return mv;
	}
	public void setMv(MainView mv) {
		this.mv = mv;
	}
	public Label getNextLBL() {
		return nextLBL;
	}
	public void setNextLBL(Label nextLBL) {
		this.nextLBL = nextLBL;
	}
	public FullSearchBean getSrchBean() {
		return srchBean;
	}
	public void setSrchBean(FullSearchBean srchBean) {
		this.srchBean = srchBean;
	}
	
	public String getSrcTxt() {
		return srcTxt;
	}

	public void setSrcTxt(String srcTxt) {
		this.srcTxt = srcTxt;
	}

	public String getFltrOption() {
		return fltrOption;
	}

	public void setFltrOption(String fltrOption) {
		this.fltrOption = fltrOption;
	}

	public FullSearchView getFullSrchViw(){
		return this;
	}

	public Label getPreLBL() {
		return preLBL;
	}

	public void setPreLBL(Label preLBL) {
		this.preLBL = preLBL;
	}

	public void dispose() {
		btnHBX=null;
		mv = null;
	}
}
