// Stand-in for androidx.databinding.DataBinderMapperImpl, which the data-binding compiler generates
// in each app (no artifact holds it) and DataBindingUtil loads at run time: it maps the app's one
// binding layout, activity_test_databinding, to its binding class.
package androidx.databinding;

import android.view.View;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.databinding.ActivityTestDatabindingBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_test_databinding) {
            return new ActivityTestDatabindingBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Returns 0 for every tag; a generated mapper looks up the layout id of each known binding
        // tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
