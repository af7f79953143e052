/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which cannot be had here: one fix as
 * LocationClient builds it from Android's Location and, when an address is asked for, Geocoder's Address.
 * Address parts the geocoder does not know stay null, as the SDK leaves them.
 */
package com.baidu.location;

public class BDLocation {
    private final double latitude, longitude;
    private String province, city, district, street, streetNumber;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    void setAddress(String province, String city, String district, String street, String streetNumber) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }
}
