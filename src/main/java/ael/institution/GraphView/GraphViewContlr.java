/*
 * Handles primary-button clicks on the graph view's back, Self and Flipped labels through one
 * shared handler. Self and Flipped set mv.cv.isSelf and reload the view's data. Back resets isSelf
 * to true, clears isGraphView and asks the main view to show library view 4. dispose removes the
 * handler from the same three labels.
 */
package ael.institution.GraphView;

import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class GraphViewContlr 
{
    private MainView mv;
    /**
     * A single handler instance is kept so removeMouseListener can detach the same object that was
     * added.
     */
    private AddMouseEventHandler mh;
    private GraphView graphView;
    
    private class AddMouseEventHandler implements EventHandler<MouseEvent>{

        @Override
        public void handle(MouseEvent me) {
            customMouseHandler(me);
        }
        
    }
    
    public GraphViewContlr(GraphView gView) 
    {
        graphView=gView;
        // The view must already hold its MainView here, which GraphView sets before creating this
        // controller.
        mv=gView.getMv();
        mh=new AddMouseEventHandler();
        setMouseListener(mh);
    }

    private void customMouseHandler(MouseEvent me) 
    {
        Object obj=me.getSource();
        if(obj==null)
            return;
        // Only primary-button clicks act; other buttons fall through and do nothing.
        if((me.getEventType()==MouseEvent.MOUSE_CLICKED)&&(me.getButton()==MouseButton.PRIMARY))
        {
           if(obj.equals(graphView.getSelfLBL()))
           {
               mv.cv.isSelf = true;
               graphView.setGraphData();
               
           } else if(obj.equals(graphView.getFlipLBL()))
           {
               mv.cv.isSelf = false;
               graphView.setGraphData();
           }
           else if(obj.equals(graphView.getBackLBL()))
            {
                // Leaving resets the tab to Self, so the next visit opens on the Self chart.
                mv.cv.isSelf = true;                
                mv.cv.isGraphView = false;
                mv.showLibraryView(4);
            }
        }
    }
    
     private void setMouseListener(EventHandler<MouseEvent> eh){
        graphView.getBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        graphView.getSelfLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        graphView.getFlipLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
   }
   
    private void removeMouseListener(EventHandler<MouseEvent> eh){
        graphView.getBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        graphView.getSelfLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        graphView.getFlipLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
   }
    
    public void dispose()
    {
        removeMouseListener(mh);
        mv = null;
    }
    
}
