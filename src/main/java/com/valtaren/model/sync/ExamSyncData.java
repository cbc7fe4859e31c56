/*
 * Gathers every table of an exam sync payload into one object that Gson fills from a single JSON
 * response. It holds one ArrayList per top-level key plus the LastSyncDate string. Gson takes each
 * list's element type from the field's generic parameter and builds the matching objects. Getters
 * return the stored list itself, so edits through them change this object, and setters replace the
 * reference outright.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExamSyncData {
/**
 * Kept as the server's string. Nothing here parses it, and it stays null if the key is absent.
 */
@SerializedName("LastSyncDate")
@Expose
public String lastSyncDate; 

/**
 * Several field names differ from their keys; for example, exams reads ExamMaster and
 * resultMasterArrayList reads ScholasticResultMaster. Match on the annotation string when changing
 * the payload.
 */
@SerializedName("ExamMaster")
@Expose
public ArrayList<Exam> exams;

/**
 * Any list whose key is missing from the JSON stays null rather than empty, so callers must
 * null-check before iterating.
 */
@SerializedName("ExamSubject")
@Expose
public ArrayList<ExamSubject> examSubjects;

@SerializedName("ExamTermMaster")
@Expose
public ArrayList<ExamTermMaster> examTermMasterArrayList;

@SerializedName("CBSEExamBatchFileDetail")
@Expose
public ArrayList<CBSEExamBatchFileDetail> examBatchFileDetailArrayList;

@SerializedName("ActivityMaster")
@Expose
public ArrayList<ExamActivityMaster> activityMaster; 

@SerializedName("ScholasticResultMaster")
@Expose
public ArrayList<ScholasticResultMaster> resultMasterArrayList; 

@SerializedName("ScholasticResultDetail")
@Expose
public ArrayList<ScholasticResultDetail> resultDetailArrayList;

@SerializedName("ExamAttachment")
@Expose
public ArrayList<ExamAttachment> examAttachmentArrayList;

@SerializedName("CoScholasticMaster")
@Expose
public ArrayList<CoScholasticMaster> coScholasticMaster;


@SerializedName("AttributeMaster")
@Expose
public ArrayList<ExamAttributeMaster> attributeMaster;


/**
 * Gson matches the key string exactly, so editing its spelling here breaks the binding and leaves
 * this list null.
 */
@SerializedName("CBSEExamCoscholasticeDetail")
@Expose
public ArrayList<ExamCoscholasticeDetail> examCoscholasticeDetail;

public String getLastSyncDate() {
    return lastSyncDate;
}

public void setLastSyncDate(String lastSyncDate) {
    this.lastSyncDate = lastSyncDate;
}

public ArrayList<Exam> getExams() {
    return exams;
}

public void setExams(ArrayList<Exam> exams) {
    this.exams = exams;
}

public ArrayList<ExamSubject> getExamSubjects() {
return examSubjects;
}

public void setExamSubjects(ArrayList<ExamSubject> examSubjects) {
this.examSubjects = examSubjects;
}

public ArrayList<ExamTermMaster> getExamTermMasterArrayList() {
return examTermMasterArrayList;
}

public void setExamTermMasterArrayList(ArrayList<ExamTermMaster> examTermMasterArrayList) {
this.examTermMasterArrayList = examTermMasterArrayList;
}

public ArrayList<CBSEExamBatchFileDetail> getExamBatchFileDetailArrayList() {
return examBatchFileDetailArrayList;
}

public void setExamBatchFileDetailArrayList(ArrayList<CBSEExamBatchFileDetail> examBatchFileDetailArrayList) {
this.examBatchFileDetailArrayList = examBatchFileDetailArrayList;
}

public ArrayList<ExamActivityMaster> getActivityMaster() {
return activityMaster;
}

public void setActivityMaster(ArrayList<ExamActivityMaster> activityMaster) {
this.activityMaster = activityMaster;
}

public ArrayList<ScholasticResultMaster> getResultMasterArrayList() {
return resultMasterArrayList;
}

public void setResultMasterArrayList(ArrayList<ScholasticResultMaster> resultMasterArrayList) {
this.resultMasterArrayList = resultMasterArrayList;
}

public ArrayList<ScholasticResultDetail> getResultDetailArrayList() {
return resultDetailArrayList;
}

public void setResultDetailArrayList(ArrayList<ScholasticResultDetail> resultDetailArrayList) {
this.resultDetailArrayList = resultDetailArrayList;
}

public ArrayList<ExamAttachment> getExamAttachmentArrayList() {
return examAttachmentArrayList;
}

public void setExamAttachmentArrayList(ArrayList<ExamAttachment> examAttachmentArrayList) {
this.examAttachmentArrayList = examAttachmentArrayList;
}

public ArrayList<CoScholasticMaster> getCoScholasticMaster() {
return coScholasticMaster;
}

public void setCoScholasticMaster(ArrayList<CoScholasticMaster> coScholasticMaster) {
this.coScholasticMaster = coScholasticMaster;
}

public ArrayList<ExamAttributeMaster> getAttributeMaster() {
return attributeMaster;
}

public void setAttributeMaster(ArrayList<ExamAttributeMaster> attributeMaster) {
this.attributeMaster = attributeMaster;
}

public ArrayList<ExamCoscholasticeDetail> getExamCoscholasticeDetail() {
return examCoscholasticeDetail;
}

public void setExamCoscholasticeDetail(ArrayList<ExamCoscholasticeDetail> examCoscholasticeDetail) {
this.examCoscholasticeDetail = examCoscholasticeDetail;
}
}
