package androidx.databinding;

/**
 * The app's binding component. Every binding adapter this app uses is static, so it holds no
 * adapter getters.
 */
public interface DataBindingComponent {
}
