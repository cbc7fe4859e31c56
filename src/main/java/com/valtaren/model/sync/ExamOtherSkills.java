/*
 * Carries one named skill entry from the JSON sync payload through Gson's @SerializedName key
 * mapping, with @Expose keeping each field when Gson requires it. Its examOtherSubTypeID is read
 * from the key ExamOtherSubTypeID, the same key ExamOtherSubType uses for its own ID. Nothing here
 * checks that the value exists there.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExamOtherSkills {


@SerializedName("ExamOtherSkillsID")
@Expose
public int examOtherSkillsID;


@SerializedName("ExamOtherSubTypeID")
@Expose
public int examOtherSubTypeID;

@SerializedName("ExamOtherSkillName")
@Expose
public String examOtherSkillName;

/**
 * Created and updated times stay as unparsed JSON strings and are null when the key is absent.
 */
@SerializedName("ExamOtherSkillsCreatedOn")
@Expose
public String examOtherSkillsCreatedOn;

@SerializedName("ExamOtherSkillsUpdatedOn")
@Expose
public String examOtherSkillsUpdatedOn;


public int getExamOtherSkillsID() {
return examOtherSkillsID;
}

public void setExamOtherSkillsID(int examOtherSkillsID) {
this.examOtherSkillsID = examOtherSkillsID;
}

public int getExamOtherSubTypeID() {
return examOtherSubTypeID;
}

public void setExamOtherSubTypeID(int examOtherSubTypeID) {
this.examOtherSubTypeID = examOtherSubTypeID;
}

public String getExamOtherSkillName() {
return examOtherSkillName;
}

public void setExamOtherSkillName(String examOtherSkillName) {
this.examOtherSkillName = examOtherSkillName;
}

public String getExamOtherSkillsCreatedOn() {
return examOtherSkillsCreatedOn;
}

public void setExamOtherSkillsCreatedOn(String examOtherSkillsCreatedOn) {
this.examOtherSkillsCreatedOn = examOtherSkillsCreatedOn;
}

public String getExamOtherSkillsUpdatedOn() {
return examOtherSkillsUpdatedOn;
}

public void setExamOtherSkillsUpdatedOn(String examOtherSkillsUpdatedOn) {
this.examOtherSkillsUpdatedOn = examOtherSkillsUpdatedOn;
}
}
