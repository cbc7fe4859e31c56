/*
 * Request body for the availability check; with no serialization annotations, a reflective JSON
 * converter writes each field under its exact name, such as DatabaseID.
 */
package com.valtaren.api.product;

import com.valtaren.model.cart.GenerateOrderRequest;

public class ProductAvailabilityRequest {

    public String DatabaseID;
    public String BranchMasterID;
    public String ProductIDs;
    public GenerateOrderRequest OrderPaymentRequest;
    public String SelectedSessionMasterID;
    public String AppVersion;

}
