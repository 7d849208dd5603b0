/*
 * Builds the read-only institution profile page in the admin main view's centre area. The
 * constructor first sets the page header by role. It then reads the logged-in user's institution
 * row into string fields, puts the logo into the top row, and lays out caption/value rows that
 * replace the centre pane's content. Last it applies width, padding and background. Values come
 * from one database row plus the CommonValues session fields, and fields with no source show "-".
 */
package ael.institutionAdmin;

import ael.customdesign.Label_1;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.utilities.ResourcePath;

import images.Images;

import java.sql.ResultSet;

import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.ImagePattern;
import javafx.scene.shape.Circle;

public class SwithaxInstitutionView 
{
    
    private InstAdminMainView admin;
    private MainView mv;
    
    /**
     * Filled from the first matching database row, and only some are assigned there; the others,
     * such as pwd and emailID, stay null.
     */
    private String instid,instName,userName,address1,address2,city,emailID,pwd,cofirmpwd,webURL,logo,insttype;
    private ResourcePath resPath;
    
    //Profile
    private Circle cir,cir1;
    private StackPane imgSP;
    private Label_1 logoLBL;
    private HBox dpHBX;
    private VBox profileVBX,detailVBX,proDetVBX; // Profile
    
    //Details
    private Label iNameLBL,uNameLBL,fNameLBL,lNameLBL,addrLBL,addr2LBL,cityLBL,emailLBL,pwdLBL,cpwdLBL,urlLBL;
    
    private Label instNameMenuLBL,uNameMenuLBl,fnameMenuLBL,lnameMenuLBL,addrMenuLBL,addr1MenuLBL,citymenuLBLm,emaiIDMenuLBL,pwdMenuLBL,cpwdMenuLBL,urlMenuLBL;
    /**
     * One HBox per displayed field, each holding a bold caption label followed by its value label.
     */
    private HBox hbx[];
public  SwithaxInstitutionView(InstAdminMainView admin)
{
    this.admin=admin;
    mv=this.admin.getMv();
    
    resPath=new ResourcePath();
    imgSP=new StackPane();
    dpHBX=new HBox();
    profileVBX=new VBox();
    detailVBX=new VBox();
    proDetVBX=new VBox();
    
    cir=new Circle(80);
    cir1=new Circle(80);
    logoLBL=new Label_1();
    iNameLBL=new Label();
    uNameLBL=new Label();
    fNameLBL=new Label();
    lNameLBL=new Label();
    addrLBL=new Label();
    addr2LBL=new Label();
    cityLBL=new Label();
    emailLBL=new Label();
    pwdLBL=new Label();
    cpwdLBL=new Label();
    urlLBL=new Label();
    
    //DETAILS Menu Label
    instNameMenuLBL=new Label();
    uNameMenuLBl=new Label();
    fnameMenuLBL=new Label();
    lnameMenuLBL=new Label();
    addrMenuLBL=new Label();
    addr1MenuLBL=new Label();
    citymenuLBLm=new Label();
    emaiIDMenuLBL=new Label();
    pwdMenuLBL=new Label();
    cpwdMenuLBL=new Label();
    urlMenuLBL=new Label();
    
    // A role id of "8" gets the school title, and every other role id gets the institution title.
    if(CommonValues.roleId.equals("8")){
        this.admin.getHeaderLBL().setText("SCHOOL PROFILE");
    }else{
        this.admin.getHeaderLBL().setText("INSTITUTION PROFILE");
    }
    
    getInstDBValues();
    setText();
    setInstProfileView();
    set_style();
    
}
    
