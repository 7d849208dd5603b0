/*
 * Builds the institution page inside the library view. An InstitutionInfoView header and the
 * InstitutionDetailView content are stacked in a padded VBox and wrapped in a width-fitting
 * ScrollPane. That pane becomes the center of the library's display pane, which in turn becomes
 * the center of the main window's parent BorderPane.
 */
package ael.institution;

import ael.libraryview.Library;
import ael.libraryview.LibraryView;
import ael.main.MainView;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;

public class InstitutionPageView {

    private MainView mv;
    private LibraryView libView;
    private Library lib;
    private BorderPane cenBP;
    private VBox instVBX;
    private ScrollPane sp;
    private InstitutionInfoView InstUserInfoView;
    private InstitutionDetailView instDetailView;
    private String parenId;

    public InstitutionPageView(LibraryView libraryView) {
        libView = libraryView;
        mv = libView.getMainView();
        lib = libraryView.getLib();
        sp = new ScrollPane();
        // init must run first, because the later steps place instVBX and the two views it creates.
        init();
        setInstitutionDetailView();
        setInstitutionPage();
    }

    private void init() {
        instVBX = new VBox();
        sp.setPadding(new Insets(5, 0, 0, 0));
        cenBP = new BorderPane();
        InstUserInfoView = new InstitutionInfoView(mv);
        instDetailView = new InstitutionDetailView(mv);
        // Read right after the header view's constructor, so it holds the parent id that view
        // resolved while loading.
        parenId = InstUserInfoView.getParentId();
    }

    private void setInstitutionDetailView() {
        cenBP.setTop(instVBX);
        // setInstitutionPage later replaces this center with the scroll pane.
        lib.getDisp_Menus_Books().setCenter(cenBP);
    }

    private void setInstitutionPage() {
        instVBX.setSpacing(10);
        instVBX.setPadding(new Insets(30, 20, 0, 20));
        instVBX.setAlignment(Pos.CENTER);
        instVBX.getChildren().addAll(InstUserInfoView, instDetailView.getvBox());
        sp.setContent(instVBX);
        sp.setFitToWidth(true);
        sp.setStyle("-fx-background:white;-fx-border-color:white;-fx-focus-color: transparent;");
        libView.getLib().getDisp_Menus_Books().setCenter(sp);
        mv.getMainClass().getParentBP().setStyle("-fx-background-color:white");
        mv.getMainClass().getParentBP().setCenter(lib.getDisp_Menus_Books());
    }

    public String getParenId() {
        return parenId;
    }

    public void setParenId(String parenId) {
        this.parenId = parenId;
    }

}
