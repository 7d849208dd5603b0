/*
 * JAX-RPC service endpoint interface listing the remote operations of this service. The locator
 * returns SwithaxWebServicesBindingStub instances typed as this interface, so each call here is
 * sent to the locator's current endpoint address. Every operation returns a single String and
 * declares RemoteException, as JAX-RPC requires for methods of a Remote interface. Most parameters
 * are Strings, and a few operations take BigInteger values instead.
 */
package com.dorredex.soap.Swithax_WebServices;

import java.math.BigInteger;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Extending Remote is also why the locator's getPort(Class) accepts Remote.class: its check tests
 * whether the argument is a supertype of this interface.
 */
public interface SwithaxWebServicesPortType extends Remote
{
    /**
     * Takes the user name first and the password second. The institution-search operations further
     * down reverse that order.
     */
    public String login(String userName, String password) throws RemoteException;
    /**
     * The numbered variants are separate methods with their own signatures, so any implementing
     * class, including the binding stub, needs one method per name.
     */
    public String loginVersion1(String userName, String password) throws RemoteException;
    public String myContents(String userId) throws RemoteException;
    public String myContentsVersion1(String categoryId) throws RemoteException;
    /**
     * All seven parameters are Strings, so the compiler cannot catch swapped arguments and callers
     * must follow the declared order exactly.
     */
    public String userSync(String userId, String usersyncdata, String deviceToken, String deviceNumber, String deviceoS, String caliderMark, String deviceManufacturer) throws RemoteException;
    public String myContentsVersion2(String categoryId) throws RemoteException;
    public String getServerTime() throws RemoteException;
    public String forgetPassword(String userName) throws RemoteException;
    public String changePassword(String userId, String oldPassword, String newPassword, String confirmPassword) throws RemoteException;
    public String groupsAndSubjects() throws RemoteException;
    public String groupPublisherContent(String groupId) throws RemoteException;
    public String subjectPublisherContent(String subjectSlug) throws RemoteException;
    public String updateMediaSync(String mediaData) throws RemoteException;
    public String getMediaSync(String mediaId, String userId) throws RemoteException;
    public String getMediaData(String mediaId) throws RemoteException;
    public String deleteMediaSync(String mediaId) throws RemoteException;

    public String userInstitution(String userId) throws RemoteException;
    public String userTimeTable(String userId, String department_id) throws RemoteException;
    public String categoryContents(String categoryId) throws RemoteException;
    /**
     * Shares its device parameters with userSync, but without usersyncdata and deviceManufacturer,
     * and with the same positional order for the remaining fields.
     */
    public String userDeviceRegistration(String userId, String deviceToken, String deviceNumber, String deviceoS, String caliderMark) throws RemoteException;
    public String userAssessments(String userId) throws RemoteException;

    public String contentBazaarCategories() throws RemoteException;

    public String dummyAssessment() throws RemoteException;


    public String userLessonPlan(String userId) throws RemoteException;

    public String submitAssessment(String subjectassessmentdata) throws RemoteException;

   public String submitPersonalAssessment(String assessmentresponce) throws RemoteException;

    /**
     * Four numbered variants plus the unnumbered userAssessments all take only userId; they differ
     * only by method name.
     */
    public String userAssessmentsVersion1(String userId) throws RemoteException;
    public String userAssessmentsVersion2(String userId) throws RemoteException;
    public String userAssessmentsVersion3(String userId) throws RemoteException;
    public String userAssessmentsVersion4(String userId) throws RemoteException;
    public String userContentMarkChartData(String userId) throws RemoteException;
    public String profileDetails(String userId) throws RemoteException;
    public String profileDetailsVersion1(String userId) throws RemoteException;
    public  String boardUniverdity() throws RemoteException;
    public  String profileDetailsUpdate(String profileDetails) throws RemoteException;
    public String profileDetailsUpdateVersion1(String profileDetails) throws RemoteException;
    public String profileDetailsDelete(String userId, String profileId) throws RemoteException;

     public String myContents_contentwise_old(String categoryId) throws RemoteException;
     public String contentAddons(String contentId) throws RemoteException;
     public String getQuesVersion(String addonID) throws RemoteException;
     public String getQues(String addonID) throws RemoteException;
     public String getExtVersion(String addonid) throws RemoteException;
     public String getExt(String addonid) throws RemoteException;
     public String getAddonVersion(String addonid) throws RemoteException;
     /**
      * Unlike the other addon lookups, which take only an addon id, this one also requires a user
      * id as its second argument.
      */
     public String getAddon(String addonid , String userid) throws RemoteException;

     /**
      * The numbered variant below drops the studentlist argument, so the two are not
      * interchangeable at call sites.
      */
     public String coursePlannerInfo(String subject,String board,String faculty,String studentlist) throws RemoteException;
     public String coursePlannerInfoVersion1(String subject,String board,String faculty) throws RemoteException;
     public String craeteFacultyPlanner(String data) throws RemoteException;
     public String createFacultyPlannerVersion1(String plannerData) throws RemoteException;
     public String craeteAssessment(String data) throws RemoteException;
     public String updatePlannerStatus(String data) throws RemoteException;
     public String updatePlannerStatusVersion1(String update) throws RemoteException;

