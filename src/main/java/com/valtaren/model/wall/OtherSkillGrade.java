/*
 * Holds one grade for a skill within a sub-type, with public fields and pass-through accessors
 * that do no checks. The grade is a String, so it is stored as given and never computed or
 * compared numerically here. The class is Serializable, which lets WallPost carry a list of these.
 */
package com.valtaren.model.wall;

import java.io.Serializable;

public class OtherSkillGrade implements Serializable {

    public String grade;

    public int skillId;

    public String skillName;

    public int subTypeId;

    public String subTypeName;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getSkillId() {
        return skillId;
    }

    public void setSkillId(int skillId) {
        this.skillId = skillId;
    }

    public String getSkillName() {
        return skillName;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public int getSubTypeId() {
        return subTypeId;
    }

    public void setSubTypeId(int subTypeId) {
        this.subTypeId = subTypeId;
    }

    public String getSubTypeName() {
        return subTypeName;
    }

    public void setSubTypeName(String subTypeName) {
        this.subTypeName = subTypeName;
    }
}
