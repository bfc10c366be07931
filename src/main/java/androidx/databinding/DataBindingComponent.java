package androidx.databinding;

/**
 * The binding compiler's component interface of this app. The app's binding adapters are all
 * static, so it declares no getters.
 */
public interface DataBindingComponent {
}
