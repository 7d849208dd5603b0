package ael.libraryview;

/**
 * Name and status (failure message) of one file of an import batch, listed in
 * the summary shown after importing local books.
 */
public class BkFileStatusNode {

	private String fileNm;
	private String status;

	public String getFileNm() {
		return fileNm;
	}

	public void setFileNm(String fileNm) {
		this.fileNm = fileNm;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
