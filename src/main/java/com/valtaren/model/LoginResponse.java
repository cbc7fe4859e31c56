/*
 * Login reply holding a numeric response code and a list of student detail records, and it can be
 * stored or passed using standard Java serialization.
 */
package com.valtaren.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an instance also serializes every StudentDetails element, so that type
 * must be Serializable too, or writing fails with NotSerializableException.
 */
public class LoginResponse implements Serializable {

    public int ResponseCode;
    public ArrayList<StudentDetails> StudentDetails;

    public int getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(int ResponseCode) {
        this.ResponseCode = ResponseCode;
    }

    public ArrayList<StudentDetails> getStudentDetails() {
        return StudentDetails;
    }

    public void setStudentDetails(ArrayList<StudentDetails> StudentDetails) {
        this.StudentDetails = StudentDetails;
    }
}
