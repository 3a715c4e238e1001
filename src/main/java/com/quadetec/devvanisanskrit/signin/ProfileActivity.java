package com.quadetec.devvanisanskrit.signin;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.quadetec.devvanisanskrit.ListDataObserver;
import com.quadetec.devvanisanskrit.MainActivity;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.Resources.GenderModel;
import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import com.quadetec.devvanisanskrit.retrofitapi.ApiInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the signed-in user's profile. The cached "profiledata" entry fills the screen first, then
 * loadProfile fetches a fresh copy from the server.
 */
public class ProfileActivity extends AppCompatActivity {

    public MyPersonalData searchPersonalData;

    public RelativeLayout detailsLayout;

    public ArrayList<GenderModel> genderList;

    public static final int DEFAULT_VALUE = 0;
    public TextView nameTV, emailTV, bloodTypeTV, classTV, addressTV, phoneTV, dobTV, descriptionTV;
    public ImageView usericon;
    public Button editBtn, logoutBtn, deleteBtn;
    public ProgressBar progressBar;

    /**
     * Requests the profile for the email stored in preferences and shows the first entry of the
     * response. When offline, it shows an indefinite Snackbar whose Retry action is
     * ProfileMenuClickListener with code 3.
     */
    public void loadProfile(){
        if (searchPersonalData.isNetworkConnected()) {
            String userEmail = searchPersonalData.getPrefString("email");

            ProfileDataViewModel profileDataViewModel = new ProfileDataViewModel();

            // request the profile only once per view model
            if (profileDataViewModel.profileData == null) {
                profileDataViewModel.profileData = new MutableLiveData<>();
                ApiClient.getClient().create(ApiInterface.class).getProfileData(userEmail)
                        .enqueue(new ProfileDataViewModel$1(profileDataViewModel));
            }

            // This activity is the lifecycle owner, so updates stop once it is destroyed.
            // The observer caches the list as "profiledata", shows its first entry and hides the
            // progress bar. An empty reply starts sign-in.
            profileDataViewModel.profileData.observe(ProfileActivity.this, new ListDataObserver(this, 16));
        } else{
            Snackbar snackbar = Snackbar.make(findViewById(R.id.rootLayout_bi), "Check Internet Connection!", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("Retry", new ProfileMenuClickListener(this, 3));
            snackbar.show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // NEW_TASK with CLEAR_TASK leaves MainActivity as the only screen, so back does not return
        // here.
        Intent i = new Intent(ProfileActivity.this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ProfileActivity.this.startActivity(i);

    }

    /**
     * Server fields are decoded with decodeBase64, and missing ones are shown as "-". A null
     * userData leaves every view unchanged.
     */
    public void populateProfile(UserInfoAddModel userData) {
        if(userData!=null){

            String occtype = "-";
            String classnum = "-";
            String district = "-";
            String block = "-";
            String school = "-";
            String email ="-";
            // Score defaults to empty rather than "-", so descriptionTV keeps its previous text
            // when no score arrives.
            String score="";
            String makeDetailsVisible = "-";

            if(userData.getOcctype()!=null)
                occtype = searchPersonalData.decodeBase64(userData.getOcctype());
            // A class number of "0" is shown as "-", the same as a missing one.
            if(userData.getClassnum()!=null && !searchPersonalData.decodeBase64(userData.getClassnum()).equals("0"))
                classnum = searchPersonalData.decodeBase64(userData.getClassnum());
            if(userData.getDistrict()!=null)
                district = searchPersonalData.decodeBase64(userData.getDistrict());
            if(userData.getBlock()!=null)
                block = searchPersonalData.decodeBase64(userData.getBlock());
            if(userData.getSchool()!=null)
                school = searchPersonalData.decodeBase64(userData.getSchool());
            if(userData.getEmail()!=null)
                email = searchPersonalData.decodeBase64(userData.getEmail());
            if(userData.getScore()!=null)
                score = searchPersonalData.decodeBase64(userData.getScore());
            if(userData.getPower()!=null)
                makeDetailsVisible = searchPersonalData.decodeBase64(userData.getPower());

            // Only a decoded power value of "2" shows the details section. Any other value,
            // including the "-" default, hides it.
            if(makeDetailsVisible.equals("2")){
                detailsLayout.setVisibility(View.VISIBLE);
            } else{
                detailsLayout.setVisibility(View.GONE);
            }

            // View names do not match their content: emailTV shows occupation type, bloodTypeTV
            // class, classTV district, addressTV block, phoneTV school and dobTV email.
            nameTV.setText(searchPersonalData.decodeBase64(userData.getUsername()));
            emailTV.setText(occtype);
            bloodTypeTV.setText(classnum);
            classTV.setText(district);
            addressTV.setText(block);
            phoneTV.setText(school);
            dobTV.setText(email);

            Log.d("MIK s", score +"  ");

            if(!score.equals(""))
                descriptionTV.setText(score +"");

            // The decoded gender is compared with decoded entry 1 of genderList. A match shows
            // f_icon and anything else shows m_icon.
            String expGenderStr = searchPersonalData.decodeBase64(userData.getGender());
            if(expGenderStr.equals(searchPersonalData.decodeBase64(genderList.get(1).getGenderHin())))
            {
                Drawable icon = getResources().getDrawable(R.drawable.f_icon);
                Glide.with(ProfileActivity.this)
                        .load(icon)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(usericon);
            } else {
                Drawable icon = getResources().getDrawable(R.drawable.m_icon);
                Glide.with(ProfileActivity.this)
                        .load(icon)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(usericon);
            }
        }
    }

    private void setToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.my_profile));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.profile_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Opens a new ProfileActivity on top of this one.
            case R.id.action_myprofile009:
                startActivity(new Intent(ProfileActivity.this, ProfileActivity.class));
                return true;
            case R.id.action_logout009:
                searchPersonalData.signOut();
                return true;
            case R.id.action_share009:
                searchPersonalData.shareApp();
                return true;
            case android.R.id.home:
                // Same as onBackPressed: MainActivity restarts in a cleared task.
                Intent i = new Intent(ProfileActivity.this, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ProfileActivity.this.startActivity(i);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        setToolbar();

        searchPersonalData = new MyPersonalData(this);

        // Entry 4 of the basic info list holds the genders, and populateProfile needs genderList
        // set before any profile is shown.
        genderList = searchPersonalData.getBasicInfoList().get(4).getGenders();

        progressBar=(ProgressBar)findViewById(R.id.progressBar_pA);
        progressBar.setVisibility(View.VISIBLE);

        editBtn= (Button)findViewById(R.id.saveBasicInfoData_bi);
        detailsLayout = findViewById(R.id.detailsLayout_pA);

        nameTV=(TextView)findViewById(R.id.nameePrint_bi);
        emailTV=(TextView)findViewById(R.id.user_email_pA);
        bloodTypeTV=(TextView)findViewById(R.id.bloodtype_prof_pA);
        classTV=(TextView)findViewById(R.id.class_prof_pA);
        addressTV=(TextView)findViewById(R.id.address_prof_pA);
        phoneTV=(TextView)findViewById(R.id.phone_prof_pA);
        usericon=(ImageView)findViewById(R.id.usericon_profile_pA);
        logoutBtn=(Button)findViewById(R.id.logout_btn_pA);
        deleteBtn=(Button)findViewById(R.id.delete_btn_pA);
        dobTV=(TextView)findViewById(R.id.dob_prof_pA);
        descriptionTV=(TextView)findViewById(R.id.description_of_profile_pA);

        detailsLayout.setVisibility(View.GONE); // gone at first

        // ProfileMenuClickListener takes a code: 0 edit, 1 added questions, 2 added videos. Code 3
        // is the Retry action in loadProfile.
        editBtn.setOnClickListener(new ProfileMenuClickListener(this, 0));

        // The cached profile is shown right away so the screen is filled while the fetch runs.
        List<UserInfoAddModel> bItems = searchPersonalData.getUserInfoAddList("profiledata");

        if(bItems!=null && bItems.size()>0){
            progressBar.setVisibility(View.GONE);
            populateProfile(bItems.get(0));
        }

        // This runs even when the cache was shown, so the server response replaces the cached
        // values.
        loadProfile();

        logoutBtn.setOnClickListener(new ProfileMenuClickListener(this, 1));

        deleteBtn.setOnClickListener(new ProfileMenuClickListener(this, 2));

    }


}
