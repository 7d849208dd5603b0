/*
 * Reads the current user's EXTERNAL_LINKS rows for the current file into linksBean objects. It
 * shows each one as a bordered box with a title label and an underlined source label that opens
 * the link in the desktop browser. The constructor runs getData first and allocates the box array,
 * container and scroll pane only when rows exist, and then setData fills them. showLinksView
 * either adds the scroll pane or a "NO LINKS AVAILABLE" label. Its size check guards sp and
 * finalVbox, which stay null when there are no rows.
 */
package ael.ImportantQues.externalLinks;

import ael.main.MainView;
import ael.security.datasource.CommonValues;

import java.awt.Desktop;
import java.net.URI;
import java.sql.ResultSet;
import java.util.ArrayList;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.VBox;

public class externalLinksView extends VBox {
    private MainView mv;
    private ArrayList<linksBean> linksAl;
    /**
     * Has the same length and order as linksAl; index i holds the box for bean i.
     */
    private VBox[] linkVbx;
    private VBox finalVbox;
    private javafx.scene.control.ScrollPane sp;

    public externalLinksView(MainView main) {
        mv = main;
        linksAl = new ArrayList<>();
        getData();

        if (linksAl.size() > 0) {
            linkVbx = new VBox[linksAl.size()];
            finalVbox = new VBox();
            sp = new ScrollPane();
            setData();
        }
        showLinksView();
    }

    private void getData() {
        ResultSet rss;
        StringBuilder query = new StringBuilder();
        query.append("select LINK_ID,LINK,LINK_NAME,LINK_SOURCE from EXTERNAL_LINKS where USER_ID='");
        query.append(CommonValues.userid);
        query.append("'and FILE_ID='");
        query.append(mv.cv.bkIDS);
        query.append("'");
        try {
            rss = mv.dbCon.executeSelectQuery(query.toString());
            while (rss.next()) {
                linksBean bean = new linksBean();
                bean.setId(rss.getString(1));
                // The columns are read by position: 2 is the URL, 3 is the title and 4 is the
                // source text shown as the clickable label.
                bean.setLink(rss.getString(2));
                bean.setLinkTitle(rss.getString(3));
                bean.setLinkSource(rss.getString(4));
                linksAl.add(bean);
            }
            rss.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setData() {
        for (int i = 0; i < linksAl.size(); i++) {
            linkVbx[i] = new VBox();
            linksBean bean = linksAl.get(i);
            Label titleLbl = new Label(bean.getLinkTitle());
            Label sourceLbl = new Label(bean.getLinkSource());
            linkVbx[i].getChildren().addAll(titleLbl, sourceLbl);
            sourceLbl.setCursor(Cursor.HAND);
            sourceLbl.setUnderline(true);
            linkVbx[i].setSpacing(3);
            linkVbx[i]
                    .setStyle("-fx-border-color: gray;-fx-background-color:#E4E4E4;");
            linkVbx[i].setPadding(new Insets(5, 5, 5, 5));
            // A per-iteration final copy, so each click handler opens its own row's URL rather
            // than a shared loop value.
            final String link = linksAl.get(i).getLink();
            sourceLbl.setOnMouseClicked(new EventHandler<Event>() {

                @Override
                public void handle(Event event) {
                    openBrowser(link);

                }
            });
            finalVbox.getChildren().add(linkVbx[i]);

        }

    }

    private void showLinksView() {
        if (linksAl.size() > 0) {
            sp.setContent(finalVbox);
            sp.setStyle("-fx-background-color:none;-fx-background:white;");
            sp.setFitToWidth(true);
            finalVbox.setSpacing(5);
            finalVbox.setStyle("-fx-background-color:white;");
            finalVbox.setPadding(new Insets(10, 10, 10, 10));
            setStyle("-fx-background-color:white;");
            getChildren().add(sp);

        } else {
            setAlignment(Pos.CENTER);
            getChildren().add(new Label("NO LINKS AVAILABLE"));
        }
    }

    /**
     * Errors from a malformed URI or a failed browse are caught and printed, so a bad link does
     * not propagate out of the click handler.
     */
    private void openBrowser(String url) {
        Desktop desktop = Desktop.getDesktop();
        try {
            desktop.browse(new URI(url));
        } catch (Exception e) {
            System.out.println(e + "During Help");
        }

    }
}
