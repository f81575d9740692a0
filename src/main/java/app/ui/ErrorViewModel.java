/*
 * View model holding live data for error codes and messages, with a lookup from integer codes to
 * CircleErrorCode.
 */
package app.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.util.AppUtils;

public class ErrorViewModel extends ViewModel {
    public final MutableLiveData<CircleErrorCode> errors = new MutableLiveData<>();
    public final MutableLiveData<String> messages = new MutableLiveData<>();

    public static CircleErrorCode errorTypeOf(int code) {
        AppUtils.logValue("getErrorType> ", code, "max");
        // The first constant whose code equals the input wins; UNKNOWN is returned when none
        // matches.
        CircleErrorCode circleErrorCode = CircleErrorCode.UNKNOWN;
        for (CircleErrorCode CircleErrorCodes : CircleErrorCode.values()) {
            if (CircleErrorCodes.code == code) {
                circleErrorCode = CircleErrorCodes;
                break;
            }
        }
        return circleErrorCode;
    }

}
