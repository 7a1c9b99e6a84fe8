/* Stand-in for the third-party ad service behind com.mapstreet.ad (an ad network is not rebuilt here): it has
 * no ads and no ad hosts, and answers "no ad" to every request. */
package adservice;

import android.util.Log;

import java.util.Collections;
import java.util.List;

public final class AdService {
    public static final String NO_AD = "no ad";
    private static final String TAG = "AdService";

    private AdService() {
    }

    /** Whether the service has any ad to show: never. */
    public static boolean hasAds() {
        return false;
    }

    /** Hosts whose requests belong to ads: none. */
    public static List<String> adHosts() {
        return Collections.emptyList();
    }

    /** Asks for an ad for the given slot; the answer is the reason there is none. */
    public static String request(String slot) {
        Log.i(TAG, "ad stand-in: no ad (" + slot + ")");
        return NO_AD;
    }
}
