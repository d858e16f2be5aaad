/*
 * Declares the typed view fields and the register variable for the activity_basic_details layout,
 * together with static factories that inflate or bind that layout. Overloads without a component
 * forward with DataBindingUtil.getDefaultComponent(), and the component overloads pass
 * R.layout.activity_basic_details to ViewDataBinding.inflateInternal or bind. A concrete subclass
 * finds the views, hands them to this constructor and implements setRegister, while getRegister
 * just returns mRegister. Compared with ActivityAddFamilyMemberBinding, it adds the spAlive and
 * spGender spinners and tvAlive, and its variable is a BasicDetailsModel instead of a
 * RegisterModel.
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
import com.lanratia.android.user_interface.profile.BasicDetailsModel;
import com.lanratia.android.views.XButton;
import com.lanratia.android.views.XEditText;
import com.lanratia.android.views.XTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ActivityBasicDetailsBinding extends ViewDataBinding {
  @NonNull
  public final XButton btnBasicDetailsNext;

  @NonNull
  public final XEditText edtBirthDate;

  @NonNull
  public final FrameLayout flUser;

  @NonNull
  public final CircleImageView imgUser;

  @NonNull
  public final AppCompatSpinner spAlive;

  @NonNull
  public final AppCompatSpinner spEducation;

  @NonNull
  public final AppCompatSpinner spGender;

  @NonNull
  public final AppCompatSpinner spMaritalStatus;

  @NonNull
  public final AppCompatSpinner spOccupation;

  @NonNull
  public final XTextView tvAlive;

  @NonNull
  public final XTextView tvMaritalStatus;

  /**
   * Holds the model last given to setRegister. Only a subclass writes it, so it is null until
   * setRegister is called.
   */
  @Bindable
  protected BasicDetailsModel mRegister;

  /**
   * _localFieldCount is the number of observed objects ViewDataBinding must track for the
   * subclass. Every view argument arrives already located and cast, and the constructor only keeps
   * it in the matching final field.
   */
  protected ActivityBasicDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      XButton btnBasicDetailsNext, XEditText edtBirthDate, FrameLayout flUser,
      CircleImageView imgUser, AppCompatSpinner spAlive, AppCompatSpinner spEducation,
      AppCompatSpinner spGender, AppCompatSpinner spMaritalStatus,
      AppCompatSpinner spOccupation, XTextView tvAlive, XTextView tvMaritalStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBasicDetailsNext = btnBasicDetailsNext;
    this.edtBirthDate = edtBirthDate;
    this.flUser = flUser;
    this.imgUser = imgUser;
    this.spAlive = spAlive;
    this.spEducation = spEducation;
    this.spGender = spGender;
    this.spMaritalStatus = spMaritalStatus;
    this.spOccupation = spOccupation;
    this.tvAlive = tvAlive;
    this.tvMaritalStatus = tvMaritalStatus;
  }

  /**
   * Implementations store the model in mRegister and schedule a rebind, so getRegister and the
   * bound views reflect the change.
   */
  public abstract void setRegister(@Nullable BasicDetailsModel register);

  @Nullable
  public BasicDetailsModel getRegister() {
    return mRegister;
  }

  /**
   * root provides the parent for inflation and, when attachToRoot is true, receives the inflated
   * tree. The default component is filled in, so callers need not use the deprecated overload.
   */
  @NonNull
  public static ActivityBasicDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBasicDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_basic_details and returns the binding created for
    // it, typed as ActivityBasicDetailsBinding.
    return ViewDataBinding.<ActivityBasicDetailsBinding>inflateInternal(inflater, R.layout.activity_basic_details, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller adds getRoot() to a view
   * hierarchy itself.
   */
  @NonNull
  public static ActivityBasicDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBasicDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBasicDetailsBinding>inflateInternal(inflater, R.layout.activity_basic_details, null, false, component);
  }

  /**
   * view should be the root of an inflated activity_basic_details layout. The object returned by
   * ViewDataBinding.bind is cast to this type, so a binding of another type for that layout id
   * would fail at the cast.
   */
  public static ActivityBasicDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBasicDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBasicDetailsBinding)bind(component, view, R.layout.activity_basic_details);
  }
}
