/*
 * ErrorViewModel subclass that adds no state or behavior beyond its parent's.
 */
package app.webview;

import app.ui.ErrorViewModel;

public final class PlaceholderViewModel extends ErrorViewModel {
  public PlaceholderViewModel() {}
}
