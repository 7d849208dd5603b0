/*
 * Wraps a SOAP client port behind one method per remote operation, each returning the server's
 * reply as an unparsed String, plus a static probe that checks whether the service address
 * answers. The constructor builds the locator and port once and records in flag whether that
 * worked; every operation checks flag first and, when it is false, returns null without touching
 * the network. A typical operation resets the shared result field, clears status, calls the port
 * and returns result, so a null return means either no port or a caught RemoteException. getStatus
 * reads whatever status the latest call left, and dispose drops the port, so it must come after
 * the last operation. isInternetReachable fetches the WSDL address and leaves a failure message in
 * a static field that getInterntConRes returns.
 */
package ael.service.soap;

import com.dorredex.soap.Swithax_WebServices.SwithaxWebServicesLocator;
import com.dorredex.soap.Swithax_WebServices.SwithaxWebServicesPortType;

import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.rmi.RemoteException;

/**
 * Use one instance for one caller at a time: result and status are plain instance fields that
 * every operation overwrites, so concurrent calls on a shared instance can see each other's
 * values.
 */
public class SoapServices {

    /**
     * Set true by the constructor only when both the locator and the port were obtained; nothing
     * else writes it, so a failed construction makes every operation on this instance return null
     * for its whole lifetime.
     */
    private boolean flag;
    /**
     * Starts false; each operation that passes the flag check clears it before doing anything
     * else. When flag is false it is left untouched, so getStatus may then report an earlier
     * call's outcome.
     */
    private boolean status;
    /**
     * Static, so shared by all instances. Only isInternetReachable writes it, and only on failure,
     * so after a successful probe it still holds the message of the last failed one, or null if
     * none has failed.
     */
    private static String flagResult;
    /**
     * Each operation sets this to null on entry, so a skipped or failed call returns null rather
     * than a reply left over from an earlier call.
     */
    private String result = null;
    /**
     * Created once in the constructor and kept only so the port below can be obtained from it;
     * dispose sets it to null.
     */
    private SwithaxWebServicesLocator loc;
    /**
     * The port stub through which every remote operation is made; it is null after dispose.
     */
    private SwithaxWebServicesPortType type;
    /**
     * Read from a system property when the class is initialized, with a built-in default when the
     * property is absent; the appended query asks the server for its WSDL. It is public, static
     * and non-final, so it can be reassigned, and isInternetReachable reads its current value on
     * each call.
     */
    public static String activeURL = System.getProperty("swithax.url", "http://service.example/app/webroot/mobileAPI/index.php/") + "?wsdl";

    /**
     * Returns true only when a GET of activeURL completes and getContent returns without throwing;
     * any exception returns false after storing a short message in flagResult for
     * getInterntConRes. A successful probe does not clear that message.
     */
    public static boolean isInternetReachable() {
        HttpURLConnection urlConnect = null;
        try {
            // A malformed activeURL throws MalformedURLException here, and a scheme other than
            // http or https makes the cast below throw ClassCastException; both land in the
            // general catch with the server configuration message.
            URL url = new URL(activeURL);
            urlConnect = (HttpURLConnection) url.openConnection();
            // Connect and read are each capped at 15000 ms, so an unresponsive host can hold the
            // caller for roughly 15 s to connect plus 15 s to read before false comes back; keep
            // calls off any thread that must stay responsive.
            urlConnect.setConnectTimeout(15000);
            urlConnect.setReadTimeout(15000);
            // getContent sends the request and reads the response; an HTTP error status such as
            // 404 or 500 makes it throw an IOException, which falls to the general catch, so true
            // here means the server answered with a success status.
            urlConnect.getContent();

            return true;

        } catch (SocketTimeoutException e) {
            // Reached when either 15000 ms limit set above runs out.
            System.out.println("SocketTimeoutException");
            flagResult = "Connection timeout";

        } catch (UnknownHostException e) {
            // The host name in activeURL could not be resolved, as happens when there is no
            // network.
            System.out.println("UnknownHostException");
            flagResult = "Unable to connect to the Internet";
        } catch (SocketException e) {
            // Other socket-level failures, such as a refused connection (ConnectException is a
            // SocketException), get the same message as a failed name lookup.
            flagResult = "Unable to connect to the Internet";
        } catch (Exception e) {
            // Must stay the last catch: placed earlier it would make the specific catches
            // unreachable and the class would no longer compile. It takes malformed URLs, failed
            // casts and HTTP error statuses.
            System.out.println("Exception Soap");
            flagResult = "Server configuration error";
        } finally {
            // finally runs on the return-true path as well, so the connection is disconnected
            // whether the probe succeeds or fails; urlConnect is still null when building the URL
            // or opening the connection threw.
            if (urlConnect != null) {
                urlConnect.disconnect();
            }
        }
        // Only reached after one of the catches has stored its message.
        return false;
    }

