/*
 * A view model type with no members beyond those of ErrorViewModel.
 */
package app.home;

import app.ui.ErrorViewModel;

public final class StageViewModel extends ErrorViewModel {
}
