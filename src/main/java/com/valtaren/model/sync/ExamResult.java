/*
 * Maps one exam-result header from JSON by Gson key, binding underscore-separated keys such as
 * ExamResult_ExamID to camel-case fields. The accessors add no logic.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExamResult {
@SerializedName("ExamResultID")
@Expose
public int examResultID;

/**
 * The creator is a String here, whereas ExamOtherResultDetail reads its creator as an int. Values
 * from the two classes need conversion before they can be compared.
 */
@SerializedName("ExamResult_CreatedBy")
@Expose
public String examResultCreatedBy;

@SerializedName("ExamResult_CreatedOn")
@Expose
public String examResultCreatedOn;

/**
 * This is an int, so a missing key leaves 0, which looks the same as an ID of 0.
 */
@SerializedName("ExamResult_ExamID")
@Expose
public int examResultExamID;

@SerializedName("ExamResult_UpdatedOn")
@Expose
public String examResultUpdatedOn;

public int getExamResultID() {
return examResultID;
}

public void setExamResultID(int examResultID) {
this.examResultID = examResultID;
}

public String getExamResultCreatedBy() {
return examResultCreatedBy;
}

public void setExamResultCreatedBy(String examResultCreatedBy) {
this.examResultCreatedBy = examResultCreatedBy;
}

public String getExamResultCreatedOn() {
return examResultCreatedOn;
}

public void setExamResultCreatedOn(String examResultCreatedOn) {
this.examResultCreatedOn = examResultCreatedOn;
}

public int getExamResultExamID() {
return examResultExamID;
}

public void setExamResultExamID(int examResultExamID) {
this.examResultExamID = examResultExamID;
}

public String getExamResultUpdatedOn() {
return examResultUpdatedOn;
}

public void setExamResultUpdatedOn(String examResultUpdatedOn) {
this.examResultUpdatedOn = examResultUpdatedOn;
}
}
