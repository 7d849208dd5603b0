/*
 * Holds the data for one book or store entry and is passed to the thumbnail card and to the popup
 * that opens on click. Every field starts as null, and each setter stores its argument as given
 * with no checks or conversion, so callers must handle null values themselves. The card reads the
 * book id, name, author, price and subject code. An empty author or a null price changes the
 * card's layout, and the book id also names the local thumbnail file and keys the library lookup.
 */
package ael.libraryview.NewLib;

import org.json.JSONObject;

public class ViewBean {
	
	private String imgUrl;
	private String univName;
	private String catName;
	private String catId;
	private String bkCnt;
	private String Desc;
	private String cntCatName;
	private String cntUnivname;
	private String purchaseUrl;
	private String bkRating;
	/**
	 * Held as text and printed as it is after the price symbol; null removes the price row from
	 * the card.
	 */
	private String bkPrice;
	private String PubcatId;
	private String ImagePath;
	private String bkName;
	/**
	 * A null or empty value hides both the author row and the price row; a value longer than 35
	 * characters is clipped when displayed.
	 */
	private String authorName;
	/**
	 * bkID is joined with the current user id as bookId_userid for the library lookup, and it is
	 * also used as the thumbnail file name.
	 */
	private String bkID,bkCatId,srchImgUrl;
	/**
	 * The store fields are plain strings like the rest, and nothing here relates them to one
	 * another or validates them.
	 */
	private String bkExpyStatus,store_Id,store_Name,store_Url,store_LogoUrl,store_BkCount,store_UserId;
	/**
	 * Shown on every card, whatever the other fields hold.
	 */
	private String bkSubCode;
	/**
	 * Stored by reference, so later changes made through the caller's JSONObject are visible
	 * through this bean.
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
	public String getPubcatId() {
		return PubcatId;
	}
	public void setPubcatId(String pubcatId) {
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
