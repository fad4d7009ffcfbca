package transport.mobile.common.di.core.component;

/**
 * Common type of the app's component, as the application holds it. Callers cast it to the app's
 * own component to inject.
 */
public interface BaseAppComponent {
}
