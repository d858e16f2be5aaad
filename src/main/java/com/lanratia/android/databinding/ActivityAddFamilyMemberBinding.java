/*
 * Declares the typed view fields and the register variable for the activity_add_family_member
 * layout, plus the static factories that inflate or bind it. Each overload without a component
 * forwards with DataBindingUtil.getDefaultComponent(), and the component overloads pass
 * R.layout.activity_add_family_member to ViewDataBinding.inflateInternal or bind.
 * ActivityAddFamilyMemberBindingImpl supplies the views to this constructor and implements
 * setRegister. getRegister returns whatever that subclass last stored in mRegister.
 */
package com.lanratia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanratia.android.R;
import com.lanratia.android.user_interface.register.RegisterModel;
import com.lanratia.android.views.XButton;
import com.lanratia.android.views.XEditText;
import com.lanratia.android.views.XTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ActivityAddFamilyMemberBinding extends ViewDataBinding {
  @NonNull
  public final XButton btnBasicDetailsNext;

  @NonNull
  public final XEditText edtBirthDate;

  @NonNull
  public final FrameLayout flUser;

  @NonNull
  public final CircleImageView imgUser;

  @NonNull
  public final AppCompatSpinner spEducation;

  @NonNull
  public final AppCompatSpinner spMaritalStatus;

  @NonNull
  public final AppCompatSpinner spOccupation;

  @NonNull
  public final XTextView tvMaritalStatus;

  /**
   * Holds the model last passed to setRegister. Only the subclass writes it, so it stays null
   * until setRegister is called, and getRegister hands it back unchanged.
   */
  @Bindable
  protected RegisterModel mRegister;

  /**
   * _localFieldCount tells ViewDataBinding how many observed objects to track, and
   * ActivityAddFamilyMemberBindingImpl passes 1 for register. The subclass has already found and
   * cast every view argument, so this constructor only stores them in the final fields.
   */
  protected ActivityAddFamilyMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      XButton btnBasicDetailsNext, XEditText edtBirthDate, FrameLayout flUser,
      CircleImageView imgUser, AppCompatSpinner spEducation, AppCompatSpinner spMaritalStatus,
      AppCompatSpinner spOccupation, XTextView tvMaritalStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBasicDetailsNext = btnBasicDetailsNext;
    this.edtBirthDate = edtBirthDate;
    this.flUser = flUser;
    this.imgUser = imgUser;
    this.spEducation = spEducation;
    this.spMaritalStatus = spMaritalStatus;
    this.spOccupation = spOccupation;
    this.tvMaritalStatus = tvMaritalStatus;
  }

  public abstract void setRegister(@Nullable RegisterModel register);

  @Nullable
  public RegisterModel getRegister() {
    return mRegister;
  }

  /**
   * root supplies the parent for inflation and, when attachToRoot is true, receives the inflated
   * tree. The default component is filled in here, so callers never touch the deprecated overload
   * themselves.
   */
  @NonNull
  public static ActivityAddFamilyMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddFamilyMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_add_family_member and returns the binding created
    // for it, typed here as ActivityAddFamilyMemberBinding.
    return ViewDataBinding.<ActivityAddFamilyMemberBinding>inflateInternal(inflater, R.layout.activity_add_family_member, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a view
   * hierarchy itself.
   */
  @NonNull
  public static ActivityAddFamilyMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddFamilyMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddFamilyMemberBinding>inflateInternal(inflater, R.layout.activity_add_family_member, null, false, component);
  }

  /**
   * view should be the root of an inflated activity_add_family_member layout. The object returned
   * by ViewDataBinding.bind is cast to this type, so a binding of another type for that layout id
   * would fail at the cast.
   */
  public static ActivityAddFamilyMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddFamilyMemberBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAddFamilyMemberBinding)bind(component, view, R.layout.activity_add_family_member);
  }
}
