/*
 * Small replacement of the Baidu map SDK's TransitRouteResult (walking route search is a server that can't be
 * had), written for this project from its callers; it is not the Baidu SDK. Never produced: only walking search is answered.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
