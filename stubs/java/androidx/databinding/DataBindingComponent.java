// Stand-in for androidx.databinding.DataBindingComponent, which the data-binding compiler generates
// in each app (no artifact holds it): the set of binding adapters a binding uses; the app
// declares none.
package androidx.databinding;

public interface DataBindingComponent {
}
