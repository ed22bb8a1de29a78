/*
 * Holds the new and old password; the constructor takes the new one first.
 */
package com.galbevel.wenwen.data.source.network.request;

public class ModifyPwdRequest {

    public String newPwd;
    public String oldPwd;

    public ModifyPwdRequest(String newPwd, String oldPwd) {
        this.newPwd = newPwd;
        this.oldPwd = oldPwd;
    }

}
