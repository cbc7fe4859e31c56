/*
 * Collects every list returned by one exam sync reply, each JSON array decoded by Gson into its
 * own ArrayList field through @SerializedName. The lists are independent: nothing here joins them
 * or checks rows in one against rows in another. Any list whose key is missing from the JSON stays
 * null rather than empty, so a caller has to check for null before iterating. The accessors return
 * and replace the same list objects the fields hold.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExamDataResponse {
    /**
     * Each element decodes as ExamAttachment, whose ChangedExamFileName key fills its
     * examAttachment_Name field.
     */
    @SerializedName("examAttachmentDetail")
    @Expose
    public ArrayList<ExamAttachment> examAttachmentDetail;
    @SerializedName("examDetail")
    @Expose
    public ArrayList<Exam> examDetail;
    @SerializedName("examOtherResultDetail")
    @Expose
    public ArrayList<ExamOtherResultDetail> examOtherResultDetail;
    /**
     * The JSON key says Subject while the element type is ExamOtherSubType; which array lands here
     * is decided by the annotation string alone.
     */
    @SerializedName("examOtherSubjectTypeDetail")
    @Expose
    public ArrayList<ExamOtherSubType> examOtherSubjectTypeDetail;
    @SerializedName("examOtherSkillTypeDetail")
    @Expose
    public ArrayList<ExamOtherSkills> examOtherSkillTypeDetail;
    /**
     * The key examOtherResultSkillTypeDetail fills a list of ExamOtherResultSkillDetail; the field
     * and its accessors keep the key's name, not the element type's.
     */
    @SerializedName("examOtherResultSkillTypeDetail")
    @Expose
    public ArrayList<ExamOtherResultSkillDetail> examOtherResultSkillTypeDetail;
    @SerializedName("examResultDetail")
    @Expose
    public ArrayList<ExamResult> examResultDetail;
    @SerializedName("examSubjectDetail")
    @Expose
    public ArrayList<ExamSubject> examSubjectDetail;
    @SerializedName("examTermDetail")
    @Expose
    public ArrayList<ExamTerm> examTermDetail;
    @SerializedName("examTypeDetail")
    @Expose
    public ArrayList<ExamType> examTypeDetail;
    @SerializedName("studentExamResultDetail")
    @Expose
    public ArrayList<StudentExamResult> studentExamResultDetail;
    /**
     * The key studentResultUploadDetail fills a list of StudentResultAttachment, so the JSON name
     * and the element type differ.
     */
    @SerializedName("studentResultUploadDetail")
    @Expose
    public ArrayList<StudentResultAttachment> studentResultUploadDetail;
    @SerializedName("examSubjectResultDetail")
    @Expose
    public ArrayList<ExamSubjectResult> examSubjectResultDetail;
    /**
     * SyncDetail starts with a capital S, unlike the other keys here, and matches the key used in
     * EventResponse; a lowercase key in the JSON would leave this null.
     */
    @SerializedName("SyncDetail")
    @Expose
    public ArrayList<SyncDate> syncDetail;

    /**
     * Getters hand back the stored list itself, not a copy, so adding or removing elements through
     * it changes this response.
     */
    public ArrayList<ExamAttachment> getExamAttachmentDetail() {
        return examAttachmentDetail;
    }

    public ArrayList<Exam> getExamDetail() {
        return examDetail;
    }

    public ArrayList<ExamOtherResultDetail> getExamOtherResultDetail() {
        return examOtherResultDetail;
    }

    public ArrayList<ExamOtherResultSkillDetail> getExamOtherResultSkillTypeDetail() {
        return examOtherResultSkillTypeDetail;
    }

    public ArrayList<ExamOtherSkills> getExamOtherSkillTypeDetail() {
        return examOtherSkillTypeDetail;
    }

    public ArrayList<ExamOtherSubType> getExamOtherSubjectTypeDetail() {
        return examOtherSubjectTypeDetail;
    }

    public ArrayList<ExamResult> getExamResultDetail() {
        return examResultDetail;
    }

    public ArrayList<ExamSubject> getExamSubjectDetail() {
        return examSubjectDetail;
    }

    public ArrayList<ExamSubjectResult> getExamSubjectResultDetail() {
        return examSubjectResultDetail;
    }

    public ArrayList<ExamTerm> getExamTermDetail() {
        return examTermDetail;
    }

    public ArrayList<ExamType> getExamTypeDetail() {
        return examTypeDetail;
    }

    public ArrayList<StudentExamResult> getStudentExamResultDetail() {
        return studentExamResultDetail;
    }

    public ArrayList<StudentResultAttachment> getStudentResultUploadDetail() {
        return studentResultUploadDetail;
    }

    public ArrayList<SyncDate> getSyncDetail() {
        return syncDetail;
    }

    /**
     * Setters store the given list reference as is; passing null clears it, so the matching getter
     * then returns null.
     */
    public void setExamAttachmentDetail(ArrayList<ExamAttachment> examAttachmentDetail) {
        this.examAttachmentDetail = examAttachmentDetail;
    }

    public void setExamDetail(ArrayList<Exam> examDetail) {
        this.examDetail = examDetail;
    }

    public void setExamOtherResultDetail(ArrayList<ExamOtherResultDetail> examOtherResultDetail) {
        this.examOtherResultDetail = examOtherResultDetail;
    }

    public void setExamOtherResultSkillTypeDetail(ArrayList<ExamOtherResultSkillDetail> examOtherResultSkillTypeDetail) {
        this.examOtherResultSkillTypeDetail = examOtherResultSkillTypeDetail;
    }

    public void setExamOtherSkillTypeDetail(ArrayList<ExamOtherSkills> examOtherSkillTypeDetail) {
        this.examOtherSkillTypeDetail = examOtherSkillTypeDetail;
    }

    public void setExamOtherSubjectTypeDetail(ArrayList<ExamOtherSubType> examOtherSubjectTypeDetail) {
        this.examOtherSubjectTypeDetail = examOtherSubjectTypeDetail;
    }

    public void setExamResultDetail(ArrayList<ExamResult> examResultDetail) {
        this.examResultDetail = examResultDetail;
    }

    public void setExamSubjectDetail(ArrayList<ExamSubject> examSubjectDetail) {
        this.examSubjectDetail = examSubjectDetail;
    }

    public void setExamSubjectResultDetail(ArrayList<ExamSubjectResult> examSubjectResultDetail) {
        this.examSubjectResultDetail = examSubjectResultDetail;
    }

    public void setExamTermDetail(ArrayList<ExamTerm> examTermDetail) {
        this.examTermDetail = examTermDetail;
    }

    public void setExamTypeDetail(ArrayList<ExamType> examTypeDetail) {
        this.examTypeDetail = examTypeDetail;
    }

    public void setStudentExamResultDetail(ArrayList<StudentExamResult> studentExamResultDetail) {
        this.studentExamResultDetail = studentExamResultDetail;
    }

    public void setStudentResultUploadDetail(ArrayList<StudentResultAttachment> studentResultUploadDetail) {
        this.studentResultUploadDetail = studentResultUploadDetail;
    }

    public void setSyncDetail(ArrayList<SyncDate> syncDetail) {
        this.syncDetail = syncDetail;
    }
}
