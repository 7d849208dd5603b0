/*
 * Shows an assessment countdown as a VBox holding a "Time Left:" label beside an hh:mm:ss label, a
 * progress bar and a label for questions left. Each constructor builds the nodes, styles them and
 * then starts a java.util.Timer that fires every second after a one-second delay. Each tick hands
 * its work to the FX thread through Platform.runLater, where it advances the bar, shows the
 * remaining time and, after the countdown passes zero, shows a time-out dialog and asks the owning
 * controller for the result. dipose cancels the timer and nulls the nodes; the tick checks for
 * that before touching them.
 */
package ael.institution.Assements.mcqDesign.Timer;

import ael.customdesign.Label_1;
import ael.customdesign.ProgressBarr;
import ael.institution.Aptitude.AptitudeTestView;
import ael.institution.Aptitude.AptitudeTestViewController;
import ael.institution.Assements.mcqDesign.AssementView;
import ael.institution.Assements.mcqDesign.AssementViewCntr;
import ael.main.MainView;
import ael.utilities.FXOptionPane;

import java.util.Timer;
import java.util.TimerTask;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

public class timer extends VBox{
    private ProgressBarr pb;
    private Label_1 timerLabel, timeLeftLBL,questionLeftLBL;
    /**
     * noOfSec is the total in seconds, limit the remaining time in milliseconds, and spendTime
     * counts ticks from -1, so the first tick makes it 0.
     */
    private long noOfSec, spendTime = -1, limit;
    /**
     * Progress value the next tick will show; it grows by 1/noOfSec per tick.
     */
    private float updatePB;
    private MainView mv;
    /**
     * Only one of the two controllers is set, depending on which constructor ran; each tick path
     * calls only its own.
     */
    private AssementViewCntr AssViewCntr;
    private AptitudeTestViewController aptCntr;
    private Timer timer;
    private HBox timerHbx;

    public timer(AssementView assementView,long totSec) {
        // mv must be set before instanceCreation, because the progress bar width is read from mv's
        // main class.
        mv = assementView.getMv();
        noOfSec = totSec;
        AssViewCntr = assementView.getAssmentCntr();
        // instanceCreation must come before setStyle and setData, which both use the nodes and the
        // timer it creates.
        instanceCreation();
        setStyle();
        setData();
    }

    public timer(AptitudeTestView aptView,long totSec) {
        mv = aptView.getMv();
        noOfSec = totSec;
        aptCntr = aptView.getAptCntr();
        instanceCreation();
        setStyle();
        setAptitudeData();
    }

    private void setStyle() {
        timerLabel.setTextFill(Color.BLUE);
        timeLeftLBL.setText("Time Left:");
        mv.txtSettings.setLabelStyle(timerLabel, 15, "black", 2);//define label
        mv.txtSettings.setLabelStyle(timeLeftLBL, 15, "black", 2);//define label 
        mv.txtSettings.setLabelStyle(questionLeftLBL, 15, "black", 2);//define label 
        pb.setPrefHeight(10);//height
        setPadding(new Insets(10, 10, 10, 10));
        setSpacing(10);
       
    }

    private void instanceCreation() {
        pb= new ProgressBarr(mv.getMainClass().getWindowWidth()-30);
        timerLabel =new Label_1();
        timeLeftLBL =new Label_1();
        questionLeftLBL =new Label_1();
        // The timer runs its tasks on a background thread that keeps running until dipose cancels
        // it.
        timer =new Timer();
        timerHbx = new HBox();
    }

    private void setData() {
        // With noOfSec 0 the float division gives Infinity and limit is 0.
        updatePB = 1 / (float) noOfSec;
        limit = noOfSec * 1000;
        timeLeftLBL.setPrefWidth(1023);
        timerLabel.setPrefWidth(1023);
        timeLeftLBL.setAlignment(Pos.CENTER_LEFT);
        timerLabel.setAlignment(Pos.CENTER_RIGHT);
        timerHbx.getChildren().addAll(timeLeftLBL,timerLabel);
        timerHbx.setAlignment(Pos.CENTER);
        getChildren().addAll(timerHbx,pb,questionLeftLBL);

        // First run after 1000 ms, then every 1000 ms; the task runs off the FX thread, so all
        // node changes go through runLater.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        // A tick already queued on the FX thread can still run after dipose; pb
                        // being null stops it there.
                        if (pb == null) {
                            return;
                        }
                        if (limit >= 0) {
                            spendTime++;
                            pb.setProgress(updatePB);
                            updatePB = updatePB + (1 / (float) noOfSec);
                            // For example, limit 125000 gives s = 5, m = 2, h = 0, shown as
                            // "00:02:05".
                            long s = (limit / 1000) % 60;
                            long m = (limit / 1000 / 60) % 60;
                            long h = (limit / 1000 / 60 / 60) % 60;
                            timerLabel.setText(String.format("%02d:%02d:%02d", h, m, s));
                            limit = limit - 1000;
                        } else if (spendTime == noOfSec) {
                            // spendTime stops growing once limit is negative, so zeroing noOfSec
                            // makes this test false on later ticks, and the dialog appears only
                            // once.
                            noOfSec = 0;
                            FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Time out", mv.cv.langFileHM.get("Information"), mv.cv);
                            System.out.println("time out");
                            AssViewCntr.showResult();
                        }
                    }
                });
            }
        }, 1000, 1000);

    }
    
     /**
      * Same countdown as setData, but time-out goes to the aptitude controller.
      */
     private void setAptitudeData() {
        updatePB = 1 / (float) noOfSec;
        limit = noOfSec * 1000;
        timeLeftLBL.setPrefWidth(1023);
        timerLabel.setPrefWidth(1023);
        timeLeftLBL.setAlignment(Pos.CENTER_LEFT);
        timerLabel.setAlignment(Pos.CENTER_RIGHT);
        timerHbx.getChildren().addAll(timeLeftLBL,timerLabel);
        timerHbx.setAlignment(Pos.CENTER);
        getChildren().addAll(timerHbx,pb,questionLeftLBL);

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        if (pb == null) {
                            return;
                        }
                        if (limit >= 0) {
                            spendTime++;
                            pb.setProgress(updatePB);
                            updatePB = updatePB + (1 / (float) noOfSec);
                            long s = (limit / 1000) % 60;
                            long m = (limit / 1000 / 60) % 60;
                            long h = (limit / 1000 / 60 / 60) % 60;
                            timerLabel.setText(String.format("%02d:%02d:%02d", h, m, s));
                            limit = limit - 1000;
                        } else if (spendTime == noOfSec) {
                            noOfSec = 0;
                            FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Time out", mv.cv.langFileHM.get("Information"), mv.cv);
                            System.out.println("time out");
                            aptCntr.showResult();
                        }
                    }
                });
            }
        }, 1000, 1000);

    }

    /**
     * Returns -1 before the first tick and equals noOfSec once 00:00:00 has been shown.
     */
    public long getSpendTime() {
        return spendTime;
    }

    /**
     * Takes milliseconds and is used from the next tick on. It changes neither noOfSec nor the
     * progress step, and so not the time-out test either.
     */
    public void setLimit(long limit) {
        this.limit = limit;
    }
    public Label_1 getQuestionLeftLBL() {
        return questionLeftLBL;
    }

    public void dipose(){
        // stop the countdown before its nodes are released
        if (timer != null) {
            timer.cancel();
        }
        // Nulling pb is what the queued-tick guard checks for.
        pb=null;
        timerLabel=null;
        timeLeftLBL=null;
        questionLeftLBL=null;
        AssViewCntr=null;
        timer=null;
        timerHbx=null;
    }
}
