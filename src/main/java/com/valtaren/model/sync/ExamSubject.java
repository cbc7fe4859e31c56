/*
 * Maps one exam-subject schedule row from JSON through Gson. Several field names differ from their
 * keys, so JSON lookups must use the @SerializedName strings, not the field names.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExamSubject {
/**
 * Renaming this field does not change the JSON key; only the annotation string does.
 */
@SerializedName("ExamSubjectID")
@Expose
public int id;

/**
 * The date and both times are kept as raw strings. Nothing here parses them or checks that the
 * from-time comes before the to-time.
 */
@SerializedName("ExamSubjectExamDate")
@Expose
public String examDate;

@SerializedName("ExamSubjectExamFromTime")
@Expose
public String examFromTime;

@SerializedName("ExamSubjectExamToTime")
@Expose
public String examToTime;

@SerializedName("ExamSubjectExamID")
@Expose
public int examId;

@SerializedName("ExamSubjectSubjectID")
@Expose
public int subjectId;

/**
 * An absent key leaves this boolean false.
 */
@SerializedName("ExamSubjectActiveStatus")
@Expose
public boolean examActiveStatus;

/**
 * Read from ExamSubjectAttributeMasterID, while the getter and setter follow the field's shorter
 * name.
 */
@SerializedName("ExamSubjectAttributeMasterID")
@Expose
public int examAttributeID;

public int getId() {
return id;
}

public void setId(int id) {
this.id = id;
}

public String getExamDate() {
return examDate;
}

public void setExamDate(String examDate) {
this.examDate = examDate;
}

public String getExamFromTime() {
return examFromTime;
}

public void setExamFromTime(String examFromTime) {
this.examFromTime = examFromTime;
}

public String getExamToTime() {
return examToTime;
}

public void setExamToTime(String examToTime) {
this.examToTime = examToTime;
}

public int getExamId() {
return examId;
}

public void setExamId(int examId) {
this.examId = examId;
}

public int getSubjectId() {
return subjectId;
}

public void setSubjectId(int subjectId) {
this.subjectId = subjectId;
}

public boolean isExamActiveStatus() {
return examActiveStatus;
}

public void setExamActiveStatus(boolean examActiveStatus) {
this.examActiveStatus = examActiveStatus;
}

public int getExamAttributeID() {
return examAttributeID;
}

public void setExamAttributeID(int examAttributeID) {
this.examAttributeID = examAttributeID;
}
}
