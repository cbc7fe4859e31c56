/*
 * Holds a single Gson-mapped string read from the Premium_Modules key; a missing key or JSON null
 * leaves it null, and a JSON number arrives as its text.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PremiumModules {

    @Expose
    @SerializedName("Premium_Modules")
    public String premiumModules;

    public String getPremiumModules() {
        return premiumModules;
    }

    public void setPremiumModules(String premiumModules) {
        this.premiumModules = premiumModules;
    }
}
