/*
 * Holds a city name for search, which is exposed read-only.
 */
package com.lu99.nanami.tools.dbmaster;

public class CitySearchDB {

    private String name;

    public String getName() {
        return this.name;
    }
}
