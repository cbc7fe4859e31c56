/*
 * Serializable record for one wall post, holding the message text and metadata plus optional exam
 * result, exam schedule and skill grade data. ExamInfo and OtherSkillGrade both implement
 * Serializable, so the two lists serialize with the post.
 */
package com.valtaren.model.wall;

import com.valtaren.model.sync.ExamSubjectResult;

import java.io.Serializable;
import java.util.ArrayList;

public class WallPost implements Serializable {





    public int MessageServerID;

    public String Message_Title;

    public String Message_Body;

    public String Message_Category;

    public String CreateDate;

    public String CreateTime;

    public String PostedBy;

    public String SchoolName;

    public String SchoolOldlogo;

    public String SchoolLogo;

    public String CardType;

    public String Message_Type;

    public String isDeletedEvent;

    public String E_EmpName;

    public String MessageCreatedOn;

    public String UpdatedDateTime;

    public String MessageColor;

    public String MessageUniqueId;

    public int messageCount;

    public int clickCount;

    public int viewCount;

    public int ParentMessageID;

    public boolean IsAdmin;

    public int galleryImageCount;

    public boolean Message_IsRead;

    public int Server_StudentID;

    public ExamSubjectResult examSubjectResult;

    public ArrayList<ExamInfo> examInfoArrayList;

    public ArrayList<OtherSkillGrade> otherSkillGrades;




    @Override
    public String toString() {
        // Joins the title, body, card type and server id with single spaces, and a null String
        // prints as null. For example, a post with title Exam, no body, card A and id 5 gives Exam
        // null A 5.
        return Message_Title+" "+Message_Body+" "+CardType+" "+ MessageServerID;
    }

}
