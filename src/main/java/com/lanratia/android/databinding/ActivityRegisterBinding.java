/*
 * Generated abstract base binding for the activity_register layout. A subclass constructor passes
 * in the layout's id-carrying views, which are kept as public final fields, together with the
 * RegisterModel slot that getRegister returns. The static inflate and bind methods build instances
 * through ViewDataBinding and DataBindingUtil. They go by the layout id, which the merged mapper
 * resolves to the concrete class.
 */
package com.lanratia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanratia.android.R;

/**
 * Base binding for the register layout. It holds the views that carry ids and the RegisterModel
 * variable. Setting the model is left to the implementing class.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
    @NonNull
    public final com.lanratia.android.views.XButton btnBasicDetailsNext;
    @NonNull
    public final com.lanratia.android.views.XCheckBox cbTermsConditions;
    @NonNull
    public final com.lanratia.android.views.XEditText edtBirthDate;
    @NonNull
    public final android.widget.FrameLayout flUser;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView imgUser;
    @NonNull
    public final android.widget.LinearLayout llTermsAndConditions;
    @NonNull
    public final androidx.appcompat.widget.AppCompatSpinner spAlive;
    @NonNull
    public final androidx.appcompat.widget.AppCompatSpinner spEducation;
    @NonNull
    public final androidx.appcompat.widget.AppCompatSpinner spGender;
    @NonNull
    public final androidx.appcompat.widget.AppCompatSpinner spMaritalStatus;
    @NonNull
    public final androidx.appcompat.widget.AppCompatSpinner spOccupation;
    @NonNull
    public final com.lanratia.android.views.XTextView tvAlive;
    @NonNull
    public final com.lanratia.android.views.XTextView tvMaritalStatus;
    @NonNull
    public final com.lanratia.android.views.XTextView tvTermsAndCondition;
    /**
     * Changed through setRegister; it is null until one is set.
     */
    @Bindable
    protected com.lanratia.android.user_interface.register.RegisterModel mRegister;

    /**
     * _localFieldCount goes to ViewDataBinding as the number of observable slots the subclass
     * registers.
     */
    protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.lanratia.android.views.XButton btnBasicDetailsNext
        , com.lanratia.android.views.XCheckBox cbTermsConditions
        , com.lanratia.android.views.XEditText edtBirthDate
        , android.widget.FrameLayout flUser
        , de.hdodenhof.circleimageview.CircleImageView imgUser
        , android.widget.LinearLayout llTermsAndConditions
        , androidx.appcompat.widget.AppCompatSpinner spAlive
        , androidx.appcompat.widget.AppCompatSpinner spEducation
        , androidx.appcompat.widget.AppCompatSpinner spGender
        , androidx.appcompat.widget.AppCompatSpinner spMaritalStatus
        , androidx.appcompat.widget.AppCompatSpinner spOccupation
        , com.lanratia.android.views.XTextView tvAlive
        , com.lanratia.android.views.XTextView tvMaritalStatus
        , com.lanratia.android.views.XTextView tvTermsAndCondition
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBasicDetailsNext = btnBasicDetailsNext;
        this.cbTermsConditions = cbTermsConditions;
        this.edtBirthDate = edtBirthDate;
        this.flUser = flUser;
        this.imgUser = imgUser;
        this.llTermsAndConditions = llTermsAndConditions;
        this.spAlive = spAlive;
        this.spEducation = spEducation;
        this.spGender = spGender;
        this.spMaritalStatus = spMaritalStatus;
        this.spOccupation = spOccupation;
        this.tvAlive = tvAlive;
        this.tvMaritalStatus = tvMaritalStatus;
        this.tvTermsAndCondition = tvTermsAndCondition;
    }
    /**
     * getRegister returns mRegister, so an implementation has to store the model in that field for
     * the getter to see it.
     */
    public abstract void setRegister(@Nullable com.lanratia.android.user_interface.register.RegisterModel Register);
    /**
     * Returns null while no model has been set.
     */
    @Nullable
    public com.lanratia.android.user_interface.register.RegisterModel getRegister() {
        return mRegister;
    }
    /**
     * Uses DataBindingUtil's default component, which is null unless the app set one.
     */
    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRegisterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.activity_register and returns its binding.
        // attachToRoot decides whether the new view is added to root or only takes layout params
        // from it.
        return androidx.databinding.ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRegisterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // A null root with attachToRoot false creates the view detached, with no layout params
        // from a parent.
        return androidx.databinding.ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, null, false, component);
    }
    /**
     * view must be the root of an activity_register layout, because the lookup goes by that layout
     * id.
     */
    @NonNull
    public static ActivityRegisterBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRegisterBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast holds because the mapper returns this layout's binding class for
        // R.layout.activity_register.
        return (ActivityRegisterBinding)bind(component, view, R.layout.activity_register);
    }
}
