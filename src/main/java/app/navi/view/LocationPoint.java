/*
 * Mutable location sample with public fields that default to zero or false, plus a provider label
 * set at construction, and a planar distance estimate between two samples in metres.
 */
package app.navi.view;

public class LocationPoint {

    public long startTime = 0;
    public long endTime = 0;
    public double latitude = 0;
    public double longitude = 0;
    public double altitude = 0;
    public float speed = 0;
    public float bearing = 0;
    public float accuracy = 0;
    public boolean valid = false;
    public String provider;

    public LocationPoint(String provider) {
        this.provider = provider;
    }

    public final double distanceTo(LocationPoint destination) {
        if (destination != null) {
            double startLongitude = this.longitude;
            double startLatitude = this.latitude;
            double endLongitude = destination.longitude;
            double endLatitude = destination.latitude;
            // The Earth radius grows linearly from 6356725 m at latitude 90 to 6356725+21412 =
            // 6378137 m at the equator, based on this point's latitude only.
            double j = (90.0d - startLatitude) * 21412.0d / 90.0d;
            double d = 6356725.0d;
            double d2 = d + j;
            double radLatitude = endLatitude * 0.01745329238474369d;
            double radLongitude = endLongitude * 0.01745329238474369d;
            double cosLatitude1 = Math.cos((3.1415927410125732d * startLatitude) / 180.0d);
            startLongitude *= 0.01745329238474369d;
            // East-west and north-south offsets are treated as legs of a right triangle: at
            // latitude 0, a longitude step of 0.001 degrees gives 0.001*0.0174533*6378137 ≈ 111.3
            // m, and sqrt of the squared legs is returned.
            d = (radLongitude - startLongitude) * (cosLatitude1 * d2);
            j = (d2 * (radLatitude - (startLatitude * 0.01745329238474369d)));
            return Math.pow((d * d) + (j * j), 0.5d);
        }
        // A null destination yields 0 instead of throwing.
        return 0;
    }
}
