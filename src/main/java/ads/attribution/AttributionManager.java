/*
 * Declares fetching registrations and registering a trigger Uri, each returning a v_2.
 */
package ads.attribution;

import android.net.Uri;

import s9.v_2;

public abstract class AttributionManager {
    public abstract v_2 fetchRegistrations();
    public abstract v_2 registerTrigger(Uri uri);

}
