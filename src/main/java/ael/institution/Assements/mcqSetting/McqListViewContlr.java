/*
 * Routes mouse clicks on the MCQ list screen through one shared handler that the constructor
 * attaches to eleven nodes of the view, and a single dispatcher that compares the event source
 * against each node. The dispatcher sets shared flags on mv.cv (isSelf, isMcqListView,
 * isAssessmentView) to choose which screen opens next. It also keeps its own flags for the active
 * tab (assessment, generated, pre, post) and an on/off toggle for the select-all button. Each tab
 * click resets that toggle and restyles the tab labels so the chosen one takes
 * CommonValues.appColor, and select-all then selects or clears items in the mode the tabs picked.
 * dispose detaches the same handler instance that the constructor attached.
 */
package ael.institution.Assements.mcqSetting;

import ael.customdesign.Loadingpopup.LoadingBar;
import ael.institution.Assements.AssmentBean.mcqNode;
import ael.institution.Assements.McqDownload.Dummy_Download;
import ael.institution.GraphView.GraphView;
import ael.institution.institutionGridView.institutionGridView;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;

import javafx.concurrent.Task;
import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

public class McqListViewContlr
{

    /**
     * The one handler instance used for every node; removeEventHandler only detaches the exact
     * object that was added, so this reference must stay unchanged until dispose has run.
     */
    private AddMouseHandler mh;
    private McqListView MCQview;
    private MainView mv;
    private class AddMouseHandler implements EventHandler<MouseEvent>{

        @Override
        public void handle(MouseEvent me)
        {
            mouseEventHandler(me);
        }
    }

    /**
     * Select-all toggle: false means the next click selects, true means the next click clears.
     * Every tab, flip and pre/post click resets it to false, so the first select-all after
     * switching always selects.
     */
    private boolean buttionClik = false;
    /**
     * Chooses "Post" over "Pre" when select-all runs in flipped mode; while it is false, including
     * before any tab is clicked, "Pre" is used.
     */
    private boolean postClick;
    private boolean preClick;
    /**
     * Set as an exclusive pair by the Ass and Generated tab clicks; while both are false,
     * select-all in the personal library view changes nothing.
     */
    private boolean gen_Click;
    private boolean ass_Click;
    private mcqNode node;
    private Task <Void> mcqTask;
    private Dummy_Download mcqDwnld ;
    private LoadingBar sync;
    private int testStatus;
    private int dowloadstate;
    private ArrayList<String>idArr ;
    ArrayList<String>comparingList ;
    private ArrayList<String>downArr;
    /**
     * The view is stored before addMouseListener runs because that method reads its nodes from
     * MCQview.
     */
    public McqListViewContlr(MainView main, McqListView  mcqListView)
    {
       mv = main;
       comparingList = new ArrayList<>();
       downArr = new ArrayList<>();
       MCQview =  mcqListView;
       mh = new AddMouseHandler();
       idArr = new ArrayList<>() ;
       /**
        * Adding the Mouse Listener
        */
       addMouseListener(mh);
    }

