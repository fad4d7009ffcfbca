/*
 * Runs a two-step driver login by mobile number and one-time password, and its behaviour depends
 * on the forLogin intent extra. In number-entry mode (forLogin false, the default) the user types
 * a number and confirms it in a dialog, and then the OTP is sent. When the binding model signals
 * confirmMobileEvent, the activity relaunches itself through Launcher with forLogin true, the
 * number and the OTP. In OTP mode, showOtpLayout swaps the cards and buttons, and Login submits
 * the typed OTP together with the mobileNo extra. The injected contract and binding model are
 * attached in onCreate and detached in onDestroy, and observeViewModel turns binding-model events
 * into dialogs, progress dialogs or navigation.
 */
package com.mibeza.transportapp.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;

import app.base.GeofenceActivity;
import app.base.BaseActivity;
import app.resources.base.viewmodel.BaseContract;
import app.transport.core.base.mvp.BaseViewModel;
import app.resources.model.ErrorState;

import com.google.android.material.textfield.TextInputEditText;
import com.mibeza.transportapp.ui.dashboard.DashboardActivity;
import com.mibeza.transportdriver.R;
import com.mibeza.transportlibrary.network.login.DriverLoginBindingModel;
import com.mibeza.transportlibrary.network.login.DriverLoginContract;

