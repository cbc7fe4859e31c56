/*
 * Holds one record that Gson reads from or writes to JSON. Each field is bound to its exact JSON
 * key through @SerializedName and marked @Expose, so it is kept when Gson is built to require that
 * annotation. The public fields and the plain accessors share the same storage, and no accessor
 * checks or converts anything.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExamOtherResultDetail {

/**
 * This is a primitive int, so if the JSON lacks this key Gson leaves the default of 0, and 0
 * cannot be told apart from a missing value.
 */
@SerializedName("ExamOtherResultDetailID")
@Expose
public int examOtherResultDetailID;


@SerializedName("ExamOtherResultCreatedBy")
@Expose
public int examOtherResultCreatedBy;

/**
 * Timestamps stay as the raw JSON strings and nothing here parses them, so format checks and
 * comparisons fall to the caller. A missing key leaves null.
 */
@SerializedName("ExamOtherResultCreatedON")
@Expose
public String examOtherResultCreatedON;

@SerializedName("ExamOtherResultUpdatedBy")
@Expose
public int examOtherResultUpdatedBy;

@SerializedName("ExamOtherResultUpdatedOn")
@Expose
public String examOtherResultUpdatedOn;


public int getExamOtherResultDetailID() {
return examOtherResultDetailID;
}

public void setExamOtherResultDetailID(int examOtherResultDetailID) {
this.examOtherResultDetailID = examOtherResultDetailID;
}


public int getExamOtherResultCreatedBy() {
return examOtherResultCreatedBy;
}

public void setExamOtherResultCreatedBy(int examOtherResultCreatedBy) {
this.examOtherResultCreatedBy = examOtherResultCreatedBy;
}

public String getExamOtherResultCreatedON() {
return examOtherResultCreatedON;
}

public void setExamOtherResultCreatedON(String examOtherResultCreatedON) {
this.examOtherResultCreatedON = examOtherResultCreatedON;
}

public int getExamOtherResultUpdatedBy() {
return examOtherResultUpdatedBy;
}

public void setExamOtherResultUpdatedBy(int examOtherResultUpdatedBy) {
this.examOtherResultUpdatedBy = examOtherResultUpdatedBy;
}

public String getExamOtherResultUpdatedOn() {
return examOtherResultUpdatedOn;
}

public void setExamOtherResultUpdatedOn(String examOtherResultUpdatedOn) {
this.examOtherResultUpdatedOn = examOtherResultUpdatedOn;
}
}
