// Stand-in for android.arch.lifecycle.ViewModel.
package android.arch.lifecycle;

public abstract class ViewModel {

    protected void onCleared() {
    }
}
