/*
 * Groups one named exam sub type, given by an int id and a display name, with its list of
 * OtherSkillGrade entries.
 */
package com.valtaren.model;

import com.valtaren.model.wall.OtherSkillGrade;

import java.util.ArrayList;

public class OtherSubType {

    public int examOtherSubTypeID;
    public String examOtherSubTypeName;
    /**
     * Null until setOtherSkillGrades is called; the setter stores the list it receives, so later
     * edits to that list show up here too.
     */
    public ArrayList<OtherSkillGrade> otherSkillGrades;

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

    public ArrayList<OtherSkillGrade> getOtherSkillGrades() {
        return otherSkillGrades;
    }

    public void setOtherSkillGrades(ArrayList<OtherSkillGrade> otherSkillGrades) {
        this.otherSkillGrades = otherSkillGrades;
    }
}
