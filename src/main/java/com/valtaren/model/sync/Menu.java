package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One feature menu of a student as the server sends it (SyncData Table59, master data
 * staffFeatureDetail); stored in tbl_Menu, whose rows switch screens on and off.
 */
public class Menu {

    @SerializedName("MenuID")
    @Expose
    public int menuID;
    @SerializedName("MenuName")
    @Expose
    public String menuName;
    @SerializedName("IsActive")
    @Expose
    public boolean isActive;

    public int getMenuID() {
        return menuID;
    }

    public String getMenuName() {
        return menuName;
    }

    public boolean isActive() {
        return isActive;
    }
}
