/*
 * Keeps a profile form's nine text fields and its next button in step with a BasicDetailsModel
 * held in mRegister. Setting the model through setRegister or setVariable registers it for change
 * callbacks and marks it dirty. Property changes arrive through onFieldChange, which sets one bit
 * per property in mDirtyFlags. executeBindings later takes and clears those bits under the lock
 * and copies only the affected getters into the views. The inverse listeners push edited text back
 * through the model's setters, and a click on the button calls registerNow.
 */
package com.lanratia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implementing the callback Listener lets the shared OnClickListener object in mCallback1 route
 * button clicks back into _internalCallbackOnClick along with its source id.
 */
public class ActivityBasicDetailsBindingImpl extends ActivityBasicDetailsBinding implements com.lanratia.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so mapBindings receives null here.
        sIncludes = null;
        // Each entry pairs a view resource ID with a slot in the bindings array. Slots 11 to 19
        // are views found by ID rather than by binding tag, and the private constructor hands them
        // to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362017, 11);
        sViewsWithIds.put(2131362059, 12);
        sViewsWithIds.put(2131362236, 13);
        sViewsWithIds.put(2131362235, 14);
        sViewsWithIds.put(2131362320, 15);
        sViewsWithIds.put(2131362238, 16);
        sViewsWithIds.put(2131362298, 17);
        sViewsWithIds.put(2131362232, 18);
        sViewsWithIds.put(2131362239, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slots 1 to 8 of the bindings array. Each view is filled from one model getter in
     * executeBindings and writes back through one setter in its inverse listener below.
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
    @NonNull
    private final com.lanratia.android.views.XEditText mboundView8;
    /**
     * The single click listener for the next button. It is created in the constructor and attached
     * only on a full rebind, when bit 0x400 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener edtBirthDateandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs from the text watcher attached to edtBirthDate whenever its text changes, and reads
        // the current text as a String.
        @Override
        public void onChange() {
            // Inverse of register.birthDate
            //         is register.setBirthDate((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtBirthDate);
            // localize variables for thread safety
            // register
            com.lanratia.android.user_interface.profile.BasicDetailsModel register = mRegister;
            // register != null
            boolean registerJavaLangObjectNull = false;



            // With no model set yet, the typed text is not stored anywhere and is dropped.
            registerJavaLangObjectNull = (register) != (null);
            if (registerJavaLangObjectNull) {




                // If the model reports a birthDate change with field id 11, this write sets bit
                // 0x200, and the next rebind writes the value back into this same view.
                register.setBirthDate(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * This listener and the seven that follow use the same pattern, each tied to one view and one
     * setter. Moving a field to another view means changing both this pairing and the matching
     * setText block in executeBindings.
     */
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of register.firstName
            //         is register.setFirstName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // register
            com.lanratia.android.user_interface.profile.BasicDetailsModel register = mRegister;
            // register != null
            boolean registerJavaLangObjectNull = false;



            registerJavaLangObjectNull = (register) != (null);
            if (registerJavaLangObjectNull) {




                register.setFirstName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of register.lastName
            //         is register.setLastName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // register
            com.lanratia.android.user_interface.profile.BasicDetailsModel register = mRegister;
            // register != null
            boolean registerJavaLangObjectNull = false;



            registerJavaLangObjectNull = (register) != (null);
            if (registerJavaLangObjectNull) {




                register.setLastName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of register.mobileNumber
            //         is register.setMobileNumber((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // register
            com.lanratia.android.user_interface.profile.BasicDetailsModel register = mRegister;
            // register != null
            boolean registerJavaLangObjectNull = false;



            registerJavaLangObjectNull = (register) != (null);
            if (registerJavaLangObjectNull) {




                register.setMobileNumber(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of register.emailAddress
            //         is register.setEmailAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // register
            com.lanratia.android.user_interface.profile.BasicDetailsModel register = mRegister;
            // register != null
            boolean registerJavaLangObjectNull = false;



            registerJavaLangObjectNull = (register) != (null);
            if (registerJavaLangObjectNull) {




                register.setEmailAddress(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of register.address
            //         is register.setAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // register
            com.lanratia.android.user_interface.profile.BasicDetailsModel register = mRegister;
            // register != null
            boolean registerJavaLangObjectNull = false;



            registerJavaLangObjectNull = (register) != (null);
            if (registerJavaLangObjectNull) {




                register.setAddress(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView6androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of register.town
            //         is register.setTown((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
            // localize variables for thread safety
            // register
            com.lanratia.android.user_interface.profile.BasicDetailsModel register = mRegister;
            // register != null
            boolean registerJavaLangObjectNull = false;



            registerJavaLangObjectNull = (register) != (null);
            if (registerJavaLangObjectNull) {




                register.setTown(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView7androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of register.state
            //         is register.setState((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView7);
            // localize variables for thread safety
            // register
            com.lanratia.android.user_interface.profile.BasicDetailsModel register = mRegister;
            // register != null
            boolean registerJavaLangObjectNull = false;



            registerJavaLangObjectNull = (register) != (null);
            if (registerJavaLangObjectNull) {




                register.setState(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView8androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of register.zipCode
            //         is register.setZipCode((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView8);
            // localize variables for thread safety
            // register
            com.lanratia.android.user_interface.profile.BasicDetailsModel register = mRegister;
            // register != null
            boolean registerJavaLangObjectNull = false;



            registerJavaLangObjectNull = (register) != (null);
            if (registerJavaLangObjectNull) {




                register.setZipCode(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * mapBindings walks the root view and fills a 20-element array: tagged views in slots 0 to 10
     * and ID-mapped views in slots 11 to 19. The length must cover the highest slot, 19.
     */
    public ActivityBasicDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityBasicDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 means only one observable is watched: the model, as local
        // field 0.
        super(bindingComponent, root, 1
            , (com.lanratia.android.views.XButton) bindings[10]
            , (com.lanratia.android.views.XEditText) bindings[9]
            , (android.widget.FrameLayout) bindings[11]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[18]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[14]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[13]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[16]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[19]
            , (com.lanratia.android.views.XTextView) bindings[17]
            , (com.lanratia.android.views.XTextView) bindings[15]
            );
        // Clearing the tags after mapping removes the binding markers the layout used to locate
        // slots 0 to 10.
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
        this.mboundView8 = (com.lanratia.android.views.XEditText) bindings[8];
        this.mboundView8.setTag(null);
        // Tagging the root with this binding lets later lookups from the root view find this
        // instance.
        setRootTag(root);
        // listeners
        mCallback1 = new com.lanratia.android.generated.callback.OnClickListener(this, 1);
        // Must come after mCallback1 is created, because the first full binding attaches that
        // listener to the button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the all-ones initial value with only bit 0x400. Every read and
                // setText mask includes 0x400, so this single bit makes the next pass refresh
                // every text and attach all listeners.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change is waiting for executeBindings, including right after
            // construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 17 is the model. Any other id returns false, so callers can tell this layout
        // has no such variable.
        if (17 == variableId) {
            setRegister((com.lanratia.android.user_interface.profile.BasicDetailsModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRegister(@Nullable com.lanratia.android.user_interface.profile.BasicDetailsModel Register) {
        // Moves the change observer from any previous model to this one under local field 0. Later
        // property notifications from the model then arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, Register);
        this.mRegister = Register;
        synchronized(this) {
            // Bit 0x1 is in all nine field masks, so a new model refreshes every text view. It is
            // not in the 0x400 mask, so listeners are not attached again.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding itself that the model variable changed.
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model, is ever registered, so every other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeRegister((com.lanratia.android.user_interface.profile.BasicDetailsModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRegister(com.lanratia.android.user_interface.profile.BasicDetailsModel Register, int fieldId) {
        // Field id 0 is the library's "all properties" id. It sets 0x1, the same bit a new model
        // sets, so every text view refreshes. Each later branch maps one property id to one bit
        // and returns true to ask the base class for a rebind. Example: field id 8 sets 0x8, which
        // only mask 0x409 tests, so only mboundView3 is reloaded from getMobileNumber. Unknown ids
        // return false and trigger nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits together under the lock means a change that arrives
            // during this pass sets fresh bits and gets its own pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String registerFirstName = null;
        java.lang.String registerLastName = null;
        java.lang.String registerZipCode = null;
        java.lang.String registerAddress = null;
        java.lang.String registerState = null;
        java.lang.String registerEmailAddress = null;
        // A null model leaves every string null, so each refreshed view is given null text.
        com.lanratia.android.user_interface.profile.BasicDetailsModel register = mRegister;
        java.lang.String registerMobileNumber = null;
        java.lang.String registerBirthDate = null;
        java.lang.String registerTown = null;

        // 0x7ff covers all 11 flag bits, so this block is skipped only when nothing but unknown
        // bits are set.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Example: after a town-only change the flags are 0x40. 0x40 & 0x441 is nonzero, so
            // only getTown is read, and only mboundView6 is updated below. After setRegister the
            // flags are 0x1, which matches all nine masks.
            if ((dirtyFlags & 0x441L) != 0) {
                    if (register != null) {
                        // read register.town
                        registerTown = register.getTown();
                    }
            }
            if ((dirtyFlags & 0x403L) != 0) {
                if (register != null) {
                    // read register.firstName
                    registerFirstName = register.getFirstName();
                }
            }
            if ((dirtyFlags & 0x405L) != 0) {
                if (register != null) {
                    // read register.lastName
                    registerLastName = register.getLastName();
                }
            }
            if ((dirtyFlags & 0x501L) != 0) {
                if (register != null) {
                    // read register.zipCode
                    registerZipCode = register.getZipCode();
                }
            }
            if ((dirtyFlags & 0x421L) != 0) {
                if (register != null) {
                    // read register.address
                    registerAddress = register.getAddress();
                }
            }
            if ((dirtyFlags & 0x481L) != 0) {
                if (register != null) {
                    // read register.state
                    registerState = register.getState();
                }
            }
            if ((dirtyFlags & 0x411L) != 0) {
                if (register != null) {
                    // read register.emailAddress
                    registerEmailAddress = register.getEmailAddress();
                }
            }
            if ((dirtyFlags & 0x409L) != 0) {
                if (register != null) {
                    // read register.mobileNumber
                    registerMobileNumber = register.getMobileNumber();
                }
            }
            if ((dirtyFlags & 0x601L) != 0) {
                if (register != null) {
                    // read register.birthDate
                    registerBirthDate = register.getBirthDate();
                }
            }
        }
        // Attaches the button listener and the nine text watchers only on a full invalidation.
        // Each watcher's only active callback is its inverse listener, which copies edits into the
        // model.
        if ((dirtyFlags & 0x400L) != 0) {

            this.btnBasicDetailsNext.setOnClickListener(mCallback1);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtBirthDate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtBirthDateandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView6androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView7, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView7androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView8, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView8androidTextAttrChanged);
        }
        // Each setText mask must equal the mask of the read block for the same property. A
        // mismatch would write a null string from a getter that was never called.
        if ((dirtyFlags & 0x601L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtBirthDate, registerBirthDate);
        }
        if ((dirtyFlags & 0x403L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, registerFirstName);
        }
        if ((dirtyFlags & 0x405L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, registerLastName);
        }
        if ((dirtyFlags & 0x409L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, registerMobileNumber);
        }
        if ((dirtyFlags & 0x411L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, registerEmailAddress);
        }
        if ((dirtyFlags & 0x421L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, registerAddress);
        }
        if ((dirtyFlags & 0x441L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, registerTown);
        }
        if ((dirtyFlags & 0x481L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, registerState);
        }
        if ((dirtyFlags & 0x501L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, registerZipCode);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // register
        com.lanratia.android.user_interface.profile.BasicDetailsModel register = mRegister;
        // register != null
        boolean registerJavaLangObjectNull = false;



        // sourceId is not checked because 1 is the only callback id created. A click made before a
        // model is set does nothing.
        registerJavaLangObjectNull = (register) != (null);
        if (registerJavaLangObjectNull) {




            // This is the only action the next button triggers.
            register.registerNow();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): register
        flag 1 (0x2L): register.firstName
        flag 2 (0x4L): register.lastName
        flag 3 (0x8L): register.mobileNumber
        flag 4 (0x10L): register.emailAddress
        flag 5 (0x20L): register.address
        flag 6 (0x40L): register.town
        flag 7 (0x80L): register.state
        flag 8 (0x100L): register.zipCode
        flag 9 (0x200L): register.birthDate
        flag 10 (0x400L): null
    flag mapping end*/
}
