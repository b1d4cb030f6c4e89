/*
 * Plain data holder with public fields and no logic. The times and duration are longs and
 * statusCode an int, while innerCode is a string. Callers fill the fields directly, and nothing
 * here ties duration to startTime and endTime.
 */
package com.tencent.tendinsv.info;

/**
 * One recorded SDK call, as CryptoUtils.recordsToJson writes it.
 */
public class RecordItem {
    public String recordId;
    public String appId;
    public String sdkVersion;
    public String deviceId;
    public String osVersion;
    public String brand;
    public String model;
    public String carrier;
    public String networkType;
    public String processName;
    public String method;
    public String requestType;
    public int statusCode;
    public String message;
    public long startTime;
    public long endTime;
    public String innerCode;
    public String innerDesc;
    public String simState;
    public String ipAddress;
    public String traceId;
    public long duration;
    public String extra;
}
