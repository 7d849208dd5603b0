/*
 * Turns each Java call of the port type into one SOAP request and hands back the String the server
 * returns. Construction fixes the Axis Service (a new one when none is given) and optionally the
 * endpoint URL. Each operation method only names its operation and parts and forwards its
 * arguments to invoke. invoke builds a fresh Call through createCall, which copies the stub's
 * cached endpoint, credentials, timeout, session flag and properties; it then declares the part
 * types, adds headers and attachments, sends, and converts the reply. The endpoint must be cached
 * before any operation runs, and settings changed on the stub reach only Calls created afterwards.
 */
package com.dorredex.soap.Swithax_WebServices;

import java.math.BigInteger;
import java.rmi.RemoteException;
import java.util.Enumeration;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.NoEndPointException;
import org.apache.axis.client.Call;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.soap.SOAPConstants;
import org.apache.axis.utils.JavaUtils;

/**
 * Axis 1.4 client stub of the Swithax-WebServices port, built by SwithaxWebServicesLocator. The wire
 * format is SOAP 1.1, rpc/encoded, in the namespace http://dorredex.com/soap/Swithax-WebServices: the
 * operation element carries the operation name and holds one part per parameter, in the order and under
 * the names the port type declares (xsd:string, or xsd:integer for the BigInteger ones). The reply's
 * return part is taken as the operation's String result. Every operation goes through invoke().
 */
public class SwithaxWebServicesBindingStub extends org.apache.axis.client.Stub implements SwithaxWebServicesPortType
{
    /**
     * Used twice per request: as the namespace of the operation element's QName and as the prefix
     * of the SOAPAction value, so for login the action is this namespace followed by "#login".
     * Changing it changes both at once.
     */
    private static final String NAMESPACE = "http://dorredex.com/soap/Swithax-WebServices";
    /**
     * Name list for operations without parts. Being zero-length it can be shared: the parameter
     * loop in invoke runs zero times and call.invoke gets an empty argument array, so the
     * operation element is sent with no children.
     */
    private static final String[] NO_PARAMS = new String[0];

    /**
     * Leaves cachedEndpoint null, so every operation stops in invoke with NoEndPointException
     * until an endpoint is cached on the stub.
     */
    public SwithaxWebServicesBindingStub() throws AxisFault
    {
        // Passing null makes the service-taking constructor create a new Axis client Service.
        this(null);
    }

    public SwithaxWebServicesBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws AxisFault
    {
        // Java requires the delegation to come first, so the service is installed, or created when
        // null, before the endpoint is cached.
        this(service);
        // Only stored; no connection is made here. createCall copies this URL onto each new Call
        // as its target address, and a null URL leaves invoke throwing NoEndPointException.
        super.cachedEndpoint = endpointURL;
    }

