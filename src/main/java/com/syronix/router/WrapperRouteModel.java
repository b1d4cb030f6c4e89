/*
 * Gson fills these fields from the JSON keys named in SerializedName, whatever the Java field
 * names are.
 */
package com.syronix.router;

import com.google.gson.annotations.SerializedName;

/**
 * The route table answer of the server: an error number and, when it is 0, the table.
 */
public class WrapperRouteModel {
    @SerializedName("errNo")
    public int errNo;

    @SerializedName("errstr")
    public String errstr;

    @SerializedName("data")
    public RouteModel routeModel;
}
