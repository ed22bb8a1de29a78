/*
 * Reads a reply's code and payload; isSuccess counts only code 0 as success and every other code
 * as failure.
 */
package com.galbevel.wenwen.data.source.network.response;

/**
 * The response envelope as the token interceptor reads it: the code as a number (Gson also
 * accepts it as a numeric string) and the data as plain maps and lists.
 */
public class BaseModel {
    public int resultCode;
    public Object resultData;

    public boolean isSuccess() {
        return resultCode == 0;
    }
}
