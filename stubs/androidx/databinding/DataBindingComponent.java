// Stand-in for androidx.databinding.DataBindingComponent of the data-binding runtime (not served
// here): the type the generated bindings pass around. The app installs no component, so every
// binding gets null.
package androidx.databinding;

public interface DataBindingComponent {
}
