/*
 * Maps an employee record from JSON with Gson and implements Serializable, so instances can also
 * pass through Java serialization. Besides the mapped fields it holds isChecked, a flag with no
 * JSON key annotation, which its getter and setter read and write like the others.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmployeeInfo implements Serializable {

    @SerializedName("Emp_Id")
    @Expose
    public int empId;
    @SerializedName("Emp_Name")
    @Expose
    public String empName;
    /**
     * The status is free text, separate from the boolean active and soft-delete flags; nothing
     * here keeps them consistent.
     */
    @SerializedName("EmpStatus")
    @Expose
    public String empStatus;
    @SerializedName("Emp_IsSoftDelete")
    @Expose
    public boolean empIsSoftDelete;
    @SerializedName("Emp_IsActive")
    @Expose
    public boolean empIsActive;
    @SerializedName("Emp_EmailID")
    @Expose
    public String empEmailID;
    /**
     * If this key is absent from the payload, the field stays false.
     */
    @SerializedName("IsBlockedCommunication")
    @Expose
    public boolean isBlockedCommunication;
    public boolean isChecked = false;

    public String getEmpEmailID() {
        return empEmailID;
    }

    public int getEmpId() {
        return empId;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmpStatus() {
        return empStatus;
    }

    public boolean isBlockedCommunication() {
        return isBlockedCommunication;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isEmpIsActive() {
        return empIsActive;
    }

    public boolean isEmpIsSoftDelete() {
        return empIsSoftDelete;
    }

    public void setBlockedCommunication(boolean blockedCommunication) {
        isBlockedCommunication = blockedCommunication;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setEmpEmailID(String empEmailID) {
        this.empEmailID = empEmailID;
    }

    public void setEmpId(int empId) {
        this.empId = empId;
    }

    public void setEmpIsActive(boolean empIsActive) {
        this.empIsActive = empIsActive;
    }

    public void setEmpIsSoftDelete(boolean empIsSoftDelete) {
        this.empIsSoftDelete = empIsSoftDelete;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEmpStatus(String empStatus) {
        this.empStatus = empStatus;
    }
}