    public String hodDepartmentData(String userId, String deptId) throws RemoteException;
    public String hodDepartmentDataForStudent(String userId, String studentId) throws RemoteException;
    public String hodDepartmentDataForClasses(String userId, String classsId) throws RemoteException;
    public String viewAnnouncement(String userId, String instId) throws RemoteException;
    public String viewAnnouncementVersion1(String userId, String announcementId) throws RemoteException;
    public String deleteAnnouncement(String userId, String announcementId) throws RemoteException;
    /**
     * Three announcement-adding operations take overlapping but differently ordered String
     * arguments; for example, instId is third here, first in addAnnouncementNew and second in
     * addAnnouncementVersion1.
     */
    public String addAnnouncement(String userId,String datas,String userDetails,String instDetails) throws RemoteException;
    public String addAnnouncementNew(String instId, String classId, String deptId, String datas, String userDetails) throws RemoteException;
    public String addAnnouncementVersion1(String userId, String instId, String datas, String userDetails, String instDetails) throws RemoteException;
    /**
     * The password comes before the user name here and in mainInstSrch, the reverse of login and
     * loginVersion1.
     */
    public String popupInstSrch(String userPassword,String userName ,String flag) throws RemoteException;
    public String mainInstSrch(String userPassword,String userName ,String instId,String flag) throws RemoteException;
    public String viewDashboardCount(String facultyId,String classId,String subjectId) throws RemoteException;
    public String assessmentAttendedList(String subjectId,String classId,String addonId) throws RemoteException;
    public String principalDepartmentData(String instId) throws RemoteException;
    /**
     * Operations that take one requestJSON String give the compiler no view of the request's
     * fields, so mistakes in its content show up only at run time.
     */
    public String principalDepartmentDataForDeptIdOrClsId(String requestJSON) throws RemoteException;
    public String viewCourseTocOrStudAssessmentPerformance(String requestJSON) throws RemoteException;
    public String studentProfileInfo(String userId, String userType, String categoryId, String categoryType) throws RemoteException;
    public String principalClassesData(String instId, String userId) throws RemoteException;
    /**
     * Takes four positional Strings, whereas the two variants below take a single request String.
     */
    public String principalFacultyOrStudentDataOld(String instDeptId,String instId,String instClassId, String staffType) throws RemoteException;
    public String principalFacultyOrStudentData(String requestJSON) throws RemoteException;
    public String principalFacultyOrStudentDataNew(String requestJSON) throws RemoteException;
    public String hodDepartmentWholeData(String userId, String staffType) throws RemoteException;
    public String loginSignupData() throws RemoteException;
    /**
     * Seven positional String arguments, in the order shown.
     */
    public String signup(String firstName ,String emailId , String role , String device , String deviceToken , String version , String timeZone) throws RemoteException;

    public String viewMessageDetail(String msgId) throws RemoteException;
    public String getContentUpdateData(String bazaarCatId,String parentContentId,String mediaId) throws RemoteException;
    public String publisherContentCategories() throws RemoteException;
    public String publisherContent(String contentid, String bazaarCategoryId, String userId, String isdownload) throws RemoteException;
    public String publisherContentVersion1(String contentid, String contentCategoryId, String userId, String isdownload, String contentTypeId) throws RemoteException;

    public String userAddLibrary(String data , String data1 ) throws RemoteException;

 public String personalReport(String personalreport) throws RemoteException;

 public String personalSignup(String UserName , String UserPassword , String UserEmailid , String UserId) throws RemoteException;
/**
 * The parameter names start with capitals here and in personalSignup, but only the declared order
 * affects a Java call.
 */
public String signupRequest(String Username , String Password , String name , String emailid , String fname , String lname , String usertype) throws RemoteException;

    public String instLoginCheck(String userdetails) throws RemoteException;

    public String asmntStudOrFactReport(String data) throws RemoteException;
    public String asmntStudOrFactReportVersion1(String data) throws RemoteException;
    public String asmntStudOrFactReportVersion2(String data) throws RemoteException;

    public String assmentFactSelf(String facultyId,String grade,String subject_id,String student_Ids,String teach_lang) throws RemoteException;

  public String expireCntMail(String emailIds , String subjectNames) throws RemoteException;
  
    /**
     * Seven positional String arguments, including both a current and a new class id, so their
     * order must be kept.
     */
    public String facultyAddClass(String usercode , String currentclassId ,String newclassId , String Userrole , String instId , String ClassName , String Gradelabel ) throws RemoteException;

    public String removeLibraryBooks(String checkBookIds , String userId ) throws RemoteException;

    public String userAptitude(String userId) throws RemoteException;
    public String submitAptitude(String subjectassessmentdata) throws RemoteException;

    public String userLanguage(String userId) throws RemoteException;
    public String submitLanguage(String subjectassessmentdata) throws RemoteException;
    public String addToCart(String data , String packId , String userid) throws RemoteException;
    public String aptLangDownPackages(String userId , String typeId , String userLang) throws RemoteException;
    public String eBastaPaymentResponces(String ePaymentData) throws RemoteException;

