/*
 * Holds the three fields of a password reset body; the constructor sets them once, though the
 * public fields stay writable afterwards.
 */
package com.galbevel.wenwen.data.source.network.request;

public class ResetPwdRequest {

    public String verifyCode;
    public String newPwd;
    public String phone;

    /**
     * newPwd is expected already encrypted; phone is the user name.
     */
    public ResetPwdRequest(String verifyCode, String newPwd, String phone) {
        this.verifyCode = verifyCode;
        this.newPwd = newPwd;
        this.phone = phone;
    }
}
