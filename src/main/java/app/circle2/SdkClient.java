/*
 * The contract for a chat SDK client. init takes the app id, user id and token and reports through
 * two callbacks, and authenticate reports failure or the user's role.
 */
package app.circle2;

import android.content.Context;

import app.ui.ErrorViewModel;
import app.util.CircleAction;

public abstract class SdkClient extends ErrorViewModel {

    public abstract void init(Context paramContext, String paramString1, String paramString2, String paramString3, CircleActivityAction paramBinder, CircleAction paramCircleAction);

    public abstract void authenticate(String user, String token, CircleActivityAction listener, CircleRoleHandler type);

}
