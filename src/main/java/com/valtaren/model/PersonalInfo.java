/*
 * Gson mapping of a reply object whose "Table" key holds a list of StudentInfo records.
 */
package com.valtaren.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valtaren.model.sync.StudentInfo;

import java.util.ArrayList;

public class PersonalInfo{

	/**
	 * Stays null if the JSON has no "Table" key, while an empty array gives an empty list.
	 */
	@SerializedName ( "Table" )
	@Expose
	public ArrayList<StudentInfo> table;

	public ArrayList<StudentInfo> getTable() {
		return table;
	}

	public void setTable(ArrayList<StudentInfo> table) {
		this.table = table;
	}

}
