// Stand-in for Sendbird Chat's login answer (not served).
package com.sendbird.android.internal.auth

import com.sendbird.android.internal.constant.Service

class LoginInfo(val newKey: String?, val services: Set<Service>)
