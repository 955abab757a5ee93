// Stand-in for the Facebook SDK's login button (com.facebook:facebook-login, a sign-in service that
// cannot run here). A plain button under the real class name, with only what the app calls on it:
// it is inflated from layouts and clicked (performClick), and no Facebook sign-in happens.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class LoginButton extends Button {

    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
