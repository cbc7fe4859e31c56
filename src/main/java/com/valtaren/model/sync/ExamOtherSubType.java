/*
 * Maps one JSON sub-type record to Java fields by Gson key names. The accessors only read and
 * write the public fields and validate nothing.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExamOtherSubType {

/**
 * Read from the key ExamOtherSubTypeID, which ExamOtherSkills also uses for the sub-type it points
 * to. An absent key leaves 0.
 */
@SerializedName("ExamOtherSubTypeID")
@Expose
public int examOtherSubTypeID;


@SerializedName("ExamOtherSubTypeName")
@Expose
public String examOtherSubTypeName;

/**
 * Stored as the raw string from JSON, and an absent key leaves null.
 */
@SerializedName("ExamOtherSubTypeCreatedOn")
@Expose
public String examOtherSubTypeCreatedOn;

@SerializedName("ExamOtherSubTypeUpdatedOn")
@Expose
public String examOtherSubTypeUpdatedOn;


public int getExamOtherSubTypeID() {
return examOtherSubTypeID;
}

public void setExamOtherSubTypeID(int examOtherSubTypeID) {
this.examOtherSubTypeID = examOtherSubTypeID;
}

public String getExamOtherSubTypeName() {
return examOtherSubTypeName;
}

public void setExamOtherSubTypeName(String examOtherSubTypeName) {
this.examOtherSubTypeName = examOtherSubTypeName;
}

public String getExamOtherSubTypeCreatedOn() {
return examOtherSubTypeCreatedOn;
}

public void setExamOtherSubTypeCreatedOn(String examOtherSubTypeCreatedOn) {
this.examOtherSubTypeCreatedOn = examOtherSubTypeCreatedOn;
}

public String getExamOtherSubTypeUpdatedOn() {
return examOtherSubTypeUpdatedOn;
}

public void setExamOtherSubTypeUpdatedOn(String examOtherSubTypeUpdatedOn) {
this.examOtherSubTypeUpdatedOn = examOtherSubTypeUpdatedOn;
}
}
