/*
 * Holds one structured address as a data object with getters only and no setters; it is filled
 * either by the all-arguments constructor or by Jackson.
 */
package com.dortavik.maps.common.model.replicagoogle;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON properties are skipped instead of failing deserialization, so extra fields in a
 * response do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DetailedAddressResponse {

  /**
   * Any field stays null when the source omits it.
   */
  String houseNumber;
  String houseName;
  String street;
  String subLocality;
  String locality;
  String village;
  String city;
  String state;
  String area;
  /**
   * Jackson maps the getter getFormatted_address to the property formatted_address, which matches
   * this field.
   */
  String formatted_address;
  String pincode;

  /**
   * Jackson needs this no-argument constructor to create the object before it fills the fields.
   */
  public DetailedAddressResponse() {
  }

  /**
   * All parameters are Strings, so swapping two arguments still compiles without error.
   */
  public DetailedAddressResponse(String houseNumber,
                                 String houseName,
                                 String street,
                                 String subLocality,
                                 String locality,
                                 String village,
                                 String city,
                                 String state,
                                 String area,
                                 String formatted_address,
                                 String pincode) {
    this.houseNumber = houseNumber;
    this.houseName = houseName;
    this.street = street;
    this.subLocality = subLocality;
    this.locality = locality;
    this.village = village;
    this.city = city;
    this.state = state;
    this.area = area;
    this.formatted_address = formatted_address;
    this.pincode = pincode;
  }

  public String getHouseNumber() {
    return houseNumber;
  }

  public String getHouseName() {
    return houseName;
  }

  public String getStreet() {
    return street;
  }

  public String getSubLocality() {
    return subLocality;
  }

  public String getLocality() {
    return locality;
  }

  public String getVillage() {
    return village;
  }

  public String getCity() {
    return city;
  }

  public String getState() {
    return state;
  }

  public String getArea() {
    return area;
  }

  public String getFormatted_address() {
    return formatted_address;
  }

  public String getPincode() {
    return pincode;
  }
}
