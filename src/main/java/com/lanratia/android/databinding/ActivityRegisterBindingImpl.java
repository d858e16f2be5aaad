/*
 * Keeps a registration form's text fields and a RegisterModel in step in both directions, and
 * sends the submit button's click to the model. setRegister registers the model under local field
 * 0, so the model's property change notices arrive in onFieldChange, which sets one bit per
 * property in mDirtyFlags and asks for a rebind. executeBindings takes and clears those bits under
 * a lock, calls only the getters whose bits are set, and writes the values into the matching edit
 * texts. In the other direction, each edit text gets a text watcher whose InverseBindingListener
 * copies its current text into the matching model setter while a model is set. The watchers and
 * the click listener are attached only on a pass that carries the initial-binding bit 0x800, which
 * invalidateAll sets and the constructor triggers.
 */
package com.lanratia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.lanratia.android.R;

/**
 * Implements the callback Listener interface so that mCallback2, built with source id 1 in the
 * constructor, sends button clicks to _internalCallbackOnClick on this object.
 */
public class ActivityRegisterBindingImpl extends ActivityRegisterBinding implements com.lanratia.android.generated.callback.OnClickListener.Listener {

    /**
     * Passed to mapBindings as null, so no included layouts are mapped when the view tree is
     * scanned.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array that mapBindings fills. Slots 0 to 11 are
     * not listed here; those are the views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is an index into the bindings array that the private constructor casts. For
        // example, flUser goes to slot 12 and becomes the FrameLayout argument bindings[12], and
        // cbTermsConditions goes to slot 22 and becomes the XCheckBox argument.
        sViewsWithIds.put(R.id.flUser, 12);
        sViewsWithIds.put(R.id.imgUser, 13);
        sViewsWithIds.put(R.id.spGender, 14);
        sViewsWithIds.put(R.id.tvMaritalStatus, 15);
        sViewsWithIds.put(R.id.spMaritalStatus, 16);
        sViewsWithIds.put(R.id.tvAlive, 17);
        sViewsWithIds.put(R.id.spAlive, 18);
        sViewsWithIds.put(R.id.spEducation, 19);
        sViewsWithIds.put(R.id.spOccupation, 20);
        sViewsWithIds.put(R.id.llTermsAndConditions, 21);
        sViewsWithIds.put(R.id.cbTermsConditions, 22);
        sViewsWithIds.put(R.id.tvTermsAndCondition, 23);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * The number in each mboundView name is its slot in the bindings array. For example,
     * mboundView10 is bindings[10]; executeBindings fills it with the password and its listener
     * writes back through setPassword.
     */
    @NonNull
    private final com.lanratia.android.views.XEditText mboundView1;
    @NonNull
    private final com.lanratia.android.views.XEditText mboundView10;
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
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Runs after the birth date field's text changes, once executeBindings has attached the
     * watcher on the initial pass. It reads the field's current text as a String and hands it to
     * the model.
     */
    private InverseBindingListener edtBirthDateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of register.getBirthDate()
            //         is register.setBirthDate((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtBirthDate);
            // localize variables for thread safety
            // register != null
            boolean registerJavaLangObjectNull = false;
            // register
            com.lanratia.android.user_interface.register.RegisterModel register = mRegister;
            // register.setBirthDate(callbackArg_0)
            registerJavaLangObjectNull = (register) != (null);
            // With no model set, the edit is dropped and not stored anywhere, so text typed before
            // setRegister is never copied into a later model.
            if (registerJavaLangObjectNull) {




                // If the setter raises a change notice, onChangeRegister sets bit 0x200 and the
                // next pass writes the same text back. TextViewBindingAdapter.setText returns
                // without changing the view when the text is unchanged, so the cursor does not
                // jump.
                register.setBirthDate(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern as the birth date listener: the text of mboundView1 goes to setFirstName, but
     * only while mRegister is non-null.
     */
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of register.getFirstName()
            //         is register.setFirstName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // register != null
            boolean registerJavaLangObjectNull = false;
            // register
            com.lanratia.android.user_interface.register.RegisterModel register = mRegister;
            // register.setFirstName(callbackArg_0)
            registerJavaLangObjectNull = (register) != (null);
            if (registerJavaLangObjectNull) {




                register.setFirstName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the text of mboundView10 into setPassword. This is the reverse of the read that bits
     * 0x400, 0x1 and 0x800 trigger.
     */
    private InverseBindingListener mboundView10androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of register.getPassword()
            //         is register.setPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView10);
            // localize variables for thread safety
            // register != null
            boolean registerJavaLangObjectNull = false;
            // register
            com.lanratia.android.user_interface.register.RegisterModel register = mRegister;
            // register.setPassword(callbackArg_0)
            registerJavaLangObjectNull = (register) != (null);
            if (registerJavaLangObjectNull) {




                register.setPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the text of mboundView2 into setLastName. The forward direction is driven by bit 0x4.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of register.getLastName()
            //         is register.setLastName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // register != null
            boolean registerJavaLangObjectNull = false;
            // register
            com.lanratia.android.user_interface.register.RegisterModel register = mRegister;
            // register.setLastName(callbackArg_0)
            registerJavaLangObjectNull = (register) != (null);
            if (registerJavaLangObjectNull) {




                register.setLastName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the text of mboundView3 into setMobileNumber. The forward direction is driven by bit
     * 0x8.
     */
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of register.getMobileNumber()
            //         is register.setMobileNumber((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // register != null
            boolean registerJavaLangObjectNull = false;
            // register
            com.lanratia.android.user_interface.register.RegisterModel register = mRegister;
            // register.setMobileNumber(callbackArg_0)
            registerJavaLangObjectNull = (register) != (null);
            if (registerJavaLangObjectNull) {




                register.setMobileNumber(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the text of mboundView4 into setEmailAddress. The forward direction is driven by bit
     * 0x10.
     */
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of register.getEmailAddress()
            //         is register.setEmailAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // register != null
            boolean registerJavaLangObjectNull = false;
            // register
            com.lanratia.android.user_interface.register.RegisterModel register = mRegister;
            // register.setEmailAddress(callbackArg_0)
            registerJavaLangObjectNull = (register) != (null);
            if (registerJavaLangObjectNull) {




                register.setEmailAddress(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the text of mboundView5 into setAddress. The forward direction is driven by bit 0x20.
     */
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of register.getAddress()
            //         is register.setAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // register != null
            boolean registerJavaLangObjectNull = false;
            // register
            com.lanratia.android.user_interface.register.RegisterModel register = mRegister;
            // register.setAddress(callbackArg_0)
            registerJavaLangObjectNull = (register) != (null);
            if (registerJavaLangObjectNull) {




                register.setAddress(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the text of mboundView6 into setTown. The forward direction is driven by bit 0x40.
     */
    private InverseBindingListener mboundView6androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of register.getTown()
            //         is register.setTown((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
            // localize variables for thread safety
            // register != null
            boolean registerJavaLangObjectNull = false;
            // register
            com.lanratia.android.user_interface.register.RegisterModel register = mRegister;
            // register.setTown(callbackArg_0)
            registerJavaLangObjectNull = (register) != (null);
            if (registerJavaLangObjectNull) {




                register.setTown(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the text of mboundView7 into setState. The forward direction is driven by bit 0x80.
     */
    private InverseBindingListener mboundView7androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of register.getState()
            //         is register.setState((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView7);
            // localize variables for thread safety
            // register != null
            boolean registerJavaLangObjectNull = false;
            // register
            com.lanratia.android.user_interface.register.RegisterModel register = mRegister;
            // register.setState(callbackArg_0)
            registerJavaLangObjectNull = (register) != (null);
            if (registerJavaLangObjectNull) {




                register.setState(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the text of mboundView8 into setZipCode. The forward direction is driven by bit
     * 0x100.
     */
    private InverseBindingListener mboundView8androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of register.getZipCode()
            //         is register.setZipCode((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView8);
            // localize variables for thread safety
            // register != null
            boolean registerJavaLangObjectNull = false;
            // register
            com.lanratia.android.user_interface.register.RegisterModel register = mRegister;
            // register.setZipCode(callbackArg_0)
            registerJavaLangObjectNull = (register) != (null);
            if (registerJavaLangObjectNull) {




                register.setZipCode(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * mapBindings walks the view tree under root and fills a 24-slot array. The size must stay
     * above the highest index used, which is 23 for tvTermsAndCondition; a new view with a higher
     * index needs a larger count.
     */
    public ActivityRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * The bindings array has to be complete before the cast below, so the views can only be read
     * after mapBindings has run in the public constructor.
     */
    private ActivityRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. It matches the single registration index 0
        // that setRegister and onFieldChange use for the model.
        super(bindingComponent, root, 1
            , (com.lanratia.android.views.XButton) bindings[11]
            , (com.lanratia.android.views.XCheckBox) bindings[22]
            , (com.lanratia.android.views.XEditText) bindings[9]
            , (android.widget.FrameLayout) bindings[12]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[18]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[19]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[14]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[16]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[20]
            , (com.lanratia.android.views.XTextView) bindings[17]
            , (com.lanratia.android.views.XTextView) bindings[15]
            , (com.lanratia.android.views.XTextView) bindings[23]
            );
        // Clearing the tags that mapBindings used to find these views frees each view's tag for
        // other code once the lookup is done.
        this.btnBasicDetailsNext.setTag(null);
        this.edtBirthDate.setTag(null);
        // The root LinearLayout is slot 0. Like slots 1 to 11, it is located without sViewsWithIds
        // and then has its tag cleared.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (com.lanratia.android.views.XEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (com.lanratia.android.views.XEditText) bindings[10];
        this.mboundView10.setTag(null);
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
        // Attaches this binding to the root view so that the binding can later be found from the
        // view.
        setRootTag(root);
        // listeners
        mCallback2 = new com.lanratia.android.generated.callback.OnClickListener(this, 1);
        // Must come after mCallback2 is assigned, because the first executeBindings pass sets that
        // listener on the button. It queues the initial pass that attaches every watcher and
        // writes every field.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x800, which replaces any pending bits. Nothing is lost, because
     * every mask in executeBindings includes 0x800. For example, 0x800 & 0xa01 is 0x800, which is
     * non-zero, so all ten fields are read again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is still set. The lock matches the one that executeBindings
     * uses when it takes and clears the flags.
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
     * Returns false for any id other than 17, so a caller can tell that the variable is not part
     * of this layout. A value of the wrong type would fail the cast inside setRegister.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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

    /**
     * updateRegistration(0, ...) moves the property listener from the previous model to this one,
     * so only the current model's changes reach onFieldChange. Bit 0x1 appears in every field
     * mask, so replacing the model reloads all ten fields; with a null model the getters are
     * skipped and every field is set to null text.
     */
    @Override
    public void setRegister(@Nullable com.lanratia.android.user_interface.register.RegisterModel Register) {
        updateRegistration(0, Register);
        // The field is assigned before the rebind is requested, so the pass and the inverse
        // listeners see the new model.
        this.mRegister = Register;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the register variable (id 17) changed, before the
        // rebind is scheduled.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    /**
     * Only local field 0, the model, is observed here. Any other id returns false, which means no
     * rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRegister((com.lanratia.android.user_interface.register.RegisterModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a model property id into that property's dirty bit and returns true so that a rebind
     * is scheduled. Id 0 means every property changed and sets 0x1, which every field mask
     * includes. For example, a firstName notice (id 12) sets 0x2, and in executeBindings 0x2 &
     * 0x803 is non-zero while 0x2 & 0xc01 is zero, so only the first name field is read and
     * written.
     */
    private boolean onChangeRegister(com.lanratia.android.user_interface.register.RegisterModel Register, int fieldId) {
        if (fieldId == 0 /* all */) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 12 /* firstName */) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 1 /* lastName */) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 8 /* mobileNumber */) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 14 /* emailAddress */) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 3 /* address */) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 7 /* town */) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 15 /* state */) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 2 /* zipCode */) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 11 /* birthDate */) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 13 /* password */) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // Ids with no matching branch leave the flags unchanged and return false, so changes to
        // model properties not shown in the form cause no rebind.
        return false;
    }

    /**
     * Applies every pending change in one pass. Once a bit has been taken here, the view write it
     * guards follows within the same pass.
     */
    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step. A change that arrives during the
        // pass sets a new bit for the next pass instead of being cleared by this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field com.lanratia.android.user_interface.register.RegisterModel.birthDate
        java.lang.String registerBirthDate = null;
        // field com.lanratia.android.user_interface.register.RegisterModel.town
        java.lang.String registerTown = null;
        // field com.lanratia.android.user_interface.register.RegisterModel.password
        java.lang.String registerPassword = null;
        // field com.lanratia.android.user_interface.register.RegisterModel.mobileNumber
        java.lang.String registerMobileNumber = null;
        // field com.lanratia.android.user_interface.register.RegisterModel.firstName
        java.lang.String registerFirstName = null;
        // field com.lanratia.android.user_interface.register.RegisterModel.emailAddress
        java.lang.String registerEmailAddress = null;
        // field com.lanratia.android.user_interface.register.RegisterModel.lastName
        java.lang.String registerLastName = null;
        // field com.lanratia.android.user_interface.register.RegisterModel.address
        java.lang.String registerAddress = null;
        // field com.lanratia.android.user_interface.register.RegisterModel.zipCode
        java.lang.String registerZipCode = null;
        // field com.lanratia.android.user_interface.register.RegisterModel.state
        java.lang.String registerState = null;
        // Every read below uses this one copy of the model, so a setRegister call during the pass
        // cannot mix values from two models.
        com.lanratia.android.user_interface.register.RegisterModel register = mRegister;

        // 0xfff covers all twelve bits in the flag table. When none of them is set, every getter
        // is skipped and each local stays null.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Each field's mask is that field's own bit plus 0x1 (model replaced) plus 0x800
            // (initial pass). For example, 0xc01 is 0x400 for password, plus 0x800, plus 0x1.
            if ((dirtyFlags & 0xc01L) != 0) {

                    // A null model leaves the local at null, and the later setText then writes
                    // null text into the password field.
                    if (register != null) {
                        // read register.password
                        registerPassword = register.getPassword();
                    }
            }
            // 0x841 is 0x40 (town), plus 0x800, plus 0x1.
            if ((dirtyFlags & 0x841L) != 0) {

                    if (register != null) {
                        // read register.town
                        registerTown = register.getTown();
                    }
            }
            // 0x803 is 0x2 (firstName), plus 0x800, plus 0x1.
            if ((dirtyFlags & 0x803L) != 0) {

                    if (register != null) {
                        // read register.firstName
                        registerFirstName = register.getFirstName();
                    }
            }
            // 0x805 is 0x4 (lastName), plus 0x800, plus 0x1.
            if ((dirtyFlags & 0x805L) != 0) {

                    if (register != null) {
                        // read register.lastName
                        registerLastName = register.getLastName();
                    }
            }
            // 0x901 is 0x100 (zipCode), plus 0x800, plus 0x1.
            if ((dirtyFlags & 0x901L) != 0) {

                    if (register != null) {
                        // read register.zipCode
                        registerZipCode = register.getZipCode();
                    }
            }
            // 0x821 is 0x20 (address), plus 0x800, plus 0x1.
            if ((dirtyFlags & 0x821L) != 0) {

                    if (register != null) {
                        // read register.address
                        registerAddress = register.getAddress();
                    }
            }
            // 0x881 is 0x80 (state), plus 0x800, plus 0x1.
            if ((dirtyFlags & 0x881L) != 0) {

                    if (register != null) {
                        // read register.state
                        registerState = register.getState();
                    }
            }
            // 0x811 is 0x10 (emailAddress), plus 0x800, plus 0x1.
            if ((dirtyFlags & 0x811L) != 0) {

                    if (register != null) {
                        // read register.emailAddress
                        registerEmailAddress = register.getEmailAddress();
                    }
            }
            // 0x809 is 0x8 (mobileNumber), plus 0x800, plus 0x1.
            if ((dirtyFlags & 0x809L) != 0) {

                    if (register != null) {
                        // read register.mobileNumber
                        registerMobileNumber = register.getMobileNumber();
                    }
            }
            // 0xa01 is 0x200 (birthDate), plus 0x800, plus 0x1.
            if ((dirtyFlags & 0xa01L) != 0) {

                    if (register != null) {
                        // read register.birthDate
                        registerBirthDate = register.getBirthDate();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x800L) != 0) {

            // Set only on the initial pass. The listener stays in place after the model is
            // swapped, because the click handler reads mRegister again on every click.
            this.btnBasicDetailsNext.setOnClickListener(mCallback2);
            // Attaches each text watcher only once, with null before, on and after callbacks. Only
            // the InverseBindingListener reacts, after each text change. Attaching the watchers
            // again on later passes is not needed.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtBirthDate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtBirthDateandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView10, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView10androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView6androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView7, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView7androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView8, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView8androidTextAttrChanged);
        }
        // Each write below uses the same mask as the read that filled its local. A local is
        // therefore written only in a pass where it was also read, and a null local reaches the
        // view only when the model itself is null.
        if ((dirtyFlags & 0xa01L) != 0) {

            // Runs on the initial pass, on a model swap and on birthDate notices. It writes null
            // text when no model is set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtBirthDate, registerBirthDate);
        }
        if ((dirtyFlags & 0x803L) != 0) {

            // Writes the first name on a pass that carries 0x2, 0x1 or 0x800.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, registerFirstName);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            // Writes the password on a pass that carries 0x400, 0x1 or 0x800.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, registerPassword);
        }
        if ((dirtyFlags & 0x805L) != 0) {

            // Writes the last name on a pass that carries 0x4, 0x1 or 0x800.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, registerLastName);
        }
        if ((dirtyFlags & 0x809L) != 0) {

            // Writes the mobile number on a pass that carries 0x8, 0x1 or 0x800.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, registerMobileNumber);
        }
        if ((dirtyFlags & 0x811L) != 0) {

            // Writes the email address on a pass that carries 0x10, 0x1 or 0x800.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, registerEmailAddress);
        }
        if ((dirtyFlags & 0x821L) != 0) {

            // Writes the address on a pass that carries 0x20, 0x1 or 0x800.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, registerAddress);
        }
        if ((dirtyFlags & 0x841L) != 0) {

            // Writes the town on a pass that carries 0x40, 0x1 or 0x800.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, registerTown);
        }
        if ((dirtyFlags & 0x881L) != 0) {

            // Writes the state on a pass that carries 0x80, 0x1 or 0x800.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, registerState);
        }
        if ((dirtyFlags & 0x901L) != 0) {

            // Writes the zip code on a pass that carries 0x100, 0x1 or 0x800.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, registerZipCode);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // register
        com.lanratia.android.user_interface.register.RegisterModel register = mRegister;
        // register != null
        boolean registerJavaLangObjectNull = false;


        // sourceId is not checked, because mCallback2 with id 1 is the only callback this class
        // creates.
        registerJavaLangObjectNull = (register) != (null);
        if (registerJavaLangObjectNull) {


            // A click made before any model is set does nothing. With a model set, the click goes
            // to registerNow on whichever model is current at that moment.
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
        flag 10 (0x400L): register.password
        flag 11 (0x800L): initial binding
    flag mapping end*/
}
