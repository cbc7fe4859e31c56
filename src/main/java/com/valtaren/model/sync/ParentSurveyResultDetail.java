/*
 * Holds one recorded answer: a selected option number along with the ParentSurveyDetailID and
 * ParentSurveyResultID values it carries. Gson binds these from the keys in the annotations.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParentSurveyResultDetail {

    @SerializedName("ID")
    @Expose
    public int id;
    /**
     * selectedOption is a plain int with no range check. It is 0 when the key is absent, which
     * this class cannot tell apart from a 0 that was actually sent.
     */
    @SerializedName("SelectedOption")
    @Expose
    public int selectedOption;
    /**
     * The field names drop the ParentSurvey prefix that the JSON keys keep, so use the annotation
     * text when matching keys.
     */
    @SerializedName("ParentSurveyDetailID")
    @Expose
    public int surveyDetailID;
    @SerializedName("ParentSurveyResultID")
    @Expose
    public int surveyResultID;

    public int getId() {
        return id;
    }

    public int getSelectedOption() {
        return selectedOption;
    }

    public int getSurveyDetailID() {
        return surveyDetailID;
    }

    public int getSurveyResultID() {
        return surveyResultID;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSelectedOption(int selectedOption) {
        this.selectedOption = selectedOption;
    }

    public void setSurveyDetailID(int surveyDetailID) {
        this.surveyDetailID = surveyDetailID;
    }

    public void setSurveyResultID(int surveyResultID) {
        this.surveyResultID = surveyResultID;
    }
}