    /**
     * Two separate if-chains test the same source: back, download and select-all first, then the
     * tabs and navigation. A click has one source, so at most one branch in each chain runs.
     */
    private void mouseEventHandler(MouseEvent me) {

        Object obj = me.getSource();
        if (obj == null) {
            return;
        }
        // Back leaves the list view: it clears the current MCQ id and returns to self mode, then
        // opens GraphView when cv.isGraphView is set, or otherwise the institution grid in
        // assessment mode.
        if (obj.equals(MCQview.getBackLBL())) {
            mv.cv.isMcqListView = false;
            mv.cv.CurrentMcqId = "";
            mv.cv.isSelf = true;
            if (mv.cv.isGraphView) {
                new GraphView(mv);
            } else {
                mv.cv.isAssessmentView = true;
                new institutionGridView(mv.getLibraryView());
            }
        } 
        else if (obj.equals(MCQview.getDownHbx())) {
            
             // Sub-controller i is paired with entry i of getSubAss_AL, so both lists must have
             // the same order, and the assessment list must have at least as many entries as the
             // controller list, whose size bounds the loop.
             for(int i=0;i<MCQview.getMcqContlr_sub().size();i++){
                 MCQview.getMcqContlr_sub().get(i).mcqDownload_multiple(MCQview.getSubAss_AL().get(i));
             }
        }else if(obj.equals(MCQview.getSelectAllBTN())){
              
            // In self mode inside the personal library, the tab flags choose between
            // setGeneratedValues and setData, and the toggle chooses true or false. Example: after
            // the Ass tab, two select-all clicks call setData(true) and then setData(false).
            // Outside the personal library, DownloadSelection is toggled instead.
            if(mv.cv.isSelf){
                        if(mv.cv.isPersonalLibView){
                                if(gen_Click && buttionClik == false){
                                   MCQview.setGeneratedValues(true);
                                    buttionClik = true;
                                }else if(ass_Click && buttionClik == false){
                                   MCQview.setData(true);
                                   buttionClik = true;
                                }
                                else if(gen_Click && buttionClik == true){
                                   MCQview.setGeneratedValues(false);
                                   buttionClik = false;
                                }else if(ass_Click && buttionClik == true){
                                   MCQview.setData(false);
                                   buttionClik = false;
                                }
                        }
                        else {
                               if(buttionClik == false){
                                       MCQview.DownloadSelection(true);
                                       buttionClik = true;
                               }else{
                                       MCQview.DownloadSelection(false);
                                       buttionClik = false;

                               }
                        }     
            } else {

                         // Flipped mode: the toggle chooses select or clear, and postClick chooses
                         // the "Post" list over "Pre".
                         if(buttionClik == false){
                             System.out.println("select");
                             if(postClick){
                               MCQview.fac_flippedView(true,"Post");
                                 
                             }else{
                                     MCQview.fac_flippedView(true,"Pre");
                             }
                             
                             buttionClik = true;
                         } else {
                             System.out.println("select111");
                             if(postClick){
                               MCQview.fac_flippedView(false,"Post");
                             }else{
                                    MCQview.fac_flippedView(false,"Pre");
                             }
                            buttionClik = false;

                         }
            }
        }

            // Self tab sets isSelf first and then builds a new McqListView, so the new view is
            // created in self mode.
            if (obj.equals(MCQview.getSelfLBL())) {
                mv.cv.isSelf = true;
                new McqListView(mv);
            } else if (obj.equals(MCQview.getFlipLBL())) {
                // Whatever CommonValues.roleId holds, flipping leaves self mode, shows the Pre
                // list with nothing selected and marks Pre as the active test.
                buttionClik = false;
                if (CommonValues.roleId.equals("3")) {
                    System.out.println("flippe");
                    mv.cv.isSelf = false;
                    MCQview.fac_flippedView(false,"Pre");
                    preClick = true;
                    postClick = false;

                } else {
                    mv.cv.isSelf = false;
                    MCQview.fac_flippedView(false,"Pre");
                    preClick = true;
                    postClick = false;

                }



            } else if (obj.equals(MCQview.getAss_LBL())) {
                // Assessment tab: highlights itself, turns the other two tabs green, marks the
                // assessment mode, clears the selection through setData(false) and re-enables
                // select-all.
                MCQview.getAss_LBL().setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;-fx-background-color:" + CommonValues.appColor + "");
                MCQview.getGeneratedLBL().setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;-fx-background-color:#8DB447");
                MCQview.getGenerateLBL().setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;-fx-background-color:#8DB447");
                gen_Click = false;
                ass_Click = true;          
                buttionClik = false;
                MCQview.setData(false);
                MCQview.getSelectAllBTN().setDisable(false);
            } else if (obj.equals(MCQview.getGeneratedLBL())) {
                // Generated tab: same pattern as the assessment tab, but it marks the generated
                // mode and clears the selection through setGeneratedValues(false).
                MCQview.getGeneratedLBL().setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;-fx-background-color:" + CommonValues.appColor + "");
                MCQview.getAss_LBL().setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;-fx-background-color:#8DB447");
                MCQview.getGenerateLBL().setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;-fx-background-color:#8DB447");
                gen_Click = true;
                ass_Click = false;          
                buttionClik = false;
                MCQview.setGeneratedValues(false);
                MCQview.getSelectAllBTN().setDisable(false);
            } else if (obj.equals(MCQview.getGenerateLBL())) {
                MCQview.getGenerateLBL().setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;-fx-background-color:" + CommonValues.appColor + "");
                MCQview.getGeneratedLBL().setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;-fx-background-color:#8DB447");
                MCQview.getAss_LBL().setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;-fx-background-color:#8DB447");
                // Select-all is disabled before the connectivity check, so it stays disabled even
                // when the no-connection dialog is shown instead of the generation form.
                MCQview.getSelectAllBTN().setDisable(true);
                if (SoapServices.isInternetReachable()) {
                            new PrivateUserGenerateAssView(MCQview);
                        } else {
                            FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
                                    "No Internet Connection to generate Assessments", "Alert", mv.cv);
                        }
            }else if(obj.equals(MCQview.getPre_HBX()))// pre test
            {
                // Pre test tab: marks Pre active, swaps the highlight and text colours with the
                // Post tab, and shows the Pre list with nothing selected.
                preClick = true;
                postClick = false;
                buttionClik = false;
                MCQview.getPre_HBX().setStyle("-fx-background-color:"+CommonValues.appColor+";");
                MCQview.getPost_HBX().setStyle("-fx-background-color:#8DB447");
                  MCQview.getPre_LBL().setStyle("-fx-text-fill: #FFFFFF;-fx-font-size:14px; -fx-font-weight:bold");
                MCQview.getPost_LBL().setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");
                MCQview.fac_flippedView(false,"Pre");
                
            }else if(obj.equals(MCQview.getPost_HBX()))// post test
            {
                
                // Post test tab: the mirror of the Pre tab, showing the Post list with nothing
                // selected.
                preClick = false;
                postClick = true;
                buttionClik = false;
                System.out.println("pre "+preClick+"posttt="+postClick);
                MCQview.getPost_HBX().setStyle("-fx-background-color:"+CommonValues.appColor+";");
                MCQview.getPre_HBX().setStyle("-fx-background-color:#8DB447");
                MCQview.getPre_LBL().setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");
                MCQview.getPost_LBL().setStyle("-fx-text-fill: #FFFFFF;-fx-font-size:14px; -fx-font-weight:bold");
                MCQview.fac_flippedView(false,"Post");
               
            }

    }

    /**
     * Registers for MOUSE_CLICKED only. Any node added here also needs a matching line in
     * removeMouseListener, and a branch in mouseEventHandler if its clicks should act.
     */
    private void addMouseListener(McqListViewContlr.AddMouseHandler eh) {
        MCQview.getBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        MCQview.getSelfLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        MCQview.getFlipLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        MCQview.getFlipped_tap().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        MCQview.getAss_LBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        MCQview.getGeneratedLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        MCQview.getGenerateLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        MCQview.getSelectAllBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);

        MCQview.getDownHbx().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        MCQview.getPre_HBX().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        MCQview.getPost_HBX().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        
    }

    /**
     * Must name the same nodes as addMouseListener, or the handler stays attached to the nodes
     * left out.
     */
    private void removeMouseListener(McqListViewContlr.AddMouseHandler eh) {
        MCQview.getBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        MCQview.getSelfLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        MCQview.getFlipLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        MCQview.getFlipped_tap().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        MCQview.getAss_LBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        MCQview.getGeneratedLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        MCQview.getGenerateLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        MCQview.getSelectAllBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);

        MCQview.getDownHbx().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        MCQview.getPre_HBX().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        MCQview.getPost_HBX().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
    }




    public boolean isPostClick() {
        return postClick;
    }

    public void setPostClick(boolean postClick) {
        this.postClick = postClick;
    }

    public boolean isPreClick() {
        return preClick;
    }

    public void setPreClick(boolean preClick) {
        this.preClick = preClick;
    }

    public boolean isGen_Click() {
        return gen_Click;
    }

    public void setGen_Click(boolean gen_Click) {
        this.gen_Click = gen_Click;
    }

    public boolean isAss_Click() {
        return ass_Click;
    }

    public void setAss_Click(boolean ass_Click) {
        this.ass_Click = ass_Click;
    }

    /**
     * Detaches the handler from every node before dropping the reference, because removal needs
     * the instance that was registered.
     */
    public void dispose()
    {
           removeMouseListener(mh);
           mh = null;
       
    }
   

}
