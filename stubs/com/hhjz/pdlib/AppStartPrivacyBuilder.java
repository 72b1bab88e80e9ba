// Stand-in for the sign-in SDK's privacy-dialog builder (com.hhjz.pdlib): only the theme the app names.
package com.hhjz.pdlib;

public class AppStartPrivacyBuilder {
    public enum DialogTheme {
        WhiteBgAndBlueBt
    }
}
