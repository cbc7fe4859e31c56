/*
 * Maps one exam term from JSON by Gson key names, and the accessors only read and write the public
 * fields.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExamTerm {

@SerializedName("ExamTermID")
@Expose
public int examTermID;


@SerializedName("ExamTermName")
@Expose
public String examTermName;

/**
 * The boolean getter is named isExamTermIsActive after the field name. A missing key reads as
 * false.
 */
@SerializedName("ExamTermIsActive")
@Expose
public boolean examTermIsActive;


public int getExamTermID() {
    return examTermID;
}

public void setExamTermID(int examTermID) {
    this.examTermID = examTermID;
}

public String getExamTermName() {
    return examTermName;
}

public void setExamTermName(String examTermName) {
    this.examTermName = examTermName;
}

public boolean isExamTermIsActive() {
    return examTermIsActive;
}

public void setExamTermIsActive(boolean examTermIsActive) {
    this.examTermIsActive = examTermIsActive;
}
}
