package com.baidu.sapi2.social.config;

/**
 * Stands in for the gender enum of Baidu's passport SDK (SAPI2), which is not served. The app
 * sends a value's ordinal to its server, so the order is kept: unknown, male, female.
 */
public enum Sex {
    UNKNOWN,
    MALE,
    FEMALE
}