    /**
     * Builds the locator and asks it for the port. Any exception, checked or not, is printed and
     * leaves flag false, which makes every later operation return null without contacting the
     * server. The port is fetched once here and shared by all calls on this instance.
     */
    public SoapServices() {
        flag = false;

        try {


            loc = new SwithaxWebServicesLocator();
            type = loc.getSwithaxWebServicesPort();
            // Assigned last so it becomes true only when both steps above have succeeded.
            flag = true;

        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }


    }

    /**
     * status becomes true only if groupsAndSubjects returns without a RemoteException; after one,
     * result is null and status false.
     */
    public String getGroupsAndSubjects() {
        result = null;

        if (flag) {


            try {


                // Cleared inside the try, so a runtime exception thrown out of the port, which is
                // not caught here, still leaves status false.
                status = false;
                result = type.groupsAndSubjects();
                status = true;


            } catch (RemoteException e) {
                e.printStackTrace();
                status = false;
            }


        }

        return result;

    }

    /**
     * Returns the categories reply exactly as the server sends it, or null when there is no port
     * or the call threw RemoteException.
     */
    public String getcontentBazaarCategories() {
        result = null;

        if (flag) {


            try {


                status = false;
                result = type.contentBazaarCategories();


            } catch (RemoteException e) {
                e.printStackTrace();
                status = false;
            }


        }

        return result;

    }

    /**
     * Sends only the user name and password to loginVersion1 and returns the reply unparsed. A
     * null return says only that no reply was obtained; what the reply says about the login is
     * left to the caller.
     */
    public String loginServicesAPI(String userName, String password, String device_type) {

        result = null;

        if (flag) {


            try {


                status = false;
                result = type.loginVersion1(userName, password);


            } catch (RemoteException e) {
                e.printStackTrace();
                status = false;
            }


        }

        return result;


    }

    /**
     * Fetches the user's contents through myContentsVersion2 keyed by userID alone; bookSyncAPI
     * makes the same remote call.
     */
    public String userBooksServicesAPI(String userID, String macAddress, String device_type) {

        result = null;

        if (flag) {


            try {


                status = false;
                result = type.myContentsVersion2(userID);


            } catch (RemoteException e) {
                e.printStackTrace();
                status = false;
            }


        }

        return result;

    }

    /**
     * Looks up the user's institution through userInstitution; null means no port or a
     * RemoteException.
     */
    public String getInstutionDetails(String userID) {

        result = null;

        if (flag) {


            try {


                status = false;
                result = type.userInstitution(userID);


            } catch (RemoteException e) {
                e.printStackTrace();
                status = false;
            }


        }

        return result;


    }

    /**
     * Pushes one sync record through userSync. The remote parameter order differs from this
     * method's: bookDiffer moves to second place, ahead of userId, so keep that mapping when
     * adding arguments. The sync argument selects the mode; getDataSyncAPI and updateDataSyncAPI
     * reuse the same remote call with "get" and "update".
     */
    public String userUserSyncAPI(String bookId, String userId, String instId, String bookDiffer, String macId, String deviceName, String sync) {

        result = null;

        if (flag) {


            try {


                status = false;
                // The book id is trimmed before sending, e.g. "42_7" goes out as "42". A null
                // bookId throws NullPointerException inside removeOrderID; that is not caught
                // here, so it reaches the caller with status left false.
                bookId = removeOrderID(bookId);
                result = type.userSync(bookId, bookDiffer, userId, instId, macId, deviceName, sync);


            } catch (RemoteException e) {
                e.printStackTrace();
                status = false;
            }


        }

        return result;


    }

    /**
     * Same remote call and argument as userBooksServicesAPI; only userId is sent.
     */
    public String bookSyncAPI(String userId, String macAddress, String device_type) {

        result = null;

        if (flag) {


            try {


                status = false;
                result = type.myContentsVersion2(userId);


            } catch (RemoteException e) {
                e.printStackTrace();
                status = false;
            }


        }

        return result;


    }

    /**
     * Reads stored sync data for one book: userSync runs in "get" mode with only the trimmed book
     * id and userId filled, and the other slots as empty strings rather than null.
     */
    public String getDataSyncAPI(String userId, String bookId) {

        result = null;

        if (flag) {


            try {


                status = false;
                // Same trimming as in userUserSyncAPI, with the same uncaught NullPointerException
                // on a null bookId.
                bookId = removeOrderID(bookId);
                result = type.userSync(bookId, "", userId, "", "", "", "get");


            } catch (RemoteException e) {
                e.printStackTrace();
                status = false;
            }


        }

        return result;


    }

