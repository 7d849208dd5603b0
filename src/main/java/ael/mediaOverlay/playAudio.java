package ael.mediaOverlay;

import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;
import javafx.util.Duration;

/**
 * Plays the audio clips of a media overlay. The status ("playing", "paused",
 * "stopped", null before the first clip) is kept for the reader controllers,
 * which pause, resume and chain the clips through getMediaPlayer().
 */
public class playAudio {

	private MediaPlayer mediaPlayer;
	private Media media;
	private String playerStatus;

	public playAudio() {
		playerStatus = null;
	}

	/**
	 * Plays part of an audio file: a new player for the clip replaces the previous one.
	 *
	 * @param audioSrc
	 *            URI of the audio file
	 * @param start
	 *            clip start in seconds
	 * @param end
	 *            clip end in seconds, below 0 for the end of the file
	 */
	public void playAudioFile(String audioSrc, double start, double end) {
		setMediaPlayer(null);
		// The parsed file is kept while the clips come from the same audio.
		if (media == null || !media.getSource().equals(audioSrc)) {
			media = new Media(audioSrc);
		}
		MediaPlayer player = new MediaPlayer(media);
		if (start > 0) {
			player.setStartTime(Duration.seconds(start));
		}
		if (end > start) {
			player.setStopTime(Duration.seconds(end));
		}
		mediaPlayer = player;
		playerStatus = "playing";
		player.play();
	}

	public String getPlayerStatus() {
		return playerStatus;
	}

	public void setPlayStatus(String status) {
		playerStatus = status;
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	/**
	 * Replaces the player; the previous one is stopped and released.
	 */
	public void setMediaPlayer(MediaPlayer player) {
		if (mediaPlayer != null && mediaPlayer != player) {
			mediaPlayer.setOnEndOfMedia(null);
			mediaPlayer.stop();
			mediaPlayer.dispose();
		}
		mediaPlayer = player;
	}
}
