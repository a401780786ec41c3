// Stand-in for android.arch.lifecycle.ViewModelProviders: providers over an activity's ViewModelStore.
package android.arch.lifecycle;

import android.support.v4.app.FragmentActivity;

public class ViewModelProviders {

    public static ViewModelProvider of(FragmentActivity activity) {
        if (activity.getApplication() == null) {
            throw new IllegalStateException("Your activity is not yet attached to Application.");
        }
        // NewInstanceFactory here; the library's default factory also creates AndroidViewModel
        // subclasses, passing the Application.
        return new ViewModelProvider(activity.getViewModelStore(), new ViewModelProvider.NewInstanceFactory());
    }
}
