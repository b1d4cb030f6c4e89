/*
 * Contract for reporting analytics events and performance timings, each with an int type and a
 * string value.
 */
package com.baidu.homework.uba.api;

/**
 * User-behaviour analytics: events and APM timings, looked up through the service router.
 */
public interface IUBAService {
    void report(String event, int type, String value);

    void recordApm(String event, int type, String value);
}
