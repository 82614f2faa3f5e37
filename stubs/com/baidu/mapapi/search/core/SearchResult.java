/*
 * Small replacement of the Baidu map SDK's SearchResult (walking route search is a server that can't be
 * had), written for this project from its callers; it is not the Baidu SDK. A search outcome: error is NO_ERROR when it found one.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD, AMBIGUOUS_ROURE_ADDR, NOT_SUPPORT_BUS,
        NOT_SUPPORT_BUS_2CITY, ST_EN_TOO_NEAR, KEY_ERROR, NETWORK_ERROR, NETWORK_TIME_OUT,
        PERMISSION_UNFINISHED
    }
}
