/*
 * Mutable static defaults: a city, its coordinates and area id, and two shared flags.
 */
package utils;

public class Params {

    public static String position_city = "上海";

    public static String lag = "31.230372";

    public static String lng = "121.473662";

    public static String areaId = "310100";


    public static boolean IsSave = false;


    public static int installApp;


}
