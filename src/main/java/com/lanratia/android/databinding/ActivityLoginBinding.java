/*
 * Declares the typed view references and the LoginModel variable for the login layout, plus static
 * factories that inflate R.layout.activity_login or attach to an already inflated view. A concrete
 * subclass must supply setLogin. The inflate and bind overloads without a component argument
 * delegate to the ones that take DataBindingUtil's default component. Those in turn go through
 * ViewDataBinding's inflateInternal or bind.
 */
package com.lanratia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanratia.android.R;

public abstract class ActivityLoginBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnLoginSubmit;
    @NonNull
    public final com.lanratia.android.views.XCheckBox cbRememberMe;
    @NonNull
    public final android.widget.ImageView imgLoingAppLogo;
    @NonNull
    public final com.lanratia.android.views.XTextView tvLoginForgotPassword;
    @NonNull
    public final com.lanratia.android.views.XTextView tvLoginMsg;
    @NonNull
    public final com.lanratia.android.views.XTextView tvLoginRegister;
    @NonNull
    public final com.lanratia.android.views.XTextView tvLoginYouHaventAccount;
    /**
     * Holds the model last passed to the subclass's setLogin. It is null until then, and getLogin
     * returns it unchanged.
     */
    @Bindable
    protected com.lanratia.android.user_interface.login.LoginModel mLogin;

    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnLoginSubmit
        , com.lanratia.android.views.XCheckBox cbRememberMe
        , android.widget.ImageView imgLoingAppLogo
        , com.lanratia.android.views.XTextView tvLoginForgotPassword
        , com.lanratia.android.views.XTextView tvLoginMsg
        , com.lanratia.android.views.XTextView tvLoginRegister
        , com.lanratia.android.views.XTextView tvLoginYouHaventAccount
    ) {
        // _localFieldCount sizes the base class's table of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLoginSubmit = btnLoginSubmit;
        this.cbRememberMe = cbRememberMe;
        this.imgLoingAppLogo = imgLoingAppLogo;
        this.tvLoginForgotPassword = tvLoginForgotPassword;
        this.tvLoginMsg = tvLoginMsg;
        this.tvLoginRegister = tvLoginRegister;
        this.tvLoginYouHaventAccount = tvLoginYouHaventAccount;
    }
    public abstract void setLogin(@Nullable com.lanratia.android.user_interface.login.LoginModel Login);
    @Nullable
    public com.lanratia.android.user_interface.login.LoginModel getLogin() {
        return mLogin;
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated view is added to root. Otherwise root only
        // supplies layout parameters.
        return androidx.databinding.ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the returned binding's root is not attached
        // anywhere, so the caller must add it.
        return androidx.databinding.ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
    }
    @NonNull
    public static ActivityLoginBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLoginBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The view must have been inflated from activity_login for the returned binding to match
        // this class.
        return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
    }
}
