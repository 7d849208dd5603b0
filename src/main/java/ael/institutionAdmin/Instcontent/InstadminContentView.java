/*
 * Builds the content-library panel for the institution admin screen. The panel is a white VBox
 * placed in the admin's center BorderPane, with a centred row of two radio buttons above a
 * TilePane. The constructor sets the header text, lays out the panel, wires the toggle group and
 * then creates a PublisherContentView, which is the view selected at start. Each later change of
 * radio button creates a new InstContentView or PublisherContentView and passes this object to it.
 * Accessors expose the tile pane, admin, label arrays, id list and toggle string to other classes.
 */
package ael.institutionAdmin.Instcontent;

import ael.institutionAdmin.InstAdminMainView;
import ael.institutionAdmin.Instcontent.institution.InstContentView;
import ael.institutionAdmin.Instcontent.publisher.PublisherContentView;
import ael.main.MainView;
import ael.security.datasource.CommonValues;

import java.util.ArrayList;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.HBox;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;

public class InstadminContentView {

    private MainView mv;
    private InstAdminMainView admin;
    private HBox toggleHBX;
    private RadioButton instRdo;
    private RadioButton publisherRdo;
    private Label[] intsFoldLBL;
    private Label[] streamFoldrerLBL;
    private VBox detailVBX;
    private TilePane totalPane;
    private ArrayList<String> idArry;

    private String toggle;
    
    public InstadminContentView(InstAdminMainView admin) {
        this.admin = admin;
        mv = this.admin.getMv();
        
        toggleHBX = new HBox();
        // Role id "8" changes only the button's text. Its user data stays "Institution eBooks", so
        // the listener still sends it to the institution view.
        if (CommonValues.roleId.equals("8")) {
            instRdo = new RadioButton("School eBooks");
        } else {
            instRdo = new RadioButton("Institution eBooks");
        }
        publisherRdo = new RadioButton("Publisher eBooks");
        totalPane = new TilePane();
        detailVBX = new VBox();
        idArry = new ArrayList<String>();
        this.admin.getHeaderLBL().setText("CONTENT LIBRARY"); 

        // The panel must be in place and the pane created before the first content view is built,
        // so styling and layout run first.
        set_style();
        setcategory();
        // This is created directly because the publisher button is selected before the listener is
        // attached, so no change event fires for the initial selection.
        new PublisherContentView(this);
    }
    
    private void setcategory(){
        
        final ToggleGroup group = new ToggleGroup();
        
        instRdo.setToggleGroup(group);
        // The listener compares this user data, not the visible label, so the wording picked by
        // role does not affect which view opens.
        instRdo.setUserData("Institution eBooks");
        
        publisherRdo.setToggleGroup(group);
        publisherRdo.setUserData("Publisher eBooks");
        // This selection happens before the listener exists, so on its own it shows no content.
        publisherRdo.setSelected(true);
        
        // Switch the listed content whenever the selected radio button changes
        group.selectedToggleProperty().addListener(new ChangeListener<Toggle>() {
            @Override
            public void changed(ObservableValue<? extends Toggle> ov, Toggle old_toggle, Toggle new_toggle) {
               
                    // The null check keeps the user-data lookup from failing when the group has no
                    // selected toggle.
                    if(group.getSelectedToggle() != null){
                        if(group.getSelectedToggle().getUserData().toString().equals("Publisher eBooks")){
                            // Every switch builds a new view object rather than reusing an earlier
                            // one.
                            getSchoolToggle();
                        }else if(group.getSelectedToggle().getUserData().toString().equals("Institution eBooks")){
                            getUnivToggle();
                        }
                    }
               
            }
        });   
        // Publisher comes first, matching the default selection.
        toggleHBX.getChildren().addAll(publisherRdo,instRdo);
        toggleHBX.setSpacing(20);
        
        detailVBX.getChildren().addAll(toggleHBX,totalPane);
         
        totalPane.setHgap(20);
        totalPane.setVgap(10);
        
        toggleHBX.setAlignment(Pos.CENTER);
    }
    
        private void getUnivToggle(){
            new InstContentView(this);
        }
    	private void getSchoolToggle(){
            new PublisherContentView(this);
        }
        
    private void set_style() {
        // This replaces whatever node was previously in the center of the admin layout.
        admin.getCenterBP().setCenter(detailVBX);
            // For example, a 1366-pixel-wide window gives a maximum panel width of 866.
            detailVBX.setMaxWidth(mv.getMainClass().getWindowWidth()-500);
            detailVBX.setStyle("-fx-background-color:white;");
            detailVBX.setPadding(new Insets(10, 5, 5, 5));
            detailVBX.setSpacing(30);
            admin.getCenterBP().setPadding(new Insets(5, 5, 5, 5));
    }

    public Label[] getIntsFoldLBL() {
        return intsFoldLBL;
    }

    public void setIntsFoldLBL(Label[] intsFoldLBL) {
        this.intsFoldLBL = intsFoldLBL;
    }

    public ArrayList<String> getIdArry() {
        return idArry;
    }

    public void setIdArry(ArrayList<String> idArry) {
        this.idArry = idArry;
    }

    public String getToggle() {
        return toggle;
    }

    public void setToggle(String toggle) {
        this.toggle = toggle;
    }

    public Label[] getStreamFoldrerLBL() {
        return streamFoldrerLBL;
    }

    public InstAdminMainView getAdmin() {
        return admin;
    }

    public void setAdmin(InstAdminMainView admin) {
        this.admin = admin;
    }

    public void setStreamFoldrerLBL(Label[] streamFoldrerLBL) {
        this.streamFoldrerLBL = streamFoldrerLBL;
    }

    public TilePane getTotalPane() {
        return totalPane;
    }

    public void setTotalPane(TilePane totalPane) {
        this.totalPane = totalPane;
    }
    
}
