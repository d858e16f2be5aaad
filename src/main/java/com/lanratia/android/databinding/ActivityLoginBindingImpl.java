/*
 * Generated binding that ties the login layout's views to a LoginModel. setLogin and model
 * notifications set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under the lock and rewrites only the fields they cover. Typing flows the other
 * way, through the inverse listeners, and the button reaches loginNow through the numbered click
 * callback. Every path reads mLogin into a local and skips its work when that local is null.
 */
package com.lanratia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.lanratia.android.R;

/**
 * Binding for the login screen. It keeps the user name and password fields in two-way sync with a
 * LoginModel and forwards the submit button click to the model's loginNow(). Model changes are
 * tracked as bits in mDirtyFlags and applied in executeBindings.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding implements com.lanratia.android.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout view ids to slots 4 to 9 of the bindings array. Slots 0 to 3 are the root,
        // the two edit texts and the submit button, which carry binding expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imgLoingAppLogo, 4);
        sViewsWithIds.put(R.id.tvLoginMsg, 5);
        sViewsWithIds.put(R.id.cbRememberMe, 6);
        sViewsWithIds.put(R.id.tvLoginForgotPassword, 7);
        sViewsWithIds.put(R.id.tvLoginYouHaventAccount, 8);
        sViewsWithIds.put(R.id.tvLoginRegister, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The two edit texts are not passed to the base constructor, so only this class holds and
     * binds them.
     */
    @NonNull
    private final com.lanratia.android.views.XEditText mboundView1;
    @NonNull
    private final com.lanratia.android.views.XEditText mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Copies text typed into the user name field back into the model. The password listener
     * below follows the same pattern.
     */
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of login.userName
            //         is login.setUserName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // login != null
            boolean loginJavaLangObjectNull = false;
            // login
            com.lanratia.android.user_interface.login.LoginModel login = mLogin;
            // login.setUserName(callbackArg_0)
            loginJavaLangObjectNull = (login) != (null);
            // With no model bound, the edit stays in the view only.
            if (loginJavaLangObjectNull) {




                login.setUserName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Field initializers run after the super call and before the constructor body, so both
     * listeners exist before invalidateAll schedules the pass that attaches them.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of login.password
            //         is login.setPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // login != null
            boolean loginJavaLangObjectNull = false;
            // login
            com.lanratia.android.user_interface.login.LoginModel login = mLogin;
            // login.setPassword(callbackArg_0)
            loginJavaLangObjectNull = (login) != (null);
            if (loginJavaLangObjectNull) {




                // If the model then reports a password change, bit 0x4 makes the rebind write the
                // same text back. TextViewBindingAdapter.setText leaves the view alone when the
                // text is equal, which keeps typing from looping.
                login.setPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array, slots 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observable local fields, here only the login model at local field id
        // 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            , (com.lanratia.android.views.XCheckBox) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (com.lanratia.android.views.XTextView) bindings[7]
            , (com.lanratia.android.views.XTextView) bindings[5]
            , (com.lanratia.android.views.XTextView) bindings[9]
            , (com.lanratia.android.views.XTextView) bindings[8]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.btnLoginSubmit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.lanratia.android.views.XEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.lanratia.android.views.XEditText) bindings[2];
        this.mboundView2.setTag(null);
        // Links the root view to this binding.
        setRootTag(root);
        // listeners
        mCallback4 = new com.lanratia.android.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass with only the initial-binding flag set. That pass attaches the
        // listeners and fills both fields, since every read mask includes 0x8.
        invalidateAll();
    }

    /**
     * Assigning 0x8 instead of OR-ing it loses nothing, because every test in executeBindings that
     * checks 0x1, 0x2 or 0x4 also checks 0x8.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The rebind is requested outside the lock, so the lock is held only while the flags
        // change.
        requestRebind();
    }

    /**
     * True from construction, or after any change, until executeBindings takes and clears the
     * flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the id labelled login is accepted. Any other id returns false and changes nothing, and
     * a value that is not a LoginModel fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10: login
        if (10 == variableId) {
            setLogin((com.lanratia.android.user_interface.login.LoginModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLogin(@Nullable com.lanratia.android.user_interface.login.LoginModel Login) {
        // Local field id 0 here must match case 0 in onFieldChange.
        updateRegistration(0, Login);
        this.mLogin = Login;
        synchronized(this) {
            // 0x1 marks the whole model as changed, so both fields are reread.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its login variable, id 10, changed.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * Only local field 0 is ever registered, so any other id returns false. A true result from
     * onChangeLogin makes the base class schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLogin((com.lanratia.android.user_interface.login.LoginModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps the model's change id to a dirty bit: 0 gives 0x1, 9 gives 0x2 and 13 gives 0x4. Any
     * other id returns false, so a change to an unbound property causes no rebind.
     */
    private boolean onChangeLogin(com.lanratia.android.user_interface.login.LoginModel Login, int fieldId) {
        if (fieldId == 0 /* all */) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 9 /* userName */) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 13 /* password */) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Worked case: the model reports fieldId 9, so the flags are 0x2. Then 0x2 & 0xb is nonzero
     * and the name is read, while 0x2 & 0xd is zero and the password is not. 0x8 is clear, so the
     * listeners are not reattached, and only the user name field is set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together means a change that arrives during this pass sets
        // fresh bits for the next pass instead of being wiped out here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field com.lanratia.android.user_interface.login.LoginModel.userName
        java.lang.String loginUserName = null;
        // field com.lanratia.android.user_interface.login.LoginModel.password
        java.lang.String loginPassword = null;
        com.lanratia.android.user_interface.login.LoginModel login = mLogin;

        // Each inner mask is 0x8 (initial binding) | 0x1 (whole model) | one field bit.
        if ((dirtyFlags & 0xfL) != 0) {


            // With only 0x4 pending, 0x4 & 0xb is zero, so the user name is neither read nor
            // rewritten.
            if ((dirtyFlags & 0xbL) != 0) {

                    // With no model, loginUserName stays null and setText below empties the field,
                    // so unbinding the model clears what the screen shows.
                    if (login != null) {
                        // read login.userName
                        loginUserName = login.getUserName();
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (login != null) {
                        // read login.password
                        loginPassword = login.getPassword();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            // Done only on the initial pass, since the click callback and both watchers never
            // change afterwards.
            this.btnLoginSubmit.setOnClickListener(mCallback4);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, loginUserName);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, loginPassword);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // login
        com.lanratia.android.user_interface.login.LoginModel login = mLogin;
        // login != null
        boolean loginJavaLangObjectNull = false;


        // sourceId is not checked, because mCallback4, with id 1, is the only callback this
        // binding creates.
        loginJavaLangObjectNull = (login) != (null);
        // A click with no model bound does nothing.
        if (loginJavaLangObjectNull) {


            // Runs on the thread that delivered the click, the main thread.
            login.loginNow();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): login
        flag 1 (0x2L): login.userName
        flag 2 (0x4L): login.password
        flag 3 (0x8L): initial binding
    flag mapping end*/
}
