// Stands in for the data-binding runtime's DataBindingComponent. This app binds no adapters that
// need an instance, so the component has no members and is always null.
package androidx.databinding;

public interface DataBindingComponent {
}
