package model;

/**
 * Cities for the city picker: the CityListM shape.
 */
public class GetCityM extends CityListM {
}
