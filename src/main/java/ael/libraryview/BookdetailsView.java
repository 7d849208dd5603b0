/*
 * Builds and shows a popup with the details of one book, fetched from a SOAP service. The
 * constructor creates the popup window, instancecreation creates every control, and
 * Bookdescription then calls the service, parses the JSON reply and fills in the thumbnail,
 * publisher line, purchase button, description and table of contents. The popup is shown only for
 * a "success" status; error statuses, exceptions and a missing connection end in an alert instead.
 * After showing the popup, it attaches BookDetailViewController to its buttons and starts a
 * thumbnail download whose result is applied through setDownlaodedStrBkThumbnailImage.
 */
package ael.libraryview;

import ael.customdesign.PopupWindow;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.security.login.LoginPageView.SigninNode;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import images.Images;

import java.math.BigInteger;
import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookdetailsView extends VBox {
    private MainView mv;
    private Label backLBL, menuLBL, headerLBL, catBkLBL, descrtpLBL,
            descrptionLBL, topicLBL;
    private Label courseLBL[];
    private Button addBTN;
    private HBox catBkHBX;
    private VBox storeVBX, tocVBX, entireVBX, descripVBX,wholeVBX;
    private ScrollPane tocSP;
    private SoapServices soapServices;
    private TilePane booksview;
    private BorderPane sp;
    private ArrayList<SigninNode> imgUrlsAL;
    private ArrayList<LibThumbnailBean> storeBeanAL;
    private ArrayList<String> beanAL;
    private poupImageView imageUrl;
    private Button cancelBTN;
    private HBox hbx, mainHBX, btnHBX;
    private LibThumbnailBean bean;
    private LibThumbnailController contrlr;
    private PopupWindow popupWindow;
    /**
     * Book-type argument for the details request; instancecreation sets it to zero.
     */
    private BigInteger booktype;
    /**
     * Order matters: the popup must exist before instancecreation sizes it, and the controls must
     * exist before Bookdescription lays them out.
     */
    public BookdetailsView(MainView mv, LibThumbnailBean bean) {
        this.mv = mv;
        this.bean = bean;
        String title= "Book Details";
        popupWindow = new PopupWindow(title,mv.getMainClass().getParentWindow());
        popupWindow.setOrientations(mv.cv.appLanugSet);
        
        instancecreation();
        Bookdescription();
        
    }

    /**
     * Allocates every control and container empty, so Bookdescription only fills and arranges
     * them; the starting preferred height of 200 is raised to 600 on success.
     */
    private void instancecreation() {
        int bktype=0;
        booktype = new BigInteger(String.valueOf(bktype));
        soapServices = new SoapServices();
        cancelBTN =  new Button("Close");
        cancelBTN.setCursor(Cursor.HAND);
        addBTN = new Button();
        backLBL = new Label();
        headerLBL = new Label();
        topicLBL = new Label();
        catBkLBL = new Label();
        menuLBL = new Label();
        descrptionLBL = new Label();
        descrtpLBL = new Label();
        tocSP = new ScrollPane();
        booksview = new TilePane(); 
        sp = new BorderPane();
        catBkHBX = new HBox();
        hbx = new HBox();
        btnHBX = new HBox();
        mainHBX = new HBox();
        entireVBX = new VBox();
        descripVBX = new VBox();
        storeVBX = new VBox();
        tocVBX = new VBox();
        wholeVBX=new  VBox();
        
        setPrefHeight(200);
        popupWindow.setSize(700, 600);
        cancelBTN.setPrefSize(75, 25);
    }

    /**
     * Requests details for the constructor bean's book id and the current user id. The reply must
     * hold output.Result.status, and on "success" it must also hold output.BookInfo with the
     * string fields read below and a tocList array; a missing key throws a JSON exception that
     * lands in the catch below.
     */
    public void Bookdescription() {
        String response;
        JSONObject outputJsonOBJ = null;
        tocVBX.getChildren().clear();

 
        if (SoapServices.isInternetReachable()) {
            try {
                response = soapServices.getbookdetails(bean.getBkID(),CommonValues.userid,booktype);

                // A null response makes response.toString() throw, which also ends in the catch
                // and its alert.
                JSONObject jsonObj = new JSONObject(response.toString());
                response = null;

                if (jsonObj != null && jsonObj.length() != 0) {
                    outputJsonOBJ = jsonObj.getJSONObject("output");
                } else {
                    jsonObj = null;
                    response = null;
                }

                // An empty response object leaves outputJsonOBJ null. The NullPointerException
                // thrown here then reaches the catch below, which prints it and shows an alert.
                String status = outputJsonOBJ.getJSONObject("Result").getString("status");
                // A status other than "success" or "error" leaves the view unshown and shows an
                // alert.
                if (status.equals("success")) {

                    JSONObject bookobj = outputJsonOBJ
                            .getJSONObject("BookInfo");
                    JSONArray bookary = bookobj.getJSONArray("tocList");
                    booksview.getChildren().clear();
                    booksview.setTileAlignment(Pos.CENTER);
                    booksview.setHgap(80);
                    booksview.setVgap(100);
                    booksview.setPadding(new Insets(20, 40, 20, 50));
                    
                    sp.setPrefWidth(mv.getMainClass().getWindowWidth() - 20);

                    imgUrlsAL = new ArrayList<SigninNode>();
                    storeBeanAL = new ArrayList<LibThumbnailBean>();
                    courseLBL = new Label[bookary.length()];
                    
                    // This local bean shadows the field. It is rebuilt from the reply and, instead
                    // of the constructor's bean, feeds the thumbnail controller, the description
                    // text and BookDetailViewController, so the purchase link comes from
                    // purchase_link in the reply.
                    LibThumbnailBean bean = new LibThumbnailBean();
                    bean.setStoreBkObj(bookobj);
                    bean.setBkID(bookobj.getString("cntId"));
                    bean.setBkName(bookobj.getString("cntName"));
                    bean.setAuthorName(bookobj.getString("cntAuthorName"));
                    bean.setBkPrice(bookobj.getString("cntPrice"));
                    bean.setBkSubCode(bookobj.getString("cntCode"));
                    bean.setSrchImgUrl(bookobj.getString("ThumbImage"));
                    bean.setDesc(bookobj.getString("cntDesc"));
                    bean.setCntCatName(bookobj.getString("cntCatName"));
                    bean.setCntUnivname(bookobj.getString("cntUnivName"));
                    bean.setPurchaseUrl(bookobj.getString("purchase_link"));
                    bean.setImgUrl(Images.getImageIcon("DefaultBook.png"));
                    beanAL = new ArrayList<String>();
                    contrlr = new LibThumbnailController(bean, mv);
                    contrlr.setPadding(new Insets(20, 10, 20, 20));
                    booksview.getChildren().add(contrlr);

                 
                        // One SigninNode pairs the book id with its thumbnail address, with spaces
                        // encoded as %20, so "New Book.png" becomes "New%20Book.png". imgUrlsAL
                        // therefore holds exactly one entry for the download and for
                        // setDownlaodedStrBkThumbnailImage.
                        String urlBkId = bookobj.getString("cntId");
                        String urlBkThumImg = bookobj.getString("ThumbImage");
                        urlBkThumImg = urlBkThumImg.replace(" ", "%20");
                        SigninNode nodevalues = new SigninNode();
                        nodevalues.setBookId(urlBkId);
                        nodevalues.setImgUrl(urlBkThumImg);
                        System.out.println("imagethum "+urlBkThumImg);
                        imgUrlsAL.add(nodevalues);
                       
                    topicLBL.setText("Topic"); 
                    topicLBL.setStyle("-fx-text-fill:black;-fx-font-weight:bold");
                    
                    storeBeanAL.add(bean);

                    System.out.println("tocary "+bookary);
                    // Each tocList entry ends in a one-character flag that is cut off and replaced
                    // by a space. A trailing "0" makes a bold entry and anything else a plain one,
                    // so "Basics0" shows as bold "Basics " and "Scope2" as plain "Scope ". An
                    // empty entry makes substring(0, -1) throw, which ends in the catch and its
                    // alert.
                    for (int i = 0; i < bookary.length(); i++) {
                        beanAL.add(bookary.getString(i));
                        String tocVal;
                     if(bookary.getString(i).endsWith("0")){
                            tocVal = bookary.getString(i).substring(0, bookary.getString(i).length()-1)+" ";
                            courseLBL[i] = new Label(tocVal);
                      
                            courseLBL[i].setStyle("-fx-text-fill:black;-fx-font-weight:bold");
                            courseLBL[i].setFont(new Font("Roboto", 12));
                     }
                        else{
                            tocVal = bookary.getString(i).substring(0, bookary.getString(i).length()-1)+" ";
                            courseLBL[i] = new Label(tocVal);
                            courseLBL[i].setFont(new Font("Roboto", 12));
                            courseLBL[i].setStyle("-fx-text-fill:black;");
                            }
                    }
                     // The Topic heading sits above tocVBX inside wholeVBX, which becomes the
                     // scroll pane's content.
                     wholeVBX.getChildren().addAll(topicLBL,tocVBX);
                     tocVBX.getChildren().addAll(courseLBL);
                     wholeVBX.setSpacing(5);
                     wholeVBX.setPadding(new Insets(5,0,5,10));
                    // An empty tocList adds no labels, so both boxes are cleared and hold only a
                    // "No TOC Found" message, without the Topic heading.
                    if (bookary.length() == 0) {
                        headerLBL.setText("No TOC Found");
                        tocVBX.getChildren().clear();
                        wholeVBX.getChildren().clear();
                        tocVBX.getChildren().add(headerLBL);
                        wholeVBX.getChildren().addAll(tocVBX);
                            headerLBL.setFont(new Font("Arial", 14));
                            headerLBL.setAlignment(Pos.CENTER);
                    }

                    tocSP.setContent(wholeVBX);
                    catBkLBL.setText("Published by "
                            + bookobj.getString("cntAuthorName"));
                    catBkLBL.setFont(new Font("Arial", 14));
                    catBkLBL.setAlignment(Pos.CENTER);
                    catBkHBX.getChildren().addAll(catBkLBL);

                    descripVBX.getChildren().addAll(descrptionLBL, descrtpLBL);
                    descrptionLBL.setText("Description");
                    descrptionLBL.setStyle("-fx-text-fill:black;-fx-font-weight:bold");
                    // The description text is indented by three spaces and is read from the
                    // rebuilt bean.
                    descrtpLBL.setText("   "+bean.getDesc());
                    descripVBX.setSpacing(5);
                    

                    btnHBX.getChildren().add(addBTN);
                    addBTN.setAlignment(Pos.CENTER);
                    btnHBX.setAlignment(Pos.CENTER_LEFT);
                    addBTN.setText("Purchase Book");
                    addBTN.setPrefSize(150, 35);
                    addBTN.setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:#8DB447" );
                    addBTN.setCursor(Cursor.HAND);
                    storeVBX.getChildren().clear();
                    // The store column stacks the publisher line over the thumbnail tile and sits
                    // to the left of the purchase button in mainHBX.
                    storeVBX.getChildren().addAll(catBkHBX, booksview);

                    mainHBX.getChildren().addAll(storeVBX, btnHBX);
                    mainHBX.setSpacing(20);
                    storeVBX.setPrefWidth(300);

                    // Final layout from the top: the book row, the description, the scrollable
                    // table of contents, and then the close-button bar coloured with
                    // CommonValues.appColor.
                    entireVBX.getChildren().addAll(mainHBX, descripVBX, tocSP);

                    hbx.getChildren().add(cancelBTN);
                    getChildren().addAll(entireVBX, hbx);
                    entireVBX.setPrefHeight(600);
                    setPrefHeight(600);
                    hbx.setPadding(new Insets(10, 20, 10, 10));
                    setPadding(new Insets(10, 0, 0, 0));
                    hbx.setAlignment(Pos.CENTER_RIGHT);
                    hbx.setSpacing(10);
                    hbx.setStyle("-fx-background-color:"+CommonValues.appColor+";");
                    
                  
                    // The window is shown first. The controller then registers its click handlers
                    // on cancelBTN, menuLBL and addBTN, and the download starts at index 0 of
                    // imgUrlsAL.
                    popupWindow.showWindow(this);
                    
                    new BookDetailViewController(this, bean);
                    imageUrl = new poupImageView(imgUrlsAL, mv,this);
                    imageUrl.startStoreImageDownload(0);

                } else if (status.equals("error")) {
                    // On an error status the store column shows "No Content", but the window is
                    // never shown, so the user sees only the reply's ErrorMessage text in an
                    // alert.
                    catBkLBL.setText("No Content");
                    catBkHBX.getChildren().clear();
                    catBkHBX.getChildren().add(catBkLBL);
                    storeVBX.getChildren().clear();
                    storeVBX.getChildren().addAll(catBkHBX);
                    String errMsg = outputJsonOBJ.getJSONObject("Result").getString("ErrorMessage");
                    FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),errMsg, "Alert", mv.cv);

                } else {
                    FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
                            "Unable to load book details", "Alert", mv.cv);
                }

            } catch (Exception e) {
                // Any exception from the request, the parsing or the layout leaves the popup
                // unshown and shows a generic alert.
                e.printStackTrace();
                FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
                        "Unable to load book details", "Alert", mv.cv);
            }
        } else {

            // The message and the title are both looked up in the language map, with the message
            // under the key returned by SoapServices.getInterntConRes().
            FXOptionPane.showMessageDialog(mv.getMainClass()
                    .getParentWindow(), mv.cv.langFileHM.get(SoapServices.getInterntConRes()),
                    mv.cv.langFileHM.get("Warning"), mv.cv);

        }

    }
    /**
     * Reloads the thumbnail controller's image when id matches a requested book id; with one entry
     * in imgUrlsAL, this is at most one reload. imgUrlsAL and contrlr are set only in the success
     * branch, so a call before that branch runs throws.
     */
    public void setDownlaodedStrBkThumbnailImage(String id) {
        for (int z = 0; z < imgUrlsAL.size(); z++) {
            System.out.println("img"+imgUrlsAL.size());
            SigninNode node = imgUrlsAL.get(z);
            if (node.getBookId().equals(id)) {
                contrlr.setCurBookImages(id);

            }
        }
    }
    public Label getBackLBL() {
        return backLBL;
    }

    public void setBackLBL(Label backLBL) {
        this.backLBL = backLBL;
    }

    public Label getMenuLBL() {
        return menuLBL;
    }

    public void setMenuLBL(Label menuLBL) {
        this.menuLBL = menuLBL;
    }

    public MainView getMv() {
        return mv;
    }

    public void setMv(MainView mv) {
        this.mv = mv;
    }

    public Button getCancelBTN() {
        return cancelBTN;
    }

    public void setCancelBTN(Button cancelBTN) {
        this.cancelBTN = cancelBTN;
    }

    public Button getAddBTN() {
        return addBTN;
    }

    public void setAddBTN(Button addBTN) {
        this.addBTN = addBTN;
    }

    /**
     * Closes the popup through popupWindow, so it must be called before dispose.
     */
    public void close() {
        popupWindow.close();
    }

    /*
     * Used to dispose this view
     */
    public void dispose() {
        // Only the popup and close-button references are dropped; calling close() after this
        // throws.
        popupWindow = null;
        cancelBTN = null;
    }
}
