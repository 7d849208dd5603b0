/*
 * Fetches the signed-in publisher's report from a SOAP service and shows each record as a bordered
 * card in a scrolling list in the publisher screen's centre pane. The constructor runs
 * getPub_Report once, which parses the JSON reply into PublisherBean objects kept in beanAL and
 * builds one card per record. setSearchData later rebuilds the same containers from beanAL alone,
 * keeping only titles that contain the search text, so a search has nothing to filter until a load
 * has filled beanAL. Both paths reallocate the shared label and box arrays and finish with
 * set_style to size and pad the outer box.
 */
package ael.publisher;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportView 
{
    /**
     * The Label and HBox arrays below are parallel, and index i in each belongs to card i; every
     * load or search that finds records creates them anew at the number of cards it builds.
     */
    private Label[] titleLBL;
    private Label[] titlemnu;
    private Label[] subcodeLBL;
    private Label[] subcodemnu;
    private Label[] authorLBL;
    private Label[] authormnu;
    private Label[] status;
    private Label[] subtitLBL;
    private Label[] subtitmnu;
    private Label[] priceLBL;
    private Label[] pricemnuLBL;
    private Label[] bookidLBL;
    private Label[] bookidmenuLBL;
    
    private HBox[] titleHBX;
    private HBox[] subcodeHBX;
    private HBox[] authorHBX;
    private HBox[] subTitleHBX;
    private HBox[] detailHBX;
    private HBox[] statHBX;
    private HBox[] priceHBX;
    private HBox[] bookIdHBX;
    
    /**
     * Each entry stacks one card's six caption-and-value rows; detailHBX places it beside that
     * card's status icon.
     */
    private VBox[] vbx;
    /**
     * setVBX is the list of cards inside the scroll pane sp, and detailVBX is the outer box that
     * holds sp and is placed in the centre pane.
     */
    private VBox detailVBX,setVBX;
    
    private MainView mv;
    private PublisherView admin;
    
    private ScrollPane sp;
    
    /**
     * Records from the last load that got through parsing. It is null after a failed parse and is
     * the only source that setSearchData filters.
     */
    private ArrayList<PublisherBean> beanAL;
    
    private SoapServices soapservices;
    
    
    /**
     * Takes the main view from the publisher view once, here, so a later setAdmin does not change
     * mv.
     */
    public ReportView(PublisherView admin) 
    {
       
        this.admin=admin;
        mv=this.admin.getMv();
        soapservices = new SoapServices();
        sp = new ScrollPane();
        setVBX = new VBox();
        detailVBX = new VBox();
        
        admin.getHeaderLBL().setText("REPORT"); 
       
       // The report is loaded before Pub_ReportCtrl is created, so the first cards are already
       // built when that controller receives this view.
       getPub_Report();
        
       new Pub_ReportCtrl(this);
    }
    
    //get service call
     public void getPub_Report()
    {
         // Both boxes are emptied before the reachability check, so when the service cannot be
         // reached the screen stays blank and no message is shown.
         setVBX.getChildren().clear(); 
         detailVBX.getChildren().clear();
        if(SoapServices.isInternetReachable())
        {
         try 
         {
             // Any failure from here on, such as a missing "output", "Result" or "report" key or a
             // field of the wrong type, falls to the catch below. It prints the trace, clears
             // beanAL and shows a message, so the screen stays empty.
             String response = soapservices.getPublisherReports(CommonValues.userid);;                     
          JSONObject jsonObj = new JSONObject(response.toString());
          response = null;
          // The null test is always true after a constructor call. An empty reply object skips
          // everything, leaving the boxes empty and beanAL as it was.
          if (jsonObj != null && jsonObj.length() != 0) 
           {
              // The records must sit at output.Result.report. An empty array gives zero-length
              // arrays, skips the loop and shows an empty scroll pane.
              JSONArray jsonarr = jsonObj.getJSONObject("output").getJSONObject("Result").getJSONArray("report");
              beanAL = new ArrayList<>();
              
              // The BookID arrays are sized here together with the others; setSearchData does not
              // reallocate them, so it reuses these, which match the length of beanAL.
              titleLBL = new Label[jsonarr.length()];
              titlemnu = new Label[jsonarr.length()];
              subcodeLBL = new Label[jsonarr.length()];
              subcodemnu = new Label[jsonarr.length()];
              authorLBL= new Label[jsonarr.length()];
              authormnu = new Label[jsonarr.length()];
              subtitLBL= new Label[jsonarr.length()];
              priceLBL= new Label[jsonarr.length()];
              pricemnuLBL= new Label[jsonarr.length()];
              subtitmnu= new Label[jsonarr.length()];
              bookidLBL = new Label[jsonarr.length()];
              bookidmenuLBL = new Label[jsonarr.length()];
              vbx= new VBox[jsonarr.length()];
              
              status=new Label[jsonarr.length()];
              titleHBX = new HBox[jsonarr.length()];
              subcodeHBX = new HBox[jsonarr.length()];
              authorHBX = new HBox[jsonarr.length()];
              subTitleHBX = new HBox[jsonarr.length()];
              detailHBX = new HBox[jsonarr.length()];
              statHBX= new HBox[jsonarr.length()];
              priceHBX= new HBox[jsonarr.length()];
              bookIdHBX= new HBox[jsonarr.length()];
               for(int i=0; i<jsonarr.length(); i++)
               {
                   PublisherBean bean = new PublisherBean();
                   JSONObject cat = jsonarr.getJSONObject(i);
                   String bkname = cat.getString("name");
                   String con_code = cat.getString("content_code");
                   // UserCount must be a JSON number, while every other field is read as a string.
                   int usercount = cat.getInt("UserCount");
                   String inst_type = cat.getString("institution_type");
                   String status = cat.getString("status");
                   String bkId = cat.getString("BookId");
                   String price = cat.getString("price");
                   bean.setTitle(bkname);
                   bean.setCode(con_code);
                   // The user count goes into the bean's author field as text, and setSearchData
                   // reads it back from there for the "User Count" row.
                   bean.setAuthor(Integer.toString(usercount));
                   bean.setFname(inst_type);
                   bean.setStatus(status);
                   // BookId is kept in the bean's url field, and setSearchData reads it back from
                   // there for the BookID row.
                   bean.setUrl(bkId);
                   bean.setPrice(price);
                   beanAL.add(bean);
                   
                   this.status[i]=new Label();
                   // Only the exact string "1" gets the 24 by 24 right_01 icon; any other status,
                   // such as "0" or "", gets the 20 by 20 wrong_button icon.
                   if(status.equals("1"))
                   {
                        mv.txtSettings.setImageInLabel(this.status[i],"right_01.png",24,24,true);
                   }
                   else
                   {
                        mv.txtSettings.setImageInLabel(this.status[i],"wrong_button.png",20,20,true);
                   }
                   
                    titleLBL[i] = new Label(bkname);
                    titlemnu[i] = new Label("Content Name       : ");
                    subcodeLBL[i] = new Label(con_code);
                    subcodemnu[i] = new Label("Content Code       : ");
                    authorLBL[i] = new Label(Integer.toString(usercount));
                    authormnu[i] = new Label("User Count             : ");
                    subtitLBL[i] = new Label(inst_type);
                    subtitmnu[i] = new Label("Institution Type    : ");
                    priceLBL[i] = new Label(price);
                    pricemnuLBL[i] = new Label("price                     : ");
                    bookidLBL[i] = new Label(bkId);
                    bookidmenuLBL[i] = new Label("BookID                  :");
                    
                    titleHBX[i]=new HBox();
                    subcodeHBX[i]=new HBox();
                    authorHBX[i]=new HBox();
                    subTitleHBX[i]=new HBox();
                    priceHBX[i]=new HBox();
                    bookIdHBX[i]=new HBox();
                    vbx[i]=new VBox();
                    detailHBX[i]=new HBox();
                    statHBX[i]=new HBox();

                   
                   
            // Value labels use 12-point plain text and caption labels use 14-point bold, both
            // black.
            titleLBL[i].setFont(new Font("Roboto",12)); 
            titleLBL[i].setStyle("-fx-text-fill:black ;");

            titlemnu[i].setFont(new Font("Roboto",14)); 
            titlemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

             subcodeLBL[i].setFont(new Font("Roboto",12)); 
            subcodeLBL[i].setStyle("-fx-text-fill:black ;");

            subcodemnu[i].setFont(new Font("Roboto",14)); 
            subcodemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

            authorLBL[i].setFont(new Font("Roboto",12)); 
            authorLBL[i].setStyle("-fx-text-fill:black ;");

            authormnu[i].setFont(new Font("Roboto",14)); 
            authormnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

            subtitLBL[i].setFont(new Font("Roboto",12)); 
            subtitLBL[i].setStyle("-fx-text-fill:black ;");

            subtitmnu[i].setFont(new Font("Roboto",14)); 
            subtitmnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

            priceLBL[i].setFont(new Font("Roboto",12)); 
            priceLBL[i].setStyle("-fx-text-fill:black ;");

            pricemnuLBL[i].setFont(new Font("Roboto",14)); 
            pricemnuLBL[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
            
            // Each BookID label is styled twice in a row, and the second call wins, so both the
            // caption and the value end up 14-point bold, as they do in setSearchData.
            bookidmenuLBL[i].setFont(new Font("Roboto",12)); 
            bookidmenuLBL[i].setStyle("-fx-text-fill:black ;");
            
            bookidmenuLBL[i].setFont(new Font("Roboto",14)); 
            bookidmenuLBL[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

            bookidLBL[i].setFont(new Font("Roboto",12)); 
            bookidLBL[i].setStyle("-fx-text-fill:black ;");
            
            bookidLBL[i].setFont(new Font("Roboto",14)); 
            bookidLBL[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
            
             titleHBX[i].getChildren().addAll(titlemnu[i],titleLBL[i]);
             subcodeHBX[i].getChildren().addAll(subcodemnu[i],subcodeLBL[i]);
             subTitleHBX[i].getChildren().addAll(subtitmnu[i],subtitLBL[i]);
             priceHBX[i].getChildren().addAll(pricemnuLBL[i],priceLBL[i]);
             bookIdHBX[i].getChildren().addAll(bookidmenuLBL[i],bookidLBL[i]);
             authorHBX[i].getChildren().addAll(authormnu[i],authorLBL[i]);
             
             statHBX[i].getChildren().add(this.status[i]);
             statHBX[i].setAlignment(Pos.CENTER_LEFT);
            
             // Rows are stacked as name, code, institution type, price, BookID, user count; the
             // status icon sits outside this box in statHBX.
             vbx[i].getChildren().addAll(titleHBX[i],subcodeHBX[i],subTitleHBX[i],priceHBX[i],bookIdHBX[i],authorHBX[i]);
             
             detailHBX[i].getChildren().addAll(vbx[i],statHBX[i]);
                    
              // Cards are appended in the order of the JSON array, so the screen keeps the
              // service's order.
              setVBX.getChildren().addAll(detailHBX[i]);
              
            // The text column tracks the window size: for a window 1366 wide it gets 1366 − 700 =
            // 666, while the whole card asks for a fixed 1023.
            vbx[i].setPrefWidth(mv.getMainClass().getWindowWidth()-700);
            vbx[i].setStyle("-fx-background-color:white");
            
            this.status[i].setAlignment(Pos.CENTER_RIGHT);
            
            detailHBX[i].setStyle("-fx-border-color:#BBB7B6;-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
            detailHBX[i].setPrefWidth(1023);
              
                                      
               }
               
           // fitToWidth stretches setVBX to the scroll pane's width, so cards keep the width of
           // the viewport and do not scroll sideways.
           sp.setFitToWidth(true);
           sp.setContent(setVBX);
           setVBX.setSpacing(5);
           sp.setStyle("-fx-background-color:transparent;");
           
           detailVBX.getChildren().add(sp);
           
                    // The centre pane is cleared before detailVBX is set as its centre, so the new
                    // report replaces whatever screen was shown there.
                    admin.getCenterBP().getChildren().clear();
                    admin.getCenterBP().setCenter(detailVBX);
                    set_style();

           }
          jsonObj = null;response = null;
        }
       catch (Exception e) 
       {
           e.printStackTrace();
           beanAL = null;
           FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),"Unable to load report", mv.cv.langFileHM.get("Warning"),mv.cv);
           }
        }
    }

//Search
    public void setSearchData(String srch) 
    { 
         // Emptied before filtering, so a search with no matches leaves a blank list behind the
         // "No Books Found" dialog.
         setVBX.getChildren().clear(); 
         detailVBX.getChildren().clear();
    ArrayList<PublisherBean> srchBeanAL = new ArrayList<>();
    // When beanAL is null, after a failed parse or no load at all, the loop does not run and every
    // search ends with "No Books Found".
    for(int j=0; beanAL != null && j<beanAL.size();j++) 
    {
      // The match is a case-insensitive substring test on the title alone: "alg" finds "Linear
      // Algebra", and an empty string matches every record. A null search string or title throws
      // here.
      if(beanAL.get(j).getTitle().toLowerCase().contains(srch.toLowerCase()))
      {
        // Matches are copied field by field into new beans, so srchBeanAL holds separate objects
        // from the ones in beanAL.
        PublisherBean bean = new PublisherBean();
        bean.setTitle(beanAL.get(j).getTitle());
        bean.setCode(beanAL.get(j).getCode());
        bean.setAuthor(beanAL.get(j).getAuthor());
        bean.setFname(beanAL.get(j).getFname());
        bean.setStatus(beanAL.get(j).getStatus());
        bean.setUrl(beanAL.get(j).getUrl());
        bean.setPrice(beanAL.get(j).getPrice());
        
         srchBeanAL.add(bean);
                }
            }       
                 // Arrays are rebuilt only when at least one record matches; otherwise the earlier
                 // arrays are left untouched.
                 if(srchBeanAL.size()>0)
                 {
                    // The BookID labels and boxes are not reallocated here. Index i stays within
                    // them because every match comes from beanAL, whose length they share.
                    titleLBL = new Label[srchBeanAL.size()];
                    titlemnu = new Label[srchBeanAL.size()];
                    subcodeLBL = new Label[srchBeanAL.size()];
                    subcodemnu = new Label[srchBeanAL.size()];
                    authorLBL= new Label[srchBeanAL.size()];
                    authormnu = new Label[srchBeanAL.size()];
                    subtitLBL= new Label[srchBeanAL.size()];
                    priceLBL= new Label[srchBeanAL.size()];
                    pricemnuLBL= new Label[srchBeanAL.size()];
                    subtitmnu= new Label[srchBeanAL.size()];
                    vbx= new VBox[srchBeanAL.size()];
                    
                    status=new Label[srchBeanAL.size()];
                    titleHBX = new HBox[srchBeanAL.size()];
                    subcodeHBX = new HBox[srchBeanAL.size()];
                    authorHBX = new HBox[srchBeanAL.size()];
                    subTitleHBX = new HBox[srchBeanAL.size()];
                    detailHBX = new HBox[srchBeanAL.size()];
                    statHBX= new HBox[srchBeanAL.size()];
                    priceHBX= new HBox[srchBeanAL.size()];
                    
                    for(int i=0; i<srchBeanAL.size(); i++)
                    {
                        this.status[i]=new Label();
                        // Same icon rule as the full load: only status "1" gets the right_01 icon.
                        if(srchBeanAL.get(i).getStatus().equals("1"))
                        {
                             mv.txtSettings.setImageInLabel(this.status[i],"right_01.png",24,24,true);
                        }
                        else
                        {
                             mv.txtSettings.setImageInLabel(this.status[i],"wrong_button.png",20,20,true);
                        }
                         titleLBL[i] = new Label(srchBeanAL.get(i).getTitle());
                         titlemnu[i] = new Label("Content Name        : ");
                         subcodeLBL[i] = new Label(srchBeanAL.get(i).getCode());
                         // This caption reads "Content/ID" where the full load shows "Content
                         // Code", and several caption paddings differ, so captions can line up
                         // differently after a search.
                         subcodemnu[i] = new Label("Content/ID       : ");
                         authorLBL[i] = new Label(srchBeanAL.get(i).getAuthor());
                         authormnu[i] = new Label("User Count       : ");
                         subtitLBL[i] = new Label(srchBeanAL.get(i).getFname());
                         subtitmnu[i] = new Label("Institution Type        : ");
                         priceLBL[i] = new Label(srchBeanAL.get(i).getPrice());
                         pricemnuLBL[i] = new Label("price        : ");
                         bookidLBL[i] = new Label(srchBeanAL.get(i).getUrl());
                         bookidmenuLBL[i] = new Label("BookID    :");

                         titleHBX[i]=new HBox();
                         subcodeHBX[i]=new HBox();
                         authorHBX[i]=new HBox();
                         subTitleHBX[i]=new HBox();
                         priceHBX[i]=new HBox();
                         bookIdHBX[i]=new HBox();
                         vbx[i]=new VBox();
                         detailHBX[i]=new HBox();
                         statHBX[i]=new HBox();
                         

                        titleLBL[i].setFont(new Font("Roboto",12)); 
                        titleLBL[i].setStyle("-fx-text-fill:black ;");

                        titlemnu[i].setFont(new Font("Roboto",14)); 
                        titlemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

                         subcodeLBL[i].setFont(new Font("Roboto",12)); 
                        subcodeLBL[i].setStyle("-fx-text-fill:black ;");

                        subcodemnu[i].setFont(new Font("Roboto",14)); 
                        subcodemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

                        authorLBL[i].setFont(new Font("Roboto",12)); 
                        authorLBL[i].setStyle("-fx-text-fill:black ;");

                        authormnu[i].setFont(new Font("Roboto",14)); 
                        authormnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

                        subtitLBL[i].setFont(new Font("Roboto",12)); 
                        subtitLBL[i].setStyle("-fx-text-fill:black ;");

                        subtitmnu[i].setFont(new Font("Roboto",14)); 
                        subtitmnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

                        priceLBL[i].setFont(new Font("Roboto",12)); 
                        priceLBL[i].setStyle("-fx-text-fill:black ;");

                        pricemnuLBL[i].setFont(new Font("Roboto",14)); 
                        pricemnuLBL[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

                        bookidmenuLBL[i].setFont(new Font("Roboto",14)); 
                        bookidmenuLBL[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

                        bookidLBL[i].setFont(new Font("Roboto",14)); 
                        bookidLBL[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

                         titleHBX[i].getChildren().addAll(titlemnu[i],titleLBL[i]);
                         subcodeHBX[i].getChildren().addAll(subcodemnu[i],subcodeLBL[i]);
                         authorHBX[i].getChildren().addAll(authormnu[i],authorLBL[i]);
                         subTitleHBX[i].getChildren().addAll(subtitmnu[i],subtitLBL[i]);
                         priceHBX[i].getChildren().addAll(pricemnuLBL[i],priceLBL[i]);
                         bookIdHBX[i].getChildren().addAll(bookidmenuLBL[i],bookidLBL[i]);
                         statHBX[i].getChildren().add(status[i]);
                         statHBX[i].setAlignment(Pos.CENTER_LEFT);
                         
                         // The search card order is name, code, institution type, price, BookID,
                         // user count, the same as the full report.
                         vbx[i].getChildren().addAll(titleHBX[i],subcodeHBX[i],subTitleHBX[i],priceHBX[i],bookIdHBX[i],authorHBX[i]);
                         detailHBX[i].getChildren().addAll(vbx[i],statHBX[i]);
                              
                          setVBX.getChildren().addAll(detailHBX[i]);

                        // Card sizing and borders repeat the full load exactly, so a search result
                        // looks the same as the report apart from the caption text.
                        vbx[i].setPrefWidth(mv.getMainClass().getWindowWidth()-700);
                        vbx[i].setStyle("-fx-background-color:white");

                        status[i].setAlignment(Pos.CENTER_RIGHT);

                        detailHBX[i].setStyle("-fx-border-color:#BBB7B6;-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
                        detailHBX[i].setPrefWidth(1023);                                           
                    }              
                       sp.setFitToWidth(true);
                       sp.setContent(setVBX);
                       setVBX.setSpacing(5);
                       sp.setStyle("-fx-background-color:transparent;");
                       detailVBX.getChildren().add(sp);

                     // Replaces the centre pane the same way as getPub_Report, so the filtered
                     // list stands in for the full report.
                     admin.getCenterBP().getChildren().clear();
                     admin.getCenterBP().setCenter(detailVBX);
                     set_style();  
          }
         else 
         {             
             // No layout is built in this branch, so the centre pane keeps showing the now empty
             // detailVBX.
             FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),"No Books Found", mv.cv.langFileHM.get("Warning"),mv.cv);
         }         
    }
    
     /**
      * Called at the end of every load or search that builds a list, after detailVBX is already in
      * the centre pane.
      */
     private void set_style()
 {
        // The outer box is capped at the window width minus 600, for example 1366 − 600 = 766,
        // which is 100 wider than each card's text column.
        detailVBX.setMaxWidth(mv.getMainClass().getWindowWidth()-600);
        detailVBX.setStyle("-fx-background-color:white;");
        // Gives 5 pixels of padding on every side, and the 10-pixel spacing only matters if
        // detailVBX ever holds more than the scroll pane.
        detailVBX.setPadding(new Insets(05,05,5,5));
        detailVBX.setSpacing(10);
        admin.getCenterBP().setPadding(new Insets(5, 5, 5, 5));
        
        
 }

    public PublisherView getAdmin() 
    {
        return admin;
    }

    /**
     * Later loads and searches place their cards in the centre pane of this view, but mv keeps the
     * main view taken in the constructor.
     */
    public void setAdmin(PublisherView admin)
    {
        this.admin = admin;
    }

    
    
}
