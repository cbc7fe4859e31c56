/*
 * Maps a term master entry from the generic JSON keys ID, Name and IsSoftDelete through Gson.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExamTermMaster {


@SerializedName("ID")
@Expose
public int id;


@SerializedName("Name")
@Expose
public String name;

/**
 * The accessors are isSoftDelete and setSoftDelete, so bean-style tools see a property named
 * softDelete while Gson uses the key IsSoftDelete. An absent key means false.
 */
@SerializedName("IsSoftDelete")
@Expose
public boolean isSoftDelete;


public int getId() {
return id;
}

public void setId(int id) {
this.id = id;
}

public String getName() {
return name;
}

public void setName(String name) {
this.name = name;
}

public boolean isSoftDelete() {
return isSoftDelete;
}

public void setSoftDelete(boolean softDelete) {
isSoftDelete = softDelete;
}
}
