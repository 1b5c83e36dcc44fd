// Stand-in for Baidu map SDK ReverseGeoCodeResult: the place GeoCoder found for a point, its address and city.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    private final String address;
    private final AddressComponent addressDetail = new AddressComponent();

    ReverseGeoCodeResult(ERRORNO error, String address, String city) {
        this.error = error;
        this.address = address;
        addressDetail.city = city;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public static class AddressComponent {
        public String city;
    }
}
