/*
 * Computes the great-circle distance in meters between two points given in degrees, using the
 * haversine formula on a sphere of radius 6371 km.
 */
package common;

public class LocationUtils {

    public static double distance(double lat1, double lon1,
                                  double lat2, double lon2) {

        Double deltaLatitude = Math.toRadians(lat2 - lat1);
        Double deltaLongtitude = Math.toRadians(lon2 - lon1);

        Double value = Math.sin(deltaLatitude / 2) *
                Math.sin(deltaLatitude / 2) +
                Math.cos(Math.toRadians(lat1)) *
                        Math.cos(Math.toRadians(lat2)) *
                        Math.sin(deltaLongtitude / 2) *
                        Math.sin(deltaLongtitude / 2);

        // Central angle in radians, for example about 0.017453 for points one degree of latitude
        // apart, which gives about 111195 m below.
        Double rad = 2 * Math.atan2(Math.sqrt(value), Math.sqrt(1 - value));

        Double meter = rad * 6371 * 1000;

        // The square root of the square gives the absolute value of meter.
        return Math.sqrt(Math.pow(meter, 2));
    }
}
