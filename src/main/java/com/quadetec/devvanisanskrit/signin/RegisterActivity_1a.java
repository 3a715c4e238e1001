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

/**
 * First registration screen, prefilled from the cached "signindata" entry. Spinner choices are
 * kept as decoded ids in userTypeId and userClassId.
 */
public class RegisterActivity_1a extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    public TextView headerTV;
    public EditText expNameET, expMobileET;
    public MyPersonalData searchPersonalData;
    public RadioGroup r;
    public List<UserInfoAddModel> userInfoList;
    public LinearLayout userTypeLayout;
    public ArrayList<GenderModel> genders;
    public ArrayList<UsertypeModel> userTypes;
    public List<ClassesModel> classList ;
    public ArrayAdapter<String> adapter;
    public Spinner classSpinner, userTypeSpinner;
    /**
     * "0" means nothing is chosen. A userClassId of "-" is set when a user type other than the
     * first is picked.
     */
    public String userTypeId="0", userClassId ="0";
    public Button saveData;
    public TextView footerTV;
    public ProgressBar progressBar;
    public String pendingValue;
    public RelativeLayout rootLayout;
    /**
     * These flags stay 1 until the saved value has been preselected, then drop to 0 so a later
     * call does not reapply it over the user's choice.
     */
    public int userTypeSelectedOnce = 1;
    public int classSelectedOnce = 1;
    public ArrayList<ConstantModel> constantsList;

    /**
     * Position 0 is a placeholder and the decoded class numbers follow, so spinner position p maps
     * to blocks.get(p - 1). For example, three classes give four items, and position 2 selects
     * blocks.get(1).
     */
    public void populateSpinner(Spinner spinner, List<ClassesModel> blocks)  {

        ArrayList<String> items = new ArrayList<String>();
        items.add(getResources().getString(R.string.sel_class));

        for (int i=0; i<blocks.size(); i++){
            items.add(searchPersonalData.decodeBase64(blocks.get(i).getClassnum()));
        }

        adapter = new ArrayAdapter<String>(RegisterActivity_1a.this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        String savedClassId = null;
        if(userInfoList!=null && userInfoList.size()>0)
            savedClassId = userInfoList.get(0).getClassnum();

        if(classSelectedOnce == 1 && userInfoList!=null && userInfoList.size()>0 && savedClassId!=null && !savedClassId.equals("-"))
        {
            // The saved value is matched against the decoded labels as plain text.
            int spinnerPosition = adapter.getPosition(savedClassId);
            spinner.setSelection(spinnerPosition);
            classSelectedOnce = 0;
        }

        spinner.setOnItemSelectedListener(new ClassSelectedListener(this, spinner, blocks));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_1a);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        searchPersonalData = new MyPersonalData(this);
        progressBar=(ProgressBar)findViewById(R.id.progressBarRegister_a);
        userTypeLayout = findViewById(R.id.layout_userType_ra);

        LinearLayout footerLayout = findViewById(R.id.footerLayout_ra);
        footerTV = findViewById(R.id.footerTextView_ra);

        // Basic info entries used here: 3 classes, 4 genders, 5 user types, 6 app constants.
        List<BasicInfoModel> basicInfoList =  searchPersonalData.getBasicInfoList();

        if(basicInfoList!=null) {
            classList = searchPersonalData.getBasicInfoList().get(3).getClasses();
            genders = searchPersonalData.getBasicInfoList().get(4).getGenders();
            userTypes = searchPersonalData.getBasicInfoList().get(5).getUsertypes();
        }

        userInfoList = searchPersonalData.getUserInfoAddList("signindata");

        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout_bi);

        saveData= (Button)findViewById(R.id.saveBasicInfoData_bi);
        headerTV = (TextView) findViewById(R.id.headerTextView_bi);

        if(basicInfoList!=null)
            constantsList = basicInfoList.get(6).getAppconstants();

        String hostStr = getResources().getString(R.string.header_info_1a_validation);

        // Entry 30 of the app constants, when present, replaces the default header text. It is
        // decoded and then rendered as HTML.
        if(constantsList!=null && constantsList.size()>30 && constantsList.get(30).getStringvalue()!=null)
            hostStr = searchPersonalData.decodeBase64(constantsList.get(30).getStringvalue());

        headerTV.setText(searchPersonalData.htmlToSpanned(hostStr));

        progressBar.setVisibility(View.GONE);

        expNameET = findViewById(R.id.nameePrint_bi);
        expMobileET=(EditText)findViewById(R.id.mobileNumber_bi);
        r = (RadioGroup) findViewById(R.id.radioGroup_bi);
        classSpinner = (Spinner)findViewById(R.id.class_layout);
        userTypeSpinner = (Spinner)findViewById(R.id.userTypeLayout);

        String userEmail = searchPersonalData.getPrefString("email");

        if(userTypes!=null){
            final Spinner spinner = userTypeSpinner;
            final List<UsertypeModel> blocks = userTypes;

            ArrayList<String> items = new ArrayList<String>();
            items.add(getResources().getString(R.string.sel_user_type));

            // This uses the same placeholder-at-0 layout as populateSpinner.
            for (int i=0; i<blocks.size(); i++){
                items.add(searchPersonalData.decodeBase64(blocks.get(i).getUsertype()));
            }

            adapter = new ArrayAdapter<String>(RegisterActivity_1a.this, android.R.layout.simple_spinner_item, items);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);

            String savedUserType = null;
            if(userInfoList!=null && userInfoList.size()>0)
                savedUserType = userInfoList.get(0).getOcctype();

            if(userTypeSelectedOnce == 1 && userInfoList!=null && userInfoList.size()>0 && savedUserType!=null && !savedUserType.equals("-"))
            {
                int spinnerPosition = adapter.getPosition(savedUserType);
                spinner.setSelection(spinnerPosition);
                userTypeSelectedOnce = 0;
            }

            spinner.setOnItemSelectedListener(new UserTypeSelectedListener(this, spinner, blocks));
        }

        if(genders!=null){
            // The i-th radio button takes genders.get(i), so genders needs at least as many
            // entries as the group has buttons.
            for(int i=0;i<r.getChildCount(); i++){
                RadioButton genderRB = (RadioButton) r.getChildAt(i);
                genderRB.setText(searchPersonalData.decodeBase64(genders.get(i).getGenderHin()));
            }
        }

        if(classList!=null && classList.size()>0){
            populateSpinner(classSpinner, classList);
            progressBar.setVisibility(View.GONE);

        } else{
            // With no cached classes, they are fetched through ClassesViewModel. The spinner is
            // filled and the progress bar hidden when they arrive.
            progressBar.setVisibility(View.VISIBLE);
            // call viewmodel
            ClassesViewModel classesViewModel = new ClassesViewModel();

            LiveData<List<ClassesModel>> classLiveData2 = classesViewModel.getClasses();
            classLiveData2.observeForever(allClasses -> {
                progressBar.setVisibility(View.GONE);
                populateSpinner(classSpinner,allClasses);
            });
        }

        r.setOnCheckedChangeListener(new RadioCheckedListener(this,1));

        if( userInfoList!=null && userInfoList.size()>0 ){
            if(genders!=null && userInfoList.get(0).getGender()!=null && !userInfoList.get(0).getGender().equals("")){
                // A saved gender equal to decoded genders entry 1 checks maleSelection. Any other
                // non-empty value checks femaleSelection.
                if(userInfoList.get(0).getGender().equals(searchPersonalData.decodeBase64(genders.get(1).getGenderHin())))
                    r.check(R.id.maleSelection);
                else
                    r.check(R.id.femaleSelection);
            }
            if(userInfoList.get(0).getUsername()!=null && !userInfoList.get(0).getUsername().equals("")){
                expNameET.setText(userInfoList.get(0).getUsername());
            }
            // The literal text "null" counts as no phone number.
            if(userInfoList.get(0).getPhonenumber()!=null && !userInfoList.get(0).getPhonenumber().equals("") &&
                    !userInfoList.get(0).getPhonenumber().equals("null")){
                expMobileET.setText(userInfoList.get(0).getPhonenumber());
            }
        }

        // RegisterClickListener takes a code: 0 for the save button, 1 for the footer text.
        saveData.setOnClickListener(new RegisterClickListener(this,0));

        footerTV.setOnClickListener(new RegisterClickListener(this, 1));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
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
        super.onBackPressed();
        finish();
    }
}
