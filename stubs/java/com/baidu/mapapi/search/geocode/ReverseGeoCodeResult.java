// Stand-in for Baidu map SDK ReverseGeoCodeResult: only used as a listener parameter type (no reverse geocoding here).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
