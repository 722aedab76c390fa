package com.lorsarix.geonames.base;

/**
 * A place name with its country; every field starts empty, which is also what a failed lookup
 * returns.
 */
public class Place {
    private String name = "";
    private String countryCode = "";
    private String country = "";

    public String getName() { return name; }
    /**
     * Setters store null as given; toString would then print the word null in its place.
     */
    public void setName(String name) { this.name = name; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
    public void setCountry(String country) { this.country = country; }

    /**
     * Name and country, e.g. "Pergine Valsugana (Italy)".
     */
    @Override
    public String toString() { return name + " (" + country + ")"; }
}
