package app.views;

import com.mibeza.transportdriver.R;

/**
 * Ids of the login screen's views (res/layout/activity_login.xml), looked up by DriverLoginActivity.
 */
public final class ViewIds {
    public static final int mobileContainer = R.id.mobileContainer;
    public static final int otpContainer = R.id.otpContainer;
    public static final int edMobileNo = R.id.edMobileNo;
    public static final int edOtp = R.id.edOtp;
    public static final int btnSendOTP = R.id.btnSendOTP;
    public static final int btnLogin = R.id.btnLogin;
    public static final int btnResendOtp = R.id.btnResendOtp;

    private ViewIds() {
    }
}
