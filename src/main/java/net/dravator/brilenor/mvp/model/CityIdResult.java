package net.dravator.brilenor.mvp.model;

/**
 * City lookup by position: the area id of the city the position lies in.
 */
public class CityIdResult {

    private String address;

    public String getAddress() {
        return address;
    }
}
