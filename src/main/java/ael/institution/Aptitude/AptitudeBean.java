/*
 * Carries one aptitude or language pack, or one question of a pack, as a plain mutable holder with
 * no behaviour of its own. Pack-level fields (packId, packName and the apt_ fields) and
 * question-level fields (question, answer, explanation, mark, quesID and the two option
 * containers) sit side by side. An instance may fill only one group and leave the other unset.
 * Every getter returns the field as stored, and every setter overwrites it without checking,
 * parsing or copying.
 */
package ael.institution.Aptitude;

import org.json.JSONArray;
import org.json.JSONObject;

public class AptitudeBean {
    /**
     * Counts, marks, times and statuses are kept as Strings here, like this id. No field checks
     * its format, so a reader that needs a number must parse it and handle a null or non-numeric
     * value itself.
     */
    private String packId;
    private String packName;
    private String apt_marks;
    private String apt_duration;
    private String apt_no_of_ques;
    private String apt_numCrt;
    private String apt_numWrong;
    private String apt_totMark;
    private String apt_markPerQues;
    private String apt_TotalTime;
    private String apt_FilePath;
    /**
     * apt_JsonAns, apt_JsonAnsIds, apt_JsonData and apt_JsonQueIds hold JSON as plain text.
     * Nothing in this class parses them, so malformed text only shows up when a caller turns it
     * into a JSON object.
     */
    private String apt_JsonAns;
    private String apt_JsonAnsIds;
    private String apt_JsonData;
    private String apt_StatusBuy;
    private String apt_realPack;
    private String apt_JsonQueIds;
    private String apt_Type;
    private String apt_Purchase_Status;
    private String apt_totalAnswered;
    private String apt_TestStatus;
    /**
     * This is the only pack field held as a primitive int. It reads 0 rather than null until
     * setApt_TestTaken is called, so an unset bean looks the same as one explicitly set to 0.
     */
    private int apt_TestTaken;

    /**
     * Question-level data starts here. It does not depend on the pack fields above, and each field
     * stays null until its setter runs.
     */
    private String question;
    private String answer;
    private String explanation;
    private String mark;
    private String quesID;
    /**
     * Unlike the text fields, optionId and optionList are live JSON objects.
     */
    private JSONArray optionId;
    private JSONObject optionList;

    public String getApt_TestStatus() {
        return apt_TestStatus;
    }

    public void setApt_TestStatus(String apt_TestStatus) {
        this.apt_TestStatus = apt_TestStatus;
    }

    public String getApt_Purchase_Status() {
        return apt_Purchase_Status;
    }

    public void setApt_Purchase_Status(String apt_Purchase_Status) {
        this.apt_Purchase_Status = apt_Purchase_Status;
    }

    public String getApt_totalAnswered() {
        return apt_totalAnswered;
    }

    public void setApt_totalAnswered(String apt_totalAnswered) {
        this.apt_totalAnswered = apt_totalAnswered;
    }

    public String getQuestion() {
        return question;
    }
    public void setQuestion(String question) {
        this.question = question;
    }
    public String getAnswer() {
        return answer;
    }
    public void setAnswer(String answer) {
        this.answer = answer;
    }
    public String getExplanation() {
        return explanation;
    }
    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }
    public String getMark() {
        return mark;
    }
    public void setMark(String mark) {
        this.mark = mark;
    }
    public String getQuesID() {
        return quesID;
    }
    public void setQuesID(String quesID) {
        this.quesID = quesID;
    }
    public JSONArray getOptionId() {
        return optionId;
    }
    /**
     * The given JSONArray reference is stored as is. Later changes made to that array by the
     * caller are therefore seen through getOptionId, and a null argument is accepted.
     */
    public void setOptionId(JSONArray optionId) {
        this.optionId = optionId;
    }
    public JSONObject getOptionList() {
        return optionList;
    }
    /**
     * The JSONObject reference is kept, not copied, so edits made to it elsewhere show up in
     * getOptionList.
     */
    public void setOptionList(JSONObject optionList) {
        this.optionList = optionList;
    }
    public String getApt_Type() {
        return apt_Type;
    }
    public void setApt_Type(String apt_Type) {
        this.apt_Type = apt_Type;
    }
    public String getApt_JsonAns() {
        return apt_JsonAns;
    }
    public void setApt_JsonAns(String apt_JsonAns) {
        this.apt_JsonAns = apt_JsonAns;
    }
    public String getApt_JsonAnsIds() {
        return apt_JsonAnsIds;
    }
    /**
     * This sits between the getter and setter of apt_JsonAnsIds, but it reads the separate
     * apt_JsonQueIds field.
     */
    public String getApt_JsonQueIds() {
        return apt_JsonQueIds;
    }
    public void setApt_JsonQueIds(String apt_JsonQueIds) {
        this.apt_JsonQueIds = apt_JsonQueIds;
    }
    public void setApt_JsonAnsIds(String apt_JsonAnsIds) {
        this.apt_JsonAnsIds = apt_JsonAnsIds;
    }
    public String getApt_JsonData() {
        return apt_JsonData;
    }
    public void setApt_JsonData(String apt_JsonData) {
        this.apt_JsonData = apt_JsonData;
    }
    public String getApt_StatusBuy() {
        return apt_StatusBuy;
    }
    public void setApt_StatusBuy(String apt_StatusBuy) {
        this.apt_StatusBuy = apt_StatusBuy;
    }
    public String getApt_realPack() {
        return apt_realPack;
    }
    public void setApt_realPack(String apt_realPack) {
        this.apt_realPack = apt_realPack;
    }

    public int getApt_TestTaken() {
        return apt_TestTaken;
    }
    public void setApt_TestTaken(int apt_TestTaken) {
        this.apt_TestTaken = apt_TestTaken;
    }
    public String getPackId() {
        return packId;
    }
    public void setPackId(String packId) {
        this.packId = packId;
    }
    public String getPackName() {
        return packName;
    }
    public void setPackName(String packName) {
        this.packName = packName;
    }
    public String getApt_marks() {
        return apt_marks;
    }
    public void setApt_marks(String apt_marks) {
        this.apt_marks = apt_marks;
    }
    public String getApt_duration() {
        return apt_duration;
    }
    public void setApt_duration(String apt_duration) {
        this.apt_duration = apt_duration;
    }
    public String getApt_no_of_ques() {
        return apt_no_of_ques;
    }
    public void setApt_no_of_ques(String apt_no_of_ques) {
        this.apt_no_of_ques = apt_no_of_ques;
    }
    public String getApt_numCrt() {
        return apt_numCrt;
    }
    public void setApt_numCrt(String apt_numCrt) {
        this.apt_numCrt = apt_numCrt;
    }
    public String getApt_numWrong() {
        return apt_numWrong;
    }
    public void setApt_numWrong(String apt_numWrong) {
        this.apt_numWrong = apt_numWrong;
    }
    public String getApt_totMark() {
        return apt_totMark;
    }
    public void setApt_totMark(String apt_totMark) {
        this.apt_totMark = apt_totMark;
    }
    public String getApt_markPerQues() {
        return apt_markPerQues;
    }
    public void setApt_markPerQues(String apt_markPerQues) {
        this.apt_markPerQues = apt_markPerQues;
    }
    public String getApt_TotalTime() {
        return apt_TotalTime;
    }
    public void setApt_TotalTime(String apt_TotalTime) {
        this.apt_TotalTime = apt_TotalTime;
    }
    public String getApt_FilePath() {
        return apt_FilePath;
    }
    public void setApt_FilePath(String apt_FilePath) {
        this.apt_FilePath = apt_FilePath;
    }
}
