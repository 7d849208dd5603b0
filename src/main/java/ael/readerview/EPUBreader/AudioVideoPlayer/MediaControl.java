/*
 * Builds a dark player pane around one MediaPlayer and keeps the controls and the player in step
 * in both directions. The player's time, ready, play, pause, stop and end events update the button
 * label, the time text and both sliders, while clicks and drags on the controls call play, pause,
 * seek and setVolume. The seek slider runs from 0 to 100 as a percentage of the media's length,
 * which is known only after onReady. The constructor takes over the player's onPlaying, onPaused,
 * onStopped, onReady and onEndOfMedia handlers, replacing any that were set before.
 */
package ael.readerview.EPUBreader.AudioVideoPlayer;

import javafx.beans.InvalidationListener;
import javafx.beans.Observable;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaPlayer.Status;
import javafx.scene.media.MediaView;
import javafx.util.Duration;

/**
 * Player pane for PlayerView: the video in a MediaView above a media bar with play/pause, a seek
 * slider, the elapsed/total time and a volume slider, all bound to the given MediaPlayer. An audio
 * note shows only the media bar (getMediaBar).
 */
public class MediaControl extends BorderPane {

	/**
	 * With preserveRatio on, the video scales to fit inside this 500 by 300 box without being
	 * stretched.
	 */
	private static final double VIDEO_WIDTH = 500, VIDEO_HEIGHT = 300;

	private MediaPlayer mp;
	private MediaView mediaView;
	private HBox mediaBar;
	private Button playButton;
	private Slider timeSlider, volumeSlider;
	private Label playTime;
	/**
	 * This is null until onReady fires, and both seeking and the slider position wait for it.
	 */
	private Duration duration;
	/**
	 * This is set at the end of playback so that the next play press starts again from the start
	 * time.
	 */
	private boolean atEndOfMedia;

	public MediaControl(final MediaPlayer mp, String url) {
		this.mp = mp;
		setStyle("-fx-background-color: #333333;");
		mediaView = new MediaView(mp);
		mediaView.setFitWidth(VIDEO_WIDTH);
		mediaView.setFitHeight(VIDEO_HEIGHT);
		mediaView.setPreserveRatio(true);
		// Audio has no picture, so only video gets the picture area.
		String lowerUrl = url == null ? "" : url.toLowerCase();
		// Only URLs ending in .wav or .mp3 (in any case) count as audio; any other URL, including
		// null, gets the black video area.
		if (!lowerUrl.endsWith(".wav") && !lowerUrl.endsWith(".mp3")) {
			BorderPane videoPane = new BorderPane(mediaView);
			videoPane.setStyle("-fx-background-color: black;");
			setCenter(videoPane);
		}

		buildMediaBar();
		setBottom(mediaBar);
		bindPlayer();
	}

	private void buildMediaBar() {
		mediaBar = new HBox(5);
		mediaBar.setAlignment(Pos.CENTER);
		mediaBar.setPadding(new Insets(5, 10, 5, 10));
		mediaBar.setStyle("-fx-background-color: #333333;");

		// The label is chosen once from autoPlay, and from then on the status handlers in
		// bindPlayer keep it current.
		playButton = new Button(mp.isAutoPlay() ? "||" : ">");
		playButton.setMinWidth(40);
		playButton.setOnAction(ev -> togglePlay());

		Label timeLabel = new Label("Time: ");
		timeLabel.setStyle("-fx-text-fill: white;");
		timeSlider = new Slider();
		timeSlider.setMinWidth(50);
		timeSlider.setMaxWidth(Double.MAX_VALUE);
		HBox.setHgrow(timeSlider, Priority.ALWAYS);
		timeSlider.valueProperty().addListener(new InvalidationListener() {
			@Override
			public void invalidated(Observable ov) {
				// Only a user drag or click seeks; the playback updates below change the value too.
				if (timeSlider.isValueChanging() || timeSlider.isPressed()) {
					// The value is a percentage, so a value of 40 on a 200 s clip seeks to 200 ×
					// 0.4 = 80 s.
					if (duration != null && !duration.isUnknown())
						mp.seek(duration.multiply(timeSlider.getValue() / 100.0));
				}
			}
		});

		playTime = new Label();
		playTime.setPrefWidth(100);
		playTime.setMinWidth(50);
		playTime.setStyle("-fx-text-fill: white;");

		Label volumeLabel = new Label("Vol: ");
		volumeLabel.setStyle("-fx-text-fill: white;");
		// The player's volume runs from 0.0 to 1.0 and the slider from 0 to 100, so a volume of
		// 0.5 shows as 50.
		volumeSlider = new Slider(0, 100, mp.getVolume() * 100);
		volumeSlider.setPrefWidth(70);
		volumeSlider.setMinWidth(30);
		volumeSlider.valueProperty().addListener(ov -> mp.setVolume(volumeSlider.getValue() / 100.0));

		mediaBar.getChildren().addAll(playButton, timeLabel, timeSlider, playTime, volumeLabel, volumeSlider);
	}

