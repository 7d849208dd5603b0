package ael.mediaOverlay;

/**
 * One clip of a SMIL media overlay (a par element): the text it belongs to,
 * the audio file and the part of it to play.
 */
public class MediaOverlayNode {

	private String txtPath;
	private String spanId;
	private String audioSrc;
	private double stDuration;
	private double endDuration;
	private boolean frstPage;

	/**
	 * @return src of the text element, "file.xhtml#id"
	 */
	public String getTxtPath() {
		return txtPath;
	}

	public void setTxtPath(String txtPath) {
		this.txtPath = txtPath;
	}

	/**
	 * @return id of the page element read by the clip, empty when the text has no fragment
	 */
	public String getSpanId() {
		return spanId;
	}

	public void setSpanId(String spanId) {
		this.spanId = spanId;
	}

	/**
	 * @return URI of the audio file
	 */
	public String getAudioSrc() {
		return audioSrc;
	}

	public void setAudioSrc(String audioSrc) {
		this.audioSrc = audioSrc;
	}

	/**
	 * @return clip start in seconds
	 */
	public double getStDuration() {
		return stDuration;
	}

	public void setStDuration(double stDuration) {
		this.stDuration = stDuration;
	}

	/**
	 * @return clip end in seconds, -1 to play to the end of the file
	 */
	public double getEndDuration() {
		return endDuration;
	}

	public void setEndDuration(double endDuration) {
		this.endDuration = endDuration;
	}

	/**
	 * @return true when the text is on the first (or only) page shown; false for the second
	 *         page of a fixed-layout spread
	 */
	public boolean isFrstPage() {
		return frstPage;
	}

	public void setFrstPage(boolean frstPage) {
		this.frstPage = frstPage;
	}
}
