/*
 * Response holder whose only field is a public list of strings.
 */
package com.galbevel.wenwen.data.source.network.response;

import java.util.List;

public class AssociatePhoneResponse {

    public List<String> list;

}
