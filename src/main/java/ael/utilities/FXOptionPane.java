package ael.utilities;

import ael.security.datasource.CommonValues;
import ael.security.datasource.CommonVariables;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * Modal message and Yes/No dialogs over the main window, in the style of Swing's JOptionPane.
 * Both calls return only when the dialog is closed. Button labels come from the language map and
 * the layout follows cv.appLanugSet (1 = right to left). Called off the JavaFX thread, the dialog
 * is run on it and the calling thread waits for the answer.
 */
public class FXOptionPane
{
    /**
     * Answer of a confirm dialog. NO is also returned when it is closed with Escape.
     */
    public enum Response { YES, NO }

    private FXOptionPane() {}

    public static void showMessageDialog(Stage owner, String message, String title, CommonVariables cv)
    {
        runOnFxThread(() -> showDialog(owner, message, title, cv, false));
    }

    public static Response showConfirmDialog(Stage owner, String message, String title, CommonVariables cv)
    {
        return runOnFxThread(() -> showDialog(owner, message, title, cv, true));
    }

    /**
     * Runs the call on the JavaFX thread and waits for its result.
     */
    private static Response runOnFxThread(Callable<Response> call)
    {
        try {
            if (Platform.isFxApplicationThread())
                return call.call();
            FutureTask<Response> task = new FutureTask<Response>(call);
            Platform.runLater(task);
            return task.get();
        } catch (Exception e) {
            e.printStackTrace();
            return Response.NO;
        }
    }

    private static String langText(CommonVariables cv, String key)
    {
        String txt = null;
        if (cv != null && cv.langFileHM != null)
            txt = cv.langFileHM.get(key);
        return txt != null ? txt : key;
    }

    private static Response showDialog(Stage owner, String message, String title, CommonVariables cv, boolean confirm)
    {
        final Response[] result = { Response.NO };
        Stage dialog = new Stage();
        if (owner != null)
            dialog.initOwner(owner);
        dialog.initStyle(StageStyle.UNDECORATED);
        dialog.initModality(Modality.APPLICATION_MODAL);
        dialog.setResizable(false);
        dialog.setTitle(title == null ? "" : title);

        Label titleLbl = new Label(title == null ? "" : title);
        titleLbl.setStyle("-fx-font-size:15px;-fx-font-weight:bold;-fx-font-family:Roboto;-fx-text-fill:white;");
        HBox titleHbx = new HBox(titleLbl);
        titleHbx.setPadding(new Insets(5, 10, 5, 10));
        titleHbx.setAlignment(Pos.CENTER_LEFT);
        titleHbx.setStyle("-fx-background-color:" + CommonValues.appColor + ";");

        Label msgLbl = new Label(message == null ? "" : message);
        msgLbl.setWrapText(true);
        msgLbl.setMaxWidth(400);
        msgLbl.setStyle("-fx-font-size:14px;-fx-font-family:Arial;-fx-text-fill:#3d3d3d;");
        HBox msgHbx = new HBox(msgLbl);
        msgHbx.setPadding(new Insets(20, 20, 20, 20));
        msgHbx.setAlignment(Pos.CENTER_LEFT);

        HBox btnHbx = new HBox();
        btnHbx.setSpacing(10);
        btnHbx.setPadding(new Insets(5, 15, 15, 15));
        btnHbx.setAlignment(Pos.CENTER_RIGHT);
        Button defaultBtn;
        if (confirm) {
            Button yesBtn = createButton(langText(cv, "Yes"));
            Button noBtn = createButton(langText(cv, "No"));
            yesBtn.setOnAction(e -> { result[0] = Response.YES; dialog.close(); });
            noBtn.setOnAction(e -> { result[0] = Response.NO; dialog.close(); });
            btnHbx.getChildren().addAll(yesBtn, noBtn);
            defaultBtn = yesBtn;
        } else {
            Button okBtn = createButton(langText(cv, "Ok"));
            okBtn.setOnAction(e -> dialog.close());
            btnHbx.getChildren().add(okBtn);
            defaultBtn = okBtn;
        }
        defaultBtn.setDefaultButton(true);

        BorderPane bp = new BorderPane();
        bp.setTop(titleHbx);
        bp.setCenter(msgHbx);
        bp.setBottom(btnHbx);
        bp.setMinWidth(300);
        bp.setStyle("-fx-border-color:" + CommonValues.appColor + ";-fx-border-width:1;-fx-background-color:white;");
        if (cv != null && cv.appLanugSet == 1)
            bp.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
        else
            bp.setNodeOrientation(NodeOrientation.LEFT_TO_RIGHT);

        // The undecorated dialog is moved by dragging its title bar.
        final double[] drag = new double[2];
        titleHbx.addEventHandler(MouseEvent.MOUSE_PRESSED, me -> {
            drag[0] = dialog.getX() - me.getScreenX();
            drag[1] = dialog.getY() - me.getScreenY();
        });
        titleHbx.addEventHandler(MouseEvent.MOUSE_DRAGGED, me -> {
            dialog.setX(me.getScreenX() + drag[0]);
            dialog.setY(me.getScreenY() + drag[1]);
        });

        Scene scene = new Scene(bp);
        // Escape closes the dialog; a confirm dialog then answers NO.
        scene.addEventHandler(KeyEvent.KEY_PRESSED, ke -> {
            if (ke.getCode() == KeyCode.ESCAPE)
                dialog.close();
        });
        dialog.setScene(scene);
        dialog.setOnShown(e -> {
            // Centres the dialog over its owner, or on the screen without one.
            if (owner != null && owner.isShowing()) {
                dialog.setX(owner.getX() + (owner.getWidth() - dialog.getWidth()) / 2);
                dialog.setY(owner.getY() + (owner.getHeight() - dialog.getHeight()) / 2);
            } else {
                dialog.centerOnScreen();
            }
            defaultBtn.requestFocus();
        });
        try {
            dialog.showAndWait();
        } catch (IllegalStateException e) {
            // showAndWait is refused during animation or layout processing; the dialog is then
            // shown without blocking and a confirm dialog answers NO.
            dialog.show();
        }
        return result[0];
    }

    private static Button createButton(String text)
    {
        Button btn = new Button(text);
        btn.setPrefSize(75, 25);
        btn.setCursor(Cursor.HAND);
        btn.setStyle("-fx-background-color:" + CommonValues.appColor + ";-fx-text-fill:white;-fx-font-size:12px;-fx-background-radius:3;");
        return btn;
    }
}
