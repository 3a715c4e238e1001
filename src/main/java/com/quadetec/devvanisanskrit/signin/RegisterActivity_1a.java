/*
 * Collects basic registration details: name, mobile number, gender, user type and class. onCreate
 * reads the cached basic-info list for classes, genders, user types and app constants. It builds
 * both spinners with a leading placeholder, labels the gender radio buttons and prefills the
 * fields from the cached "signindata" entry. Classes come from the cache when present; otherwise
 * ClassesViewModel supplies them, and its LiveData fills the class spinner when data arrives.
 * Selections go to listener classes that receive this activity. The save button and the footer
 * hand off to RegisterClickListener with codes 0 and 1.
 */
package com.quadetec.devvanisanskrit.signin;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;

import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.Resources.ConstantModel;
import com.quadetec.devvanisanskrit.Resources.GenderModel;
import com.quadetec.devvanisanskrit.Resources.UsertypeModel;
import com.quadetec.devvanisanskrit.addcontent.RadioCheckedListener;
import com.quadetec.devvanisanskrit.classes.ClassesModel;
import com.quadetec.devvanisanskrit.classes.ClassesViewModel;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity_1a extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    public TextView headerTV;
    public EditText nameET, mobileET;
    public MyPersonalData personalData;
    public RadioGroup genderGroup;
    public List<UserInfoAddModel> userInfoList;
    public LinearLayout userTypeLayout;
    public ArrayList<GenderModel> genders;
    public ArrayList<UsertypeModel> userTypes;
    public List<ClassesModel> classList ;
    /**
     * Shared by both spinners. The user-type adapter is stored here first, then populateSpinner
     * overwrites it with the class adapter, so after setup it refers to the class items.
     */
    public ArrayAdapter<String> adapter;
    public Spinner classSpinner, userTypeSpinner;
    /**
     * Both default to "0" before any selection.
     */
    public String userTypeId="0", userClassId ="0";
    public Button saveData;
    public TextView footerTV;
    public ProgressBar progressBar;
    public String genderId;
    public RelativeLayout rootLayout;
    /**
     * Each prefill flag drops to 0 once its saved value is applied. Later calls, such as a second
     * class LiveData emission, then leave the user's choice alone.
     */
    public int userTypePrefillPending = 1;
    public int classPrefillPending = 1;
    public ArrayList<ConstantModel> constantsList;

    /**
     * Position 0 is a placeholder and the decoded class numbers follow, so spinner position p maps
     * to classes.get(p - 1). For example, three classes give four items, and position 2 selects
     * classes.get(1).
     */
    public void populateSpinner(Spinner spinner, List<ClassesModel> classes)  {

        ArrayList<String> items = new ArrayList<String>();
        items.add(getResources().getString(R.string.sel_class));

        for (int i=0; i<classes.size(); i++){
            items.add(personalData.decodeBase64(classes.get(i).getClassnum()));
        }

        adapter = new ArrayAdapter<String>(RegisterActivity_1a.this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // The saved class is looked up by its text, so it matches only when it equals a decoded
        // class label. ArrayAdapter.getPosition returns -1 when no item matches.
        String savedClassId = null;
        if(userInfoList!=null && userInfoList.size()>0)
            savedClassId = userInfoList.get(0).getClassnum();

        if(classPrefillPending == 1 && userInfoList!=null && userInfoList.size()>0 && savedClassId!=null && !savedClassId.equals("-"))
        {
            int spinnerPosition = adapter.getPosition(savedClassId);
            spinner.setSelection(spinnerPosition);
            classPrefillPending = 0;
        }

        // The listener is attached after the prefill selection and gets the same classes list, so
        // it can map positions as described above.
        spinner.setOnItemSelectedListener(new ClassSelectedListener(this, spinner, classes));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_1a);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        personalData = new MyPersonalData(this);
        progressBar=findViewById(R.id.progressBarRegister_a);
        userTypeLayout = findViewById(R.id.layout_userType_ra);

        footerTV = findViewById(R.id.footerTextView_ra);

        // Entries are read by fixed index: 3 holds classes, 4 genders, 5 user types and 6 app
        // constants.
        List<BasicInfoModel> basicInfoList =  personalData.getBasicInfoList();

        if(basicInfoList!=null) {
            classList = personalData.getBasicInfoList().get(3).getClasses();
            genders = personalData.getBasicInfoList().get(4).getGenders();
            userTypes = personalData.getBasicInfoList().get(5).getUsertypes();
        }

        // The saved sign-in entry used for prefill. Its values go into the fields and are compared
        // with decoded labels without being decoded first.
        userInfoList = personalData.getUserInfoAddList("signindata");

        rootLayout = findViewById(R.id.rootLayout_bi);

        saveData= findViewById(R.id.saveBasicInfoData_bi);
        headerTV = findViewById(R.id.headerTextView_bi);

        if(basicInfoList!=null)
            constantsList = basicInfoList.get(6).getAppconstants();

        String headerText = getResources().getString(R.string.header_info_1a_validation);

        // The header falls back to the string resource unless constant 30 exists and is non-null.
        // The size()>30 check guards the index: for example, a list of exactly 30 entries keeps
        // the default.
        if(constantsList!=null && constantsList.size()>30 && constantsList.get(30).getStringvalue()!=null)
            headerText = personalData.decodeBase64(constantsList.get(30).getStringvalue());

        // htmlToSpanned turns the header markup into styled text.
        headerTV.setText(personalData.htmlToSpanned(headerText));

        progressBar.setVisibility(View.GONE);

        nameET = findViewById(R.id.nameePrint_bi);
        mobileET=findViewById(R.id.mobileNumber_bi);
        genderGroup = findViewById(R.id.radioGroup_bi);
        classSpinner = findViewById(R.id.class_layout);
        userTypeSpinner = findViewById(R.id.userTypeLayout);

        if(userTypes!=null){
            ArrayList<String> items = new ArrayList<String>();
            items.add(getResources().getString(R.string.sel_user_type));

            // As with classes, position 0 is the placeholder, so spinner position p maps to
            // userTypes.get(p - 1).
            for (int i=0; i<userTypes.size(); i++){
                items.add(personalData.decodeBase64(userTypes.get(i).getUsertype()));
            }

            adapter = new ArrayAdapter<String>(RegisterActivity_1a.this, android.R.layout.simple_spinner_item, items);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            userTypeSpinner.setAdapter(adapter);

            String savedUserType = null;
            if(userInfoList!=null && userInfoList.size()>0)
                savedUserType = userInfoList.get(0).getOcctype();

            // The saved user type follows the same text-lookup and run-once rules as the class
            // prefill.
            if(userTypePrefillPending == 1 && userInfoList!=null && userInfoList.size()>0 && savedUserType!=null && !savedUserType.equals("-"))
            {
                int spinnerPosition = adapter.getPosition(savedUserType);
                userTypeSpinner.setSelection(spinnerPosition);
                userTypePrefillPending = 0;
            }

            userTypeSpinner.setOnItemSelectedListener(new UserTypeSelectedListener(this, userTypeSpinner, userTypes));
        }

        if(genders!=null){
            // Labels are assigned by child index, so gender i labels radio child i. The list needs
            // at least as many entries as the group has children.
            for(int i=0;i<genderGroup.getChildCount(); i++){
                RadioButton genderRB = (RadioButton) genderGroup.getChildAt(i);
                genderRB.setText(personalData.decodeBase64(genders.get(i).getGenderHin()));
            }
        }

        // Cached classes fill the spinner at once. Otherwise the spinner stays empty while the
        // progress bar shows.
        if(classList!=null && classList.size()>0){
            populateSpinner(classSpinner, classList);
            progressBar.setVisibility(View.GONE);

        } else{
            progressBar.setVisibility(View.VISIBLE);
            // call viewmodel
            ClassesViewModel classesViewModel = new ClassesViewModel();

            LiveData<List<ClassesModel>> classLiveData = classesViewModel.getClasses();
            // observeForever binds the observer to no lifecycle, so it keeps receiving values
            // until removed. Each value rebuilds the spinner, replaces its listener and hides the
            // progress bar.
            classLiveData.observeForever(allClasses -> {
                progressBar.setVisibility(View.GONE);
                populateSpinner(classSpinner,allClasses);
            });
        }

        // Registered before the prefill below, so checking a saved gender fires this listener just
        // as a tap would.
        genderGroup.setOnCheckedChangeListener(new RadioCheckedListener(this,1));

        if( userInfoList!=null && userInfoList.size()>0 ){
            if(genders!=null && userInfoList.get(0).getGender()!=null && !userInfoList.get(0).getGender().equals("")){
                // A saved gender equal to decoded entry 1 checks maleSelection, and any other
                // non-empty value checks femaleSelection.
                if(userInfoList.get(0).getGender().equals(personalData.decodeBase64(genders.get(1).getGenderHin())))
                    genderGroup.check(R.id.maleSelection);
                else
                    genderGroup.check(R.id.femaleSelection);
            }
            if(userInfoList.get(0).getUsername()!=null && !userInfoList.get(0).getUsername().equals("")){
                nameET.setText(userInfoList.get(0).getUsername());
            }
            // The literal text "null" is skipped as well as empty values, so it never shows in the
            // field.
            if(userInfoList.get(0).getPhonenumber()!=null && !userInfoList.get(0).getPhonenumber().equals("") &&
                    !userInfoList.get(0).getPhonenumber().equals("null")){
                mobileET.setText(userInfoList.get(0).getPhonenumber());
            }
        }

        // Code 0 is the save action and code 1 the footer action.
        saveData.setOnClickListener(new RegisterClickListener(this,0));

        footerTV.setOnClickListener(new RegisterClickListener(this, 1));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu has no items and only the up arrow
        // is handled.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case android.R.id.home:
                finish(); // close this activity and return to preview activity (if there is any)
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Returns to the previous screen in the stack, unlike ProfileActivity, which restarts
        // MainActivity.
        super.onBackPressed();
        finish();
    }
}