    /**
     * Sends a whole JSON payload in "update" mode. The payload travels in the second slot, the one
     * userUserSyncAPI fills with bookDiffer, and every id slot is an empty string.
     */
    public String updateDataSyncAPI(String jsonData) {

        result = null;

        if (flag) {


            try {


                status = false;
                result = type.userSync("", jsonData, "", "", "", "", "update");


            } catch (RemoteException e) {
                e.printStackTrace();
                status = false;
            }


        }

        return result;


    }

    public String getDefaultLibraryBooks() {

        result = null;

        if (flag) {
            status = false;
            status = true;
        }

        return result;


    }

    public String getSignUp(String ename) {

        result = null;

        if (flag) {
            status = false;
            status = true;
        }

        return result;


    }


    public String activation_code_redeemAPI(String code, String pin, String userid, String ip) {

        result = null;

        if (flag) {
            status = false;
            status = true;
        }

        return result;


    }

    public String getdeleteBookSync(String json) {

        result = null;

        if (flag) {
            status = false;
            status = true;
        }

        return result;


    }


    /**
     * Sends media changes as JSON through updateMediaSync. The catch returns at once, so status
     * ends true only after a reply arrived and stays false after a RemoteException.
     */
    public String getUpdateMediaSync(String json) {

        result = null;

        if (flag) {

            status = false;

            try {

                result = type.updateMediaSync(json);

            } catch (RemoteException e) {

                e.printStackTrace();
                // result is still null here, because the assignment above never completed.
                return result;
            }
            status = true;
        }

        return result;

    }

