// Stands in for the data-binding runtime's ViewDataBinding, the base of the generated binding
// classes: finds the layout's views, observes the bound models and re-runs executeBindings.
//
// As in the runtime, a rebind request (a set model, a model property change, text typed into a
// two-way field) schedules one pending pass on the main thread; requests made before it runs share
// it, and executePendingBindings() still runs the pass at once. A pass repeats until no dirty flags
// are left; TextViewBindingAdapter.setText skips unchanged text, so two-way fields settle after one
// extra pass.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding extends BaseObservable {

    /** Included layouts of a layout; none of this app's layouts includes one. */
    protected static class IncludedLayouts {
    }

    private final View mRoot;

    private final Observable[] mLocalFieldObservables;

    private final Observable.OnPropertyChangedCallback[] mLocalFieldCallbacks;

    private boolean mExecutingBindings;

    private boolean mPendingRebind;

    private final Handler mUiThreadHandler = new Handler(Looper.getMainLooper());

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            // The pass runs even if the root is detached; the library instead waits until the root
            // is attached to the window.
            mPendingRebind = false;
            executePendingBindings();
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        mLocalFieldObservables = new Observable[localFieldCount];
        mLocalFieldCallbacks = new Observable.OnPropertyChangedCallback[localFieldCount];
        for (int i = 0; i < localFieldCount; i++) {
            final int localFieldId = i;
            mLocalFieldCallbacks[i] = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (onFieldChange(localFieldId, sender, propertyId)) {
                        requestRebind();
                    }
                }
            };
        }
    }

    public abstract boolean setVariable(int variableId, Object value);

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    /** Marks what the change of the observed local field touches; true when a rebind is needed. */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    public View getRoot() {
        return mRoot;
    }

    protected void requestRebind() {
        if (mPendingRebind) {
            return;
        }
        mPendingRebind = true;
        // The pass is posted as a Handler message; the library posts a Choreographer frame
        // callback on current API levels.
        mUiThreadHandler.post(mRebindRunnable);
    }

    public void executePendingBindings() {
        // A nested call returns at once; the library would schedule another rebind, whereas here
        // the running loop picks up the new dirty flags.
        if (mExecutingBindings) {
            return;
        }
        mExecutingBindings = true;
        try {
            while (hasPendingBindings()) {
                executeBindings();
            }
        } finally {
            mExecutingBindings = false;
        }
    }

    /**
     * Observes observable as local field localFieldId in place of the one observed before; its
     * property changes reach onFieldChange. Returns false when it is already the observed one.
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        Observable old = mLocalFieldObservables[localFieldId];
        if (old == observable) {
            return false;
        }
        if (old != null) {
            old.removeOnPropertyChangedCallback(mLocalFieldCallbacks[localFieldId]);
        }
        mLocalFieldObservables[localFieldId] = observable;
        if (observable != null) {
            observable.addOnPropertyChangedCallback(mLocalFieldCallbacks[localFieldId]);
        }
        return true;
    }

    /** Links the root view to this binding. */
    protected void setRootTag(View view) {
        view.setTag(this);
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * Collects the layout's views into an array of numBindings slots: the root by its
     * "layout/<name>_0" tag (slot 0), bound views by their "binding_<slot>" tags, and views whose
     * id viewsWithIds maps to a slot.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        int index = -1;
        Object tag = view.getTag();
        // A layout/ tag is honoured on any view and its suffix is parsed without a numeric check,
        // and includes is ignored; the library reads that tag only for the root's own slot.
        if (tag instanceof String && (((String) tag).startsWith("layout/") || ((String) tag).startsWith("binding_"))) {
            String name = (String) tag;
            index = Integer.parseInt(name.substring(name.lastIndexOf('_') + 1));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }
}