    private void getInstDBValues()
    {
         try {
            StringBuilder str = new StringBuilder();
            // The reads below use column positions 1, 3, 4, 5, 7, 8 and 9, so reordering this
            // select list changes which value lands in which field; columns 2 and 6 are selected
            // but not read.
            str.append("select INSTUTION_ID,USER_ID," + "INSTUTION_NAME,"
                    + "INSTUTION_LOGO," + "INSTUTION_ADDRESS,"
                    + "INSTUTION_DESCRIPTION," + "INSTUTION_CITY,"
                    + "INSTUTION_URL,INSTITUTION_TYPE" + " from "
                    + "INSTUTION_TABLE");
            // Filtering on the session user id limits the result to the institution belonging to
            // the logged-in account.
            str.append(" where USER_ID=").append(CommonValues.userid);
            ResultSet rss = mv.dbCon.executeSelectQuery(str.toString());
            
            // Only the first row is read; when there is none, the fields stay null and the
            // matching value labels later show no text.
            if (rss.next()) {
            instid = rss.getString(1);
            instName = rss.getString(3);
            logo = rss.getString(4);
            address1 = rss.getString(5);
            city = rss.getString(7);
            webURL = rss.getString(8);
            insttype = rss.getString(9);
            }

           } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private void setInstProfileView()
    {
        profileVBX.getChildren().add(dpHBX);
        // Eleven slots, indexes 0 to 10, one for each caption/value pair filled below.
        hbx=new HBox[11];
        for(int i=0;i<11;i++)
        {
            //Profile
            iNameLBL.setText(instName);
            uNameLBL.setText(CommonValues.username);
            fNameLBL.setText(CommonValues.userFirstName);
            // Fields with no stored value are shown as "-".
            lNameLBL.setText("-");
            addrLBL.setText(address1);
            addr2LBL.setText("-");
            cityLBL.setText(city);
            emailLBL.setText("institution@school.example");
            pwdLBL.setText("-");
            cpwdLBL.setText("-");
            urlLBL.setText(webURL);

            //Menu
            instNameMenuLBL.setText("Institution Name ");
            uNameMenuLBl.setText("Username            ");
            fnameMenuLBL.setText("First Name          ");
            lnameMenuLBL.setText("Last Name            ");
            addrMenuLBL.setText("Address1             ");
            addr1MenuLBL.setText("Address2             ");
            citymenuLBLm.setText("City                       ");
            emaiIDMenuLBL.setText("Email ID                ");
            pwdMenuLBL.setText("Password                 ");
            cpwdMenuLBL.setText("Confirm Password");
            urlMenuLBL.setText("Website URL           ");
            
            hbx[0]=new HBox();
            hbx[1]=new HBox();
            hbx[2]=new HBox();
            hbx[3]=new HBox();
            hbx[4]=new HBox();
            hbx[5]=new HBox();
            hbx[6]=new HBox();
            hbx[7]=new HBox();
            hbx[8]=new HBox();
            hbx[9]=new HBox();
            hbx[10]=new HBox();
            
            hbx[0].getChildren().addAll(instNameMenuLBL,iNameLBL);
            hbx[1].getChildren().addAll(uNameMenuLBl,uNameLBL);
            hbx[2].getChildren().addAll(fnameMenuLBL,fNameLBL);
            hbx[3].getChildren().addAll(lnameMenuLBL,lNameLBL);
            hbx[4].getChildren().addAll(addrMenuLBL,addrLBL);
            hbx[5].getChildren().addAll(addr1MenuLBL,addr2LBL);
            hbx[6].getChildren().addAll(citymenuLBLm,cityLBL);
            hbx[7].getChildren().addAll(emaiIDMenuLBL,emailLBL);
            hbx[8].getChildren().addAll(pwdMenuLBL,pwdLBL);
            hbx[9].getChildren().addAll(cpwdMenuLBL,cpwdLBL);
            hbx[10].getChildren().addAll(urlMenuLBL,urlLBL);
            
            instNameMenuLBL.setStyle("-fx-font-weight: bold;"
                    + "-fx-text-fill:black ;");
            uNameMenuLBl.setStyle("-fx-font-weight: bold;"
                    + "-fx-text-fill:black ;");
            fnameMenuLBL.setStyle("-fx-font-weight: bold;"
                    + "-fx-text-fill:black ;");
            lnameMenuLBL.setStyle("-fx-font-weight: bold;"
                    + "-fx-text-fill:black ;");
            addrMenuLBL.setStyle("-fx-font-weight: bold;"
                    + "-fx-text-fill:black ;");
            addr1MenuLBL.setStyle("-fx-font-weight: bold;"
                    + "-fx-text-fill:black ;");
            citymenuLBLm.setStyle("-fx-font-weight: bold;"
                    + "-fx-text-fill:black ;");
            emaiIDMenuLBL.setStyle("-fx-font-weight: bold;"
                    + "-fx-text-fill:black ;");
            pwdMenuLBL.setStyle("-fx-font-weight: bold;"
                    + "-fx-text-fill:black ;");
            cpwdMenuLBL.setStyle("-fx-font-weight: bold;"
                    + "-fx-text-fill:black ;");
            urlMenuLBL.setStyle("-fx-font-weight: bold;"
                    + "-fx-text-fill:black ;");
            
            // Spacing of 20 separates each caption from its value within a row.
            hbx[0].setSpacing(20);
            hbx[1].setSpacing(20);
            hbx[2].setSpacing(20);
            hbx[3].setSpacing(20);
            hbx[4].setSpacing(20);
            hbx[5].setSpacing(20);
            hbx[6].setSpacing(20);
            hbx[7].setSpacing(20);
            hbx[8].setSpacing(20);
            hbx[9].setSpacing(20);
            hbx[10].setSpacing(20);
            
        }
        // Rows are added in index order, so the institution name (hbx[0]) appears at the top and
        // the website URL (hbx[10]) at the bottom.
        proDetVBX.getChildren().addAll(hbx);
        proDetVBX.setPadding(new Insets(10, 10, 10, 10));
        proDetVBX.setSpacing(10);
        detailVBX.getChildren().addAll(profileVBX,proDetVBX);
        // Clearing the centre pane's children drops whatever page was shown before, and the detail
        // box then becomes the centre node.
        admin.getCenterBP().getChildren().clear();
        admin.getCenterBP().setCenter(detailVBX);
    }
    
    private void setText()
    {
        // The logo is looked up as a file URL built from the logo directory, the file separator
        // and the institution id, with a ".png" suffix.
        String path="file:///"+resPath.getLogoPath()+CommonValues.fSeprator+CommonValues.InstutionId+".png";
        cir1.setStyle("-fx-stroke: #ECECEC;"
                + "-fx-fill:white;");
        Image logo = new Image(path);
        ImageView logoImgView;
        // If the file cannot be loaded, the Image reports a height of 0. A bundled icon is then
        // used instead, scaled to 234x114 with smoothing and without keeping its aspect ratio.
        if (logo.getHeight() > 0) {
            logoImgView = new ImageView(logo);
        } else {
            logo = new Image(Images.getImageIcon("institution_icon.png"),
                    234, 114, false, true);
            logoImgView = new ImageView(logo);
        }
        logoImgView.setImage(logo);
        // The same image also fills circle cir as a pattern, and cir is stacked over the
        // white-filled cir1 in imgSP.
        ImagePattern pattern = new ImagePattern(logo);
        cir.setFill(pattern);
        imgSP.getChildren().addAll(cir1,cir);
        // Only the logo label goes into dpHBX, which setInstProfileView places at the top of the
        // profile box.
        logoLBL.setGraphic(logoImgView);
        dpHBX.getChildren().add(logoLBL);
    }
    
    private void set_style()
    {
        // The detail box's maximum width is the window width minus 600; for example, a 1600 px
        // window caps it at 1000 px.
        detailVBX.setMaxWidth(mv.getMainClass().getWindowWidth()-600);
        detailVBX.setStyle("-fx-background-color:white;");
        detailVBX.setPadding(new Insets(5, 5, 5, 5));
        detailVBX.setSpacing(10);
        admin.getCenterBP().setPadding(new Insets(5,5,5,5));
    }
}
