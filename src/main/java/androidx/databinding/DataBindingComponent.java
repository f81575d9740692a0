package androidx.databinding;

/**
 * The component the data binding compiler generates per app. The app's binding adapters are
 * static, so the component declares no getters.
 */
public interface DataBindingComponent {
}
