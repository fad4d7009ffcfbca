package androidx.databinding;

/**
 * The data binding compiler generates this interface in the app (one getter per class holding
 * instance binding adapters). databinding-runtime refers to it but does not ship it. The app's
 * adapters are all static, so it is empty.
 */
public interface DataBindingComponent {
}
