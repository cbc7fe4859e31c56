/*
 * Maps one JSON object of per-skill score data to Java fields through Gson, with each field tied
 * to its key by @SerializedName and kept by @Expose. One field holds an ID read from the key
 * ExamOtherResultSkillDetailOtherResultDetailID and another an ID read from
 * ExamOtherResultSkillDetail_ExamOtherSkillsID. This class does no lookup on either, so any
 * joining to other records happens in calling code.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExamOtherResultSkillDetail {

@SerializedName("ExamOtherResultSkillDetailID")
@Expose
public int examOtherResultSkillDetailID;

@SerializedName("ExamOtherResultSkillDetailOtherResultDetailID")
@Expose
public int examOtherResultSkillDetailOtherResultDetailID;

/**
 * Unlike the other IDs in this class, the term ID is a String, so it must be compared as text. A
 * missing key gives null rather than 0.
 */
@SerializedName("ExamOtherResultSkillDetailTermID")
@Expose
public String examOtherResultSkillDetailTermID;

@SerializedName("ExamOtherResultSkillDetail_ExamOtherSkillsID")
@Expose
public int examOtherResultSkillDetail_ExamOtherSkillsID;

@SerializedName("ExamOtherResultSkillDetailScore")
@Expose
public String ExamOtherResultSkillDetailScore;


@SerializedName("ExamOtherResultSkillDetailDescription")
@Expose
public String ExamOtherResultSkillDetailDescription; 


/**
 * Absence is an int flag rather than a boolean. The class does not restrict it to 0 or 1, and a
 * missing key reads as 0.
 */
@SerializedName("ExamOtherResultSkillDetail_IsAbsent")
@Expose
public int examOtherResultSkillDetail_IsAbsent;



public int getExamOtherResultSkillDetailID() {
return examOtherResultSkillDetailID;
}

public void setExamOtherResultSkillDetailID(int examOtherResultSkillDetailID) {
this.examOtherResultSkillDetailID = examOtherResultSkillDetailID;
}

public int getExamOtherResultSkillDetailOtherResultDetailID() {
return examOtherResultSkillDetailOtherResultDetailID;
}

public void setExamOtherResultSkillDetailOtherResultDetailID(int examOtherResultSkillDetailOtherResultDetailID) {
this.examOtherResultSkillDetailOtherResultDetailID = examOtherResultSkillDetailOtherResultDetailID;
}

public String getExamOtherResultSkillDetailTermID() {
return examOtherResultSkillDetailTermID;
}

public void setExamOtherResultSkillDetailTermID(String examOtherResultSkillDetailTermID) {
this.examOtherResultSkillDetailTermID = examOtherResultSkillDetailTermID;
}

public int getExamOtherResultSkillDetail_ExamOtherSkillsID() {
return examOtherResultSkillDetail_ExamOtherSkillsID;
}

public void setExamOtherResultSkillDetail_ExamOtherSkillsID(int examOtherResultSkillDetail_ExamOtherSkillsID) {
this.examOtherResultSkillDetail_ExamOtherSkillsID = examOtherResultSkillDetail_ExamOtherSkillsID;
}

public String getExamOtherResultSkillDetailScore() {
return ExamOtherResultSkillDetailScore;
}

public void setExamOtherResultSkillDetailScore(String examOtherResultSkillDetailScore) {
ExamOtherResultSkillDetailScore = examOtherResultSkillDetailScore;
}

public int getExamOtherResultSkillDetail_IsAbsent() {
return examOtherResultSkillDetail_IsAbsent;
}

public void setExamOtherResultSkillDetail_IsAbsent(int examOtherResultSkillDetail_IsAbsent) {
this.examOtherResultSkillDetail_IsAbsent = examOtherResultSkillDetail_IsAbsent;
}


public String getExamOtherResultSkillDetailDescription() {
	return ExamOtherResultSkillDetailDescription;
	}

	public void setExamOtherResultSkillDetailDescription(String examOtherResultSkillDetailDescription) {
	this.ExamOtherResultSkillDetailDescription = examOtherResultSkillDetailDescription;
	}
}
