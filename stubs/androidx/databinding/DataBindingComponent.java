package androidx.databinding;

/**
 * Stand-in for androidx databinding's DataBindingComponent (the databinding runtime is not served
 * by any registry). The app declares no binding adapters, so the component carries nothing.
 */
public interface DataBindingComponent {
}
