package com.quadetec.devvanisanskrit.signin;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthCredential;
import com.quadetec.devvanisanskrit.MainActivity;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.SignInClickListener;
import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import com.quadetec.devvanisanskrit.retrofitapi.ApiInterface;
import com.quadetec.devvanisanskrit.services.MyBasicInfoService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoogleSignInActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * This request code is matched in onActivityResult to pick out the sign-in result.
     */
    private static final int RC_SIGN_IN = 9001;


    public GoogleSignInClient signInClient;

    public static FirebaseAuth firebaseAuth;//object required for authetication by firebase..

    public static SignInButton signInButton;
    /**
     * signInUser sends these static values, so they must be set before it runs.
     */
    public static String userName;
    public static String photoUrl;
    public static String email;
    public static String phoneNumber;
    public static String appVersion;
    public static MyPersonalData personalData;

    public GoogleSignInActivity activity;

    public ProgressBar progressBar;

    public RelativeLayout rootLayout;

    public Boolean hasPendingSignIn;


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        personalData = new MyPersonalData(this);

        // A non-empty stored email counts as already signed in. finish() does not return, so the
        // rest of onCreate still runs.
        if (!personalData.getPrefString("email").equals("")) {
            startActivity(new Intent(GoogleSignInActivity.this, MainActivity.class));
            finish();
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_signin_google);

        activity = this;

        // This fetches the basic lists in the background while the sign-in screen shows.
        startService(new Intent(GoogleSignInActivity.this, MyBasicInfoService.class));

        firebaseAuth = FirebaseAuth.getInstance();

        signInButton  = (SignInButton) findViewById(R.id.signinbtn);

        signInButton.setOnClickListener(this);

        progressBar = findViewById(R.id.progressBar);
        rootLayout= findViewById(R.id.rootLayout);

        // The ID token is needed because onActivityResult exchanges it for a Firebase credential.
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail().build();

        signInClient = GoogleSignIn.getClient(this, googleSignInOptions);



            // When offline, the button stays unclickable and the snackbar stays up until its
            // action is used.
            if (!personalData.isNetworkConnected()) {
                signInButton.setClickable(false);

                Snackbar snackbar = Snackbar.make(rootLayout, activity.getResources().getString(R.string.nointernetmsg), Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("Refresh", new SignInClickListener(this, 4));
                snackbar.show();

            } else {
                signInButton.setClickable(true);
            }

    }

    /**
     * This posts the profile with the stored uid preference. A new view model is made on each
     * call.
     */
    public final void signInUser(){

        SignInViewModel signInViewModel;
        signInViewModel = new SignInViewModel();

        personalData = new MyPersonalData(this);

        String firebasetoken = personalData.getPrefString("uid");

        // Starts the sign-in request only once per view model
        if (signInViewModel.resultLiveData == null) {
            signInViewModel.resultLiveData = new MutableLiveData<>();
            ApiClient.getClient().create(ApiInterface.class)
                    .dosignin(userName, email, photoUrl, phoneNumber, appVersion, firebasetoken)
                    .enqueue(new Callback<List<ResultSignInModel>>() {

                        @Override
                        public void onResponse(Call<List<ResultSignInModel>> call, Response<List<ResultSignInModel>> response) {
                            signInViewModel.resultLiveData.setValue(response.body());
                        }

                        @Override
                        public void onFailure(Call<List<ResultSignInModel>> call, Throwable t) {
                            signInViewModel.resultLiveData.setValue(null);

                        }
                    });
        }
        // The observer is tied to this activity's lifecycle.
        signInViewModel.resultLiveData.observe(this, new SignInCompleteHandler(this));

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Log.d("MIK", ""+requestCode+data.describeContents());
        if(requestCode== RC_SIGN_IN){

            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if(result.isSuccess()){
                GoogleSignInAccount account = result.getSignInAccount();
                try{
                    String idToken = account.getIdToken();
                    // Only the ID token is passed. The access token argument is null.
                    GoogleAuthCredential credential = new GoogleAuthCredential(idToken, null);
                    firebaseAuth.signInWithCredential(credential)
                            .addOnCompleteListener(this, new SignInCompleteHandler(GoogleSignInActivity.this));
                }catch (Exception ex){
                    Log.d("MIK a", ex.getMessage());
                }

            }else{

                // This failure path undoes onClick's changes so the user can try again.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(this, "Google Sign In Failed. Try Again.", Toast.LENGTH_SHORT).show();
                Log.d("MIK", "Sign in Failed"+result.isSuccess()+result);
                signInButton.setEnabled(true);

            }
        }

    }

    @Override
    public void onClick(View v) {

        if (v.getId()==R.id.signinbtn) {

            Intent intent = signInClient.getSignInIntent();
            startActivityForResult(intent, RC_SIGN_IN);

            // The button stays disabled while the flow is open, which prevents a second launch.
            // Only the failure path here re-enables it.
            progressBar.setVisibility(View.VISIBLE);
            signInButton.setEnabled(false);
        }
    }

}
