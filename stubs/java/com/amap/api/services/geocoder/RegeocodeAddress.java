// Stand-in for AMap's RegeocodeAddress (com.amap.api.services.geocoder): the address of a place: district, township,
// street and number, and the area of interest it lies in.
package com.amap.api.services.geocoder;

import java.util.List;

public class RegeocodeAddress {
    private final String district;
    private final String township;
    private final StreetNumber streetNumber;
    private final List<AoiItem> aois;

    RegeocodeAddress(String district, String township, StreetNumber streetNumber, List<AoiItem> aois) {
        this.district = district;
        this.township = township;
        this.streetNumber = streetNumber;
        this.aois = aois;
    }

    public String getDistrict() {
        return district;
    }

    public String getTownship() {
        return township;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }

    public List<AoiItem> getAois() {
        return aois;
    }
}
