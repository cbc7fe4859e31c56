/*
 * Plain holder for one event shown on the wall, with public fields and no methods. messageCount
 * and messagecount differ only in case and are two separate ints; nothing here keeps them equal.
 */
package com.valtaren.model.wall;

import com.valtaren.model.sync.Attachment;

import java.util.ArrayList;

public class EventDetail {


    public String   branchId;
    public String    branchLogo;
    public String    schoolName;
    public String    createDate;
    public String    createTime;
    public String    message_Body;
    public String    messageColor;
    public String    messageTitle;
    public String    postedBy;

    public int messageCount;
    public int messageServerID;
    public int schoolId;
    public int messagecount;

    public boolean isAdmin;
    public boolean isFirstRow;

    public boolean isReplyBlocked;
    public ArrayList<Attachment> attachmentArrayList;



}