import java.util.HashMap;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DriverLoginActivity extends GeofenceActivity {
    /**
     * Single shared Launcher; the public marker constructor is called with null only to reach the
     * private no-argument one.
     */
    public static final Launcher launcher = new Launcher(null);
    /**
     * Filled by appComponent().inject in onCreate. Each read is preceded by a null check that
     * throws the uninitialized-property exception, so neither injected field may be used before
     * injection.
     */
    @Inject
    public DriverLoginBindingModel databindingModel;
    @Inject
    public DriverLoginContract viewModel;
    /**
     * Read from the "forLogin" extra in onCreate and false when the extra is absent, as after
     * startFresh. It decides whether Send OTP asks for confirmation first and whether
     * showOtpLayout changes any views.
     */
    private boolean forLogin;
    /**
     * Number from the "mobileNo" extra, null in number-entry mode. verifyOtp sends this value, not
     * the text of the number field.
     */
    private String mobileNo;
    /**
     * Created lazily by findViewCached and maps a boxed view id to its view.
     */
    private HashMap viewCache;

    /**
     * Must run after inject and attach in onCreate. Each observer is tied to this activity's
     * lifecycle, so callbacks stop once it is destroyed.
     */
    private final void observeViewModel() {
        DriverLoginBindingModel bindingModel = this.databindingModel;
        if (bindingModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("databindingModel");
        }

        // The four validation events ignore their Boolean payload; each only shows a fixed string
        // resource in a dialog.
        bindingModel.getBlankOtpEvent().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean value) {
                String message = DriverLoginActivity.this.getString(R.string.blank_otp);
                Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.blank_otp)");
                DriverLoginActivity.this.showDialog(message, null, null, 0, null, null, null, null, true);
            }
        });
        bindingModel = this.databindingModel;
        if (bindingModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("databindingModel");
        }

        bindingModel.getInvalidOtpEvent().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean value) {
                String message = DriverLoginActivity.this.getString(R.string.invalid_otp);
                Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.invalid_otp)");
                DriverLoginActivity.this.showDialog(message, null, null, 0, null, null, null, null, true);
            }
        });
        bindingModel = this.databindingModel;
        if (bindingModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("databindingModel");
        }

        bindingModel.getBlankMobileEvent().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean value) {
                String message = DriverLoginActivity.this.getString(R.string.blank_mobile_no);
                Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.blank_mobile_no)");
                DriverLoginActivity.this.showDialog(message, null, null, 0, null, null, null, null, true);
            }
        });
        bindingModel = this.databindingModel;
        if (bindingModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("databindingModel");
        }

        bindingModel.getInvalidMobileEvent().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean value) {
                String message = DriverLoginActivity.this.getString(R.string.invalid_mobile_no);
                Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.invalid_mobile_no)");
                DriverLoginActivity.this.showDialog(message, null, null, 0, null, null, null, null, true);
            }
        });
        bindingModel = this.databindingModel;
        if (bindingModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("databindingModel");
        }

        // The payload is ignored, so any emission opens the dashboard.
        bindingModel.getNavigateToDashboardEvent().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean value) {
                DashboardActivity.Companion.launch(DriverLoginActivity.this);
            }
        });
        bindingModel = this.databindingModel;
        if (bindingModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("databindingModel");
        }

        bindingModel.getConfirmMobileEvent().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean value) {
                // In number-entry mode, restarts this screen in OTP mode with the typed number and
                // the binding model's current OTP; Launcher also finishes this instance. In OTP
                // mode the event does nothing.
                if (!DriverLoginActivity.this.forLogin) {
                    TextInputEditText edMobileNo = (TextInputEditText) DriverLoginActivity.this.findViewCached(R.id.edMobileNo);
                    Intrinsics.checkExpressionValueIsNotNull(edMobileNo, "edMobileNo");
                    DriverLoginActivity.launcher.startWithArgs(DriverLoginActivity.this, String.valueOf(edMobileNo.getText()), DriverLoginActivity.this.getDatabindingModel().getOtp(), true);
                }
            }
        });
        bindingModel = this.databindingModel;
        if (bindingModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("databindingModel");
        }

        bindingModel.getShowOtpLayoutEvent().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean value) {
                // Resets the mode to number entry before showOtpLayout reads forLogin.
                DriverLoginActivity.this.forLogin = false;
                DriverLoginActivity.this.showOtpLayout();
            }
        });
        bindingModel = this.databindingModel;
        if (bindingModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("databindingModel");
        }

        bindingModel.getLoginLoadingState().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean loading) {
                // Null emissions are ignored; true shows the progress dialog with the logging-in
                // text and false hides it.
                if (loading != null) {
                    if (loading.booleanValue()) {
                        String title = DriverLoginActivity.this.getString(R.string.please_wait);
                        Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.please_wait)");
                        String message = DriverLoginActivity.this.getString(R.string.progress_logging_in);
                        Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.progress_logging_in)");
                        DriverLoginActivity.this.showProgressDialog(title, message);
                    } else {
                        DriverLoginActivity.this.hideProgressDialog();
                    }
                }

            }
        });
        bindingModel = this.databindingModel;
        if (bindingModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("databindingModel");
        }

        bindingModel.getSendOtpLoadingState().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean loading) {
                // Same handling as the login loading state, with the sending-OTP text.
                if (loading != null) {
                    if (loading.booleanValue()) {
                        String title = DriverLoginActivity.this.getString(R.string.please_wait);
                        Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.please_wait)");
                        String message = DriverLoginActivity.this.getString(R.string.sending_otp);
                        Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.sending_otp)");
                        DriverLoginActivity.this.showProgressDialog(title, message);
                    } else {
                        DriverLoginActivity.this.hideProgressDialog();
                    }
                }

            }
        });
        bindingModel = this.databindingModel;
        if (bindingModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("databindingModel");
        }

        bindingModel.getMessage().observe(this, new Observer<String>() {
            @Override
            public final void onChanged(String message) {
                // Null values are skipped, so setting the message to null shows no dialog.
                if (message != null) {
                    DriverLoginActivity.this.showDialog(message, null, null, 0, null, null, null, null, true);
                }

            }
        });
        bindingModel = this.databindingModel;
        if (bindingModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("databindingModel");
        }

        bindingModel.getErrorMessage().observe(this, new Observer<String>() {
            @Override
            public final void onChanged(String message) {
                // Same handling as the message observer, for error text.
                if (message != null) {
                    DriverLoginActivity.this.showDialog(message, null, null, 0, null, null, null, null, true);
                }

            }
        });
        BaseViewModel baseModel = this.databindingModel;
        if (baseModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("databindingModel");
        }

        baseModel.getErrorState().observe(this, new Observer<ErrorState>() {
            @Override
            public final void onChanged(ErrorState errorState) {
                // A null ErrorState throws a NullPointerException instead of being skipped as the
                // string observers do.
                if (errorState == null) {
                    Intrinsics.throwNpe();
                }

                DriverLoginActivity.this.showErrorState(18, errorState);
            }
        });
    }

    /**
     * Only the OTP mode changes the layout; in number-entry mode the inflated layout is left as it
     * is. The OTP card and the login and resend buttons are shown, and the mobile card and send
     * button are hidden.
     */
    private final void showOtpLayout() {
        if (this.forLogin) {
            CardView otpContainer = (CardView) this.findViewCached(R.id.otpContainer);
            Intrinsics.checkExpressionValueIsNotNull(otpContainer, "otpContainer");
            otpContainer.setVisibility(View.VISIBLE);
            CardView mobileContainer = (CardView) this.findViewCached(R.id.mobileContainer);
            Intrinsics.checkExpressionValueIsNotNull(mobileContainer, "mobileContainer");
            mobileContainer.setVisibility(View.GONE);
            Button btnLogin = (Button) this.findViewCached(R.id.btnLogin);
            Intrinsics.checkExpressionValueIsNotNull(btnLogin, "btnLogin");
            btnLogin.setVisibility(View.VISIBLE);
            Button btnSendOtp = (Button) this.findViewCached(R.id.btnSendOTP);
            Intrinsics.checkExpressionValueIsNotNull(btnSendOtp, "btnSendOTP");
            btnSendOtp.setVisibility(View.GONE);
            Button btnResendOTP = (Button) this.findViewCached(R.id.btnResendOtp);
            Intrinsics.checkExpressionValueIsNotNull(btnResendOTP, "btnResendOtp");
            btnResendOTP.setVisibility(View.VISIBLE);
            // Unlike the views above, this one has no null check. It fills the number field with
            // the mobileNo extra the activity was launched with.
            TextInputEditText edMobileNo = (TextInputEditText) this.findViewCached(R.id.edMobileNo);
            edMobileNo.setText(this.mobileNo);
        }

    }

    /**
     * Submits the typed OTP together with the mobileNo extra; the number field's text is not used
     * here.
     */
    private final void verifyOtp() {
        TextInputEditText edOtp = (TextInputEditText) this.findViewCached(R.id.edOtp);
        Intrinsics.checkExpressionValueIsNotNull(edOtp, "edOtp");
        CharSequence otpText = edOtp.getText();
        // Null or empty text stops here with a hardcoded dialog, so the contract is never asked to
        // verify an empty OTP.
        if (otpText == null || otpText.length() == 0) {
            this.showDialog("Please enter OTP.", null, null, 0, null, null, null, null, true);
        } else {
            DriverLoginContract contract = this.viewModel;
            if (contract == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }

            String mobileNumber = this.mobileNo;
            TextInputEditText otpInput = (TextInputEditText) this.findViewCached(R.id.edOtp);
            Intrinsics.checkExpressionValueIsNotNull(otpInput, "edOtp");
            contract.verifyOtp(mobileNumber, String.valueOf(otpInput.getText()));
        }

    }

    /**
     * Shared by the Send OTP and Resend OTP buttons.
     */
    private final void requestOtp() {
        DriverLoginContract contract = this.viewModel;
        if (contract == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        TextInputEditText edMobileNo = (TextInputEditText) this.findViewCached(R.id.edMobileNo);
        Intrinsics.checkExpressionValueIsNotNull(edMobileNo, "edMobileNo");
        String mobileNumber = String.valueOf(edMobileNo.getText());
        // If isValidMobile returns false, this method sends nothing.
        if (contract.isValidMobile(mobileNumber)) {
            DriverLoginContract otpContract;
            // In OTP mode (the resend case) the code is sent straight away without confirmation.
            if (this.forLogin) {
                otpContract = this.viewModel;
                if (otpContract == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                }

                TextInputEditText mobileInput = (TextInputEditText) this.findViewCached(R.id.edMobileNo);
                Intrinsics.checkExpressionValueIsNotNull(mobileInput, "edMobileNo");
                otpContract.sendOtp(String.valueOf(mobileInput.getText()));
            } else {
                // The number is confirmed by the user before the OTP is sent.
                this.showConfirmDialog(new Function0<Unit>() {
                    // Runs only when the dialog's confirm button is clicked, through
                    // ConfirmClickListener. It reads the number field again at that moment instead
                    // of reusing the value validated above.
                    @Override
                    public Unit invoke() {
                        this.sendOtpToEnteredNumber();
                        return Unit.INSTANCE;
                    }

                    public final void sendOtpToEnteredNumber() {
                        DriverLoginContract loginContract = DriverLoginActivity.this.getViewModel();
                        TextInputEditText mobileInput = (TextInputEditText) DriverLoginActivity.this.findViewCached(R.id.edMobileNo);
                        Intrinsics.checkExpressionValueIsNotNull(mobileInput, "edMobileNo");
                        loginContract.sendOtp(String.valueOf(mobileInput.getText()));
                    }
                });
            }
        }

    }

    /**
     * Shows the number field's current text in the dialog. The yes button runs onConfirm wrapped
     * in ConfirmClickListener, and the no-edit button is given a null listener.
     */
    private final void showConfirmDialog(final Function0<Unit> onConfirm) {
        String title = this.getString(R.string.is_this_correct_number);
        Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.is_this_correct_number)");
        TextInputEditText edMobileNo = (TextInputEditText) this.findViewCached(R.id.edMobileNo);
        Intrinsics.checkExpressionValueIsNotNull(edMobileNo, "edMobileNo");
        String mobileNumber = String.valueOf(edMobileNo.getText());
        String confirmation = this.getString(R.string.mobile_no_confirmation);
        View.OnClickListener confirmListener = new ConfirmClickListener(onConfirm);
        String yes = this.getString(R.string.yes);
        Intrinsics.checkExpressionValueIsNotNull(yes, "getString(R.string.yes)");
        this.showDialog(title, mobileNumber, confirmation, 0, yes, confirmListener, this.getString(R.string.no_edit), null, true);
    }

    /**
     * Public accessor used by the inner observer class; it throws if injection has not happened
     * yet.
     */
    public final DriverLoginBindingModel getDatabindingModel() {
        DriverLoginBindingModel bindingModel = this.databindingModel;
        if (bindingModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("databindingModel");
        }

        return bindingModel;
    }

    /**
     * Same guarded access for the contract; the confirm callback in requestOtp uses it.
     */
    public final DriverLoginContract getViewModel() {
        DriverLoginContract contract = this.viewModel;
        if (contract == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        return contract;
    }

    // Looks a view up by id once and keeps it for later calls.
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A null lookup result is stored as well, but get then returns null again, so that id is
        // searched afresh on every call. A view that is found is resolved once: for example,
        // edMobileNo is looked up on first use and the same object is returned on every later
        // call.
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_login);
        // Both extras are read before showOtpLayout, because it depends on both of them.
        this.forLogin = this.getIntent().getBooleanExtra("forLogin", false);
        this.mobileNo = this.getIntent().getStringExtra("mobileNo");
        // Injection must come before any access to viewModel or databindingModel below.
        this.appComponent().inject(this);
        BaseContract contract = this.viewModel;
        if (contract == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        DriverLoginBindingModel bindingModel = this.databindingModel;
        if (bindingModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("databindingModel");
        }

        // Attached before observeViewModel registers its observers.
        contract.attach(bindingModel);
        this.showOtpLayout();
        Button button = (Button) this.findViewCached(R.id.btnSendOTP);
        // The buttons are null-checked, but edOtp below is not.
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    DriverLoginActivity.this.requestOtp();
                }
            });
        }

        button = (Button) this.findViewCached(R.id.btnLogin);
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    DriverLoginActivity.this.verifyOtp();
                }
            });
        }

        button = (Button) this.findViewCached(R.id.btnResendOtp);
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    DriverLoginActivity.this.requestOtp();
                }
            });
        }

        // Prefills the OTP from the "otp" extra, which only startWithArgs sets.
        TextInputEditText edOtp = (TextInputEditText) this.findViewCached(R.id.edOtp);
        edOtp.setText(this.getIntent().getStringExtra("otp"));
        this.observeViewModel();
    }

    @Override
    protected void onDestroy() {
        BaseContract contract = this.viewModel;
        if (contract == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // Detaches the binding model before calling super.onDestroy.
        contract.detach();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DriverLoginContract contract = this.viewModel;
        if (contract == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // Calls resume on every resume, including the first one after onCreate.
        contract.resume();
    }

    /**
     * Each method starts this activity and then finishes the calling activity.
     */
    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Sets all three extras, adds CLEAR_TOP and CLEAR_TASK, and finishes the caller after
         * starting. When called from this activity, it replaces the current instance.
         */
        public final void startWithArgs(Activity context, String mobileNo, String otp, boolean forLogin) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intent intent = new Intent(context, DriverLoginActivity.class);
            intent.putExtra("mobileNo", mobileNo);
            intent.putExtra("forLogin", forLogin);
            intent.putExtra("otp", otp);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            context.finish();
        }

        /**
         * Starts in number-entry mode: with no extras, forLogin reads as false, and mobileNo and
         * otp are null.
         */
        public final void startFresh(Activity context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intent intent = new Intent(context, DriverLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            context.finish();
        }
    }
}
