/*
 * Wraps a lazily created SOAP port, obtained from SwithaxWebServicesLocator, behind the same
 * SwithaxWebServicesPortType interface, so callers use one object while the endpoint address stays
 * in step with the underlying JAX-RPC stub. The private init method builds the port. It then
 * either pushes the chosen endpoint into the stub's standard endpoint-address property or reads
 * the stub's default address back into _endpoint. Every service method repeats one pattern: if the
 * port is still null, retry initialization, then forward the arguments unchanged and return the
 * stub's String result. Endpoint changes made through setEndpoint reach the stub at once if it
 * exists, or at the next initialization otherwise.
 */
package com.dorredex.soap.Swithax_WebServices;

import javax.xml.rpc.ServiceException;
import javax.xml.rpc.Stub;

/**
 * Implements the port interface itself, so it can stand in wherever a SwithaxWebServicesPortType
 * is expected. Each service method adds only the null check and the delegation: results are not
 * cached, and a call is not retried after a RemoteException.
 */
public class SwithaxWebServicesPortTypeProxy implements SwithaxWebServicesPortType {

  /**
   * Holds the address the caller chose. If no address was chosen, a successful init fills it with
   * the stub's default. It stays null when the default constructor's init fails, until a later
   * init succeeds and reads the default in.
   */
  private String _endpoint = null;
  /**
   * The delegate stub. It is null until the locator hands back a port, and that null state is what
   * every method checks to decide whether to run initialization again.
   */
  private SwithaxWebServicesPortType swithaxWebServicesPortType = null;

  /**
   * Leaves _endpoint null so that init adopts whatever address the locator's stub already carries;
   * getEndpoint then reports that address.
   */
  public SwithaxWebServicesPortTypeProxy() {
    _initSwithaxWebServicesPortTypeProxy();
  }

  /**
   * Stores the address before init runs, because init pushes an address into the stub only when
   * _endpoint is non-null; reversing the two steps would leave the stub on its default. Example:
   * with endpoint set to a string A, the stub's endpoint-address property becomes A and
   * getEndpoint returns A.
   */
  public SwithaxWebServicesPortTypeProxy(String endpoint) {
    _endpoint = endpoint;
    _initSwithaxWebServicesPortTypeProxy();
  }

  /**
   * Runs from both constructors, from getSwithaxWebServicesPortType and from every service method
   * whenever the port field is null. Each run builds a fresh locator, so no locator state carries
   * over between attempts.
   */
  private void _initSwithaxWebServicesPortTypeProxy() {
    try {
      // getSwithaxWebServicesPort is declared to throw ServiceException, which is why the
      // assignment sits inside the try. When it throws, the assignment never completes, the empty
      // catch absorbs the exception, and the field keeps its null value for the next attempt.
      swithaxWebServicesPortType =
        (new SwithaxWebServicesLocator()).getSwithaxWebServicesPort();
      // Covers a locator that returns no port without throwing; in that case _endpoint is left
      // exactly as it was.
      if (swithaxWebServicesPortType != null) {
        // The direction of the sync depends on _endpoint: a caller-supplied address overwrites the
        // stub property, otherwise the stub's current value is copied into _endpoint so both sides
        // agree. Both branches use the standard JAX-RPC endpoint-address property key and cast the
        // port to javax.xml.rpc.Stub.
        if (_endpoint != null)
          ((Stub)swithaxWebServicesPortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        else
          _endpoint = (String)((Stub)swithaxWebServicesPortType)._getProperty("javax.xml.rpc.service.endpoint.address");
      }

    }
    catch (ServiceException serviceException) {}
  }

  /**
   * Returns the cached field without asking the stub, so it reflects only values set through this
   * proxy or read during init. It can be null if no address was given and no init has yet
   * succeeded.
   */
  public String getEndpoint() {
    return _endpoint;
  }

  /**
   * Updates the stored address first, then the stub if one exists. With no stub yet, the address
   * waits in _endpoint and the next init applies it, so calling setEndpoint before the first
   * service call still takes effect.
   */
  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    // A null endpoint is stored as null and, when a stub exists, is handed to _setProperty
    // unchanged; no validation of the address happens here.
    if (swithaxWebServicesPortType != null)
      ((Stub)swithaxWebServicesPortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);

  }

