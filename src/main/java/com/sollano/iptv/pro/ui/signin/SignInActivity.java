/*
 * Signs the user in with a Google account, then with the app's own server, and on success opens
 * the chat home screen. A click on the sign-in button starts the Google sign-in intent. Its result
 * comes back in onActivityResult and passes through handleSignInTask to handleSignInAccount, which
 * fills the shared signInInput and hands it to the view model. bindViewModel observes the view
 * model's response and result LiveData: responses go to the base handler with the dialog manager,
 * and a successful user result is saved to preferences before navigateToChatHome runs. setUpUI
 * injects the dependencies and builds googleSignInClient.
 */
package com.sollano.iptv.pro.ui.signin;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.sollano.iptv.pro.R;
import com.sollano.iptv.pro.ui.chathome.ChatHomeActivity;
import com.sollano.iptv.pro.ui.main.MainActivity;
import com.ypylibs.data.model.UserModel;
import com.ypylibs.domain.entity.YPYResponse;
import com.ypylibs.domain.entity.YPYResult;

import lib.prefs.SharePrefStorage;
import app.common.lib.utils.AppInfo;
import com.common.data.utils.AppLog;
import app.di.ActivityInjector;
import app.chat.client.core.usecase.SignInInput;
import app.chat.msg.BaseActivity;
import app.common.dialog.DialogManager;
import app.iptv.client.main.utils.display.DialogUtils;
import app.common.factory.ViewModelFactory;
import com.sollano.iptv.app.utils.helper.AppUtils;
import app.iptv.client.main.utils.helper.IntentHelper;
import app.chat.viewmodel.SignInViewModel;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.JvmClassMappingKt;

