/*
 * Plain holder for one store book's display and service data. Every value, including price, rating
 * and counts, is kept as a String exactly as given, alongside the book's raw JSONObject, and the
 * setters do no checks or conversion. StoreThumbnailController reads the id and price for its
 * service calls and the author and book names for tooltips, and it hands the JSON object to
 * AddBookToLibrary.
 */
package ael.Store;

import org.json.JSONObject;

public class StoreThumbnailBean {
	
	private String imgUrl;
	private String bkRating;
	/**
	 * Kept as text: getPromoCodeValidation sends it to the promo service as it is, so any parsing
	 * is left to the receiver.
	 */
	private String bkPrice;
	private String bkName;
	private String authorName;
	/**
	 * Any field left unset stays null. The controller sends this id to both the add-to-library and
	 * promo services, so it has to be set before those clicks.
	 */
	private String bkID;
	private String bkCatId;
	private String srchImgUrl;
	private String bkExpyStatus;
	private String store_Id;
	private String store_Name;
	private String store_Url;
	private String store_LogoUrl;
	private String store_BkCount;
	private String store_UserId;
	private String bkSubCode;
	/**
	 * The book's JSON record as received; it is passed unchanged to downloadUserBooks when the
	 * book is added to the library.
	 */
	private JSONObject storeBkObj;

	public String getSrchImgUrl() {
		return srchImgUrl;
	}

	public void setSrchImgUrl(String srchImgUrl) {
		this.srchImgUrl = srchImgUrl;
	}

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

	public String getBkCatId() {
		return bkCatId;
	}

	public void setBkCatId(String bkCatId) {
		this.bkCatId = bkCatId;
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

}
