/*
 * Holds one content item's values: ids, name, subject id and code, image URL, file path, file
 * image path, file type and a JSONObject. These are kept as plain get/set pairs with no validation
 * or defaults, so every field stays null until it is set.
 */
package ael.publisher;

import org.json.JSONObject;

public class ContentThumbnailBean {
    /**
     * id and content_id are separate fields. No setter copies one into the other.
     */
    private String id,name;
    private String subID;
    /**
     * The setter keeps the caller's JSONObject reference, so later changes to that object are
     * visible through getStoreBkObj.
     */
    private JSONObject storeBkObj;
    private String imgUrl;
    private String subCode;
    private String file_path;
    private String content_id;
    private String file_imgPath;
    private String file_type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubID() {
        return subID;
    }

    public void setSubID(String subID) {
        this.subID = subID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public JSONObject getStoreBkObj() {
        return storeBkObj;
    }

    public void setStoreBkObj(JSONObject storeBkObj) {
        this.storeBkObj = storeBkObj;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSubCode() {
        return subCode;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getFile_imgPath() {
        return file_imgPath;
    }

    public void setFile_imgPath(String file_imgPath) {
        this.file_imgPath = file_imgPath;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }
    
}
