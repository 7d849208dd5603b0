/*
 * Builds the JSON upload payload for a media note. The constructor reads the media file as Base64
 * through ReadWriteMedia, then either builds the JSON or records an error, so getJsonStr and
 * getErrorMsg are ready as soon as construction ends. The JSON mixes the sync bean's fields, the
 * user and book ids, and the chapter href.
 */
package ael.readerview.EPUBreader.MediaSync;

import ael.extractor.PageNavigationNode;
import ael.main.MainView;
import ael.security.datasource.CommonValues;

import org.json.JSONObject;

/**
 * 
 * Used to create media note data in JSON string format for uploading.
 * 
 */

public class WriteMediaJson {

	private MainView mv;
	private MediaSyncData syncBean;
	private String jsonStr = null;
	private String fileName;
	private String mediaData;
	private ReadWriteMedia readWriteMedia; 
	private String errorMsg;

	public WriteMediaJson(MainView main, MediaSyncData bean) {
		mv = main;
		syncBean = bean;
		fileName = syncBean.getFileName();
		readWriteMedia = new ReadWriteMedia(mv, fileName);
		mediaData = readWriteMedia.getMediaData();
		// Null means the file passed the size limit. A missing file gives an empty string, so JSON
		// is still built, with empty mediaData.
		if(mediaData != null) {
			writeJson();
		}else {
			errorMsg = "Large Media can't Upload !";
		}
	}

	private void writeJson() {
		try {
			// If this chapter id has no navigation node, the exception below is caught and jsonStr
			// stays null.
			PageNavigationNode pgnn = mv.cv.pgNavVC.get(syncBean.getCapterId());

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("userId", CommonValues.userid);
			jsonObject.put("bookId", mv.cv.bkIDS);
			jsonObject.put("chapterId", syncBean.getCapterId());
			jsonObject.put("chapterName", pgnn.getHrefVal().toString());
			jsonObject.put("startPos", syncBean.getStartPos());
			jsonObject.put("endPos", syncBean.getEndPos());
			jsonObject.put("colorCode", syncBean.getColor());
			jsonObject.put("selectedText", syncBean.getSelectedTxt());
			jsonObject.put("mediaType", syncBean.getIsAddNote());
			jsonObject.put("mediaData", mediaData);
			jsonObject.put("mediaExt", syncBean.getMediaExt());

			jsonStr = jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
/**
 * This method is used to get the error while the media file is 
 * too large to upload.
 * @return error(String message)
 */
	public String getErrorMsg() {
		return errorMsg;
	}
	public String getJsonStr() {
		return jsonStr;
	}
}
