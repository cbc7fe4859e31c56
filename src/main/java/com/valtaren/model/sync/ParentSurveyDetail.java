/*
 * Describes one survey question with its text, up to four option strings and its sort and owner
 * IDs. Gson binds them through the @SerializedName keys on the public fields, and the getters and
 * setters pass the same fields through unchanged.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParentSurveyDetail {
    @SerializedName("DatabaseID")
    @Expose
    public int databaseID;
    @SerializedName("ID")
    @Expose
    public int ID;
    /**
     * The four options are separate fields, not a list. Any option missing from the JSON stays
     * null, so code that displays options must skip null slots.
     */
    @SerializedName("Option1")
    @Expose
    public String option1;
    @SerializedName("Option2")
    @Expose

    public String option2;
    @SerializedName("Option3")
    @Expose
    public String option3;
    @SerializedName("Option4")
    @Expose

    public String option4;
    @SerializedName("Question")
    @Expose

    public String question;
    /**
     * The field is named sessionMasterID but binds the SelectedSessionMasterID key. Match against
     * the annotation text, not the field name, when tracing it to the JSON.
     */
    @SerializedName("SelectedSessionMasterID")
    @Expose

    public String sessionMasterID;
    /**
     * sortOrder is a String, so sorting on it unchanged compares text. For example, "10" sorts
     * before "9" unless a caller parses it to an int first.
     */
    @SerializedName("SortOrder")
    @Expose

    public String sortOrder;
    /**
     * Here the ParentSurveyMasterID key is held as a String, while ParentSurveyResult binds the
     * same key to an int. Comparing the two needs a parse or a conversion.
     */
    @SerializedName("ParentSurveyMasterID")
    @Expose

    public String surveyMasterID;

    public int getDatabaseID() {
        return databaseID;
    }

    public int getID() {
        return ID;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    public String getQuestion() {
        return question;
    }

    public String getSessionMasterID() {
        return sessionMasterID;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public String getSurveyMasterID() {
        return surveyMasterID;
    }

    public void setDatabaseID(int databaseID) {
        this.databaseID = databaseID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setSessionMasterID(String sessionMasterID) {
        this.sessionMasterID = sessionMasterID;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSurveyMasterID(String surveyMasterID) {
        this.surveyMasterID = surveyMasterID;
    }
}
