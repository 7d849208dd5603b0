/*
 * Builds the Topic selection popup from the topic view's tocBean list, one row per entry, inside a
 * scrolling box with Select and Cancel buttons. Entries at level "0" get only a label; every other
 * entry gets a checkbox beside its name. A checkbox is made for every entry, shown or not, so
 * checkbox index i stands for tocBean entry i, which the controller relies on when reading
 * selections. The constructor makes the popup, the parts and the rows, and shows the window last.
 */
package ael.institution.FacultyPlanner.PlannerTopic;

import ael.customdesign.Button_1;
import ael.customdesign.ListBox;
import ael.customdesign.PopupWindow;
import ael.main.MainView;
import ael.security.datasource.CommonValues;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;

import org.json.JSONArray;

public class PlannerTopicChkBxView extends VBox{
    
    private CheckBox[] chkBox;
    private Label[] dataLBL;
    private HBox[] filterHBX;
    private HBox btnHBX;
    private BorderPane[] entireBp;
    private MainView mv;
    private JSONArray langJsonAry;
    private PopupWindow popupWindow;
    private ListBox lb;
    private Label langLbl;
    private String lblName;
    private ScrollPane sp;
    private VBox vb;
    private PlannerTopicView topView;
    private Button_1 cancelBTN,addBTN;
    private int totalChBx=0, chkBxHgt, lblLen;

    public PlannerTopicChkBxView(PlannerTopicView topView){
        this.mv = topView.getMv();
        this.topView = topView;
        popupWindow = new PopupWindow("Topic", mv.getMainClass().getParentWindow());
        instanceCreation();
        lblLen = topView.getTocBean().size();
        createChkbxUI();
        setWindow();
    }

    private void createChkbxUI(){
        setDatatoChkbox();
        
        cancelBTN.setButtonText(mv.cv.langFileHM.get("Cancel"));
        addBTN.setButtonText(mv.cv.langFileHM.get("Select"));
        
    }
    
    private void instanceCreation(){
        
        // Sized from tocBean before setDatatoChkbox fills it; the list must keep its size between
        // the two, or the loop would run past the array.
        chkBox = new CheckBox[topView.getTocBean().size()];
        btnHBX = new HBox();
        sp = new ScrollPane();
        vb = new VBox();
        cancelBTN = new Button_1();
        addBTN = new Button_1();        
    }
    
    private void setDatatoChkbox(){
        
        entireBp = new BorderPane[topView.getTocBean().size()];
        dataLBL = new Label[topView.getTocBean().size()];
        filterHBX = new HBox[topView.getTocBean().size()];

        try{
            
            for(int i=0; i<topView.getTocBean().size(); i++) {
                
                // Made even for heading rows so indexes stay aligned; those boxes are never placed
                // in the scene and so stay unselected.
                chkBox[i] = new CheckBox();
                chkBox[i].setSelected(false);
                topView.getTocBean().get(i).getTocInstId().equals(CommonValues.InstutionId);
                
                dataLBL[i] = new Label(topView.getTocBean().get(i).getTocName());
                
                filterHBX[i] = new HBox();
                
                    dataLBL[i].setStyle("-fx-font-weight: normal;");
                
                filterHBX[i].setSpacing(10);
                filterHBX[i].setPadding(new Insets(5,5,0,5));
                
                
                filterHBX[i].getChildren().clear(); 
                sp.setMinHeight(470);
                sp.setStyle("-fx-background:white;");
                
                // Level "0" entries are headings and get no checkbox
                if(topView.getTocBean().get(i).getTocLevel().equals("0")){
                    filterHBX[i].getChildren().addAll(dataLBL[i]);
                }
                
                else{                    
                    filterHBX[i].getChildren().addAll(chkBox[i],dataLBL[i]);
            }
                 
                entireBp[i] = new BorderPane();
                entireBp[i].setPrefWidth(5);
                entireBp[i].setPadding(new Insets(2,5,0,0));
                entireBp[i].setLeft(filterHBX[i]);
                
            }
            
            ObservableList<Object> data = FXCollections.observableArrayList();
            data.addAll(entireBp);
            
            
            lb = new ListBox();
            lb.setDatas(data);
            
            langLbl = new Label(lblName);
            langLbl.setFont(Font.font("Arial", FontWeight.BLACK, 14));
            
            setSpacing(10);
            setPadding(new Insets(2,5,15,15));
            
            getChildren().add(langLbl);
            
            // In JavaFX a node has one parent, so adding the row boxes here detaches them from the
            // BorderPanes above; this VBox inside the scroll pane is where the rows are shown.
            vb.getChildren().addAll(filterHBX);
            sp.setContent(vb);
            
                    
        } catch (Exception e) {
            e.printStackTrace();
        }       
        
    }

    /**
     * The popup is 450 by 580 and the scroll pane asks for at least 470 of that height; Select
     * sits left of Cancel. The title label, the scroll pane and the buttons stack in that order.
     */
    private void setWindow(){
        popupWindow.setSize(450, 580);
        
        btnHBX.setSpacing(15);
        btnHBX.setAlignment(Pos.BOTTOM_CENTER);
        
        cancelBTN.setCursor(Cursor.HAND);
        addBTN.setCursor(Cursor.HAND);
        btnHBX.getChildren().addAll(addBTN, cancelBTN);
        getChildren().addAll(sp,btnHBX);
        popupWindow.showWindow(this);
    }

    /**
     * @return the chkBox
     */
    public CheckBox[] getChkBox() {
        return chkBox;
    }
    /**
     * @return the cancelBTN
     */
    public Button_1 getCancelBTN() {
        return cancelBTN;
    }

    /**
     * @return the addBTN
     */
    public Button_1 getAddBTN() {
        return addBTN;
    }
    
    public void closeWindow(){
        popupWindow.close();
    }
    
    /**
     * Only clears references; popupWindow becomes null, so closeWindow must come before dispose.
     */
    public void dispose() 
    {
        chkBox = null;
        dataLBL = null;
        filterHBX = null;
        btnHBX = null;
        entireBp = null;
        mv = null;
        langJsonAry = null;
        popupWindow = null;
        lb = null;
        langLbl = null;
        lblName = null;
    }
    
    
}
