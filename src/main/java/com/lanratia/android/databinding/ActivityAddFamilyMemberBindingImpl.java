/*
 * Binds a RegisterModel to the add-family-member form. mboundView1 to mboundView7 and edtBirthDate
 * show the model's text properties, edits in those fields flow back into the model through
 * InverseBindingListeners, and btnBasicDetailsNext calls registerNowType. Pending work is kept as
 * bits in mDirtyFlags. setRegister, onChangeRegister and invalidateAll set bits, requestRebind
 * schedules executeBindings, and executeBindings takes and clears the bits under the object's lock
 * and updates only the views whose masks match. Only the 0x200 bit installs the click listener and
 * text watchers, which is why the constructor has to end with invalidateAll.
 */
package com.lanratia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanratia.android.R;

public class ActivityAddFamilyMemberBindingImpl extends ActivityAddFamilyMemberBinding implements com.lanratia.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views known only by their ID go to indices 10 to 15 of the 16-slot bindings array. Indices 0
     * to 9 hold the bound views, which the constructor later untags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.flUser, 10);
        sViewsWithIds.put(R.id.imgUser, 11);
        sViewsWithIds.put(R.id.tvMaritalStatus, 12);
        sViewsWithIds.put(R.id.spMaritalStatus, 13);
        sViewsWithIds.put(R.id.spEducation, 14);
        sViewsWithIds.put(R.id.spOccupation, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView1 through mboundView7 show firstName, lastName, mobileNumber, address, town, state
     * and zipCode in that order, as the setText calls in executeBindings show. Unlike edtBirthDate
     * they have no public field.
     */
    @NonNull
    private final com.lanratia.android.views.XEditText mboundView1;
    @NonNull
    private final com.lanratia.android.views.XEditText mboundView2;
    @NonNull
    private final com.lanratia.android.views.XEditText mboundView3;
    @NonNull
    private final com.lanratia.android.views.XEditText mboundView4;
    @NonNull
    private final com.lanratia.android.views.XEditText mboundView5;
    @NonNull
    private final com.lanratia.android.views.XEditText mboundView6;
    @NonNull
    private final com.lanratia.android.views.XEditText mboundView7;
    /**
     * The only click listener in this binding. It is created once in the constructor and attached
     * only on a pass where bit 0x200 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ActivityAddFamilyMemberBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 16 views. The indices 0 to 15 must match
        // the casts in the private constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityAddFamilyMemberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because the only observed object is register in slot 0. That
        // slot matches updateRegistration(0, ...) in setRegister and case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (com.lanratia.android.views.XButton) bindings[9]
            , (com.lanratia.android.views.XEditText) bindings[8]
            , (android.widget.FrameLayout) bindings[10]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[14]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[13]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[15]
            , (com.lanratia.android.views.XTextView) bindings[12]
            );
        // The bound views carry binding tags only so mapBindings can find them, and clearing the
        // tags frees each view's tag slot once mapping is done.
        this.btnBasicDetailsNext.setTag(null);
        this.edtBirthDate.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.lanratia.android.views.XEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.lanratia.android.views.XEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.lanratia.android.views.XEditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.lanratia.android.views.XEditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.lanratia.android.views.XEditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.lanratia.android.views.XEditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.lanratia.android.views.XEditText) bindings[7];
        this.mboundView7.setTag(null);
        // Stores this binding on the root view, so a later lookup or bind on the same root finds
        // this object instead of mapping the views again.
        setRootTag(root);
        // listeners
        mCallback3 = new com.lanratia.android.generated.callback.OnClickListener(this, 1);
        // Runs last, after every view field and mCallback3 are assigned, because the pass it
        // schedules uses all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x200 is contained in every mask tested in
                // executeBindings, so this one bit already forces every read, every setText and
                // the listener installs, and other bits would add nothing.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this object's bits are checked. sIncludes is null, so there are no child bindings
        // whose pending state would also count.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 17 (register) is accepted, and any other id returns false so the caller knows
        // this layout has no such variable. A value that is not a RegisterModel fails at the cast
        // for id 17.
        boolean variableSet = true;
        // 17: register
        if (17 == variableId) {
            setRegister((com.lanratia.android.user_interface.register.RegisterModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRegister(@Nullable com.lanratia.android.user_interface.register.RegisterModel Register) {
        // Stops listening to the previous model and, if Register is non-null, starts listening to
        // it, so its property changes arrive at onFieldChange with local id 0. Passing null only
        // stops listening, and the next pass writes null text into every bound field.
        updateRegistration(0, Register);
        this.mRegister = Register;
        synchronized(this) {
            // Bit 0x1 is part of every read mask, so a new model re-reads all eight properties.
            // For example, 0x1 & 0x203 is nonzero, so firstName is refreshed.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding itself that its register variable changed.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered. Any other local id returns false, which means no rebind
        // is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeRegister((com.lanratia.android.user_interface.register.RegisterModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each model property id to one bit. Returning true makes the base class schedule a
     * rebind, and unknown ids return false and change nothing. fieldId 0 stands for all properties
     * and sets 0x1, the same as a new model. For example, fieldId 12 sets 0x2; then 0x2 & 0x203 is
     * nonzero but 0x2 & 0x205 is zero, so only mboundView1 gets new text.
     */
    private boolean onChangeRegister(com.lanratia.android.user_interface.register.RegisterModel Register, int fieldId) {
        // all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // firstName
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // lastName
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // mobileNumber
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // address
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // town
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // state
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // zipCode
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // birthDate
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared together under the lock. A notification that arrives
        // during this pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String registerAddress = null;
        java.lang.String registerMobileNumber = null;
        java.lang.String registerLastName = null;
        java.lang.String registerZipCode = null;
        // mRegister is read once, so every getter in this pass uses the same model even if
        // setRegister runs meanwhile.
        com.lanratia.android.user_interface.register.RegisterModel register = mRegister;
        java.lang.String registerFirstName = null;
        java.lang.String registerState = null;
        java.lang.String registerTown = null;
        java.lang.String registerBirthDate = null;

        // 0x3ff covers all ten bits. When none are set, all the property reads are skipped.
        if ((dirtyFlags & 0x3ffL) != 0) {



                // Each read mask is the property's own bit plus 0x1 (new model) plus 0x200 (full
                // rebind). For example, 0x211 is 0x10 for address, plus 0x1, plus 0x200. With a
                // null register the local stays null.
                if ((dirtyFlags & 0x211L) != 0 && register != null) {
                    // read register.address
                    registerAddress = register.getAddress();
                }
                if ((dirtyFlags & 0x209L) != 0 && register != null) {
                    // read register.mobileNumber
                    registerMobileNumber = register.getMobileNumber();
                }
                if ((dirtyFlags & 0x205L) != 0 && register != null) {
                    // read register.lastName
                    registerLastName = register.getLastName();
                }
                if ((dirtyFlags & 0x281L) != 0 && register != null) {
                    // read register.zipCode
                    registerZipCode = register.getZipCode();
                }
                if ((dirtyFlags & 0x203L) != 0 && register != null) {
                    // read register.firstName
                    registerFirstName = register.getFirstName();
                }
                if ((dirtyFlags & 0x241L) != 0 && register != null) {
                    // read register.state
                    registerState = register.getState();
                }
                if ((dirtyFlags & 0x221L) != 0 && register != null) {
                    // read register.town
                    registerTown = register.getTown();
                }
                if ((dirtyFlags & 0x301L) != 0 && register != null) {
                    // read register.birthDate
                    registerBirthDate = register.getBirthDate();
                }
        }
        // Only a full rebind installs the click listener and the eight text watchers, which
        // happens on the constructor's pass and any later invalidateAll. A model change such as
        // 0x1 does not add them again.
        if ((dirtyFlags & 0x200L) != 0) {

            this.btnBasicDetailsNext.setOnClickListener(mCallback3);
            // Each watcher has no before, on or after callbacks; it only calls the matching
            // inverse listener when the text changes. Installing again replaces the watcher this
            // adapter added earlier.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtBirthDate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtBirthDateandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView6androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView7, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView7androidTextAttrChanged);
        }
        // Each setText mask equals the read mask above, so a view is written only on a pass that
        // filled its local. A mismatch would overwrite real text with null.
        if ((dirtyFlags & 0x301L) != 0) {

            // The watchers are installed before these calls in the same pass, so setting text runs
            // through them and writes the value back into the model. If the model then notifies,
            // the next pass's setText finds the text unchanged and does nothing, which ends the
            // round trip.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtBirthDate, registerBirthDate);
        }
        if ((dirtyFlags & 0x203L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, registerFirstName);
        }
        if ((dirtyFlags & 0x205L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, registerLastName);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, registerMobileNumber);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, registerAddress);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, registerTown);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, registerState);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, registerZipCode);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // register != null
        boolean registerJavaLangObjectNull = false;
        // register
        com.lanratia.android.user_interface.register.RegisterModel register = mRegister;



        // sourceId is not checked because mCallback3, with id 1, is the only callback. The local
        // copy keeps the model from changing between the null test and the call, and with no model
        // the click does nothing.
        registerJavaLangObjectNull = (register) != (null);
        if (registerJavaLangObjectNull) {




            register.registerNowType();
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener edtBirthDateandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Reads the field's current text and stores it with register.setBirthDate. Field
        // initializers run before the constructor body, so this listener exists by the time
        // executeBindings installs it.
        @Override
        public void onChange() {
            // Inverse of register.birthDate
            //         is register.setBirthDate((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtBirthDate);
            // localize variables for thread safety
            // register
            com.lanratia.android.user_interface.register.RegisterModel register = mRegister;
            // register != null
            boolean registerJavaLangObjectNull = false;



            // With no model the typed text stays only in the view and is overwritten with null
            // text the next time executeBindings writes this field.
            registerJavaLangObjectNull = (register) != (null);
            if (registerJavaLangObjectNull) {




                register.setBirthDate(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern for mboundView1 and firstName. If the model reports fieldId 12 for this
        // write, bit 0x2 is set and the follow-up setText sees unchanged text.
        @Override
        public void onChange() {
            // Inverse of register.firstName
            //         is register.setFirstName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // register
            com.lanratia.android.user_interface.register.RegisterModel register = mRegister;
            // register != null
            boolean registerJavaLangObjectNull = false;



            registerJavaLangObjectNull = (register) != (null);
            if (registerJavaLangObjectNull) {




                register.setFirstName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes mboundView2's text to lastName. A notification with fieldId 1 brings it back as
        // bit 0x4.
        @Override
        public void onChange() {
            // Inverse of register.lastName
            //         is register.setLastName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // register
            com.lanratia.android.user_interface.register.RegisterModel register = mRegister;
            // register != null
            boolean registerJavaLangObjectNull = false;



            registerJavaLangObjectNull = (register) != (null);
            if (registerJavaLangObjectNull) {




                register.setLastName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes mboundView3's text to mobileNumber, whose notification id 8 maps to bit 0x8.
        @Override
        public void onChange() {
            // Inverse of register.mobileNumber
            //         is register.setMobileNumber((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // register
            com.lanratia.android.user_interface.register.RegisterModel register = mRegister;
            // register != null
            boolean registerJavaLangObjectNull = false;



            registerJavaLangObjectNull = (register) != (null);
            if (registerJavaLangObjectNull) {




                register.setMobileNumber(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes mboundView4's text to address, whose notification id 3 maps to bit 0x10.
        @Override
        public void onChange() {
            // Inverse of register.address
            //         is register.setAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // register
            com.lanratia.android.user_interface.register.RegisterModel register = mRegister;
            // register != null
            boolean registerJavaLangObjectNull = false;



            registerJavaLangObjectNull = (register) != (null);
            if (registerJavaLangObjectNull) {




                register.setAddress(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes mboundView5's text to town, whose notification id 7 maps to bit 0x20.
        @Override
        public void onChange() {
            // Inverse of register.town
            //         is register.setTown((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // register
            com.lanratia.android.user_interface.register.RegisterModel register = mRegister;
            // register != null
            boolean registerJavaLangObjectNull = false;



            registerJavaLangObjectNull = (register) != (null);
            if (registerJavaLangObjectNull) {




                register.setTown(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView6androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes mboundView6's text to state, whose notification id 15 maps to bit 0x40.
        @Override
        public void onChange() {
            // Inverse of register.state
            //         is register.setState((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
            // localize variables for thread safety
            // register
            com.lanratia.android.user_interface.register.RegisterModel register = mRegister;
            // register != null
            boolean registerJavaLangObjectNull = false;



            registerJavaLangObjectNull = (register) != (null);
            if (registerJavaLangObjectNull) {




                register.setState(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView7androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes mboundView7's text to zipCode, whose notification id 2 maps to bit 0x80.
        @Override
        public void onChange() {
            // Inverse of register.zipCode
            //         is register.setZipCode((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView7);
            // localize variables for thread safety
            // register
            com.lanratia.android.user_interface.register.RegisterModel register = mRegister;
            // register != null
            boolean registerJavaLangObjectNull = false;



            registerJavaLangObjectNull = (register) != (null);
            if (registerJavaLangObjectNull) {




                register.setZipCode(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): register
        flag 1 (0x2L): register.firstName
        flag 2 (0x4L): register.lastName
        flag 3 (0x8L): register.mobileNumber
        flag 4 (0x10L): register.address
        flag 5 (0x20L): register.town
        flag 6 (0x40L): register.state
        flag 7 (0x80L): register.zipCode
        flag 8 (0x100L): register.birthDate
        flag 9 (0x200L): null
    flag mapping end*/
}