    /**
     * The service must be null or an org.apache.axis.client.Service, because the constructor casts
     * it to that class to set the type-mapping version; any other javax.xml.rpc.Service fails here
     * with ClassCastException.
     */
    public SwithaxWebServicesBindingStub(javax.xml.rpc.Service service) throws AxisFault
    {
        // With no service given a new one is created, so super.service is never null once
        // construction has finished.
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        }
        else {
            super.service = service;
        }
        ((org.apache.axis.client.Service) super.service).setTypeMappingVersion("1.2");
    }

    /**
     * A new Call carrying what was set on this stub: endpoint, port name, credentials, timeout,
     * session and properties.
     */
    protected Call createCall() throws RemoteException
    {
        try {
            // A fresh Call per request: the operation name, parameters and return type set on one
            // Call cannot leak into the next. That is why invoke can declare parameters every time
            // without clearing earlier ones.
            Call call = super._createCall();
            // maintainSessionSet tells a session flag never set on the stub apart from one set to
            // false; only an explicit setting overrides the Call's own default.
            if (super.maintainSessionSet) {
                call.setMaintainSession(super.maintainSession);
            }
            // Credentials, endpoint, timeout and port name follow the same rule: a null cached
            // value means not set, and the Call keeps what it already has.
            if (super.cachedUsername != null) {
                call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                call.setPassword(super.cachedPassword);
            }
            if (super.cachedEndpoint != null) {
                call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                call.setPortName(super.cachedPortName);
            }
            // Copies every cached property by key. The cast assumes String keys; a non-String key
            // throws ClassCastException, which the catch below turns into an AxisFault.
            Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                call.setProperty(key, super.cachedProperties.get(key));
            }
            return call;
        }
        catch (Throwable t) {
            // Any Throwable from building or configuring the Call, checked or not, is wrapped. The
            // original is kept as the cause, so the underlying reason can still be reached from
            // the RemoteException the operation method throws.
            throw new AxisFault("Failure trying to get the Call object", t);
        }
    }

    /**
     * Sends one operation: its parts in order, each named as in the port type, and returns the reply's
     * String. A SOAP fault or a transport error comes back as AxisFault (a RemoteException).
     */
    private String invoke(String operation, String[] names, Object... values) throws RemoteException
    {
        // Checked before createCall, so without an endpoint no Call is built and nothing is sent.
        // Only cachedEndpoint counts here; an address supplied some other way does not get past
        // this test.
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call call = createCall();
        // The operation element is qualified by NAMESPACE and named exactly by the operation
        // string, so that string must match the port type character for character.
        call.setOperationName(new QName(NAMESPACE, operation));
        // Style, use, encoding URI and SOAP version are set on each request, because each Call
        // starts fresh from createCall and carries none of them over.
        call.setOperationStyle(Style.RPC);
        call.setOperationUse(Use.ENCODED);
        call.setEncodingStyle(Constants.URI_SOAP11_ENC);
        call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        // Turns the SOAPAction header on; its value, set next, is NAMESPACE + "#" + operation, for
        // example the namespace followed by "#getServerTime".
        call.setUseSOAPAction(true);
        call.setSOAPActionURI(NAMESPACE + "#" + operation);
        // Declares one part per name, pairing names[i] with values[i]. values must hold at least
        // names.length entries or the loop throws ArrayIndexOutOfBoundsException, and a value past
        // the last name gets no declared part.
        for (int i = 0; i < names.length; i++) {
            // The XML type follows the runtime class of each value, not the Java signature, so a
            // null argument is declared xsd:string even in a BigInteger slot. For
            // bookDetailView("7", "12", BigInteger.ONE) the first two parts are declared
            // xsd:string and package_free xsd:integer.
            if (values[i] instanceof BigInteger) {
                // An empty namespace leaves the part elements unqualified, so they are matched by
                // local name alone.
                call.addParameter(new QName("", names[i]), Constants.XSD_INTEGER, BigInteger.class, ParameterMode.IN);
            }
            else {
                call.addParameter(new QName("", names[i]), Constants.XSD_STRING, String.class, ParameterMode.IN);
            }
        }
        // The reply is always declared as xsd:string mapped to String, which is why each operation
        // method here returns String.
        call.setReturnType(Constants.XSD_STRING, String.class);
        // Headers and attachments held on the stub are added just before sending, so they must be
        // set before the operation method is called to go out with this request.
        setRequestHeaders(call);
        setAttachments(call);
        // Sends the values in declared order and waits for the reply; an AxisFault thrown here for
        // a SOAP fault or a transport failure propagates unchanged as the method's
        // RemoteException.
        Object response = call.invoke(values);
        // A fault can also come back as the return value instead of being thrown. Rethrowing it
        // means the caller always sees an exception, and extractAttachments is skipped for that
        // reply.
        if (response instanceof RemoteException) {
            throw (RemoteException) response;
        }
        // Runs only after a reply that is not a fault, so the response's attachments are reachable
        // through the stub before the result is returned.
        extractAttachments(call);
        // A missing return value yields null instead of reaching the converter, so callers of
        // every operation must allow for a null result.
        if (response == null) {
            return null;
        }
        // If Axis deserialized the return part as something other than a String, JavaUtils.convert
        // gives its String form; a value that already is a String passes through.
        return (String) JavaUtils.convert(response, String.class);
    }

    public String login(String userName, String password) throws RemoteException
    {
        // Two parts, userName then password, under exactly those names; the password goes as a
        // plain xsd:string in the request body.
        return invoke("login", new String[] {"userName", "password"}, userName, password);
    }

    public String loginVersion1(String userName, String password) throws RemoteException
    {
        // Same parts as login. Only the operation name, and with it the SOAPAction value, differs,
        // so the server decides which behaviour answers.
        return invoke("loginVersion1", new String[] {"userName", "password"}, userName, password);
    }

    public String myContents(String userId) throws RemoteException
    {
        // A single userId part; the reply string is returned as is, and reading it is left to the
        // caller.
        return invoke("myContents", new String[] {"userId"}, userId);
    }

    public String myContentsVersion1(String categoryId) throws RemoteException
    {
        return invoke("myContentsVersion1", new String[] {"categoryId"}, categoryId);
    }

    public String userSync(String userId, String usersyncdata, String deviceToken, String deviceNumber, String deviceoS, String caliderMark, String deviceManufacturer) throws RemoteException
    {
        // Seven string parts. invoke pairs names and values by index, so the array and the
        // argument list must stay aligned; swapping two arguments would send each value under the
        // other's name.
        return invoke("userSync", new String[] {"userId", "usersyncdata", "deviceToken", "deviceNumber", "deviceoS", "caliderMark", "deviceManufacturer"}, userId, usersyncdata, deviceToken, deviceNumber, deviceoS, caliderMark, deviceManufacturer);
    }

    public String myContentsVersion2(String categoryId) throws RemoteException
    {
        return invoke("myContentsVersion2", new String[] {"categoryId"}, categoryId);
    }

    public String getServerTime() throws RemoteException
    {
        // Sends an empty operation element. The result is whatever String the server returns, or
        // null when the reply carries no return value.
        return invoke("getServerTime", NO_PARAMS);
    }

    public String forgetPassword(String userName) throws RemoteException
    {
        return invoke("forgetPassword", new String[] {"userName"}, userName);
    }

    public String changePassword(String userId, String oldPassword, String newPassword, String confirmPassword) throws RemoteException
    {
        // newPassword and confirmPassword are both sent as given; nothing on this side compares
        // them.
        return invoke("changePassword", new String[] {"userId", "oldPassword", "newPassword", "confirmPassword"}, userId, oldPassword, newPassword, confirmPassword);
    }

    public String groupsAndSubjects() throws RemoteException
    {
        return invoke("groupsAndSubjects", NO_PARAMS);
    }

    public String groupPublisherContent(String groupId) throws RemoteException
    {
        return invoke("groupPublisherContent", new String[] {"groupId"}, groupId);
    }

    public String subjectPublisherContent(String subjectSlug) throws RemoteException
    {
        return invoke("subjectPublisherContent", new String[] {"subjectSlug"}, subjectSlug);
    }

    public String updateMediaSync(String mediaData) throws RemoteException
    {
        return invoke("updateMediaSync", new String[] {"mediaData"}, mediaData);
    }

    public String getMediaSync(String mediaId, String userId) throws RemoteException
    {
        return invoke("getMediaSync", new String[] {"mediaId", "userId"}, mediaId, userId);
    }

    public String getMediaData(String mediaId) throws RemoteException
    {
        return invoke("getMediaData", new String[] {"mediaId"}, mediaId);
    }

    public String deleteMediaSync(String mediaId) throws RemoteException
    {
        return invoke("deleteMediaSync", new String[] {"mediaId"}, mediaId);
    }

    public String userInstitution(String userId) throws RemoteException
    {
        return invoke("userInstitution", new String[] {"userId"}, userId);
    }

    public String userTimeTable(String userId, String department_id) throws RemoteException
    {
        return invoke("userTimeTable", new String[] {"userId", "department_id"}, userId, department_id);
    }

    public String categoryContents(String categoryId) throws RemoteException
    {
        return invoke("categoryContents", new String[] {"categoryId"}, categoryId);
    }

    public String userDeviceRegistration(String userId, String deviceToken, String deviceNumber, String deviceoS, String caliderMark) throws RemoteException
    {
        // caliderMark is also the wire name of the part. Renaming the Java parameter is harmless,
        // but changing the string in the array changes the request.
        return invoke("userDeviceRegistration", new String[] {"userId", "deviceToken", "deviceNumber", "deviceoS", "caliderMark"}, userId, deviceToken, deviceNumber, deviceoS, caliderMark);
    }

    public String userAssessments(String userId) throws RemoteException
    {
        return invoke("userAssessments", new String[] {"userId"}, userId);
    }

    public String contentBazaarCategories() throws RemoteException
    {
        return invoke("contentBazaarCategories", NO_PARAMS);
    }

    public String dummyAssessment() throws RemoteException
    {
        return invoke("dummyAssessment", NO_PARAMS);
    }

    public String userLessonPlan(String userId) throws RemoteException
    {
        return invoke("userLessonPlan", new String[] {"userId"}, userId);
    }

    public String submitAssessment(String subjectassessmentdata) throws RemoteException
    {
        // The whole payload travels as one xsd:string part; any structure inside it is for the
        // caller to encode.
        return invoke("submitAssessment", new String[] {"subjectassessmentdata"}, subjectassessmentdata);
    }

    public String submitPersonalAssessment(String assessmentresponce) throws RemoteException
    {
        return invoke("submitPersonalAssessment", new String[] {"assessmentresponce"}, assessmentresponce);
    }

    public String userAssessmentsVersion1(String userId) throws RemoteException
    {
        return invoke("userAssessmentsVersion1", new String[] {"userId"}, userId);
    }

    public String userAssessmentsVersion2(String userId) throws RemoteException
    {
        return invoke("userAssessmentsVersion2", new String[] {"userId"}, userId);
    }

    public String userAssessmentsVersion3(String userId) throws RemoteException
    {
        return invoke("userAssessmentsVersion3", new String[] {"userId"}, userId);
    }

    public String userAssessmentsVersion4(String userId) throws RemoteException
    {
        return invoke("userAssessmentsVersion4", new String[] {"userId"}, userId);
    }

    public String userContentMarkChartData(String userId) throws RemoteException
    {
        return invoke("userContentMarkChartData", new String[] {"userId"}, userId);
    }

    public String profileDetails(String userId) throws RemoteException
    {
        return invoke("profileDetails", new String[] {"userId"}, userId);
    }

    public String profileDetailsVersion1(String userId) throws RemoteException
    {
        return invoke("profileDetailsVersion1", new String[] {"userId"}, userId);
    }

    public String boardUniverdity() throws RemoteException
    {
        return invoke("boardUniverdity", NO_PARAMS);
    }

    public String profileDetailsUpdate(String profileDetails) throws RemoteException
    {
        return invoke("profileDetailsUpdate", new String[] {"profileDetails"}, profileDetails);
    }

    public String profileDetailsUpdateVersion1(String profileDetails) throws RemoteException
    {
        return invoke("profileDetailsUpdateVersion1", new String[] {"profileDetails"}, profileDetails);
    }

    public String profileDetailsDelete(String userId, String profileId) throws RemoteException
    {
        return invoke("profileDetailsDelete", new String[] {"userId", "profileId"}, userId, profileId);
    }

    public String myContents_contentwise_old(String categoryId) throws RemoteException
    {
        return invoke("myContents_contentwise_old", new String[] {"categoryId"}, categoryId);
    }

    public String contentAddons(String contentId) throws RemoteException
    {
        return invoke("contentAddons", new String[] {"contentId"}, contentId);
    }

    public String getQuesVersion(String addonID) throws RemoteException
    {
        // The part name addonID differs in case from addonid in getExtVersion and the addon
        // operations after it. XML names are case-sensitive, so each must stay exactly as its
        // operation declares it.
        return invoke("getQuesVersion", new String[] {"addonID"}, addonID);
    }

    public String getQues(String addonID) throws RemoteException
    {
        return invoke("getQues", new String[] {"addonID"}, addonID);
    }

    public String getExtVersion(String addonid) throws RemoteException
    {
        return invoke("getExtVersion", new String[] {"addonid"}, addonid);
    }

    public String getExt(String addonid) throws RemoteException
    {
        return invoke("getExt", new String[] {"addonid"}, addonid);
    }

    public String getAddonVersion(String addonid) throws RemoteException
    {
        return invoke("getAddonVersion", new String[] {"addonid"}, addonid);
    }

    public String getAddon(String addonid, String userid) throws RemoteException
    {
        return invoke("getAddon", new String[] {"addonid", "userid"}, addonid, userid);
    }

    public String coursePlannerInfo(String subject, String board, String faculty, String studentlist) throws RemoteException
    {
        return invoke("coursePlannerInfo", new String[] {"subject", "board", "faculty", "studentlist"}, subject, board, faculty, studentlist);
    }

    public String coursePlannerInfoVersion1(String subject, String board, String faculty) throws RemoteException
    {
        return invoke("coursePlannerInfoVersion1", new String[] {"subject", "board", "faculty"}, subject, board, faculty);
    }

    public String craeteFacultyPlanner(String data) throws RemoteException
    {
        // The operation name is sent exactly as spelled here, so this string must keep the
        // spelling to reach the same server operation.
        return invoke("craeteFacultyPlanner", new String[] {"data"}, data);
    }

    public String createFacultyPlannerVersion1(String plannerData) throws RemoteException
    {
        return invoke("createFacultyPlannerVersion1", new String[] {"plannerData"}, plannerData);
    }

    public String craeteAssessment(String data) throws RemoteException
    {
        return invoke("craeteAssessment", new String[] {"data"}, data);
    }

    public String updatePlannerStatus(String data) throws RemoteException
    {
        return invoke("updatePlannerStatus", new String[] {"data"}, data);
    }

    public String updatePlannerStatusVersion1(String update) throws RemoteException
    {
        return invoke("updatePlannerStatusVersion1", new String[] {"update"}, update);
    }

    public String hodDepartmentData(String userId, String deptId) throws RemoteException
    {
        return invoke("hodDepartmentData", new String[] {"userId", "deptId"}, userId, deptId);
    }

    public String hodDepartmentDataForStudent(String userId, String studentId) throws RemoteException
    {
        return invoke("hodDepartmentDataForStudent", new String[] {"userId", "studentId"}, userId, studentId);
    }

    public String hodDepartmentDataForClasses(String userId, String classsId) throws RemoteException
    {
        return invoke("hodDepartmentDataForClasses", new String[] {"userId", "classsId"}, userId, classsId);
    }

    public String viewAnnouncement(String userId, String instId) throws RemoteException
    {
        return invoke("viewAnnouncement", new String[] {"userId", "instId"}, userId, instId);
    }

    public String viewAnnouncementVersion1(String userId, String announcementId) throws RemoteException
    {
        return invoke("viewAnnouncementVersion1", new String[] {"userId", "announcementId"}, userId, announcementId);
    }

    public String deleteAnnouncement(String userId, String announcementId) throws RemoteException
    {
        return invoke("deleteAnnouncement", new String[] {"userId", "announcementId"}, userId, announcementId);
    }

    public String addAnnouncement(String userId, String datas, String userDetails, String instDetails) throws RemoteException
    {
        return invoke("addAnnouncement", new String[] {"userId", "datas", "userDetails", "instDetails"}, userId, datas, userDetails, instDetails);
    }

    public String addAnnouncementNew(String instId, String classId, String deptId, String datas, String userDetails) throws RemoteException
    {
        return invoke("addAnnouncementNew", new String[] {"instId", "classId", "deptId", "datas", "userDetails"}, instId, classId, deptId, datas, userDetails);
    }

    public String addAnnouncementVersion1(String userId, String instId, String datas, String userDetails, String instDetails) throws RemoteException
    {
        return invoke("addAnnouncementVersion1", new String[] {"userId", "instId", "datas", "userDetails", "instDetails"}, userId, instId, datas, userDetails, instDetails);
    }

    public String popupInstSrch(String userPassword, String userName, String flag) throws RemoteException
    {
        // userPassword comes before userName here, the reverse of login; the array and the
        // argument list use the same order, which keeps each value under its own name.
        return invoke("popupInstSrch", new String[] {"userPassword", "userName", "flag"}, userPassword, userName, flag);
    }

    public String mainInstSrch(String userPassword, String userName, String instId, String flag) throws RemoteException
    {
        return invoke("mainInstSrch", new String[] {"userPassword", "userName", "instId", "flag"}, userPassword, userName, instId, flag);
    }

    public String viewDashboardCount(String facultyId, String classId, String subjectId) throws RemoteException
    {
        return invoke("viewDashboardCount", new String[] {"facultyId", "classId", "subjectId"}, facultyId, classId, subjectId);
    }

    public String assessmentAttendedList(String subjectId, String classId, String addonId) throws RemoteException
    {
        return invoke("assessmentAttendedList", new String[] {"subjectId", "classId", "addonId"}, subjectId, classId, addonId);
    }

    public String principalDepartmentData(String instId) throws RemoteException
    {
        return invoke("principalDepartmentData", new String[] {"instId"}, instId);
    }

    public String principalDepartmentDataForDeptIdOrClsId(String requestJSON) throws RemoteException
    {
        // The requestJSON part is passed through untouched; invoke neither builds nor checks the
        // JSON.
        return invoke("principalDepartmentDataForDeptIdOrClsId", new String[] {"requestJSON"}, requestJSON);
    }

    public String viewCourseTocOrStudAssessmentPerformance(String requestJSON) throws RemoteException
    {
        return invoke("viewCourseTocOrStudAssessmentPerformance", new String[] {"requestJSON"}, requestJSON);
    }

    public String studentProfileInfo(String userId, String userType, String categoryId, String categoryType) throws RemoteException
    {
        return invoke("studentProfileInfo", new String[] {"userId", "userType", "categoryId", "categoryType"}, userId, userType, categoryId, categoryType);
    }

    public String principalClassesData(String instId, String userId) throws RemoteException
    {
        return invoke("principalClassesData", new String[] {"instId", "userId"}, instId, userId);
    }

    public String principalFacultyOrStudentDataOld(String instDeptId, String instId, String instClassId, String staffType) throws RemoteException
    {
        return invoke("principalFacultyOrStudentDataOld", new String[] {"instDeptId", "instId", "instClassId", "staffType"}, instDeptId, instId, instClassId, staffType);
    }

    public String principalFacultyOrStudentData(String requestJSON) throws RemoteException
    {
        return invoke("principalFacultyOrStudentData", new String[] {"requestJSON"}, requestJSON);
    }

    public String principalFacultyOrStudentDataNew(String requestJSON) throws RemoteException
    {
        return invoke("principalFacultyOrStudentDataNew", new String[] {"requestJSON"}, requestJSON);
    }

    public String hodDepartmentWholeData(String userId, String staffType) throws RemoteException
    {
        return invoke("hodDepartmentWholeData", new String[] {"userId", "staffType"}, userId, staffType);
    }

    public String loginSignupData() throws RemoteException
    {
        return invoke("loginSignupData", NO_PARAMS);
    }

    public String signup(String firstName, String emailId, String role, String device, String deviceToken, String version, String timeZone) throws RemoteException
    {
        // Seven parts in the port type's order. A null argument is still declared xsd:string by
        // invoke, so an absent field keeps its position.
        return invoke("signup", new String[] {"firstName", "emailId", "role", "device", "deviceToken", "version", "timeZone"}, firstName, emailId, role, device, deviceToken, version, timeZone);
    }

    public String viewMessageDetail(String msgId) throws RemoteException
    {
        return invoke("viewMessageDetail", new String[] {"msgId"}, msgId);
    }

    public String getContentUpdateData(String bazaarCatId, String parentContentId, String mediaId) throws RemoteException
    {
        return invoke("getContentUpdateData", new String[] {"bazaarCatId", "parentContentId", "mediaId"}, bazaarCatId, parentContentId, mediaId);
    }

    public String publisherContentCategories() throws RemoteException
    {
        return invoke("publisherContentCategories", NO_PARAMS);
    }

    public String publisherContent(String contentid, String bazaarCategoryId, String userId, String isdownload) throws RemoteException
    {
        return invoke("publisherContent", new String[] {"contentid", "bazaarCategoryId", "userId", "isdownload"}, contentid, bazaarCategoryId, userId, isdownload);
    }

    public String publisherContentVersion1(String contentid, String contentCategoryId, String userId, String isdownload, String contentTypeId) throws RemoteException
    {
        return invoke("publisherContentVersion1", new String[] {"contentid", "contentCategoryId", "userId", "isdownload", "contentTypeId"}, contentid, contentCategoryId, userId, isdownload, contentTypeId);
    }

    public String userAddLibrary(String data, String data1) throws RemoteException
    {
        return invoke("userAddLibrary", new String[] {"data", "data1"}, data, data1);
    }

    public String personalReport(String personalreport) throws RemoteException
    {
        return invoke("personalReport", new String[] {"personalreport"}, personalreport);
    }

    public String personalSignup(String UserName, String UserPassword, String UserEmailid, String UserId) throws RemoteException
    {
        // These part names begin with a capital letter (UserName, UserPassword) and go out exactly
        // so, unlike the lower-case names login uses.
        return invoke("personalSignup", new String[] {"UserName", "UserPassword", "UserEmailid", "UserId"}, UserName, UserPassword, UserEmailid, UserId);
    }

    public String signupRequest(String Username, String Password, String name, String emailid, String fname, String lname, String usertype) throws RemoteException
    {
        // Username and Password are capitalised while the other five part names are not; each
        // string is sent verbatim as the part's element name.
        return invoke("signupRequest", new String[] {"Username", "Password", "name", "emailid", "fname", "lname", "usertype"}, Username, Password, name, emailid, fname, lname, usertype);
    }

    public String instLoginCheck(String userdetails) throws RemoteException
    {
        return invoke("instLoginCheck", new String[] {"userdetails"}, userdetails);
    }

    public String asmntStudOrFactReport(String data) throws RemoteException
    {
        return invoke("asmntStudOrFactReport", new String[] {"data"}, data);
    }

    public String asmntStudOrFactReportVersion1(String data) throws RemoteException
    {
        return invoke("asmntStudOrFactReportVersion1", new String[] {"data"}, data);
    }

    public String asmntStudOrFactReportVersion2(String data) throws RemoteException
    {
        return invoke("asmntStudOrFactReportVersion2", new String[] {"data"}, data);
    }

    public String assmentFactSelf(String facultyId, String grade, String subject_id, String student_Ids, String teach_lang) throws RemoteException
    {
        return invoke("assmentFactSelf", new String[] {"facultyId", "grade", "subject_id", "student_Ids", "teach_lang"}, facultyId, grade, subject_id, student_Ids, teach_lang);
    }

    public String expireCntMail(String emailIds, String subjectNames) throws RemoteException
    {
        return invoke("expireCntMail", new String[] {"emailIds", "subjectNames"}, emailIds, subjectNames);
    }

    public String facultyAddClass(String usercode, String currentclassId, String newclassId, String Userrole, String instId, String ClassName, String Gradelabel) throws RemoteException
    {
        return invoke("facultyAddClass", new String[] {"usercode", "currentclassId", "newclassId", "Userrole", "instId", "ClassName", "Gradelabel"}, usercode, currentclassId, newclassId, Userrole, instId, ClassName, Gradelabel);
    }

    public String removeLibraryBooks(String checkBookIds, String userId) throws RemoteException
    {
        return invoke("removeLibraryBooks", new String[] {"checkBookIds", "userId"}, checkBookIds, userId);
    }

    public String userAptitude(String userId) throws RemoteException
    {
        return invoke("userAptitude", new String[] {"userId"}, userId);
    }

    public String submitAptitude(String subjectassessmentdata) throws RemoteException
    {
        return invoke("submitAptitude", new String[] {"subjectassessmentdata"}, subjectassessmentdata);
    }

    public String userLanguage(String userId) throws RemoteException
    {
        return invoke("userLanguage", new String[] {"userId"}, userId);
    }

    public String submitLanguage(String subjectassessmentdata) throws RemoteException
    {
        return invoke("submitLanguage", new String[] {"subjectassessmentdata"}, subjectassessmentdata);
    }

    public String addToCart(String data, String packId, String userid) throws RemoteException
    {
        return invoke("addToCart", new String[] {"data", "packId", "userid"}, data, packId, userid);
    }

    public String aptLangDownPackages(String userId, String typeId, String userLang) throws RemoteException
    {
        return invoke("aptLangDownPackages", new String[] {"userId", "typeId", "userLang"}, userId, typeId, userLang);
    }

    public String eBastaPaymentResponces(String ePaymentData) throws RemoteException
    {
        return invoke("eBastaPaymentResponces", new String[] {"ePaymentData"}, ePaymentData);
    }

    public String oerBySubjectCode(String subjectCode) throws RemoteException
    {
        return invoke("oerBySubjectCode", new String[] {"subjectCode"}, subjectCode);
    }

    public String promoCodeValidRequest(String promoCode, String userId, String promoCodeName, String contentPrice) throws RemoteException
    {
        return invoke("promoCodeValidRequest", new String[] {"promoCode", "userId", "promoCodeName", "contentPrice"}, promoCode, userId, promoCodeName, contentPrice);
    }

    public String bookDetailView(String userId, String contentId, BigInteger package_free) throws RemoteException
    {
        // Two strings and one BigInteger; package_free is declared xsd:integer only when it is not
        // null, otherwise xsd:string.
        return invoke("bookDetailView", new String[] {"userId", "contentId", "package_free"}, userId, contentId, package_free);
    }

    public String student_book_store(BigInteger language, String validityDate, BigInteger userId, BigInteger categoryId) throws RemoteException
    {
        // Three BigInteger parts around one string: language, userId and categoryId go as
        // xsd:integer and validityDate as xsd:string, in that order.
        return invoke("student_book_store", new String[] {"language", "validityDate", "userId", "categoryId"}, language, validityDate, userId, categoryId);
    }

    public String library(BigInteger fomatId, BigInteger language, BigInteger userRole, String usersCode) throws RemoteException
    {
        // fomatId, language and userRole are declared xsd:integer and usersCode xsd:string; the
        // first three must be BigInteger values, since a String in those slots would be declared
        // xsd:string.
        return invoke("library", new String[] {"fomatId", "language", "userRole", "usersCode"}, fomatId, language, userRole, usersCode);
    }

    public String homePageBooks(String lang, String userId, String userRole, String instType, String packId) throws RemoteException
    {
        return invoke("homePageBooks", new String[] {"lang", "userId", "userRole", "instType", "packId"}, lang, userId, userRole, instType, packId);
    }

    public String readerVideoTag(String readerTagData) throws RemoteException
    {
        return invoke("readerVideoTag", new String[] {"readerTagData"}, readerTagData);
    }

    public String institution_department_details(String userId, String insttype) throws RemoteException
    {
        return invoke("institution_department_details", new String[] {"userId", "insttype"}, userId, insttype);
    }

    public String classes(String userId, String departId) throws RemoteException
    {
        return invoke("classes", new String[] {"userId", "departId"}, userId, departId);
    }

    public String getGraph(String userId) throws RemoteException
    {
        return invoke("getGraph", new String[] {"userId"}, userId);
    }

    public String viewUsers(String libraryId, String departId) throws RemoteException
    {
        return invoke("viewUsers", new String[] {"libraryId", "departId"}, libraryId, departId);
    }

    public String viewStudentRequest(String userId) throws RemoteException
    {
        return invoke("viewStudentRequest", new String[] {"userId"}, userId);
    }

    public String load_contents(String search, String sort, String library_id, String format_id, String license_type, String ieee_type, String flag, String count) throws RemoteException
    {
        // Eight parts, the longest list in this stub. count and flag are strings too, so a number
        // must be formatted by the caller before the call.
        return invoke("load_contents", new String[] {"search", "sort", "library_id", "format_id", "license_type", "ieee_type", "flag", "count"}, search, sort, library_id, format_id, license_type, ieee_type, flag, count);
    }

    public String institution_details(String userId) throws RemoteException
    {
        return invoke("institution_details", new String[] {"userId"}, userId);
    }

    public String admin_listings(String userId, String tabId) throws RemoteException
    {
        return invoke("admin_listings", new String[] {"userId", "tabId"}, userId, tabId);
    }

    public String admin_view_users(String userId) throws RemoteException
    {
        return invoke("admin_view_users", new String[] {"userId"}, userId);
    }

    public String admin_view_private_users() throws RemoteException
    {
        return invoke("admin_view_private_users", NO_PARAMS);
    }

    public String admin_assessment_view(String user_id, String assessmentCode) throws RemoteException
    {
        return invoke("admin_assessment_view", new String[] {"user_id", "assessmentCode"}, user_id, assessmentCode);
    }

    public String admin_oers() throws RemoteException
    {
        return invoke("admin_oers", NO_PARAMS);
    }

    public String admin_subjects(String userId) throws RemoteException
    {
        return invoke("admin_subjects", new String[] {"userId"}, userId);
    }

    public String admin_sub_admins() throws RemoteException
    {
        return invoke("admin_sub_admins", NO_PARAMS);
    }

    public String admin_devices() throws RemoteException
    {
        return invoke("admin_devices", NO_PARAMS);
    }

    public String admin_site_contents() throws RemoteException
    {
        return invoke("admin_site_contents", NO_PARAMS);
    }

    public String admin_slider_categories(String userId) throws RemoteException
    {
        return invoke("admin_slider_categories", new String[] {"userId"}, userId);
    }

    public String admin_user_types() throws RemoteException
    {
        return invoke("admin_user_types", NO_PARAMS);
    }

    public String admin_question_view(String user_id, String assessmentCode, String pagination) throws RemoteException
    {
        return invoke("admin_question_view", new String[] {"user_id", "assessmentCode", "pagination"}, user_id, assessmentCode, pagination);
    }

    public String admin_sub_admin_privileges(String userId) throws RemoteException
    {
        return invoke("admin_sub_admin_privileges", new String[] {"userId"}, userId);
    }

    public String admin_contents(String user_id, String assessment_code, String pagination, String book_code, String parent_id) throws RemoteException
    {
        return invoke("admin_contents", new String[] {"user_id", "assessment_code", "pagination", "book_code", "parent_id"}, user_id, assessment_code, pagination, book_code, parent_id);
    }

    public String admin_read_contents(String userId) throws RemoteException
    {
        return invoke("admin_read_contents", new String[] {"userId"}, userId);
    }

    public String admin_sub_admin_users_list() throws RemoteException
    {
        return invoke("admin_sub_admin_users_list", NO_PARAMS);
    }

    public String assigned_students(String userId) throws RemoteException
    {
        return invoke("assigned_students", new String[] {"userId"}, userId);
    }

    public String admin_allocate_books() throws RemoteException
    {
        return invoke("admin_allocate_books", NO_PARAMS);
    }

    public String institution_sub_admins() throws RemoteException
    {
        return invoke("institution_sub_admins", NO_PARAMS);
    }

    public String institution_sub_admin_privileges(String userId) throws RemoteException
    {
        return invoke("institution_sub_admin_privileges", new String[] {"userId"}, userId);
    }

    public String view_announcement_v2(String searchFilterData) throws RemoteException
    {
        return invoke("view_announcement_v2", new String[] {"searchFilterData"}, searchFilterData);
    }

    public String popupInstSrch_v2(String userId, String K12OrHED) throws RemoteException
    {
        // Takes a userId and the K12OrHED selector rather than the credentials popupInstSrch
        // sends, so the two operations are not interchangeable.
        return invoke("popupInstSrch_v2", new String[] {"userId", "K12OrHED"}, userId, K12OrHED);
    }

    public String addAnnouncement_v2(String userId, String K12orHED, String datas) throws RemoteException
    {
        // K12orHED here has a lower-case o, unlike K12OrHED in popupInstSrch_v2; each string must
        // match its own operation's part name.
        return invoke("addAnnouncement_v2", new String[] {"userId", "K12orHED", "datas"}, userId, K12orHED, datas);
    }

    public String university_structure(String userId, String depId, String levelId, String clagroupId, String classId, String subjectId, String addonId) throws RemoteException
    {
        // Seven identifier parts. invoke drops none of them, so every position is declared even
        // when the caller passes null for a level it does not filter by.
        return invoke("university_structure", new String[] {"userId", "depId", "levelId", "clagroupId", "classId", "subjectId", "addonId"}, userId, depId, levelId, clagroupId, classId, subjectId, addonId);
    }

    public String school_structure(String userId, String depId, String clagroupId, String classId) throws RemoteException
    {
        return invoke("school_structure", new String[] {"userId", "depId", "clagroupId", "classId"}, userId, depId, clagroupId, classId);
    }

    public String principal_books(String userId, String class_id, String group_id, String book_code) throws RemoteException
    {
        return invoke("principal_books", new String[] {"userId", "class_id", "group_id", "book_code"}, userId, class_id, group_id, book_code);
    }

    public String school_management(String usersData) throws RemoteException
    {
        return invoke("school_management", new String[] {"usersData"}, usersData);
    }

    public String school_contents(String userId, String classGrpId) throws RemoteException
    {
        return invoke("school_contents", new String[] {"userId", "classGrpId"}, userId, classGrpId);
    }

    public String admin_dashboard() throws RemoteException
    {
        return invoke("admin_dashboard", NO_PARAMS);
    }

    public String publisher_books(String Request) throws RemoteException
    {
        return invoke("publisher_books", new String[] {"Request"}, Request);
    }

    public String publisher_reports(String siteId) throws RemoteException
    {
        return invoke("publisher_reports", new String[] {"siteId"}, siteId);
    }

    public String admin_career_opening() throws RemoteException
    {
        return invoke("admin_career_opening", NO_PARAMS);
    }

    public String admin_media() throws RemoteException
    {
        return invoke("admin_media", NO_PARAMS);
    }

    public String publisher_contents(String requestJSON) throws RemoteException
    {
        return invoke("publisher_contents", new String[] {"requestJSON"}, requestJSON);
    }

    public String generate_assessment(String facultyId, String category_id, String content_type) throws RemoteException
    {
        return invoke("generate_assessment", new String[] {"facultyId", "category_id", "content_type"}, facultyId, category_id, content_type);
    }

    public String create_assessment(String facultyId, String category_id, String content_type, String assessTitle, String assessCode, String questionRules, String addonsData) throws RemoteException
    {
        // questionRules and addonsData are single strings, so any list they carry must already be
        // serialised by the caller.
        return invoke("create_assessment", new String[] {"facultyId", "category_id", "content_type", "assessTitle", "assessCode", "questionRules", "addonsData"}, facultyId, category_id, content_type, assessTitle, assessCode, questionRules, addonsData);
    }

    public String principal_student_faculty(String starting, String ending, String instId) throws RemoteException
    {
        // starting and ending go as xsd:string, not xsd:integer, because only BigInteger values
        // get the integer type in invoke.
        return invoke("principal_student_faculty", new String[] {"starting", "ending", "instId"}, starting, ending, instId);
    }
}
