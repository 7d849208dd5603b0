/*
 * Holds one listing entry's data as strings plus one JSON object, with a getter and setter per
 * field and no validation or parsing. The book card reads the name, author, price, id and sub code
 * from it, and the image downloader reads entries through a different type.
 */
package ael.libraryview;

import org.json.JSONObject;

public class LibThumbnailBean {
	 private String  imgUrl;
	 /**
	  * Counts, names and ids declared here are all plain strings, so nothing here checks that they
	  * are numeric.
	  */
	 private String univName,catName,catId,bkCnt,Desc,cntCatName,cntUnivname,purchaseUrl;
	 private String bkRating;
	 /**
	  * Kept as text; the book card appends it unchanged after the rupee sign.
	  */
	 private String bkPrice;
	 private String PubcatId;
	 private String ImagePath;
	 
	 private String bkName;
	 /**
	  * A null or empty value hides the author row on the book card, and values longer than 35
	  * characters are shortened there.
	  */
	 private String authorName;
	 /**
	  * The book card joins this with an underscore and the current user id to form the
	  * LIBRARY_BOOKS key it looks up.
	  */
	 private String	bkID;
	 private String bkCatId;
	 private String srchImgUrl;
	 private String bkExpyStatus;
	 
	 public String getSrchImgUrl() {
		return srchImgUrl;
	}
	public void setSrchImgUrl(String srchImgUrl) {
		this.srchImgUrl = srchImgUrl;
	}
	 private String store_Id;
	 private String store_Name;
	 private String store_Url;
	 private String store_LogoUrl;
	 private String store_BkCount;
	 private String store_UserId;
	 /**
	  * Shown on the book card exactly as stored.
	  */
	 private String bkSubCode;
	 private JSONObject storeBkObj;
	
	 
	 public String getBkExpyStatus() {
		return bkExpyStatus;
	}
	public void setBkExpyStatus(String bkExpyStatus) {
		this.bkExpyStatus = bkExpyStatus;
	}
	 public String getBkSubCode() {
		return bkSubCode;
	}
	public void setBkSubCode(String bkSubCode) {
		this.bkSubCode = bkSubCode;
	}
	 public JSONObject getStoreBkObj() {
		return storeBkObj;
	}
	/**
	 * Stores the caller's reference, so later changes to that JSONObject are visible through the
	 * getter.
	 */
	public void setStoreBkObj(JSONObject storeBkObj) {
		this.storeBkObj = storeBkObj;
	}
	 public String getStore_Id() {
		return store_Id;
	}
	public void setStore_Id(String store_Id) {
		this.store_Id = store_Id;
	}
	public String getStore_Name() {
		return store_Name;
	}
	public void setStore_Name(String store_Name) {
		this.store_Name = store_Name;
	}
	public String getStore_Url() {
		return store_Url;
	}
	public void setStore_Url(String store_Url) {
		this.store_Url = store_Url;
	}
	public String getStore_LogoUrl() {
		return store_LogoUrl;
	}
	public void setStore_LogoUrl(String store_LogoUrl) {
		this.store_LogoUrl = store_LogoUrl;
	}
	public String getStore_BkCount() {
		return store_BkCount;
	}
	public void setStore_BkCount(String store_BkCount) {
		this.store_BkCount = store_BkCount;
	}
	public String getStore_UserId() {
		return store_UserId;
	}
	public void setStore_UserId(String store_UserId) {
		this.store_UserId = store_UserId;
	}
	public String getBkCatId(){
		return bkCatId;
	}
	  public void setBkCatId(String bkCatId){
		  this.bkCatId=bkCatId;
	  }
	public String getBkRating() {
		return bkRating;
	}
	public void setBkRating(String bkRating) {
		this.bkRating = bkRating;
	}
	public String getBkPrice() {
		return bkPrice;
	}
	public void setBkPrice(String bkPrice) {
		this.bkPrice = bkPrice;
	}
	public String getBkID() {
		return bkID;
	}
	public void setBkID(String bkID) {
		this.bkID = bkID;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getBkName() {
		return bkName;
	}
	public void setBkName(String bkName) {
		this.bkName = bkName;
	}
	public String getAuthorName() {
		return authorName;
	}
	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}
	public String getPubcatId() {
		return PubcatId;
	}
	public void setPubcatId(String pubcatId) {
		// The field is capitalised and the parameter is not, so no this qualifier is needed;
		// setImagePath and setDesc follow the same pattern.
		PubcatId = pubcatId;
	}
	public String getImagePath() {
		return ImagePath;
	}
	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}
	public String getUnivName() {
		return univName;
	}
	public void setUnivName(String univName) {
		this.univName = univName;
	}
	public String getCatName() {
		return catName;
	}
	public void setCatName(String catName) {
		this.catName = catName;
	}
	public String getCatId() {
		return catId;
	}
	public void setCatId(String catId) {
		this.catId = catId;
	}
	public String getBkCnt() {
		return bkCnt;
	}
	public void setBkCnt(String bkCnt) {
		this.bkCnt = bkCnt;
	}
	public String getDesc() {
		return Desc;
	}
	public void setDesc(String desc) {
		Desc = desc;
	}
	public String getCntCatName() {
		return cntCatName;
	}
	public void setCntCatName(String cntCatName) {
		this.cntCatName = cntCatName;
	}
	public String getCntUnivname() {
		return cntUnivname;
	}
	public void setCntUnivname(String cntUnivname) {
		this.cntUnivname = cntUnivname;
	}
	public String getPurchaseUrl() {
		return purchaseUrl;
	}
	public void setPurchaseUrl(String purchaseUrl) {
		this.purchaseUrl = purchaseUrl;
	}
}