  /**
   * Gives direct access to the delegate for stub settings or operations that the proxy does not
   * wrap. It tries init once if needed.
   */
  public SwithaxWebServicesPortType getSwithaxWebServicesPortType() {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    // Returns the field even when the init attempt above failed, so a caller of this accessor must
    // be ready for null.
    return swithaxWebServicesPortType;
  }

  /**
   * The pattern every wrapper below follows: lazy init, then a straight call. Nothing here catches
   * a RemoteException from the stub, so it propagates unchanged to the caller, and the String
   * result comes back with no parsing.
   */
  public String login(String email, String password) throws java.rmi.RemoteException {
    // The check runs on every call rather than only in the constructor, so a proxy whose first
    // init failed recovers as soon as the locator succeeds.
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    // email and password are forwarded in that order with no trimming, null checks or encoding
    // applied here.
    return swithaxWebServicesPortType.login(email, password);
  }

  /**
   * A separate remote operation from login with the same two parameters; the proxy does not choose
   * between them, the caller does.
   */
  public String loginVersion1(String email, String password) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.loginVersion1(email, password);
  }

  public String myContents(String userId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.myContents(userId);
  }

  /**
   * Each myContents variant takes only userId and maps to its own stub operation, so switching
   * variants is purely a caller-side change.
   */
  public String myContentsVersion1(String userId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.myContentsVersion1(userId);
  }

  /**
   * All seven parameters are Strings, so the compiler cannot catch swapped arguments. They go out
   * in exactly the declared order bookId, bookDiffer, userId, instId, macId, deviceName, sync,
   * which must match the port interface.
   */
  public String userSync(String bookId, String bookDiffer, String userId, String instId, String macId, String deviceName, String sync) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.userSync(bookId, bookDiffer, userId, instId, macId, deviceName, sync);
  }

  public String myContentsVersion2(String userId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.myContentsVersion2(userId);
  }

  /**
   * Takes no arguments, so the result depends only on which endpoint the stub is bound to at call
   * time. Calling setEndpoint between two calls sends the second one to the new address.
   */
  public String getServerTime() throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.getServerTime();
  }

  /**
   * A single-argument forward; an empty email string is passed through as-is, because no
   * validation happens in the proxy.
   */
  public String forgetPassword(String email) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.forgetPassword(email);
  }

  /**
   * Forwards four Strings in the order email, oldPassword, password, secEmail. Keep that order
   * when changing the signature, because a swap between two of them still compiles.
   */
  public String changePassword(String email, String oldPassword, String password, String secEmail) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.changePassword(email, oldPassword, password, secEmail);
  }

  /**
   * A no-argument operation; its String result comes straight from the stub with nothing added or
   * removed.
   */
  public String groupsAndSubjects() throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.groupsAndSubjects();
  }

  public String groupPublisherContent(String groupId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.groupPublisherContent(groupId);
  }

  /**
   * Takes subjectId where groupPublisherContent takes groupId; each is a separate stub operation,
   * not one call with a switch.
   */
  public String subjectPublisherContent(String subjectId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.subjectPublisherContent(subjectId);
  }

  /**
   * jsonData travels as raw text. The proxy neither parses nor validates it, so malformed JSON can
   * only be detected on the remote side.
   */
  public String updateMediaSync(String jsonData) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.updateMediaSync(jsonData);
  }

  /**
   * Arguments go out as bookId then userId; both are Strings, so reversing them compiles and sends
   * the wrong values.
   */
  public String getMediaSync(String bookId, String userId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.getMediaSync(bookId, userId);
  }

  public String getMediaData(String mediaId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.getMediaData(mediaId);
  }

  /**
   * deleteMediaSync takes the same single mediaId as getMediaData above, so the two are easy to
   * confuse at a call site; they reach different stub operations.
   */
  public String deleteMediaSync(String mediaId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.deleteMediaSync(mediaId);
  }

  public String userInstitution(String userId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.userInstitution(userId);
  }

  /**
   * Forwards userId then instId. The same userId-before-instId order recurs in the hod and
   * announcement wrappers further down.
   */
  public String userTimeTable(String userId, String instId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.userTimeTable(userId, instId);
  }

  public String categoryContents(String catId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.categoryContents(catId);
  }

  /**
   * Five Strings forwarded in the order userId, deviceId, deviceToken, deviceName, deviceType;
   * none is checked for null or emptiness here.
   */
  public String userDeviceRegistration(String userId, String deviceId, String deviceToken, String deviceName, String deviceType) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.userDeviceRegistration(userId, deviceId, deviceToken, deviceName, deviceType);
  }

  public String userAssessments(String userId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.userAssessments(userId);
  }

  public String contentBazaarCategories() throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.contentBazaarCategories();
  }

  /**
   * Like the other no-argument wrappers, it needs only a usable stub; the result depends on the
   * bound endpoint alone.
   */
  public String dummyAssessment() throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.dummyAssessment();
  }

  public String userLessonPlan(String userId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.userLessonPlan(userId);
  }

  /**
   * submitAssessment and submitPersonalAssessment both take one jsonData String and forward it
   * untouched; which one runs depends only on the method the caller picks.
   */
  public String submitAssessment(String jsonData) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.submitAssessment(jsonData);
  }

  public String submitPersonalAssessment(String jsonData) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.submitPersonalAssessment(jsonData);
  }

  /**
   * Versions 1 through 4 are four distinct stub operations that share the single userId parameter.
   * Each wrapper is independent, so removing one does not affect the others.
   */
  public String userAssessmentsVersion1(String userId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.userAssessmentsVersion1(userId);
  }

  public String userAssessmentsVersion2(String userId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.userAssessmentsVersion2(userId);
  }

  public String userAssessmentsVersion3(String userId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.userAssessmentsVersion3(userId);
  }

  public String userAssessmentsVersion4(String userId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.userAssessmentsVersion4(userId);
  }

  /**
   * One userId in and one String out, with the same lazy-init guard as every other wrapper.
   */
  public String userContentMarkChartData(String userId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.userContentMarkChartData(userId);
  }

  public String profileDetails(String userId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.profileDetails(userId);
  }

  public String profileDetailsVersion1(String userId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.profileDetailsVersion1(userId);
  }

  /**
   * The method name must match the port interface exactly, since the class implements it; renaming
   * it here alone would stop the class from compiling.
   */
  public String boardUniverdity() throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.boardUniverdity();
  }

  /**
   * profileDetailsUpdate and its Version1 both forward a raw jsonData String; the proxy applies no
   * schema to it.
   */
  public String profileDetailsUpdate(String jsonData) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.profileDetailsUpdate(jsonData);
  }

  public String profileDetailsUpdateVersion1(String jsonData) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.profileDetailsUpdateVersion1(jsonData);
  }

  /**
   * Forwards id then deleteType. Both are plain Strings, so any allowed values are enforced only
   * by the service, not here.
   */
  public String profileDetailsDelete(String id, String deleteType) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.profileDetailsDelete(id, deleteType);
  }

  /**
   * Takes the same single userId as the myContents family and is forwarded exactly like them.
   */
  public String myContents_contentwise_old(String userId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.myContents_contentwise_old(userId);
  }

  public String contentAddons(String fileId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.contentAddons(fileId);
  }

  /**
   * getQuesVersion, getExtVersion and getAddonVersion each pair with a fetch method taking the
   * same fileId. The proxy keeps no link between a version result and the later fetch; any
   * comparison is the caller's job.
   */
  public String getQuesVersion(String fileId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.getQuesVersion(fileId);
  }

  public String getQues(String fileId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.getQues(fileId);
  }

  public String getExtVersion(String fileId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.getExtVersion(fileId);
  }

  public String getExt(String fileId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.getExt(fileId);
  }

  public String getAddonVersion(String fileId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.getAddonVersion(fileId);
  }

  /**
   * Both id arguments are single Strings, so any joining or separator format is up to the caller;
   * the proxy forwards impIds then extIds untouched.
   */
  public String getAddon(String impIds, String extIds) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.getAddon(impIds, extIds);
  }

  /**
   * Takes four Strings including courseId and subCode, while Version1 below takes three with
   * subId. They are separate operations, so moving callers between them means changing their
   * arguments too.
   */
  public String coursePlannerInfo(String userId, String courseId, String instId, String subCode) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.coursePlannerInfo(userId, courseId, instId, subCode);
  }

  public String coursePlannerInfoVersion1(String userId, String subId, String instId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.coursePlannerInfoVersion1(userId, subId, instId);
  }

  /**
   * As with the other wrappers, the name has to match the interface declaration character for
   * character because of the implements clause.
   */
  public String craeteFacultyPlanner(String jsonData) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.craeteFacultyPlanner(jsonData);
  }

  public String createFacultyPlannerVersion1(String jsonData) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.createFacultyPlannerVersion1(jsonData);
  }

  public String craeteAssessment(String jsonData) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.craeteAssessment(jsonData);
  }

  /**
   * The base operation takes a plannerId, while Version1 below takes a jsonData String, so the two
   * are not interchangeable at a call site.
   */
  public String updatePlannerStatus(String plannerId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.updatePlannerStatus(plannerId);
  }

  public String updatePlannerStatusVersion1(String jsonData) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.updatePlannerStatusVersion1(jsonData);
  }

  /**
   * The three hodDepartmentData wrappers share the userId, instId parameter pair but reach three
   * different stub operations.
   */
  public String hodDepartmentData(String userId, String instId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.hodDepartmentData(userId, instId);
  }

  public String hodDepartmentDataForStudent(String userId, String instId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.hodDepartmentDataForStudent(userId, instId);
  }

  public String hodDepartmentDataForClasses(String userId, String instId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.hodDepartmentDataForClasses(userId, instId);
  }

  /**
   * The base and Version1 share identical parameters; which remote operation answers depends only
   * on the method name the caller uses.
   */
  public String viewAnnouncement(String userId, String instId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.viewAnnouncement(userId, instId);
  }

  public String viewAnnouncementVersion1(String userId, String instId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.viewAnnouncementVersion1(userId, instId);
  }

  /**
   * Forwards userId then announcementId; the proxy does not check that the announcement belongs to
   * that user.
   */
  public String deleteAnnouncement(String userId, String announcementId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.deleteAnnouncement(userId, announcementId);
  }

  /**
   * Four Strings in the order userId, instId, pushMsg, senderId; the message text is not escaped
   * or limited in length here.
   */
  public String addAnnouncement(String userId, String instId, String pushMsg, String senderId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.addAnnouncement(userId, instId, pushMsg, senderId);
  }

  /**
   * addAnnouncementNew and addAnnouncementVersion1 both append clsId after the four base
   * parameters; they reach distinct stub operations despite the identical signatures.
   */
  public String addAnnouncementNew(String userId, String instId, String pushMsg, String senderId, String clsId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.addAnnouncementNew(userId, instId, pushMsg, senderId, clsId);
  }

  public String addAnnouncementVersion1(String userId, String instId, String pushMsg, String senderId, String clsId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.addAnnouncementVersion1(userId, instId, pushMsg, senderId, clsId);
  }

  /**
   * Takes instId, srchTxt, filterOption in that order. popupInstSrch_v2 further down drops instId
   * and keeps the other two in the same order.
   */
  public String popupInstSrch(String instId, String srchTxt, String filterOption) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.popupInstSrch(instId, srchTxt, filterOption);
  }

  /**
   * The order is instId, filterOption, page, srchTxt, so srchTxt comes last here but second in
   * popupInstSrch; check the position when editing either call. page is a String and is not parsed
   * or range-checked.
   */
  public String mainInstSrch(String instId, String filterOption, String page, String srchTxt) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.mainInstSrch(instId, filterOption, page, srchTxt);
  }

  /**
   * Mixes two id strings with a jsonData string and forwards all three unchanged.
   */
  public String viewDashboardCount(String instId, String userId, String jsonData) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.viewDashboardCount(instId, userId, jsonData);
  }

  /**
   * Forwards instId, userId, assmntId; note that instId comes first here, unlike the userId-first
   * order of the hod wrappers.
   */
  public String assessmentAttendedList(String instId, String userId, String assmntId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.assessmentAttendedList(instId, userId, assmntId);
  }

  public String principalDepartmentData(String instId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.principalDepartmentData(instId);
  }

  /**
   * The jsonData form; principalDepartmentData above takes only instId, so the two do not share
   * parameters.
   */
  public String principalDepartmentDataForDeptIdOrClsId(String jsonData) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.principalDepartmentDataForDeptIdOrClsId(jsonData);
  }

  public String viewCourseTocOrStudAssessmentPerformance(String jsonData) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.viewCourseTocOrStudAssessmentPerformance(jsonData);
  }

  /**
   * Four Strings in the order userId, userName, email, password; no credential handling happens
   * here.
   */
  public String studentProfileInfo(String userId, String userName, String email, String password) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.studentProfileInfo(userId, userName, email, password);
  }

  public String principalClassesData(String deptId, String instId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.principalClassesData(deptId, instId);
  }

  /**
   * Takes four Strings, while the two variants below take only instId; each name maps to its own
   * stub operation.
   */
  public String principalFacultyOrStudentDataOld(String deptId, String instId, String roleId, String clsId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.principalFacultyOrStudentDataOld(deptId, instId, roleId, clsId);
  }

  public String principalFacultyOrStudentData(String instId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.principalFacultyOrStudentData(instId);
  }

  public String principalFacultyOrStudentDataNew(String instId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.principalFacultyOrStudentDataNew(instId);
  }

  public String hodDepartmentWholeData(String userId, String instId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.hodDepartmentWholeData(userId, instId);
  }

  /**
   * A no-argument call whose String result is returned without inspection.
   */
  public String loginSignupData() throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.loginSignupData();
  }

  /**
   * Seven Strings in the order collegeId, deptName, semName, email, password, username, mobile.
   * The proxy does not validate the email or mobile format.
   */
  public String signup(String collegeId, String deptName, String semName, String email, String password, String username, String mobile) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.signup(collegeId, deptName, semName, email, password, username, mobile);
  }

  public String viewMessageDetail(String msgId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.viewMessageDetail(msgId);
  }

  /**
   * Forwards userId, bundleId, type. type is a String here, unlike the BigInteger type parameter
   * of bookDetailView.
   */
  public String getContentUpdateData(String userId, String bundleId, String type) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.getContentUpdateData(userId, bundleId, type);
  }

  public String publisherContentCategories() throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.publisherContentCategories();
  }

  /**
   * page and size are Strings, for example "2" and "20", and reach the stub exactly as written
   * with no numeric conversion or bounds check.
   */
  public String publisherContent(String catId, String page, String size, String userId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.publisherContent(catId, page, size, userId);
  }

  /**
   * Same leading parameters as publisherContent plus a trailing type, forwarded in the declared
   * order.
   */
  public String publisherContentVersion1(String catId, String page, String size, String userId, String type) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.publisherContentVersion1(catId, page, size, userId, type);
  }

  /**
   * Forwards userId then cntId; removeLibraryBooks further down takes the same two values in the
   * reverse order.
   */
  public String userAddLibrary(String userId, String cntId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.userAddLibrary(userId, cntId);
  }

  public String personalReport(String userId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.personalReport(userId);
  }

  /**
   * Four Strings in the order email, password, username, mobile; the order differs from signup,
   * where email comes fourth.
   */
  public String personalSignup(String email, String password, String username, String mobile) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.personalSignup(email, password, username, mobile);
  }

  /**
   * Seven Strings in the order requestType, univId, collegeId, deptId, semName, classId, userId.
   * They are all the same type, so a transposition compiles silently.
   */
  public String signupRequest(String requestType, String univId, String collegeId, String deptId, String semName, String classId, String userId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.signupRequest(requestType, univId, collegeId, deptId, semName, classId, userId);
  }

  public String instLoginCheck(String userId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.instLoginCheck(userId);
  }

  public String asmntStudOrFactReport(String userId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.asmntStudOrFactReport(userId);
  }

  /**
   * asmntStudOrFactReport and its Version1 and Version2 share one userId parameter and are
   * forwarded the same way.
   */
  public String asmntStudOrFactReportVersion1(String userId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.asmntStudOrFactReportVersion1(userId);
  }

  public String asmntStudOrFactReportVersion2(String userId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.asmntStudOrFactReportVersion2(userId);
  }

  /**
   * Forwards userId, instId, assId, subId, catId unchanged and in that order.
   */
  public String assmentFactSelf(String userId, String instId, String assId, String subId, String catId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.assmentFactSelf(userId, instId, assId, subId, catId);
  }

  public String expireCntMail(String cntId, String userId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.expireCntMail(cntId, userId);
  }

  /**
   * Shares requestType, deptId, semName and classId with signupRequest, but uses instId instead of
   * univId and collegeId and adds subId before userId, so argument lists cannot be copied between
   * the two calls.
   */
  public String facultyAddClass(String requestType, String instId, String deptId, String semName, String classId, String subId, String userId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.facultyAddClass(requestType, instId, deptId, semName, classId, subId, userId);
  }

  /**
   * cntId comes before userId here, the reverse of userAddLibrary.
   */
  public String removeLibraryBooks(String cntId, String userId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.removeLibraryBooks(cntId, userId);
  }

  public String userAptitude(String userId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.userAptitude(userId);
  }

  /**
   * submitAptitude and submitLanguage both forward a raw jsonData String with no parsing.
   */
  public String submitAptitude(String jsonData) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.submitAptitude(jsonData);
  }

  public String userLanguage(String userId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.userLanguage(userId);
  }

  public String submitLanguage(String jsonData) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.submitLanguage(jsonData);
  }

  /**
   * Forwards userId, cntId, requestType; the meaning of requestType is decided by the service, not
   * checked here.
   */
  public String addToCart(String userId, String cntId, String requestType) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.addToCart(userId, cntId, requestType);
  }

  /**
   * The parameter names are local to this method; only the types and the order matter to the stub
   * call.
   */
  public String aptLangDownPackages(String userId, String pacakgeId, String requestType) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.aptLangDownPackages(userId, pacakgeId, requestType);
  }

  /**
   * Like the other jsonData wrappers, the payload is forwarded verbatim and the method name must
   * match the interface.
   */
  public String eBastaPaymentResponces(String jsonData) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.eBastaPaymentResponces(jsonData);
  }

  /**
   * One subject_code String forwarded unchanged.
   */
  public String oerBySubjectCode(String subject_code) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.oerBySubjectCode(subject_code);
  }

  /**
   * price travels as a String, so a value such as "10.50" reaches the stub exactly as given, with
   * no rounding or numeric conversion here.
   */
  public String promoCodeValidRequest(String userId, String promoCode, String bookId, String price) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.promoCodeValidRequest(userId, promoCode, bookId, price);
  }

  /**
   * type is a java.math.BigInteger rather than a String, so callers convert, for example with
   * BigInteger.valueOf(1); a null reference is forwarded unchanged.
   */
  public String bookDetailView(String bookId, String userId, java.math.BigInteger type) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.bookDetailView(bookId, userId, type);
  }

  /**
   * Three BigInteger ids and one String, with srchTxt in second place; a String cannot be passed
   * where a BigInteger is expected, so misplacing srchTxt fails at compile time.
   */
  public String student_book_store(java.math.BigInteger user_id, String srchTxt, java.math.BigInteger curId, java.math.BigInteger university_id) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.student_book_store(user_id, srchTxt, curId, university_id);
  }

  /**
   * Here srchTxt is last, after three BigIntegers, unlike student_book_store where it is second.
   */
  public String library(java.math.BigInteger userId, java.math.BigInteger roleId, java.math.BigInteger instId, String srchTxt) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.library(userId, roleId, instId, srchTxt);
  }

  /**
   * Same five-String shape and order as publisherContentVersion1: catId, page, size, userId, type.
   */
  public String homePageBooks(String catId, String page, String size, String userId, String type) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.homePageBooks(catId, page, size, userId, type);
  }

  public String readerVideoTag(String cntId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.readerVideoTag(cntId);
  }

  /**
   * Forwards dept_id then user_id.
   */
  public String institution_department_details(String dept_id, String user_id) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.institution_department_details(dept_id, user_id);
  }

  public String classes(String user_id, String cat_id) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.classes(user_id, cat_id);
  }

  public String getGraph(String fact_id) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.getGraph(fact_id);
  }

  /**
   * Forwards user_id and role as Strings; role is not checked against any fixed set in the proxy.
   */
  public String viewUsers(String user_id, String role) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.viewUsers(user_id, role);
  }

  public String viewStudentRequest(String user_id) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.viewStudentRequest(user_id);
  }

  /**
   * The widest wrapper, with eight Strings in the order user_id, subject_id, sem_id, instType,
   * content_id, dept_id, inst_content_id, inst_id; every position must line up with the interface.
   */
  public String load_contents(String user_id, String subject_id, String sem_id, String instType, String content_id, String dept_id, String inst_content_id, String inst_id) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.load_contents(user_id, subject_id, sem_id, instType, content_id, dept_id, inst_content_id, inst_id);
  }

  public String institution_details(String user_id) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.institution_details(user_id);
  }

  /**
   * Forwards type then univ_id.
   */
  public String admin_listings(String type, String univ_id) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.admin_listings(type, univ_id);
  }

  public String admin_view_users(String role_id) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.admin_view_users(role_id);
  }

  /**
   * The admin_ wrappers without parameters differ only in the stub operation they call; each
   * returns the remote String directly.
   */
  public String admin_view_private_users() throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.admin_view_private_users();
  }

  public String admin_assessment_view(String type, String stream) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.admin_assessment_view(type, stream);
  }

  public String admin_oers() throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.admin_oers();
  }

  public String admin_subjects(String type) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.admin_subjects(type);
  }

  public String admin_sub_admins() throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.admin_sub_admins();
  }

  public String admin_devices() throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.admin_devices();
  }

  public String admin_site_contents() throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.admin_site_contents();
  }

  public String admin_slider_categories(String category_id) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.admin_slider_categories(category_id);
  }

  public String admin_user_types() throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.admin_user_types();
  }

  /**
   * page and size are Strings again, forwarded after content_id without conversion.
   */
  public String admin_question_view(String content_id, String page, String size) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.admin_question_view(content_id, page, size);
  }

  public String admin_sub_admin_privileges(String user_id) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.admin_sub_admin_privileges(user_id);
  }

  /**
   * Five Strings in the order type, university_id, stream_id, sem, subject_code.
   */
  public String admin_contents(String type, String university_id, String stream_id, String sem, String subject_code) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.admin_contents(type, university_id, stream_id, sem, subject_code);
  }

  public String admin_read_contents(String content_id) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.admin_read_contents(content_id);
  }

  public String admin_sub_admin_users_list() throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.admin_sub_admin_users_list();
  }

  public String assigned_students(String user_id) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.assigned_students(user_id);
  }

  public String admin_allocate_books() throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.admin_allocate_books();
  }

  /**
   * A no-argument operation, paired with institution_sub_admin_privileges below, which takes a
   * user_id.
   */
  public String institution_sub_admins() throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.institution_sub_admins();
  }

  public String institution_sub_admin_privileges(String user_id) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.institution_sub_admin_privileges(user_id);
  }

  public String view_announcement_v2(String user_id) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.view_announcement_v2(user_id);
  }

  /**
   * Keeps srchTxt before filterOption, the same relative order as popupInstSrch, but without the
   * leading instId.
   */
  public String popupInstSrch_v2(String srchTxt, String filterOption) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.popupInstSrch_v2(srchTxt, filterOption);
  }

  /**
   * Takes userId, pushMsg, senderId, that is, the base addAnnouncement parameters with instId
   * removed.
   */
  public String addAnnouncement_v2(String userId, String pushMsg, String senderId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.addAnnouncement_v2(userId, pushMsg, senderId);
  }

  /**
   * Seven Strings in the order univ_id, inst_id, dept_name, dept_id, sem, class_id, user_id;
   * school_structure below takes four of these in the same relative order.
   */
  public String university_structure(String univ_id, String inst_id, String dept_name, String dept_id, String sem, String class_id, String user_id) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.university_structure(univ_id, inst_id, dept_name, dept_id, sem, class_id, user_id);
  }

  public String school_structure(String inst_id, String dept_id, String class_id, String user_id) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.school_structure(inst_id, dept_id, class_id, user_id);
  }

  /**
   * Forwards inst_id, subId, instType, cntId in that order.
   */
  public String principal_books(String inst_id, String subId, String instType, String cntId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.principal_books(inst_id, subId, instType, cntId);
  }

  public String school_management(String inst_id) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.school_management(inst_id);
  }

  public String school_contents(String inst_id, String subject_id) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.school_contents(inst_id, subject_id);
  }

  /**
   * A no-argument call; the result depends only on the endpoint in use.
   */
  public String admin_dashboard() throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.admin_dashboard();
  }

  public String publisher_books(String user_id) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.publisher_books(user_id);
  }

  public String publisher_reports(String user_id) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.publisher_reports(user_id);
  }

  public String admin_career_opening() throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.admin_career_opening();
  }

  public String admin_media() throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.admin_media();
  }

  public String publisher_contents(String user_id) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.publisher_contents(user_id);
  }

  /**
   * Forwards subId, instId, userId, with subId first, unlike most wrappers here.
   */
  public String generate_assessment(String subId, String instId, String userId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.generate_assessment(subId, instId, userId);
  }

  /**
   * duration and numQues are Strings, so a value such as "30" is not checked as a number here; all
   * seven arguments go out in the declared order.
   */
  public String create_assessment(String subId, String tocId, String title, String notes, String duration, String numQues, String userId) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.create_assessment(subId, tocId, title, notes, duration, numQues, userId);
  }

  /**
   * The final wrapper follows the same pattern: lazy init, then type, inst_id, dept_id forwarded
   * unchanged.
   */
  public String principal_student_faculty(String type, String inst_id, String dept_id) throws java.rmi.RemoteException {
    if (swithaxWebServicesPortType == null)
      _initSwithaxWebServicesPortTypeProxy();
    return swithaxWebServicesPortType.principal_student_faculty(type, inst_id, dept_id);
  }

  
}
