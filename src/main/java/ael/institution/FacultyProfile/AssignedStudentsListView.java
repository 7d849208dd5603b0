/*
 * Builds the faculty screen that lists the students assigned to the current user, fetching them
 * from a SOAP service and showing each one as a bordered white card inside a scroll pane. The
 * constructor puts the header, footer and an empty center pane into the main window's parent
 * BorderPane, loads the data, then hands itself to AssinedStrudCtrl, which attaches the back and
 * search handlers. getDevicetypes refills beanAL from the service and rebuilds the cards, while
 * setSearchData rebuilds them from a filtered copy of beanAL without calling the service. The
 * label and box arrays are reallocated on every rebuild, sized to the number of cards shown.
 */
package ael.institution.FacultyProfile;

import ael.customdesign.SearchBox;
import ael.libraryview.Library;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.superadmin.AdminBean;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssignedStudentsListView {
	private SoapServices soapservices;
	/**
	 * Paired arrays indexed by card: each *LBL holds a value and the matching *mnu holds its bold
	 * caption, and all are reallocated together so index i always refers to the same card.
	 */
	private Label[] nameLBL;
	private Label[] namemnu;
	private Label[] mailLBL;
	private Label[] mailmnu;
	private Label[] codeLBL;
	private Label[] codemnu;
	private Label[] subLBL;
	private Label[] submnu;
	private Label[] categoryLBL;
	private Label[] catemnu;

	/**
	 * Per card, titleHBX holds the username row, subcodeHBX the email row, authorHBX the subject
	 * code row, subTitleHBX the subject name row and urlHBX the category row, while detailHBX is
	 * the bordered box around that card's vbx.
	 */
	private HBox[] titleHBX;
	private HBox[] subcodeHBX;
	private HBox[] authorHBX;
	private HBox[] subTitleHBX;
	private HBox[] detailHBX;
	private HBox[] urlHBX;
	private VBox[] vbx;
	/**
	 * setVBX stacks the cards and becomes the scroll pane content; detailVBX wraps the scroll pane
	 * and is what centerBP shows.
	 */
	private VBox detailVBX;
	private VBox setVBX;

	private MainView mv;
	private ScrollPane sp;
	/**
	 * Holds the full result of the last successful fetch; setSearchData filters from this list, so
	 * it stays empty until getDevicetypes succeeds.
	 */
	private ArrayList<AdminBean> beanAL = new ArrayList<>();
	private BorderPane headerBP;
	private BorderPane centerBP;
	private Label headerLBL;
	private Label backLBL;
	private Library lib;
	private SearchBox searchBox;

	/**
	 * Order matters: backLBL and searchBox exist before the header is built and before
	 * AssinedStrudCtrl attaches handlers to those exact nodes, and centerBP is placed in the
	 * window before getDevicetypes fills it.
	 */
	public AssignedStudentsListView(MainView mv) {
		this.mv = mv;
		soapservices = new SoapServices();
		 headerBP = new BorderPane();
		 centerBP = new BorderPane();
		 headerLBL = new Label();
		 backLBL = new Label();
		
		 searchBox = new SearchBox();
		sp = new ScrollPane();

		setVBX = new VBox();
		detailVBX = new VBox();
		lib = new Library();
		build_LibHeaderBar();
		build_LibFooterBar();
		setcenterBP();
		getDevicetypes();
		new AssinedStrudCtrl(this);
	}

	private void build_LibFooterBar() {

		// The footer node comes from the Library helper but is styled, sized to the full window
		// width at 45 px high and placed here.
		lib.getLibFooterBar().setStyle("-fx-background-color:#1F1F1F;");
		lib.getLibFooterBar().setPrefSize(mv.getMainClass().getWindowWidth(), 45);
		mv.getMainClass().getParentBP().setBottom(lib.getLibFooterBar());

	}

	private void build_LibHeaderBar() {

		mv.getMainClass().getParentBP().setStyle("-fx-background-color:#e1e1e1;");
		headerBP.setPadding(new Insets(0, 0, 0, 10));
		headerBP.setStyle("-fx-background-color:" + CommonValues.appColor + ";");
		headerBP.setPrefSize(mv.cv.appWidth, CommonValues.lib_Header_Bar_h);
		mv.txtSettings.setImageInLabel(backLBL, "back_icon.png", 22, 19, true);

		mv.txtSettings.setLabelStyle(headerLBL, 15, "#ffff", 3);
		headerLBL.setText("ASSIGNED STUDENTS");
		searchBox.setSearchBoxStyle(searchBox.getTextField(), mv.cv.langFileHM.get("Search"));
		searchBox.setPadding(new Insets(0, 20, 0, 0));
		searchBox.designSearchBox();
		searchBox.setTraverse();
		searchBox.setSpacing(5);

		// back button on the left, title centred, search box on the right
		GridPane gp1 = new GridPane();
		GridPane gp2 = new GridPane();
		GridPane gp3 = new GridPane();
		gp1.setPrefWidth(1023);
		gp2.setPrefWidth(1023);
		gp3.setPrefWidth(1023);
		gp1.setAlignment(Pos.CENTER_LEFT);
		gp2.setAlignment(Pos.CENTER);
		gp3.setAlignment(Pos.CENTER_RIGHT);
		gp1.add(backLBL, 0, 0);
		gp2.add(headerLBL, 0, 0);
		gp3.add(searchBox, 0, 0);

		HBox hbx = new HBox();
		hbx.setPadding(new Insets(0, 0, 0, 20));
		hbx.getChildren().addAll(gp1, gp2, gp3);
		headerBP.setCenter(hbx);
		mv.getMainClass().getParentBP().setTop(headerBP);

	}

	public void setcenterBP() {

		
		// Only installs the still-empty centerBP; the two rebuild methods later set its center, so
		// this has to run first for any list to appear.
		mv.getMainClass().getParentBP().setCenter(centerBP);
	}
	public void getDevicetypes() {
		// Clearing both containers first means that when the network is unreachable, when status
		// is not "true", or when parsing throws, the previously shown cards vanish and nothing
		// replaces them, with no message.
		setVBX.getChildren().clear();
		detailVBX.getChildren().clear();
		if (SoapServices.isInternetReachable()) {
		try {
			// The reply is parsed as a JSON object carrying a "status" field and, when status is
			// the string "true", a "users" array of records.
			String response = soapservices.assignedStudntsList(CommonValues.userid);

			JSONObject jsonObj = new JSONObject(response.toString());
			System.out.println(jsonObj+"");
			response = null;
			// An empty object {} falls to the else branch below, so the view stays cleared.
			if (jsonObj != null && jsonObj.length() != 0) {
				String status = jsonObj.get("status").toString();
				
				
				if (status.equals("true")) {
					JSONArray jsonarr = jsonObj.getJSONArray("users");
					// beanAL is replaced, not appended to, so searches only ever see the latest
					// fetch; with three users every array gets length 3 and three cards are built.
					beanAL = new ArrayList<>();
					nameLBL = new Label[jsonarr.length()];
					namemnu = new Label[jsonarr.length()];
					mailLBL = new Label[jsonarr.length()];
					mailmnu = new Label[jsonarr.length()];
					codeLBL = new Label[jsonarr.length()];
					codemnu = new Label[jsonarr.length()];
					subLBL = new Label[jsonarr.length()];
					categoryLBL = new Label[jsonarr.length()];
					catemnu = new Label[jsonarr.length()];
					submnu = new Label[jsonarr.length()];
					vbx = new VBox[jsonarr.length()];

					titleHBX = new HBox[jsonarr.length()];
					subcodeHBX = new HBox[jsonarr.length()];
					authorHBX = new HBox[jsonarr.length()];
					subTitleHBX = new HBox[jsonarr.length()];
					detailHBX = new HBox[jsonarr.length()];
					urlHBX = new HBox[jsonarr.length()];

					for (int i = 0; i < jsonarr.length(); i++) {
						AdminBean bean = new AdminBean();

						// Each user must carry all five keys as strings; a missing key makes
						// getString throw, the catch prints it and the scroll pane is never
						// attached, so no cards show.
						JSONObject cat = jsonarr.getJSONObject(i);
						String uname = cat.getString("name");
						 String mailId = cat.getString("email");
						String code = cat.getString("subject_code");
						String sub_name = cat.getString("subject_name");
						String user_name = cat.getString("username");
						// Bean fields carry other data: name goes to username, email to macId,
						// subject_code to code, subject_name to device and username to inst_name,
						// and setSearchData reads them back through the same mapping.
						bean.setUsername(uname);
						bean.setMacId(mailId);
						bean.setCode(code);
						bean.setDevice(sub_name);
						bean.setInst_name(user_name);
						
						beanAL.add(bean);
						nameLBL[i] = new Label(user_name);

						 namemnu[i] = new Label("Student Username     : ");
						mailLBL[i] = new Label(mailId);
						 mailmnu[i] = new Label("Student EmailId         : ");
						codeLBL[i] = new Label(code);
						 codemnu[i] = new Label("Subject Code              : ");
						subLBL[i] = new Label(sub_name);
						submnu[i] = new Label("Subject Name            : ");
						categoryLBL[i] = new Label(uname);
						catemnu[i] = new Label("category                     : ");

						titleHBX[i] = new HBox();
						subcodeHBX[i] = new HBox();
						authorHBX[i] = new HBox();
						subTitleHBX[i] = new HBox();
						urlHBX[i] = new HBox();
						vbx[i] = new VBox();
						detailHBX[i] = new HBox();

						nameLBL[i].setFont(new Font("Roboto", 12));
						nameLBL[i].setStyle("-fx-text-fill:black ;");
						namemnu[i].setFont(new Font("Roboto", 14));
						namemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

						mailLBL[i].setFont(new Font("Roboto", 12));
						mailLBL[i].setStyle("-fx-text-fill:black ;");
						mailmnu[i].setFont(new Font("Roboto", 14));
						mailmnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

						codeLBL[i].setFont(new Font("Roboto", 12));
						codeLBL[i].setStyle("-fx-text-fill:black ;");
						codemnu[i].setFont(new Font("Roboto", 14));
						codemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

						subLBL[i].setFont(new Font("Roboto", 12));
						subLBL[i].setStyle("-fx-text-fill:black ;");

						 submnu[i].setFont(new Font("Roboto", 14));
							submnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

						categoryLBL[i].setFont(new Font("Roboto", 12));
						categoryLBL[i].setStyle("-fx-text-fill:black ;");
						
						catemnu[i].setFont(new Font("Roboto", 14));
						catemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

						titleHBX[i].getChildren().addAll(namemnu[i], nameLBL[i]);
						subcodeHBX[i].getChildren().addAll(mailmnu[i], mailLBL[i]);
						authorHBX[i].getChildren().addAll(codemnu[i], codeLBL[i]);
						subTitleHBX[i].getChildren().addAll(submnu[i], subLBL[i]);
						urlHBX[i].getChildren().addAll(catemnu[i], categoryLBL[i]);
						vbx[i].getChildren().addAll(titleHBX[i], subcodeHBX[i], authorHBX[i], subTitleHBX[i], urlHBX[i]);

						detailHBX[i].getChildren().addAll(vbx[i]);
						setVBX.getChildren().addAll(detailHBX[i]);

						// Card width follows the window: a 1366 px window gives the inner VBox a
						// preferred 666 px, while the bordered box prefers a fixed 1023 px.
						vbx[i].setPrefWidth(mv.getMainClass().getWindowWidth() - 700);
						vbx[i].setStyle("-fx-background-color:white");
						detailHBX[i].setStyle(
								"-fx-border-color:#BBB7B6;-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
						detailHBX[i].setPrefWidth(1023);


					}

					// fitToWidth stretches setVBX to the viewport width; these steps follow the
					// loop so the scroll pane is attached only once every card is built.
					sp.setFitToWidth(true);
					sp.setContent(setVBX);
					setVBX.setSpacing(5);
					sp.setStyle("-fx-background-color:transparent;");
					detailVBX.getChildren().add(sp);
					centerBP.getChildren().clear();
					centerBP.setCenter(detailVBX);

					// Styles only detailVBX and centerBP, which survive across rebuilds, so
					// calling it each time reapplies the same values.
					set_style();

				} 
		} else {
			// Reached only for an object with no keys; nulling the locals leaves the view as
			// cleared at the top of the method.
			jsonObj = null;
			response = null;
		}

	} catch (Exception e) {
		e.printStackTrace();
	}}
}
	/**
	 * Case-insensitive substring filter over the last fetched list. It matches getUsername, which
	 * is the JSON name shown under "category", not the value under "Student Username". beanAL is
	 * empty until a successful getDevicetypes.
	 */
	public void setSearchData(String srch) {

		// Cleared before filtering, so a search with no match leaves an empty list behind the
		// dialog.
		setVBX.getChildren().clear();
		detailVBX.getChildren().clear();

		ArrayList<AdminBean> srchBeanAL = new ArrayList<>();

		for (int j = 0; j < beanAL.size(); j++) {
			// Both sides are lowercased, so srch "ali" matches stored names "Alice" and "KALIM",
			// while "Bob" is dropped.
			if (beanAL.get(j).getUsername().toLowerCase().contains(srch.toLowerCase())) {
				// A new bean is filled for each match, so the filtered list never shares objects
				// with beanAL.
				AdminBean bean = new AdminBean();
				bean.setUsername(beanAL.get(j).getUsername());
				bean.setMacId(beanAL.get(j).getMacId());
				bean.setCode(beanAL.get(j).getCode());
				bean.setStream(beanAL.get(j).getStream());
				bean.setDevice(beanAL.get(j).getDevice());
				bean.setInst_name(beanAL.get(j).getInst_name());
				bean.setInst_type(beanAL.get(j).getInst_type());
				srchBeanAL.add(bean);
			}
		}

		if (srchBeanAL.size() > 0) {

			nameLBL = new Label[srchBeanAL.size()];
			namemnu = new Label[srchBeanAL.size()];
			mailLBL = new Label[srchBeanAL.size()];
			mailmnu = new Label[srchBeanAL.size()];
			codeLBL = new Label[srchBeanAL.size()];
			codemnu = new Label[srchBeanAL.size()];
			subLBL = new Label[srchBeanAL.size()];

			categoryLBL = new Label[srchBeanAL.size()];
			catemnu = new Label[srchBeanAL.size()];
			submnu = new Label[srchBeanAL.size()];
			vbx = new VBox[srchBeanAL.size()];

			titleHBX = new HBox[srchBeanAL.size()];
			subcodeHBX = new HBox[srchBeanAL.size()];
			authorHBX = new HBox[srchBeanAL.size()];
			subTitleHBX = new HBox[srchBeanAL.size()];
			detailHBX = new HBox[srchBeanAL.size()];
			urlHBX = new HBox[srchBeanAL.size()];

			for (int i = 0; i < srchBeanAL.size(); i++) {

				// Labels use the same bean mapping as getDevicetypes, so a filtered card shows the
				// same captions and values as the unfiltered one.
				nameLBL[i] = new Label(srchBeanAL.get(i).getInst_name());

				 namemnu[i] = new Label("Student Username     : ");
				mailLBL[i] = new Label(srchBeanAL.get(i).getMacId());
				 mailmnu[i] = new Label("Student EmailId         : ");
				codeLBL[i] = new Label(srchBeanAL.get(i).getCode());
				 codemnu[i] = new Label("Subject Code              : ");
				subLBL[i] = new Label(srchBeanAL.get(i).getDevice());
				submnu[i] = new Label("Subject Name            : ");
				categoryLBL[i] = new Label(srchBeanAL.get(i).getUsername());
				catemnu[i] = new Label("category                     : ");

				titleHBX[i] = new HBox();
				subcodeHBX[i] = new HBox();
				authorHBX[i] = new HBox();
				subTitleHBX[i] = new HBox();
				urlHBX[i] = new HBox();
				vbx[i] = new VBox();
				detailHBX[i] = new HBox();

				nameLBL[i].setFont(new Font("Roboto", 12));
				nameLBL[i].setStyle("-fx-text-fill:black ;");
				namemnu[i].setFont(new Font("Roboto", 14));
				namemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
				mailLBL[i].setFont(new Font("Roboto", 12));
				mailLBL[i].setStyle("-fx-text-fill:black ;");
				mailmnu[i].setFont(new Font("Roboto", 14));
				mailmnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

				codeLBL[i].setFont(new Font("Roboto", 12));
				codeLBL[i].setStyle("-fx-text-fill:black ;");
				codemnu[i].setFont(new Font("Roboto", 14));
				codemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
				subLBL[i].setFont(new Font("Roboto", 12));
				subLBL[i].setStyle("-fx-text-fill:black ;");

				submnu[i].setFont(new Font("Roboto", 14));
				submnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
				categoryLBL[i].setFont(new Font("Roboto", 12));
				categoryLBL[i].setStyle("-fx-text-fill:black ;");
				catemnu[i].setFont(new Font("Roboto", 14));
				catemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

				titleHBX[i].getChildren().addAll(namemnu[i], nameLBL[i]);
				subcodeHBX[i].getChildren().addAll(mailmnu[i], mailLBL[i]);
				authorHBX[i].getChildren().addAll(codemnu[i], codeLBL[i]);
				subTitleHBX[i].getChildren().addAll(submnu[i], subLBL[i]);
				urlHBX[i].getChildren().addAll(catemnu[i], categoryLBL[i]);
				vbx[i].getChildren().addAll(titleHBX[i], subcodeHBX[i], authorHBX[i], subTitleHBX[i], urlHBX[i]);

				detailHBX[i].getChildren().addAll(vbx[i]);
				setVBX.getChildren().addAll(detailHBX[i]);

				vbx[i].setPrefWidth(mv.getMainClass().getWindowWidth() - 700);
				vbx[i].setStyle("-fx-background-color:white");
				detailHBX[i].setStyle(
						"-fx-border-color:#BBB7B6;-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
				detailHBX[i].setPrefWidth(1023);
			}

			// Same attachment steps as in getDevicetypes; they follow the loop so the scroll pane
			// holds the complete filtered list.
			sp.setFitToWidth(true);
			sp.setContent(setVBX);
			setVBX.setSpacing(5);
			sp.setStyle("-fx-background-color:transparent;");
			detailVBX.getChildren().add(sp);
			centerBP.getChildren().clear();
			centerBP.setCenter(detailVBX);

			set_style();
		} else {
			// The controller calls this method on every key release, so each keystroke that leaves
			// no match raises this dialog again.
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Record(s) Found",
					mv.cv.langFileHM.get("Warning"), mv.cv);
		}
	}
	private void set_style() {
		

		// The white panel is capped at the window width less 600: a 1366 px window caps it at 766
		// px, 100 px wider than each card's 666 px preferred VBox.
		detailVBX.setMaxWidth(mv.getMainClass().getWindowWidth() - 600);
		detailVBX.setStyle("-fx-background-color:white;");
		detailVBX.setPadding(new Insets(5, 5, 5, 5));
		detailVBX.setSpacing(10);
		
		centerBP.setPadding(new Insets(5, 5, 5, 5));

		

	}
	/**
	 * AssinedStrudCtrl reads mv, backLBL and searchBox through these getters; replacing backLBL or
	 * searchBox after construction leaves the handlers on the old nodes.
	 */
	public MainView getMv() {
		return mv;
	}

	public void setMv(MainView mv) {
		this.mv = mv;
	}

	public Label getBackLBL() {
		return backLBL;
	}

	public void setBackLBL(Label backLBL) {
		this.backLBL = backLBL;
	}

	public SearchBox getSearchBox() {
		return searchBox;
	}

	public void setSearchBox(SearchBox searchBox) {
		this.searchBox = searchBox;
	}

	
}
