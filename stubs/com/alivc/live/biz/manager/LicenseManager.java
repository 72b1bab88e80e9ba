// Stand-in for the SDK's licence service (registration and verification of a push licence). It
// has no way to verify a licence, so it always refuses: nothing here registers or verifies one.
package com.alivc.live.biz.manager;

public final class LicenseManager {

    /** 已校验 License 的信息 */
    public static class LicenseInfo {
        public String licenseId;
        public String licenseName;
        public String licenseType;
        public int code;
        public long expireTime;
        public String type;
    }

    private static boolean registered = false;
    private static boolean verified = false;
    private static LicenseInfo licenseInfo = null;

    private LicenseManager() {
    }

    public static boolean isRegistered() {
        return registered;
    }

    public static boolean isVerified() {
        return verified;
    }

    public static LicenseInfo getLicenseInfo() {
        return licenseInfo;
    }
}
