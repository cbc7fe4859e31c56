/*
 * Holds one subject's result line, which Gson fills from JSON keys. The class is Serializable, so
 * the whole object, including its two unbound fields, can go through Java serialization. Keys
 * prefixed ExamSubjectResult_ and keys prefixed ExamStudentResult_ land in the same object, so one
 * instance carries both subject-wide values and student result values. grade and subjectName have
 * no JSON binding and must be set by calling code after parsing.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExamSubjectResult implements Serializable {
    @SerializedName("ExamSubjectResultID")
    @Expose
    public int examSubjectResultID;

    @SerializedName("ExamSubjectResult_ExamResultID")
    @Expose
    public int examSubjectResultExamResultID;

    @SerializedName("ExamSubjectResult_SubjectID")
    @Expose
    public int examSubjectResultSubjectID;

    /**
     * The average and max scores are Strings, not numbers, so any arithmetic must parse them
     * first. A missing key leaves null.
     */
    @SerializedName("ExamSubjectResult_AverageScore")
    @Expose
    public String examSubjectResultAverageScore;

    @SerializedName("ExamSubjectResult_MaxScore")
    @Expose
    public String examSubjectResultMaxScore;

    /**
     * Two separate grade flags are read, this one from the subject-result key and another from the
     * student-result key below. Both are ints, not booleans, and the class does not keep them in
     * step.
     */
    @SerializedName("ExamSubjectResult_IsGrade")
    @Expose
    public int examSubjectResultIsGrade;

    /**
     * Unlike the score fields, this value is held as a double. An absent key gives 0.0, so a ratio
     * computed from it must handle 0.
     */
    @SerializedName("ExamSubjectResult_MaxMarks")
    @Expose
    public double examSubjectResultMaxMarks;

    @SerializedName("ExamStudentResult_IsGrade")
    @Expose
    public int examStudentResultIsGrade;

    @SerializedName("ExamStudentResult_Score")
    @Expose
    public String examStudentResultScore;


    public String grade,subjectName;

    public int getExamSubjectResultID() {
        return examSubjectResultID;
    }

    public void setExamSubjectResultID(int examSubjectResultID) {
        this.examSubjectResultID = examSubjectResultID;
    }

    public int getExamSubjectResultExamResultID() {
        return examSubjectResultExamResultID;
    }

    public void setExamSubjectResultExamResultID(int examSubjectResultExamResultID) {
        this.examSubjectResultExamResultID = examSubjectResultExamResultID;
    }

    public int getExamSubjectResultSubjectID() {
        return examSubjectResultSubjectID;
    }

    public void setExamSubjectResultSubjectID(int examSubjectResultSubjectID) {
        this.examSubjectResultSubjectID = examSubjectResultSubjectID;
    }

    public String getExamSubjectResultAverageScore() {
        return examSubjectResultAverageScore;
    }

    public void setExamSubjectResultAverageScore(String examSubjectResultAverageScore) {
        this.examSubjectResultAverageScore = examSubjectResultAverageScore;
    }

    public String getExamSubjectResultMaxScore() {
        return examSubjectResultMaxScore;
    }

    public void setExamSubjectResultMaxScore(String examSubjectResultMaxScore) {
        this.examSubjectResultMaxScore = examSubjectResultMaxScore;
    }

    public int getExamSubjectResultIsGrade() {
        return examSubjectResultIsGrade;
    }

    public void setExamSubjectResultIsGrade(int examSubjectResultIsGrade) {
        this.examSubjectResultIsGrade = examSubjectResultIsGrade;
    }

    public double getExamSubjectResultMaxMarks() {
        return examSubjectResultMaxMarks;
    }

    public void setExamSubjectResultMaxMarks(double examSubjectResultMaxMarks) {
        this.examSubjectResultMaxMarks = examSubjectResultMaxMarks;
    }

    public int getExamStudentResultIsGrade() {
        return examStudentResultIsGrade;
    }

    public void setExamStudentResultIsGrade(int examStudentResultIsGrade) {
        this.examStudentResultIsGrade = examStudentResultIsGrade;
    }

    public String getExamStudentResultScore() {
        return examStudentResultScore;
    }

    public void setExamStudentResultScore(String examStudentResultScore) {
        this.examStudentResultScore = examStudentResultScore;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
