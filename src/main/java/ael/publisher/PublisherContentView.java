/*
 * Fetches the current user's publisher contents from a SOAP service, caches them as a list of
 * beans, and renders each one as a bordered card of caption/value rows with a status icon inside
 * the PublisherView's center pane. getPub_Contentt runs from the constructor and rebuilds the
 * whole list from the network, while setSearchData later filters the cached beans by title and
 * rebuilds the cards without a service call. Both paths reallocate the shared parallel arrays of
 * labels and boxes, so those arrays only describe the cards currently on screen. The constructor
 * loads the content before creating PublisherContentCtrl with this instance.
 */
package ael.publisher;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublisherContentView {

	private SoapServices soapservices;
	/**
	 * Parallel arrays indexed by card position: the "mnu" arrays hold the fixed captions and the
	 * others hold the values. Each load or search replaces them with arrays sized to the number of
	 * cards it shows.
	 */
	private Label titleLBL[], status[], titlemnu[];
	private Label subcodeLBL[], subcodemnu[];
	private Label authorLBL[], authormnu[];
	private Label subtitLBL[], subtitmnu[];
	private Label priceLBL[], pricemnuLBL[];
	private Label bookidLBL[], bookidmenuLBL[];
	private HBox titleHBX[], subcodeHBX[], authorHBX[], subTitleHBX[], detailHBX[], statHBX[], priceHBX[], bookIdHBX[];
	private VBox vbx[], detailVBX, setVBX;
	private MainView mv;
	private PublisherView admin;
	private ScrollPane sp;
	/**
	 * Beans from the last load, read by setSearchData; starts empty, so a search before any load
	 * finds nothing.
	 */
	private ArrayList<PublisherBean> beanAL = new ArrayList<PublisherBean>();

	public PublisherContentView(PublisherView ad) {
		admin = ad;
		// Must follow the assignment of admin, because the main view is taken from the publisher
		// view.
		mv = admin.getMv();
		soapservices = new SoapServices();
		sp = new ScrollPane();
		setVBX = new VBox();
		detailVBX = new VBox();
		// Replaces the header title that PublisherView sets during its own construction.
		admin.getHeaderLBL().setText("CONTENT");
		getPub_Contentt();
		new PublisherContentCtrl(this);
	}

	public void getPub_Contentt() {

		// Clearing both containers first means a failed or unreachable fetch leaves an empty list
		// rather than stale cards.
		setVBX.getChildren().clear();
		detailVBX.getChildren().clear();
		if (SoapServices.isInternetReachable()) {
			try {
				// Request is keyed by the user id kept in CommonValues; any failure here,
				// including a null response, is caught below.
				String response = soapservices.getPublisherContents(CommonValues.userid);
				JSONObject jsonObj_c = new JSONObject(response.toString());
				response = null;
				// An empty JSON object skips rendering, leaving the cleared containers empty and
				// beanAL unchanged.
				if (jsonObj_c != null && jsonObj_c.length() != 0) {
					// Expects the path output → Result → contents; a missing key throws and aborts
					// the whole load.
					JSONArray jsonarr = jsonObj_c.getJSONObject("output").getJSONObject("Result")
							.getJSONArray("contents");
					// The cache is replaced before the loop, so an exception on a later row leaves
					// beanAL holding only the rows parsed before it.
					beanAL = new ArrayList<PublisherBean>();
					titleLBL = new Label[jsonarr.length()];
					titlemnu = new Label[jsonarr.length()];
					subcodeLBL = new Label[jsonarr.length()];
					subcodemnu = new Label[jsonarr.length()];
					authorLBL = new Label[jsonarr.length()];
					authormnu = new Label[jsonarr.length()];
					subtitLBL = new Label[jsonarr.length()];
					priceLBL = new Label[jsonarr.length()];
					pricemnuLBL = new Label[jsonarr.length()];
					subtitmnu = new Label[jsonarr.length()];
					bookidLBL = new Label[jsonarr.length()];
					bookidmenuLBL = new Label[jsonarr.length()];
					vbx = new VBox[jsonarr.length()];
					status = new Label[jsonarr.length()];
					titleHBX = new HBox[jsonarr.length()];
					subcodeHBX = new HBox[jsonarr.length()];
					authorHBX = new HBox[jsonarr.length()];
					subTitleHBX = new HBox[jsonarr.length()];
					detailHBX = new HBox[jsonarr.length()];
					statHBX = new HBox[jsonarr.length()];
					priceHBX = new HBox[jsonarr.length()];
					bookIdHBX = new HBox[jsonarr.length()];
					for (int i = 0; i < jsonarr.length(); i++) {
						PublisherBean bean= new PublisherBean();
						JSONObject cat = jsonarr.getJSONObject(i);
						String bkname = cat.getString("name");
						String con_code = cat.getString("content_code");
						String author ;
						// A JSON null author compares equal to null through org.json's null
						// object, so it is shown as "-"; a missing key still throws.
						if(!cat.get("author_name").equals(null)){
							author = cat.getString("author_name");
						}else{
							author = "-";
						}
						
						// The local String status shadows the Label array field, which is why the
						// array is reached through this.status below.
						String inst_type = cat.getString("Institution_type");
						String status = cat.getString("status");
						String bkId = cat.getString("BookId");
						String price=cat.getString("price");
						
						bean.setTitle(bkname);
						bean.setCode(con_code);
						bean.setAuthor(author);
						// Institution type is stored in fname and BookId in url; setSearchData
						// reads them back from the same fields.
						bean.setFname(inst_type);
						bean.setStatus(status);
						bean.setUrl(bkId);
						bean.setPrice(price);
						
						beanAL.add(bean);
						
						this.status[i] = new Label();
						// Only the exact string "1" gets the 24x24 "right" icon; any other value
						// gets the 20x20 "wrong" icon.
						if (status.equals("1")) {
							mv.txtSettings.setImageInLabel(this.status[i], "right_01.png", 24, 24, true);
						} else {
							mv.txtSettings.setImageInLabel(this.status[i], "wrong_button.png", 20, 20, true);
						}
						titleLBL[i] = new Label(bkname);
						titlemnu[i] = new Label("Content Name       : ");
						subcodeLBL[i] = new Label(con_code);
						subcodemnu[i] = new Label("Content Code        : ");
						authorLBL[i] = new Label(author);
						authormnu[i] = new Label("Author                   : ");
						subtitLBL[i] = new Label(inst_type);
						subtitmnu[i] = new Label("Institution Type    : ");
						priceLBL[i] = new Label(price);
						pricemnuLBL[i] = new Label("price                      : ");
						bookidLBL[i] = new Label(bkId);
						bookidmenuLBL[i] = new Label("BookID                  :");
						titleHBX[i] = new HBox();
						subcodeHBX[i] = new HBox();
						authorHBX[i] = new HBox();
						subTitleHBX[i] = new HBox();
						priceHBX[i] = new HBox();
						bookIdHBX[i]=new HBox();
						vbx[i] = new VBox();
						detailHBX[i] = new HBox();
						statHBX[i] = new HBox();
						titleLBL[i].setFont(new Font("Roboto", 12));
						titleLBL[i].setStyle("-fx-text-fill:black ;");
						titlemnu[i].setFont(new Font("Roboto", 14));
						titlemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
						subcodeLBL[i].setFont(new Font("Roboto", 12));
						subcodeLBL[i].setStyle("-fx-text-fill:black ;");
						subcodemnu[i].setFont(new Font("Roboto", 14));
						subcodemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
						authorLBL[i].setFont(new Font("Roboto", 12));
						authorLBL[i].setStyle("-fx-text-fill:black ;");
						authormnu[i].setFont(new Font("Roboto", 14));
						authormnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
						subtitLBL[i].setFont(new Font("Roboto", 12));
						subtitLBL[i].setStyle("-fx-text-fill:black ;");
						subtitmnu[i].setFont(new Font("Roboto", 14));
						subtitmnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");		
						priceLBL[i].setFont(new Font("Roboto", 12));
						priceLBL[i].setStyle("-fx-text-fill:black ;");
						pricemnuLBL[i].setFont(new Font("Roboto", 14));
						pricemnuLBL[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
						// Each second setFont/setStyle call replaces the first, so both the BookID
						// caption and its value end up 14-point bold.
						bookidmenuLBL[i].setFont(new Font("Roboto", 12));
						bookidmenuLBL[i].setStyle("-fx-text-fill:black ;");
						bookidmenuLBL[i].setFont(new Font("Roboto", 14));
						bookidmenuLBL[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
						bookidLBL[i].setFont(new Font("Roboto", 12));
						bookidLBL[i].setStyle("-fx-text-fill:black ;");
						bookidLBL[i].setFont(new Font("Roboto", 14));
						bookidLBL[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
						titleHBX[i].getChildren().addAll(titlemnu[i], titleLBL[i]);
						subcodeHBX[i].getChildren().addAll(subcodemnu[i], subcodeLBL[i]);
						authorHBX[i].getChildren().addAll(authormnu[i], authorLBL[i]);
						subTitleHBX[i].getChildren().addAll(subtitmnu[i], subtitLBL[i]);
						priceHBX[i].getChildren().addAll(pricemnuLBL[i],priceLBL[i]);
						bookIdHBX[i].getChildren().addAll(bookidmenuLBL[i],bookidLBL[i]);						
						statHBX[i].getChildren().add(this.status[i]);
						statHBX[i].setAlignment(Pos.CENTER_LEFT);
						// Rows stack top to bottom as name, code, author, institution type, price,
						// book id.
						vbx[i].getChildren().addAll(titleHBX[i], subcodeHBX[i], authorHBX[i], subTitleHBX[i],priceHBX[i],bookIdHBX[i]);
						detailHBX[i].getChildren().addAll(vbx[i], statHBX[i]);
						setVBX.getChildren().addAll(detailHBX[i]);
						// Value column width follows the window: a 1366-wide window gives 1366 −
						// 700 = 666.
						vbx[i].setPrefWidth(mv.getMainClass().getWindowWidth() - 700);
						vbx[i].setStyle("-fx-background-color:white");
						this.status[i].setAlignment(Pos.CENTER_RIGHT);
						detailHBX[i].setStyle(
								"-fx-border-color:#BBB7B6;-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
						detailHBX[i].setPrefWidth(1023);
					}

					sp.setFitToWidth(true);
					sp.setContent(setVBX);
					setVBX.setSpacing(5);
					sp.setStyle("-fx-background-color:transparent;");
					detailVBX.getChildren().add(sp);
					// The center pane's children are cleared before the detail box is set as its
					// center.
					admin.getCenterBP().getChildren().clear();
					admin.getCenterBP().setCenter(detailVBX);
					set_style();
				} else {
					jsonObj_c = null;
					response = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Filters the last loaded list by case-insensitive substring match on the title only, without
	 * calling the service. An empty search string matches every row. Before any successful load
	 * the list is empty, so every search shows the warning.
	 */
	public void setSearchData(String srch) {
		setVBX.getChildren().clear();
		detailVBX.getChildren().clear();
		ArrayList<PublisherBean> srchBeanAL = new ArrayList<PublisherBean>();
		for (int j = 0; j < beanAL.size(); j++) {
			// Matching uses toLowerCase on both sides, so searching "java" matches a title
			// "Advanced JAVA".
			if (beanAL.get(j).getTitle().toLowerCase().contains(srch.toLowerCase())) {
				// Matches are copied into new beans, so filtering never changes beanAL and a later
				// search still sees every loaded row.
				PublisherBean bean = new PublisherBean();
				bean.setTitle(beanAL.get(j).getTitle());
				bean.setCode(beanAL.get(j).getCode());
				bean.setAuthor(beanAL.get(j).getAuthor());
				bean.setFname(beanAL.get(j).getFname());
				bean.setStatus(beanAL.get(j).getStatus());
				bean.setUrl(beanAL.get(j).getUrl());
				bean.setPrice(beanAL.get(j).getPrice());
				srchBeanAL.add(bean);
			}
		}
		// With no matches the arrays keep their previous contents and lengths, while the cleared
		// list stays empty behind the warning dialog.
		if (srchBeanAL.size() > 0) {
			titleLBL = new Label[srchBeanAL.size()];
			titlemnu = new Label[srchBeanAL.size()];
			subcodeLBL = new Label[srchBeanAL.size()];
			subcodemnu = new Label[srchBeanAL.size()];
			authorLBL = new Label[srchBeanAL.size()];
			authormnu = new Label[srchBeanAL.size()];
			subtitLBL = new Label[srchBeanAL.size()];
			priceLBL = new Label[srchBeanAL.size()];
			pricemnuLBL = new Label[srchBeanAL.size()];
			subtitmnu = new Label[srchBeanAL.size()];
			vbx = new VBox[srchBeanAL.size()];
			status = new Label[srchBeanAL.size()];
			titleHBX = new HBox[srchBeanAL.size()];
			subcodeHBX = new HBox[srchBeanAL.size()];
			authorHBX = new HBox[srchBeanAL.size()];
			subTitleHBX = new HBox[srchBeanAL.size()];
			detailHBX = new HBox[srchBeanAL.size()];
			statHBX = new HBox[srchBeanAL.size()];
			priceHBX = new HBox[srchBeanAL.size()];
			bookidLBL = new Label[srchBeanAL.size()];
			bookidmenuLBL = new Label[srchBeanAL.size()];
			bookIdHBX = new HBox[srchBeanAL.size()];
			for (int i = 0; i < srchBeanAL.size(); i++) {
				status[i] = new Label();
				if (srchBeanAL.get(i).getStatus().equals("1")) {
					mv.txtSettings.setImageInLabel(status[i], "right_01.png", 24, 24, true);
				} else {
					mv.txtSettings.setImageInLabel(status[i], "wrong_button.png", 20, 20, true);
				}
				titleLBL[i] = new Label(srchBeanAL.get(i).getTitle());
				// Captions here differ slightly from the load path, for example "Content/ID" in
				// place of "Content Code".
				titlemnu[i] = new Label("Content Name        : ");
				subcodeLBL[i] = new Label(srchBeanAL.get(i).getCode());
				subcodemnu[i] = new Label("Content/ID       : ");
				authorLBL[i] = new Label(srchBeanAL.get(i).getAuthor());
				authormnu[i] = new Label("Author       : ");
				subtitLBL[i] = new Label(srchBeanAL.get(i).getFname());
				subtitmnu[i] = new Label("Institution Type        : ");
				priceLBL[i]=new Label(srchBeanAL.get(i).getPrice());
				pricemnuLBL[i]=new Label("price        : ");
				bookidLBL[i] = new Label(srchBeanAL.get(i).getUrl());
				bookidmenuLBL[i] = new Label("BookID    :");
				titleHBX[i] = new HBox();
				subcodeHBX[i] = new HBox();
				authorHBX[i] = new HBox();
				subTitleHBX[i] = new HBox();
				priceHBX[i] = new HBox();
				bookIdHBX[i] = new HBox();
				vbx[i] = new VBox();
				detailHBX[i] = new HBox();
				statHBX[i] = new HBox();
				titleLBL[i].setFont(new Font("Roboto", 12));
				titleLBL[i].setStyle("-fx-text-fill:black ;");
				titlemnu[i].setFont(new Font("Roboto", 14));
				titlemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
				subcodeLBL[i].setFont(new Font("Roboto", 12));
				subcodeLBL[i].setStyle("-fx-text-fill:black ;");
				subcodemnu[i].setFont(new Font("Roboto", 14));
				subcodemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
				authorLBL[i].setFont(new Font("Roboto", 12));
				authorLBL[i].setStyle("-fx-text-fill:black ;");
				authormnu[i].setFont(new Font("Roboto", 14));
				authormnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
				subtitLBL[i].setFont(new Font("Roboto", 12));
				subtitLBL[i].setStyle("-fx-text-fill:black ;");
				subtitmnu[i].setFont(new Font("Roboto", 14));
				subtitmnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
				priceLBL[i].setFont(new Font("Roboto", 12));
				priceLBL[i].setStyle("-fx-text-fill:black ;");
				pricemnuLBL[i].setFont(new Font("Roboto", 14));
				pricemnuLBL[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
				bookidmenuLBL[i].setFont(new Font("Roboto", 14));
				bookidmenuLBL[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
				bookidLBL[i].setFont(new Font("Roboto", 14));
				bookidLBL[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
				titleHBX[i].getChildren().addAll(titlemnu[i], titleLBL[i]);
				subcodeHBX[i].getChildren().addAll(subcodemnu[i], subcodeLBL[i]);
				authorHBX[i].getChildren().addAll(authormnu[i], authorLBL[i]);
				subTitleHBX[i].getChildren().addAll(subtitmnu[i], subtitLBL[i]);
				priceHBX[i].getChildren().addAll(pricemnuLBL[i],priceLBL[i]);
				bookIdHBX[i].getChildren().addAll(bookidmenuLBL[i],bookidLBL[i]);
				statHBX[i].getChildren().add(status[i]);
				statHBX[i].setAlignment(Pos.CENTER_LEFT);
				vbx[i].getChildren().addAll(titleHBX[i], subcodeHBX[i], authorHBX[i], subTitleHBX[i],priceHBX[i],bookIdHBX[i]);
				detailHBX[i].getChildren().addAll(vbx[i], statHBX[i]);
				setVBX.getChildren().addAll(detailHBX[i]);
				vbx[i].setPrefWidth(mv.getMainClass().getWindowWidth() - 700);
				vbx[i].setStyle("-fx-background-color:white");
				status[i].setAlignment(Pos.CENTER_RIGHT);
				detailHBX[i]
						.setStyle("-fx-border-color:#BBB7B6;-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
				detailHBX[i].setPrefWidth(1023);
			}
			sp.setFitToWidth(true);
			sp.setContent(setVBX);
			setVBX.setSpacing(5);
			sp.setStyle("-fx-background-color:transparent;");
			detailVBX.getChildren().add(sp);
			admin.getCenterBP().getChildren().clear();
			admin.getCenterBP().setCenter(detailVBX);
			set_style();
		} else {
			// The dialog title is looked up in the language map under "Warning".
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Info Found",
					mv.cv.langFileHM.get("Warning"), mv.cv);
		}

	}

	/**
	 * Runs after each render; the detail box's maximum width is the window width minus 600, for
	 * example 1366 − 600 = 766, which is 100 wider than each card's value column.
	 */
	private void set_style() {
		detailVBX.setMaxWidth(mv.getMainClass().getWindowWidth() - 600);
		detailVBX.setStyle("-fx-background-color:white;");
		detailVBX.setPadding(new Insets(5, 5, 5, 5));
		detailVBX.setSpacing(10);
		admin.getCenterBP().setPadding(new Insets(5, 5, 5, 5));

	}

	public PublisherView getAdmin() {
		return admin;
	}

	public void setAdmin(PublisherView admin) {
		this.admin = admin;
	}

}
