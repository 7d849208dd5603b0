/*
 * Handles clicks on the back, Self and Flipped labels of one GraphView through a single shared
 * handler. The constructor registers that handler on the three labels, and dispose removes the
 * same instance. Self and Flipped set the shared isSelf flag. For type "class" they rerun the
 * background load; otherwise they redraw from the already loaded data for the entry stored in
 * GrpuserID. Back resets the flags and switches the main view.
 */
package ael.principal.school;

import ael.barChart.BarChartReport;
import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class GraphViewContlr 
{
    private MainView mv;
    private AddMouseEventHandler mh;
    private GraphView graphView;
    /**
     * Reads mv from the view, so the GraphView must have set mv before constructing this
     * controller.
     */
    public GraphViewContlr(GraphView gView)
    {
        this.graphView=gView;
        mv=graphView.getMv();
        mh=new AddMouseEventHandler();
        setMouseListener(mh);
    }
    /**
     * Kept as one instance in mh so that removeEventHandler in dispose matches the handler that
     * was added.
     */
    private class AddMouseEventHandler implements EventHandler<MouseEvent>
    {
        @Override
        public void handle(MouseEvent me)
        {
            customMouseHandler(me);
        }
    }
    private void customMouseHandler(MouseEvent me)
    {
         Object obj=me.getSource();
        if(obj==null)
            return;
        if(me.getEventType()==MouseEvent.MOUSE_CLICKED && me.getButton()==MouseButton.PRIMARY )
        {
            if(obj.equals(graphView.getSelfLBL()))
            {
                 // class graphs are reloaded, other types redraw from the loaded data
                 if (graphView.getType().equals("class")) {
                     mv.cv.isSelf = true;
                     graphView.setGraphData();
                 } 
                 else
                 {
                    // isSelf is set before setGraphView so the Self tab is drawn in the app
                    // colour.
                    mv.cv.isSelf = true;
                    graphView.setAsmntInfo("Self");
                    graphView.getPageGraphData().getBarChartInstitutionData(graphView.getAsmntInfo(),graphView.getGrpuserID());
                    BarChartReport bcr=new BarChartReport(mv, graphView.getPageGraphData().getGarphAl(), false);
                    // All three boxes are cleared because setGraphView appends the tabs and chart
                    // again; without this the row would be duplicated.
                    graphView.getGraphHBX().getChildren().clear();
                    graphView.getEntireVBX().getChildren().clear();
                    graphView.getTabHBX().getChildren().clear();
                    graphView.getGraphHBX().getChildren().add(bcr);
                    graphView.setGraphView();
                    graphView.getPageGraphData().dispose();
                 }
            }
            else if(obj.equals(graphView.getFlipLBL()))
            {
                 if (graphView.getType().equals("class"))
                 {
                      mv.cv.isSelf=false;
                      graphView.setGraphData();
                 }
                 else
                 {
                    // Same steps as the Self branch, using the flipped data call and isSelf false
                    // so the Flipped tab is highlighted.
                    mv.cv.isSelf = false;
                    graphView.setAsmntInfo("Flip");
                    graphView.getPageGraphData().getBarChartFlipInstitutionData(graphView.getAsmntInfo(), graphView.getGrpuserID());
                    BarChartReport bcr=new BarChartReport(mv, graphView.getPageGraphData().getGarphAl(), false);
                    graphView.getGraphHBX().getChildren().clear();
                    graphView.getEntireVBX().getChildren().clear();
                    graphView.getTabHBX().getChildren().clear();
                    graphView.getGraphHBX().getChildren().add(bcr);
                    graphView.setGraphView();
                    graphView.getPageGraphData().dispose();
                 }
            }
             
           else if (obj.equals(graphView.getBackLBL())) 
            {
                // Back restores Self as the default and leaves graph mode before showing library
                // view 4.
                mv.cv.isSelf=true;
                mv.cv.isGraphView = false;
                mv.showLibraryView(4);
               
             }  
         }
    }
    private void setMouseListener(EventHandler<MouseEvent> eh)
    {
        graphView.getBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        graphView.getSelfLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        graphView.getFlipLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
    }
     /**
      * Must be given the same handler object that setMouseListener added, or nothing is removed.
      */
     private void removeMouseListener(EventHandler<MouseEvent> eh)
    {
         graphView.getBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
         graphView.getSelfLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
         graphView.getFlipLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
    }
    /**
     * After this the labels no longer react to clicks and the MainView reference is dropped.
     */
    public void dispose()
    {
         removeMouseListener(mh);
         mv=null;
    }
}
