/*
 * Holds a dictionary type string; the two constants are the express-company and OCR
 * express-company type values.
 */
package com.galbevel.wenwen.data.source.network.request;

public class GetDictionaryRequest {

    public static final String DICTIONARY_EXPRESS = "expressCompany";
    public static final String OCR_DICTIONARY_EXPRESS = "ocrExpressCompany";

    public String type;

    public GetDictionaryRequest(String type) {
        this.type = type;
    }
}
