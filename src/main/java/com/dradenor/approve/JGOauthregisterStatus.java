/*
 * Mutable fields the bind flow fills: a success flag, an error code and text, the phone, zybuss
 * and two int flags.
 */
package com.dradenor.approve;

/**
 * Outcome of a one-key phone bind or third-party register, handed to JiguangBindCallback.
 */
public class JGOauthregisterStatus {
    public boolean success;
    public int errorCode;
    public String errorInfo;
    public String phone;
    public String zybuss;
    public int passwordExist;
    public int isRegistered;
}
