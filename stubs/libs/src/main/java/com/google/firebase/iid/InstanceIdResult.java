// Stand-in for Firebase's InstanceIdResult (com.google.firebase.iid), which is not served here.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
