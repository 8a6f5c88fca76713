package appcore;

import android.location.GnssStatus;
import android.location.GpsStatus;

/**
 * The service the Application binds and hands out through AppInterface.getBoundService
 * (LocationService); callers cast it to the concrete service.
 */
public interface BoundService {

    GpsStatus getGpsStatus();

    GnssStatus getGnssStatus();
}
