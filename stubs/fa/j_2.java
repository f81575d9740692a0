// Stand-in for the fetched-campaigns response the shrunk Firebase In-App Messaging internals name
// fa.j_2 (part of the In-App Messaging stand-in, which fetches no campaigns): its campaign list.
package fa;

import java.util.ArrayList;
import java.util.List;

public class j_2 {
    public final List<Object> campaigns = new ArrayList<>();
}
