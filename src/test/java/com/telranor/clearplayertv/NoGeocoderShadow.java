package com.telranor.clearplayertv;

import android.location.Address;
import android.location.Geocoder;
import java.io.IOException;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's Geocoder, as on a TV with no geocoding service: a look-up fails at once. (Robolectric
 * leaves the blocking look-up to the platform, which waits for a service that is not there.)
 */
@Implements(Geocoder.class)
public class NoGeocoderShadow {
    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
        throw new IOException("Service not Available");
    }
}