    public String oerBySubjectCode(String subjectCode) throws RemoteException;

    public String promoCodeValidRequest(String promoCode, String userId, String promoCodeName, String contentPrice) throws RemoteException;
    /**
     * package_free is a BigInteger, while userId and contentId stay Strings; in JAX-RPC,
     * BigInteger corresponds to xsd:integer, which has no fixed size.
     */
    public String bookDetailView(String userId,String contentId,BigInteger package_free) throws RemoteException;
    /**
     * userId is a BigInteger here but a String in most other operations, so callers convert it,
     * for example BigInteger.valueOf(42).
     */
    public String student_book_store(BigInteger language,String validityDate,BigInteger userId,BigInteger categoryId) throws RemoteException;
    /**
     * Three BigInteger arguments, followed by a String user code.
     */
    public String library(BigInteger fomatId , BigInteger language , BigInteger userRole, String usersCode) throws RemoteException;
  public String homePageBooks(String lang, String userId, String userRole,String instType, String packId) throws RemoteException;
  public String readerVideoTag (String readerTagData) throws RemoteException;

    public String institution_department_details (String userId, String insttype) throws RemoteException;

    public String classes (String userId, String departId) throws RemoteException;

    public String getGraph (String userId) throws RemoteException;

    public String viewUsers (String libraryId, String departId) throws RemoteException;

    public String viewStudentRequest (String userId) throws RemoteException;

    /**
     * Eight positional String arguments, including the filter, sorting and count values, all
     * passed as text.
     */
    public String load_contents(String search, String sort, String library_id, String format_id, String license_type, String ieee_type, String flag, String count) throws RemoteException;

    public String institution_details(String userId) throws RemoteException;

    public String admin_listings(String userId, String tabId) throws RemoteException;
    public String admin_view_users(String userId) throws RemoteException;
    /**
     * The parameterless admin_ operations carry no user identifier, unlike admin_listings and the
     * others that take userId.
     */
    public String admin_view_private_users() throws RemoteException;
    public String admin_assessment_view(String user_id, String assessmentCode) throws RemoteException;
    public String admin_oers() throws RemoteException;
    public String admin_subjects(String userId) throws RemoteException;
    public String admin_sub_admins() throws RemoteException;
    public String admin_devices() throws RemoteException;
    public String admin_site_contents() throws RemoteException;
    public String admin_slider_categories(String userId) throws RemoteException;
    public String admin_user_types() throws RemoteException;
    public String admin_question_view(String user_id, String assessmentCode, String pagination) throws RemoteException;
    public String admin_sub_admin_privileges(String userId) throws RemoteException;
    /**
     * Five positional Strings; pagination is passed as text, as in admin_question_view.
     */
    public String admin_contents(String user_id, String assessment_code, String pagination,String book_code,String parent_id) throws RemoteException;
    public String admin_read_contents(String userId) throws RemoteException;
    public String admin_sub_admin_users_list() throws RemoteException;

    public String assigned_students (String userId) throws RemoteException;
    public String admin_allocate_books() throws RemoteException;

public String institution_sub_admins () throws RemoteException;
public String institution_sub_admin_privileges(String userId) throws RemoteException;

/**
 * The _v2 operations have parameter lists different from their unsuffixed counterparts, for
 * example popupInstSrch_v2 takes two arguments instead of three.
 */
public String view_announcement_v2(String searchFilterData) throws RemoteException;
public String popupInstSrch_v2(String userId, String K12OrHED) throws RemoteException;
public String addAnnouncement_v2(String userId, String K12orHED, String datas) throws RemoteException;

/**
 * Seven positional String ids, all of the same type, so argument order is the only thing tying
 * each value to its parameter.
 */
public String university_structure(String userId, String depId, String levelId,String clagroupId,String classId,String subjectId,String addonId) throws RemoteException;
public String school_structure(String userId, String depId,String clagroupId, String classId) throws RemoteException;
public String principal_books(String userId,String class_id, String group_id,String book_code) throws RemoteException;
public String school_management(String usersData) throws RemoteException;

public String school_contents(String userId, String classGrpId) throws RemoteException;
public String admin_dashboard() throws RemoteException;
public String publisher_books(String Request) throws RemoteException;
public String publisher_reports(String siteId) throws RemoteException;
public String admin_career_opening() throws RemoteException;

    public String admin_media () throws RemoteException;


public String publisher_contents(String requestJSON) throws RemoteException;

public String generate_assessment(String facultyId, String category_id , String content_type) throws RemoteException;
/**
 * Extends the three leading arguments of generate_assessment with four more positional Strings.
 */
public String create_assessment(String facultyId, String category_id, String content_type, String assessTitle, String assessCode,String  questionRules, String addonsData) throws RemoteException;

    /**
     * The range bounds are passed as Strings, so any numeric meaning is left to the receiving
     * side.
     */
    public String principal_student_faculty (String starting, String ending, String instId) throws RemoteException;
}
