// Stand-in for Baidu search SDK's SearchResult (not served by the registry): only the members this app calls.
package com.baidu.mapapi.search.core;

/** Base of every search answer: the error kind and a status code (0 when found). */
public class SearchResult {
    public ERRORNO error = ERRORNO.NO_ERROR;
    public int status;

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }
}
