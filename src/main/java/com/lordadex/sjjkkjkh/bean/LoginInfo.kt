package com.lordadex.sjjkkjkh.bean

/**
 * The content of the wx/login answer: the token sent as the authorization header, and the user.
 */
class LoginInfo {
    var authorization: String? = null
    var userId: String? = null
}