public final class SignInActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Links the sign-in intent started in onClick to the check in onActivityResult. Results
     * arriving under any other request code are ignored there.
     */
    private static final int REQ_CODE_SIGN_IN = 0x65;
    @Inject
    public SharePrefStorage sharedPrefStorage;
    /**
     * One input object is reused for every attempt. Each handleSignInAccount call overwrites its
     * fields before sending it.
     */
    public SignInInput signInInput = new SignInInput();
    /**
     * Stays null until setupGoogleSignIn runs from setUpUI.
     */
    public GoogleSignInClient googleSignInClient;
    @Inject
    public ActivityInjector mainComponent;
    @Inject
    public DialogManager dialogManager;
    @Inject
    public ViewModelFactory viewModelFactory;
    /**
     * Injected first, then replaced in bindViewModel by the instance ViewModelProvider keeps for
     * this activity, so the observers and the signIn call use the same view model.
     */
    @Inject
    public SignInViewModel signInViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    public void bindViewModel() {
        super.bindViewModel();
        // viewModelFactory must already be set here. The provider returns the same SignInViewModel
        // for this owner across configuration changes.
        ViewModel viewModel = new ViewModelProvider(this, viewModelFactory)
                .get(SignInViewModel.class);
        this.signInViewModel = ((SignInViewModel) viewModel);
        // On response
        this.signInViewModel.getSignInResponse()
                .observe(this, new Observer<YPYResponse>() {
                    @Override
                    public void onChanged(YPYResponse ypyResponse) {
                        // Responses are passed to the base class's handler together with this
                        // screen's dialog manager.
                        handleResponse(ypyResponse, getDialogManager());
                    }
                });
        // On result login
        this.signInViewModel.getSignInResult().observe(this, new Observer<YPYResult<UserModel>>() {
            @Override
            public void onChanged(YPYResult<UserModel> result) {
                AppLog.logD("DCM", "=======>status code=" +
                        result.getStatus() + "==>result msg=" + (result != null ? result.getMsg() : null));
                // UserCallback is given as the callback that receives the UserModel; the remaining
                // arguments are passed as null.
                handleResult(result, new UserCallback(), null, null, null);
            }

            // The arity passed to Lambda is 1, matching Function1's single UserModel argument.
            class UserCallback extends Lambda<Unit> implements Function1<UserModel, Unit> {

                UserCallback() {
                    super(1);
                }

                @Override
                public Unit invoke(UserModel userModel) {
                    // Start home
                    getSharedPrefStorage().saveUser(userModel);
                    // The user is stored in preferences before this screen is closed by
                    // navigateToChatHome.
                    SignInActivity.this.navigateToChatHome();
                    return Unit.INSTANCE;
                }
            }
        });
    }

    public final void navigateToChatHome() {
        // Open the chat home screen
        Intent mainIntent = new Intent(this, ChatHomeActivity.class);
        startActivity(mainIntent);
        // Finishing removes sign-in from the back stack, so Back from chat home does not return
        // here.
        this.finish();
    }

    @Override
    public void setUpUI() {
        super.setUpUI();
        // Set status bar
        DialogUtils.setStatusBar(this, 0, true);
        // Set title
        this.setToolbarTitle(R.string.title_sign_in);
        //
        ActivityInjector.ActivityComponentBuilder injectorBuilder = this.getAppComponent().activityComponentBuilder();
        injectorBuilder.setActivity(this);
        // The component is built with this activity and then injects it. Until injectSignIn runs,
        // the @Inject fields such as sharedPrefStorage and dialogManager are not set.
        this.mainComponent = injectorBuilder.build();
        //
        this.mainComponent.injectSignIn(this);
        // Runs after injection. googleSignInClient stays null until this call, and onClick reads
        // it through a null check.
        this.setupGoogleSignIn();
    }

    // region Methods
    public final void setupGoogleSignIn() {
        // Configure sign-in to request the user's email address as well
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Build a GoogleSignInClient with these options
        this.googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions);
    }

    /**
     * Builds the server sign-in request from a Google account and starts it through the view
     * model; a null account does nothing. A null email or photo becomes an empty string, and a
     * missing display name becomes "Unknown". Names of 20 or more characters are cut to their
     * first 20 plus "...". For example, a 25-character name becomes 23 characters, and a name of
     * exactly 20 characters also gets "..." appended. Any exception is printed and the method
     * returns.
     */
    public final void handleSignInAccount(GoogleSignInAccount account) {
        if (account != null) {
            try {
                String id = account.getId();
                String name;
                if (!TextUtils.isEmpty(account.getDisplayName()))
                    name = account.getDisplayName();
                else
                    name = "Unknown";
                // Limit name length
                if (name.length() >= 20) {
                    String subName = name.substring(0, 20);
                    name = subName + "...";
                }
                // Sign in with server
                signInInput.setAppVersion(AppInfo.INSTANCE.getVersionName(this));
                String email = account.getEmail();
                signInInput.setEmail(email != null ? email : "");
                Uri photoUri = account.getPhotoUrl();
                String photoUrl = photoUri != null ? photoUri.toString() : null;
                signInInput.setPhotoUrl(photoUrl != null ? photoUrl : "");
                signInInput.setName(name);
                //
                String password = AppUtils.INSTANCE.encodeId("gg_" + id);
                signInInput.setPassword(password != null ? password : "");
                // The push token is read from preferences under the push_tokens key as a String
                // and passed through unchanged.
                signInInput.setPushToken(sharedPrefStorage.get("push_tokens",
                        JvmClassMappingKt.getKotlinClass(String.class)));
                //
                AppLog.logD("DCM", "=====>signInInput=" + signInInput.getPushToken());
                AppLog.logD("DCM", "======>id=" + id + "===>email=" + account.getEmail() +
                        "==>name=" + name +
                        "==>photoUrl=" + signInInput.getPhotoUrl());
                // Sign in with server
                this.signInViewModel.signIn(signInInput);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * getResult throws ApiException when sign-in fails or is cancelled. In that case the status
     * code is logged, and handleSignInAccount(null) returns without sending anything.
     */
    public final void handleSignInTask(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            handleSignInAccount(account);
        } catch (ApiException e) {
            AppLog.logD("DCM", "=======>signInResult:failed code=" + e.getStatusCode());
            handleSignInAccount(null);
        }
    }
    // endregion Methods

    @Override
    public boolean onBackToHome() {
        // Back from sign-in opens MainActivity explicitly and closes this screen, instead of
        // returning to whatever started it.
        Intent homeUpIntent = new Intent(this, MainActivity.class);
        startActivity(homeUpIntent);
        this.finish();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Check for the request code of the Google sign-in intent
        if (requestCode == REQ_CODE_SIGN_IN) {
            try {
                // The account task is built from the returned intent data. Any other exception
                // here is printed, and the screen stays as it was.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                this.handleSignInTask(task);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The id is boxed so that a null view leaves it null, and then neither branch runs.
        Integer id = null;
        if (null != v)
            id = v.getId();

        // The terms and privacy buttons both open the same page.
        if (id != null && (id == R.id.mBtnTos || id == R.id.mBtnPrivacy)) {
            // Open terms and privacy policy page
            String url = "https://www.apps.example/politicas/";
            IntentHelper intentHelper = IntentHelper.INSTANCE;
            intentHelper.openUrl(SignInActivity.this, url);
        }
        // Start Google sign-in
        else if (id != null && id == R.id.mBtnSignIn) {
            // The sign-in intent comes from the client built in setupGoogleSignIn. Its result
            // arrives in onActivityResult under REQ_CODE_SIGN_IN.
            GoogleSignInClient service = this.googleSignInClient;
            Intent signInIntent = service != null ? service.getSignInIntent() : null;
            startActivityForResult(signInIntent, REQ_CODE_SIGN_IN);
        }
    }

    /**
     * Used by the UserCallback in bindViewModel to save the signed-in user, while getDialogManager
     * serves the response observer.
     */
    public final SharePrefStorage getSharedPrefStorage(){
        return sharedPrefStorage;
    }

    public final DialogManager getDialogManager(){
        return dialogManager;
    }
}