	private void togglePlay() {
		Status status = mp.getStatus();
		// An unknown or halted player can be neither played nor paused, so the press is ignored.
		if (status == Status.UNKNOWN || status == Status.HALTED)
			return;
		if (status == Status.PAUSED || status == Status.READY || status == Status.STOPPED) {
			// A finished player starts again from the beginning.
			if (atEndOfMedia) {
				mp.seek(mp.getStartTime());
				atEndOfMedia = false;
			}
			mp.play();
		} else {
			mp.pause();
		}
	}

	private void bindPlayer() {
		mp.currentTimeProperty().addListener(ov -> updateValues());
		mp.setOnPlaying(() -> playButton.setText("||"));
		mp.setOnPaused(() -> playButton.setText(">"));
		mp.setOnStopped(() -> playButton.setText(">"));
		mp.setOnReady(() -> {
			duration = mp.getMedia().getDuration();
			updateValues();
		});
		// The player is paused rather than stopped, which leaves the position at the end until
		// togglePlay seeks back.
		mp.setOnEndOfMedia(() -> {
			atEndOfMedia = true;
			mp.pause();
			playButton.setText(">");
		});
	}

	private void updateValues() {
		if (playTime == null || timeSlider == null)
			return;
		Duration currentTime = mp.getCurrentTime();
		playTime.setText(formatTime(currentTime, duration));
		// The slider is disabled while the length is unknown, so a drag cannot seek too early.
		timeSlider.setDisable(duration == null || duration.isUnknown());
		// This is skipped while the user holds or drags the slider, so playback updates do not
		// fight the drag.
		if (!timeSlider.isDisabled() && duration.greaterThan(Duration.ZERO) && !timeSlider.isValueChanging()
				&& !timeSlider.isPressed()) {
			// Here 30 s of 120 s gives 30000 / 120000 = 0.25, and 0.25 × 100 sets a slider value
			// of 25.
			timeSlider.setValue(currentTime.divide(duration.toMillis()).toMillis() * 100.0);
		}
		if (!volumeSlider.isValueChanging())
			volumeSlider.setValue((int) Math.round(mp.getVolume() * 100));
	}

	/** "m:ss/m:ss", with hours when the media is an hour or longer. */
	private static String formatTime(Duration elapsed, Duration duration) {
		String elapsedText = format(elapsed == null ? 0 : (int) Math.floor(elapsed.toSeconds()));
		// Without a known positive length only the elapsed part is shown, for example "1:05".
		if (duration == null || duration.isUnknown() || duration.lessThanOrEqualTo(Duration.ZERO))
			return elapsedText;
		return elapsedText + "/" + format((int) Math.floor(duration.toSeconds()));
	}

	private static String format(int totalSeconds) {
		// For example, 3725 s gives "1:02:05" and 65 s gives "1:05".
		int hours = totalSeconds / 3600;
		int minutes = (totalSeconds % 3600) / 60;
		int seconds = totalSeconds % 60;
		return hours > 0 ? String.format("%d:%02d:%02d", hours, minutes, seconds) : String.format("%d:%02d", minutes, seconds);
	}

	/** The control row alone; PlayerView shows just this for audio notes. */
	public Node getMediaBar() {
		// This is the same HBox already placed at the bottom of this pane, and since a JavaFX node
		// has only one parent, adding it to another layout moves it out of this one.
		return mediaBar;
	}
}
