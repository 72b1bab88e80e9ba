/*
 * Location listener that passes each location update straight to the compass fragment's
 * updateLocation method, without filtering or storing anything itself.
 */
package app.tool.listener;

import android.location.Location;
import android.location.LocationListener;

import com.lordadex.sjjkkjkh.ui.tool.CompassFragment;

public final class CompassLocationListener implements LocationListener {
    public final CompassFragment compassFragment;

    public CompassLocationListener(CompassFragment compassFragment) {
        this.compassFragment = compassFragment;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every callback is forwarded, including repeated locations.
        compassFragment.updateLocation(location);
    }
}