    /**
     * Fetches one media record by its id; on RemoteException the trace is printed and null is
     * returned.
     */
    public String getMediaData(String mediaID) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.getMediaData(mediaID);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;
        }

        return result;

    }


    /**
     * BKtype stays a BigInteger because bookDetailView takes one; the two ids are forwarded in the
     * order received.
     */
    public String getbookdetails(String bkId, String userId, BigInteger BKtype) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.bookDetailView(bkId, userId, BKtype);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;
        }

        return result;

    }

    /**
     * The parameters arrive as user id then book id, but getMediaSync takes the book id first, so
     * the call swaps them; keep the swap if either signature changes.
     */
    public String getBookMediaSync(String userid, String BkId) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.getMediaSync(BkId, userid);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;
        }

        return result;

    }


    /**
     * Asks the server to delete the media record with this id and returns its reply, or null if
     * none came.
     */
    public String deleteMediaSync(String mediaID) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.deleteMediaSync(mediaID);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;
        }

        return result;

    }

    /**
     * Both ids are forwarded unchanged, user first, to userTimeTable.
     */
    public String getTimeTable(String userId, String instId) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.userTimeTable(userId, instId);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;
        }

        return result;

    }

    /**
     * Lesson plan for one user through userLessonPlan; the reply is returned without parsing.
     */
    public String getUserLessonPlan(String userID) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.userLessonPlan(userID);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;
        }

        return result;

    }

    /**
     * contentId selects the category whose contents categoryContents returns.
     */
    public String getcategoryContents(String contentId) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.categoryContents(contentId);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;
        }

        return result;

    }

    /**
     * The remote operation used is userAssessmentsVersion4, keyed by userId alone.
     */
    public String getAssementVersion1(String userId, String device_type) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.userAssessmentsVersion4(userId);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;
        }

        return result;

    }

    /**
     * Calls profileDetailsVersion1 for one user; getParent_childProfile makes the identical call.
     */
    public String getProfileDetails(String userId) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.profileDetailsVersion1(userId);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;
        }

        return result;

    }


    /**
     * The JSON string carries the whole update and goes unchanged to profileDetailsUpdateVersion1.
     */
    public String profileDetailsUpdate(String JsonStr, String device_type) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.profileDetailsUpdateVersion1(JsonStr);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;
        }

        return result;

    }

    /**
     * The assessment answers travel as one JSON string to submitAssessment; nothing is validated
     * before sending.
     */
    public String getSubmitAssessment(String jsonData, String device_type) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.submitAssessment(jsonData);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;
        }

        return result;

    }

    /**
     * Same shape as getSubmitAssessment but routed to submitPersonalAssessment.
     */
    public String getSubmitPersonalAssessment(String jsonData, String device_type) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.submitPersonalAssessment(jsonData);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;
        }

        return result;

    }

    /**
     * Chart data comes from personalReport for the given user.
     */
    public String getUserChart(String userID) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.personalReport(userID);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;
        }

        return result;

    }

    /**
     * The four values go to coursePlannerInfo in the same order as received.
     */
    public String getCoursePlannerInfo(String userID, String courseId, String instId, String subcode) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.coursePlannerInfo(userID, courseId, instId, subcode);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;
        }

        return result;

    }

    /**
     * Takes no arguments; the server time comes back as the string the server sends, with no
     * parsing or time zone handling here.
     */
    public String getServerTime() {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.getServerTime();

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;
        }

        return result;

    }


    /**
     * Goes to the port method spelled craeteFacultyPlanner; the facPlanner string is passed
     * through unmodified.
     */
    public String createFacultyPlanner(String facPlanner) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.craeteFacultyPlanner(facPlanner);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;
        }

        return result;

    }


    /**
     * Assessment definition string passed straight through to the port's craeteAssessment.
     */
    public String craeteAssessment(String asPlanner) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.craeteAssessment(asPlanner);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;
        }

        return result;

    }


    /**
     * Only the planner id is sent; the status to apply is not chosen here.
     */
    public String updatePlannerStatus(String plannerId) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.updatePlannerStatus(plannerId);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;
        }

        return result;

    }


    /**
     * Announcements for a user within an institution through viewAnnouncementVersion1; both ids
     * are forwarded in order.
     */
    public String getMessageInfo(String userId, String instId) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.viewAnnouncementVersion1(userId, instId);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;
        }

        return result;

    }


    /**
     * The four values go to addAnnouncement in the same order, with the message text third and the
     * sender last.
     */
    public String addAnnouncement(String userId, String instId, String pushMsg, String senderId) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.addAnnouncement(userId, instId, pushMsg, senderId);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;
        }

        return result;

    }


    /**
     * outputData is forwarded as the third argument of viewDashboardCount, after the institution
     * and user ids.
     */
    public String getDashboardData(String instId, String userId, String outputData) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.viewDashboardCount(instId, userId, outputData);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;
        }

        return result;

    }


    /**
     * Institution-scoped popup search: instId, search text and filter go to popupInstSrch in that
     * order.
     */
    public String getPopSearchData(String instId, String srchTxt, String filterOption) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.popupInstSrch(instId, srchTxt, filterOption);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;
        }

        return result;

    }

    /**
     * page is a String and is passed as is; no bounds are checked here. Argument order matches
     * mainInstSrch exactly.
     */
    public String getMainSearchData(String instId, String filterOption, String page, String srchTxt) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.mainInstSrch(instId, filterOption, page, srchTxt);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;
        }

        return result;

    }

    /**
     * Version information for one add-on file through getAddonVersion.
     */
    public String getAddonVersions(String fileId) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.getAddonVersion(fileId);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;
        }

        return result;

    }

    /**
     * The question id and link id go to getAddon in that order.
     */
    public String getAddons(String quesId, String linkID) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.getAddon(quesId, linkID);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;
        }

        return result;

    }


    /**
     * Attended-assessment list through assessmentAttendedList, with the institution, user and
     * assessment ids in that order.
     */
    public String getasmntAtnList(String instId, String userId, String assmntId, String catId) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.assessmentAttendedList(instId, userId, assmntId);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;
        }

        return result;

    }

    /**
     * HOD department data through hodDepartmentData; getDepartmentFullData sends the same two ids
     * to hodDepartmentWholeData.
     */
    public String getDepartmentData(String userid, String instutionId) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.hodDepartmentData(userid, instutionId);

            } catch (RemoteException e) {

                e.printStackTrace();

            }
            status = true;
        }

        return result;

    }


    /**
     * The four values go to studentProfileInfo in the same order, password last.
     */
    public String regStudentInfo(String userId, String userName, String email, String password) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.studentProfileInfo(userId, userName, email, password);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;
        }

        return result;

    }


    /**
     * Wider variant of getDepartmentData, using hodDepartmentWholeData with identical arguments.
     */
    public String getDepartmentFullData(String userid, String instutionId) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.hodDepartmentWholeData(userid, instutionId);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;
        }

        return result;

    }


    /**
     * Takes no arguments; loginSignupData returns the data the sign-up screens need as one string.
     */
    public String loginSignUp() {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.loginSignupData();

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;
        }

        return result;

    }


    /**
     * All seven values go to signupRequest in the same order, requestType first and userId last.
     */
    public String instJoinRequest(String requestType, String univId, String collegeId, String deptId, String semName, String classId, String userId) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.signupRequest(requestType, univId, collegeId, deptId, semName, classId, userId);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;
        }

        return result;

    }


    /**
     * Same remote signup call and argument order as userSignUp, with mobileNo last.
     */
    public String registerLoginSignUp(String collegeId, String deptName, String semName, String email, String password, String userName, String mobileNo) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.signup(collegeId, deptName, semName, email, password, userName, mobileNo);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;
        }

        return result;

    }


    /**
     * The user id, the collId value and the login type go to getContentUpdateData in that order.
     */
    public String bookUpdateData(String userId, String collId, String logintype) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.getContentUpdateData(userId, collId, logintype);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;
        }

        return result;


    }


    /**
     * Takes no arguments; the reply from publisherContentCategories is returned without parsing.
     */
    public String getPublisherContentCategories() {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.publisherContentCategories();

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;
        }

        return result;


    }


    /**
     * page and size are strings passed through to homePageBooks; no range check is done here.
     */
    public String getStoreBooks(String catId, String page, String size, String userId, String booktype) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.homePageBooks(catId, page, size, userId, booktype);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;

        }
        return result;

    }


    /**
     * Same paging arguments as getStoreBooks but without booktype, sent to publisherContent.
     */
    public String getPublisherContent(String catId, String page, String size, String userId) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.publisherContent(catId, page, size, userId);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;

        }
        return result;

    }


    /**
     * Adds a content item to the user's library through userAddLibrary, user id first.
     */
    public String getuserAddLibrary(String userId, String cntId) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.userAddLibrary(userId, cntId);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;

        }
        return result;

    }


    /**
     * Only the email id is sent to forgetPassword.
     */
    public String userForgetPswd(String emailId) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.forgetPassword(emailId);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;

        }
        return result;

    }


    /**
     * The passwords go as plain arguments to changePassword in the order emailId, oldPswd,
     * newPswd, secEmailId.
     */
    public String userChangePswd(String emailId, String oldPswd, String newPswd, String secEmailId) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.changePassword(emailId, oldPswd, newPswd, secEmailId);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;

        }
        return result;

    }


    /**
     * Same remote signup call as registerLoginSignUp; the seven values keep their order.
     */
    public String userSignUp(String collegeId, String deptName, String semName, String email, String password, String username, String mobile) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.signup(collegeId, deptName, semName, email, password, username, mobile);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;

        }
        return result;

    }


    /**
     * Sign-up without any institution fields: only email, password, user name and mobile go to
     * personalSignup.
     */
    public String personalSignup(String email, String password, String username, String mobile) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.personalSignup(email, password, username, mobile);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;

        }
        return result;

    }


    /**
     * Report through asmntStudOrFactReportVersion1, keyed by userId alone.
     */
    public String userAsmntReport(String userId) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.asmntStudOrFactReportVersion1(userId);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;

        }
        return result;

    }

    /**
     * Content id first, then user id, to expireCntMail.
     */
    public String getExpiryMail(String cntId, String userId) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.expireCntMail(cntId, userId);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;

        }
        return result;

    }

    /**
     * Only the user id is sent; the reply is returned for the caller to interpret.
     */
    public String instLoginCheck(String userId) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.instLoginCheck(userId);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;

        }
        return result;

    }

    /**
     * The argument order, content id then user id, is the reverse of getuserAddLibrary's.
     */
    public String removeLibraryBooks(String cntId, String userId) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.removeLibraryBooks(cntId, userId);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;

        }
        return result;

    }

    /**
     * Goes to the port method spelled boardUniverdity; it takes no arguments.
     */
    public String getBoardUniversity() {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.boardUniverdity();

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;

        }
        return result;

    }


    /**
     * deleteType is forwarded as the second argument of profileDetailsDelete, after the id.
     */
    public String deleteProfileDetails(String id, String deleteType) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.profileDetailsDelete(id, deleteType);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;

        }
        return result;

    }


    /**
     * Aptitude data for one user through userAptitude.
     */
    public String getAptitude(String userId) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.userAptitude(userId);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;

        }
        return result;

    }


    /**
     * Language data for one user through userLanguage.
     */
    public String getLanguage(String userId) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.userLanguage(userId);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;

        }
        return result;

    }

    /**
     * Submitted aptitude answers go as one JSON string to submitAptitude.
     */
    public String setAptitudeData(String jsonData) {

        result = null;

        if (flag) {

            status = false;

            try {

                result = type.submitAptitude(jsonData);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;

        }
        return result;

    }

    /**
     * Language counterpart of setAptitudeData, through submitLanguage.
     */
    public String setLanguageData(String jsonData) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.submitLanguage(jsonData);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;

        }
        return result;
    }

    /**
     * price travels as a String, so no number formatting happens here; all four values keep their
     * order.
     */
    public String getPromoCodeValidate(String userId, String promoCode, String bookId, String price) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.promoCodeValidRequest(userId, promoCode, bookId, price);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;

        }
        return result;
    }

    /**
     * The user id, package id and request type go to aptLangDownPackages in that order.
     */
    public String getAptitudeDwnldStatus(String userId, String packageId, String requestType) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.aptLangDownPackages(userId, packageId, requestType);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;

        }
        return result;
    }


    /**
     * All seven values go to facultyAddClass in the same order, requestType first and userId last.
     */
    public String facultyAddPlanner(String requestType, String instId, String deptId, String semName, String classId, String subId, String userId) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.facultyAddClass(requestType, instId, deptId, semName, classId, subId, userId);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;

        }
        return result;
    }


    /**
     * Calls deleteAnnouncement with userId first and assId as the second argument.
     */
    public String deleteassmnt(String userId, String assId) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.deleteAnnouncement(userId, assId);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;

        }
        return result;
    }

    /**
     * Announcements through view_announcement_v2, keyed by userId alone.
     */
    public String getFacAnnouncement(String userId) {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.view_announcement_v2(userId);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;

        }
        return result;
    }

    /**
     * Identical remote call to getProfileDetails: profileDetailsVersion1 with the given user id.
     */
    public String getParent_childProfile(String userId) {

        result = null;

        if (flag) {

            status = false;

            try {

                result = type.profileDetailsVersion1(userId);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;

        }
        return result;


    }


    /**
     * Unlike getPopSearchData, popupInstSrch_v2 takes no institution id, only the search text and
     * filter key.
     */
    public String getFacmsgPopup(String srch, String filterkey) {

        result = null;

        if (flag) {

            status = false;

            try {

                result = type.popupInstSrch_v2(srch, filterkey);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;

        }
        return result;


    }

    /**
     * Takes no arguments; the reply from admin_allocate_books is returned as is.
     */
    public String get_admin_allocate_books() {

        result = null;

        if (flag) {

            status = false;

            try {

                result = type.admin_allocate_books();

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;

        }
        return result;


    }

    /**
     * Takes no arguments; the reply from admin_devices is returned as is.
     */
    public String get_admin_devices() {

        result = null;

        if (flag) {

            status = false;

            try {

                result = type.admin_devices();

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;

        }
        return result;


    }

    /**
     * Takes no arguments; the reply from admin_user_types is returned as is.
     */
    public String get_admin_user_types() {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.admin_user_types();

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;

        }
        return result;
    }

    /**
     * Calls admin_oers with no arguments.
     */
    public String get_OERs() {
        result = null;

        if (flag) {

            status = false;

            try {

                result = type.admin_oers();

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;

        }
        return result;
    }

    /**
     * The role id selects which users admin_view_users returns.
     */
    public String get_admin_user_users(String roleid) {
        result = null;

        if (flag) {

            status = false;
            try {

                result = type.admin_view_users(roleid);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;


        }
        return result;
    }

    /**
     * Takes no arguments; the reply from admin_view_private_users is returned as is.
     */
    public String get_private_user() {
        result = null;

        if (flag) {

            status = false;
            try {

                result = type.admin_view_private_users();

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;


        }
        return result;
    }

    /**
     * dtype and univ_id go to admin_listings in that order.
     */
    public String getAdminList(String dtype, String univ_id) {
        result = null;

        if (flag) {

            status = false;
            try {

                result = type.admin_listings(dtype, univ_id);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;


        }
        return result;
    }

    /**
     * Takes no arguments; the site contents come back from admin_site_contents.
     */
    public String get_admin_site_content() {

        result = null;

        if (flag) {

            status = false;
            try {

                result = type.admin_site_contents();

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;


        }
        return result;
    }

    /**
     * The id is passed unchanged to admin_slider_categories.
     */
    public String get_admin_slider_categories(String id) {
        result = null;

        if (flag) {

            status = false;
            try {

                result = type.admin_slider_categories(id);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;


        }
        return result;
    }

    /**
     * Takes no arguments; admin_sub_admins is the site-level list, get_Instadmin_sub_admins the
     * institution one.
     */
    public String get_admin_sub_admins() {
        result = null;

        if (flag) {

            status = false;
            try {

                result = type.admin_sub_admins();

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;


        }
        return result;
    }

    /**
     * Institution-level counterpart of get_admin_sub_admins, calling institution_sub_admins.
     */
    public String get_Instadmin_sub_admins() {
        result = null;

        if (flag) {

            status = false;
            try {

                result = type.institution_sub_admins();

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;


        }
        return result;
    }

    /**
     * The inst value goes to admin_subjects.
     */
    public String get_admin_subject(String inst) {

        result = null;

        if (flag) {

            status = false;
            try {

                result = type.admin_subjects(inst);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;


        }
        return result;

    }

    /**
     * Privileges for one sub-admin through admin_sub_admin_privileges.
     */
    public String get_admin_sub_admin_privileges(String userid) {
        result = null;

        if (flag) {

            status = false;
            try {

                result = type.admin_sub_admin_privileges(userid);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;


        }
        return result;
    }

    /**
     * Institution-level counterpart of get_admin_sub_admin_privileges.
     */
    public String get_Instadmin_sub_admin_privileges(String userid) {

        result = null;

        if (flag) {

            status = false;
            try {

                result = type.institution_sub_admin_privileges(userid);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;


        }
        return result;

    }

    /**
     * dtype and stream go to admin_assessment_view in that order.
     */
    public String getAdmin_ass_View(String dtype, String stream) {
        result = null;

        if (flag) {

            status = false;
            try {
                result = type.admin_assessment_view(dtype, stream);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;


        }
        return result;
    }

    /**
     * page and size are strings forwarded after the id to admin_question_view; no bounds are
     * checked here.
     */
    public String get_Ass_ques_view(String id, String page, String size) {
        result = null;

        if (flag) {

            status = false;
            try {
                result = type.admin_question_view(id, page, size);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;


        }

        return result;
    }

    /**
     * All seven values go to university_structure in the same order as received.
     */
    public String getUniveStructure(String univId, String inst_id, String dept_name, String dept_id, String sem, String class_id, String user_id) {
        result = null;

        if (flag) {

            status = false;
            try {
                result = type.university_structure(univId, inst_id, dept_name, dept_id, sem, class_id, user_id);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;


        }

        return result;
    }

    /**
     * The five values go to admin_contents in the same order, instType first and subCode last.
     */
    public String getadmin_contents(String instType, String univ_id, String stream_id, String sem, String subCode) {
        result = null;

        if (flag) {

            status = false;
            try {
                result = type.admin_contents(instType, univ_id, stream_id, sem, subCode);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;


        }
        return result;
    }


    /**
     * School counterpart of getUniveStructure with four values, in the same order, to
     * school_structure.
     */
    public String getSchoolStructure(String inst_id, String dept_id, String class_id, String user_id) {
        result = null;

        if (flag) {

            status = false;
            try {
                result = type.school_structure(inst_id, dept_id, class_id, user_id);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;


        }

        return result;
    }


    /**
     * Reads one content item by id through admin_read_contents.
     */
    public String get_admin_read_contents(String content_id) {
        result = null;

        if (flag) {

            status = false;
            try {
                result = type.admin_read_contents(content_id);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;


        }

        return result;
    }

    /**
     * The department id and user id go to institution_department_details in that order.
     */
    public String getinstitution_department_details(String dept_id, String user_id) {

        result = null;

        if (flag) {

            status = false;
            try {
                result = type.institution_department_details(dept_id, user_id);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;


        }

        return result;
    }

    /**
     * Student requests for one user through viewStudentRequest.
     */
    public String get_viewStudentRequest(String user_id) {
        result = null;

        if (flag) {

            status = false;
            try {
                result = type.viewStudentRequest(user_id);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;


        }

        return result;
    }

    /**
     * The user id and role id go to viewUsers in that order.
     */
    public String getviewUsers(String user_id, String role_id) {

        result = null;

        if (flag) {

            status = false;
            try {
                result = type.viewUsers(user_id, role_id);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;


        }

        return result;
    }

    /**
     * The user id and category id go to classes in that order.
     */
    public String get_classes(String user_id, String cat_id) {
        result = null;

        if (flag) {

            status = false;
            try {
                result = type.classes(user_id, cat_id);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;


        }
        return result;
    }

    /**
     * Graph data keyed by fac_id through getGraph.
     */
    public String getGraph(String fac_id) {
        result = null;

        if (flag) {

            status = false;
            try {
                result = type.getGraph(fac_id);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;


        }
        return result;
    }

    /**
     * Eight values go to load_contents in exactly the order received; with this many string ids,
     * keep the caller's order in step with the port's.
     */
    public String getload_contents(String univ_id, String sub_id, String sem, String instType, String content_id, String dept_id, String inst_content_id, String inst_id) {
        result = null;

        if (flag) {

            status = false;
            try {
                result = type.load_contents(univ_id, sub_id, sem, instType, content_id, dept_id, inst_content_id, inst_id);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;


        }
        return result;
    }

    /**
     * Takes no arguments; the reply from admin_career_opening is returned as is.
     */
    public String get_admin_career_opening() {
        result = null;

        if (flag) {

            status = false;
            try {
                result = type.admin_career_opening();

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;


        }
        return result;
    }

    /**
     * Takes no arguments; the reply from admin_media is returned as is.
     */
    public String get_admin_media() {

        result = null;

        if (flag) {

            status = false;
            try {
                result = type.admin_media();

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;


        }

        return result;
    }

    /**
     * Takes no arguments; the dashboard data from admin_dashboard is returned as is.
     */
    public String get_admin_dashboard() {

        result = null;

        if (flag) {

            status = false;
            try {
                result = type.admin_dashboard();

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;

        }
        return result;
    }

    /**
     * The subject, institution and user ids go to generate_assessment in that order.
     */
    public String generateAssessment(String subId, String instId, String userId) {
        result = null;

        if (flag) {

            try {


                status = false;
                result = type.generate_assessment(subId, instId, userId);


            } catch (RemoteException e) {
                e.printStackTrace();
                status = false;
            }


        }

        return result;

    }

    /**
     * All seven values go to create_assessment in the same order; duration and numQues are
     * strings, so no numeric checks happen here.
     */
    public String SubmitgenerateAssDatas(String subId, String tocId, String tiltle, String notes, String duration, String numQues, String userId) {
        result = null;

        if (flag) {

            try {


                status = false;
                result = type.create_assessment(subId, tocId, tiltle, notes, duration, numQues, userId);


            } catch (RemoteException e) {
                e.printStackTrace();
                status = false;
            }


        }

        return result;

    }

    /**
     * The institution id is passed to school_management.
     */
    public String getSchoolMgmt(String inst_id) {
        result = null;

        if (flag) {

            status = false;
            try {
                result = type.school_management(inst_id);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;


        }
        return result;
    }

    /**
     * Publisher contents for one user through publisher_contents.
     */
    public String getPublisherContents(String userId) {
        result = null;

        if (flag) {

            status = false;
            try {
                result = type.publisher_contents(userId);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;


        }
        return result;
    }

    /**
     * Students assigned to the given user, through assigned_students.
     */
    public String assignedStudntsList(String userId) {
        result = null;

        if (flag) {

            status = false;
            try {
                result = type.assigned_students(userId);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;


        }
        return result;
    }

    /**
     * Publisher reports for one user through publisher_reports.
     */
    public String getPublisherReports(String userId) {
        result = null;

        if (flag) {

            status = false;
            try {
                result = type.publisher_reports(userId);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;


        }
        return result;
    }

    /**
     * Publisher books for one user through publisher_books.
     */
    public String getPublisherBooks(String userId) {
        result = null;

        if (flag) {

            status = false;
            try {
                result = type.publisher_books(userId);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;


        }
        return result;
    }

    /**
     * The four values go to principal_books in the same order, institution id first.
     */
    public String get_principal_books(String inst_id, String subId, String inst_type, String cnt_id) {
        result = null;

        if (flag) {

            status = false;
            try {
                result = type.principal_books(inst_id, subId, inst_type, cnt_id);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;


        }
        return result;
    }


    /**
     * Department data for one institution through principalDepartmentData.
     */
    public String get_principalDepartmentData(String instId) {
        result = null;

        if (flag) {

            status = false;
            try {
                result = type.principalDepartmentData(instId);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;

        }
        return result;
    }

    /**
     * The selection travels as one JSON string to principalDepartmentDataForDeptIdOrClsId.
     */
    public String get_principalDepartmentDataForDeptIdOrClsId(String jsonData) {
        result = null;

        if (flag) {

            status = false;
            try {
                result = type.principalDepartmentDataForDeptIdOrClsId(jsonData);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;

        }
        return result;
    }

    /**
     * Faculty or student data for one institution through principalFacultyOrStudentDataNew.
     */
    public String get_principalFacultyOrStudentDataNew(String instId) {

        result = null;

        if (flag) {

            status = false;
            try {
                result = type.principalFacultyOrStudentDataNew(instId);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;

        }
        return result;
    }

    /**
     * pattern, instId and deptId go to principal_student_faculty in that order.
     */
    public String get_principal_student_faculty(String pattern, String instId, String deptId) {
        result = null;

        if (flag) {

            status = false;
            try {
                result = type.principal_student_faculty(pattern, instId, deptId);

            } catch (RemoteException e) {

                e.printStackTrace();
            }
            status = true;


        }
        return result;
    }


    /**
     * Returns the status left by the most recent operation on this instance; a call skipped
     * because flag is false does not touch it, so the value may belong to an earlier call.
     */
    public boolean getStatus() {
        return status;
    }

    /**
     * Returns the message from the most recent failed probe, or null if no probe has failed since
     * the class was initialized; being static, it reflects probes made from anywhere in the
     * process.
     */
    public static String getInterntConRes() {
        return flagResult;
    }

    // Keeps only the part before the first underscore, if there is one after the first character
    public String removeOrderID(String bkId) {
        String bookId = bkId;
        // A null bkId throws NullPointerException here; none of the callers in this class guard
        // against it.
        int index = bkId.indexOf("_");
        // The test is index > 0 rather than index >= 0, so an id that starts with an underscore is
        // left intact: "_9" stays "_9", while "AB12_3_1" becomes "AB12". With no underscore,
        // indexOf returns -1 and the id comes back unchanged.
        if (index > 0) {
            bookId = bkId.substring(0, index);
        }
        return bookId;
    }

    /**
     * Drops the port and locator so they can be garbage-collected. flag keeps its value, so an
     * operation called afterwards passes the flag check and throws NullPointerException on the
     * null port, which the RemoteException catches do not cover; call this only once the instance
     * is finished.
     */
    public void dispose() {

        result = null;
        loc = null;
        type = null;

    }
}
