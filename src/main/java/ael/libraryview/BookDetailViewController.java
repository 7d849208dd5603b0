/*
 * Wires the buttons of a book-details popup to actions. One handler instance is registered for
 * clicks on the view's cancel button, menu label and add button, and it routes each primary-button
 * click by comparing the event source with those controls. Cancel closes the popup, and add opens
 * the book's purchase link in the system browser. The view must have created its controls before
 * the constructor runs, because registration happens there.
 */
package ael.libraryview;

import java.awt.Desktop;
import java.net.URI;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class BookDetailViewController
{
    private BookdetailsView bkview;
    private AddMouseEventHandler mh;
    private LibThumbnailBean bean1;
    
    private class AddMouseEventHandler implements EventHandler<MouseEvent>
    {
        public void handle(MouseEvent me)
        {
            customMouseHandler(me);
        }
    }

    public BookDetailViewController(BookdetailsView bkview, LibThumbnailBean bean)
    {
        this.bkview = bkview;
        bean1 = bean;
        mh = new AddMouseEventHandler();
        setMouseListener(mh);// adding mouse listener
    }

    private void customMouseHandler(MouseEvent me)
    {
        Object obj = me.getSource();
        if(obj == null)
        {
            return;
        }
        // Secondary-button clicks and menu-label clicks pass through with no effect, because
        // neither branch below matches them.
        if(me.getEventType() == MouseEvent.MOUSE_CLICKED && me.getButton() == MouseButton.PRIMARY)
        {
            if(obj.equals(bkview.getCancelBTN()))
            {
                bkview.close();
            }
            else if(obj.equals(bkview.getAddBTN()))
            {
                Desktop desktop = Desktop.getDesktop();
                try
                {
                    // The purchase link comes from the bean passed to the constructor. An
                    // exception from building the URI or from opening it is caught and ignored,
                    // and the popup stays open.
                    desktop.browse(new URI(bean1.getPurchaseUrl()));
                }
                catch (Exception e)
                {
                }
            }
        }
    }

    /*
     * Adds the mouse handler to the view's controls
     */
    private void setMouseListener(EventHandler<MouseEvent> eh)
    {
        bkview.getCancelBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        bkview.getMenuLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        bkview.getAddBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
    }
    /*
     * Removes the mouse handler from the view's controls
     */
    private void removeMouseListener(EventHandler<MouseEvent> eh)
    {
        bkview.getCancelBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        bkview.getMenuLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        bkview.getAddBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
    }

}
