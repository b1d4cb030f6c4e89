/*
 * Code and content are fixed at construction, and there are no setters. Fields a step doesn't fill
 * keep their defaults: empty strings for secureNum and zybss, 0 for operator and false for
 * newUser.
 */
package com.dradenor.approve;

/**
 * One step's answer in the one-key login flow: code 0 is success. A pre-login carries the masked
 * number and operator, a token request the token as content, a server login the session (zybss).
 */
public class VerifyResult {
    private final int code;
    private final String content;
    private String secureNum = "";
    private int operator;
    private String zybss = "";
    private boolean newUser;

    public VerifyResult(int code, String content) {
        this.code = code;
        this.content = content;
    }

    /**
     * A pre-login answer: the masked number and an int operator code alongside the status.
     */
    public VerifyResult(int code, String content, String secureNum, int operator) {
        this(code, content);
        this.secureNum = secureNum;
        this.operator = operator;
    }

    /**
     * A finished server login: code 0 with the session.
     */
    public VerifyResult(String zybss, boolean newUser) {
        // Content is an empty string, not null, for a server login.
        this(0, "");
        this.zybss = zybss;
        this.newUser = newUser;
    }

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getSecureNum() {
        return secureNum;
    }

    public int getOperator() {
        return operator;
    }

    public String getZybss() {
        return zybss;
    }

    public boolean isNewUser() {
        return newUser;
    }

    @Override
    public String toString() {
        // zybss is left out of the string, so logging a result doesn't print the session.
        return "VerifyResult{code=" + code + ", content=" + content + ", secureNum=" + secureNum
                + ", operator=" + operator + ", newUser=" + newUser + "}";
    }
}
