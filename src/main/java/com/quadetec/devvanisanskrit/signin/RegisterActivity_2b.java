package com.quadetec.devvanisanskrit.signin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.Resources.BlocksModel;
import com.quadetec.devvanisanskrit.Resources.DistrictsModel;
import com.quadetec.devvanisanskrit.Resources.SchoolsModel;
import com.quadetec.devvanisanskrit.SignInClickListener;
import com.quadetec.devvanisanskrit.services.MyBasicInfoService;

import java.util.ArrayList;
import java.util.List;

/**
 * Second registration step. It fills cascading spinners from cached reference lists: district,
 * then block, then school type, then school. Values from the first step arrive as intent extras.
 */
public class RegisterActivity_2b extends AppCompatActivity {

    public List signInData;
    public ProgressBar progressBar;
    public RelativeLayout loadingLayout;
    public RelativeLayout formLayout;
    public LinearLayout districtLayout;
    public LinearLayout blockLayout;
    public LinearLayout schoolLayout;
    public Spinner districtSpinner;
    public Spinner blockSpinner;
    public Spinner schoolSpinner;
    public Spinner classSpinner;
    public Button submitButton;
    public MyPersonalData personalData;
    public ArrayList districts;
    public ArrayList blocks;
    public ArrayList filteredBlocks;
    public ArrayList schoolsList;
    public ArrayList filteredSchools;
    public ArrayList allSchools;
    public ArrayAdapter districtAdapter;
    public ArrayAdapter blockAdapter;

    public String userType;
    public String userName;
    public String gender;
    public String classId;
    public String phoneNumber;
    /**
     * One-shot prefill flags. Each saved-value prefill runs only while its flag is 1 and then
     * clears it, so rebuilding an adapter later does not force the saved value back over the
     * user's choice.
     */
    public int districtReady = 1;
    public int blockReady = 1;
    public int schoolReady = 1;
    public int classReady = 1;
    /**
     * Each code holds the decoded id of the chosen item, or "0" when nothing is chosen at that
     * level.
     */
    public String selectedDistrictCode = "0";
    public String selectedBlockCode = "0";
    public String selectedClassCode = "0";
    public String selectedSchoolCode = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_2b);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        personalData = new MyPersonalData(this);

        // Any missing extra becomes the string "0", so later code sees "0" instead of null for an
        // absent value.
        Bundle bundle = getIntent().getExtras();

        if (getIntent().hasExtra("usertype") && bundle != null) {
            userType = getIntent().getExtras().getString("usertype");
        } else {

            userType = "0";
        }

        if (getIntent().hasExtra("username") && bundle != null) {
            userName = getIntent().getExtras().getString("username");
        } else {

            userName = "0";
        }

        if (getIntent().hasExtra("gender") && bundle != null) {
            gender = getIntent().getExtras().getString("gender");
        } else {

            gender = "0";
        }

        if (getIntent().hasExtra("classid") && bundle != null) {
            classId = getIntent().getExtras().getString("classid");
        } else {

            classId = "0";
        }

        if (getIntent().hasExtra("phonenumber") && bundle != null) {
            phoneNumber = getIntent().getExtras().getString("phonenumber");
        } else {

            phoneNumber = "0";
        }

        // The district, block and school sections start hidden and appear only after a choice is
        // made above them.
        progressBar = findViewById(R.id.progressBar);
        loadingLayout = findViewById(R.id.loadingLayout);
        formLayout = findViewById(R.id.formLayout);
        progressBar.setVisibility(View.GONE);
        submitButton = findViewById(R.id.submitButton);
        districtLayout = findViewById(R.id.districtLayout);
        blockLayout = findViewById(R.id.blockLayout);
        schoolLayout = findViewById(R.id.schoolLayout);
        districtLayout.setVisibility(View.GONE);
        blockLayout.setVisibility(View.GONE);
        schoolLayout.setVisibility(View.GONE);

        districtSpinner = findViewById(R.id.districtSpinner);
        blockSpinner = findViewById(R.id.blockSpinner);
        schoolSpinner = findViewById(R.id.schoolSpinner);
        classSpinner = findViewById(R.id.classSpinner);

        // This must run after all views are bound, because refreshDistricts uses the form layout,
        // the progress bar and the spinners.
        refreshDistricts();
        submitButton.setOnClickListener(new SignInClickListener(RegisterActivity_2b.this, 5));
    }

    /**
     * Builds the district spinner from cached basic info. If any of the four lists is missing or
     * empty, it hides the form and starts the fetch service instead. A "data_reg" broadcast calls
     * it again, so it can run several times.
     */
    public void refreshDistricts() {

        // The basic info list uses fixed slots: 0 districts, 1 blocks, 2 schools, 7 school types.
        // With no basic info cached, the lists stay unset and the fetch below starts.
        if (personalData.getBasicInfoList() != null) {
            districts = ((BasicInfoModel) personalData.getBasicInfoList().get(0)).getDistricts();
            allSchools = ((BasicInfoModel) personalData.getBasicInfoList().get(2)).getSchools();
            blocks = ((BasicInfoModel) personalData.getBasicInfoList().get(1)).getBlocks();
            schoolsList = ((BasicInfoModel) personalData.getBasicInfoList().get(7)).getSchooltypes();
        }



        // All four lists must be non-empty. A single empty list is enough to trigger a fetch.
        if (districts != null && districts.size() > 0) {
            if (allSchools != null && allSchools.size() > 0) {
                if (blocks != null && blocks.size() > 0) {
                    if (schoolsList != null && schoolsList.size() > 0) {

                        formLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        signInData = personalData.getUserInfoAddList("signindata");


                        Spinner districtsSpinner = districtSpinner;
                        // Position 0 is a prompt, so spinner position p maps to list index p - 1.
                        // For example, districts.get(2) appears at position 3.
                        ArrayList<String> spinnerArray = new ArrayList<String>();
                        spinnerArray.add(getResources().getString(R.string.select_district));
                        for (int i = 0; i < districts.size(); i++) {
                            spinnerArray.add(personalData.decodeBase64(((DistrictsModel) districts.get(i)).getDistrictName()));
                        }
                        districtAdapter =
                                new ArrayAdapter(this, android.R.layout.simple_spinner_item, spinnerArray);
                        districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        districtsSpinner.setAdapter(districtAdapter);

                        // The saved district is matched by its display text, so it has to equal
                        // the decoded name exactly.
                        String districtName = signInData != null ? ((UserInfoAddModel) signInData.get(0)).getDistrict() : null;

                        if (districtReady == 1 && districtName !=null && !districtName.equals("")) {
                            districtsSpinner.setSelection(districtAdapter.getPosition(districtName));
                            districtReady = 0;
                        }


                        districtsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                                       int position, long id) {

                                // Choosing the prompt clears the district and everything below it.
                                if (position > 0) {

                                    districtLayout.setVisibility(View.VISIBLE);
                                    blockLayout.setVisibility(View.GONE);
                                    int j = districtsSpinner.getSelectedItemPosition();
                                    // j - 1 removes the prompt offset.
                                    selectedDistrictCode = personalData.decodeBase64(((DistrictsModel) districts.get(j - 1)).getId());

                                    // Blocks are kept when their decoded district id equals the
                                    // selected code.
                                    CriteriaSpinnerDistrict districtCriteria = new CriteriaSpinnerDistrict();
                                    List filteredList = districtCriteria.meetCriteria1(blocks, selectedDistrictCode);
                                    filteredBlocks = (ArrayList) filteredList;

                                    Spinner blocksSpinner = RegisterActivity_2b.this.blockSpinner;
                                    ArrayList<String> spinnerArray1 = new ArrayList<String>();
                                    spinnerArray1.add(getResources().getString(R.string.select_block));
                                    for (int i = 0; i < filteredBlocks.size(); i++) {
                                        spinnerArray1.add(personalData.decodeBase64(((BlocksModel) filteredBlocks.get(i)).getBlockName()));
                                    }
                                    blockAdapter =
                                            new ArrayAdapter(RegisterActivity_2b.this, android.R.layout.simple_spinner_item, spinnerArray1);
                                    blockAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    blocksSpinner.setAdapter(blockAdapter);
                                    // The saved block is also matched by display text and is
                                    // applied once.
                                    String blockName = signInData != null ? ((UserInfoAddModel) signInData.get(0)).getBlock() : null;
                                    if (blockReady == 1 && blockName !=null && !blockName.equals("")) {
                                        blocksSpinner.setSelection(blockAdapter.getPosition(blockName));
                                        blockReady = 0;
                                    }

                                    // A new block listener is attached every time a district is
                                    // picked, replacing the previous one.
                                    blocksSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                        public void onItemSelected(AdapterView<?> arg0, View arg1,
                                                                   int position, long id) {
                                            if (position > 0) {

                                                schoolLayout.setVisibility(View.VISIBLE);
                                                int j = blocksSpinner.getSelectedItemPosition();
                                                selectedBlockCode = personalData.decodeBase64(((BlocksModel) filteredBlocks.get(j - 1)).getId());


                                                // This fills classSpinner with school types.
                                                // Position p maps to schoolsList index p - 1.
                                                Spinner schoolsSpinner = classSpinner;
                                                ArrayList<String> spinnerArray1 = new ArrayList<String>();
                                                spinnerArray1.add(getResources().getString(R.string.select_school));
                                                for (int i = 0; i < schoolsList.size(); i++) {
                                                    spinnerArray1.add(personalData.decodeBase64(((SchoolsModel) schoolsList.get(i)).getSchoolName()));
                                                }
                                                ArrayAdapter classAdapter =
                                                        new ArrayAdapter(RegisterActivity_2b.this, android.R.layout.simple_spinner_item, spinnerArray1);
                                                classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                schoolsSpinner.setAdapter(classAdapter);
                                                // The saved type id is used directly as a spinner
                                                // position. For example, "3" selects position 3,
                                                // which is schoolsList index 2. This only works if
                                                // type ids follow list order.
                                                int classType = 0;

                                                if(signInData != null && ((UserInfoAddModel) signInData.get(0)).getSchool_typeid()!=null){
                                                    classType = Integer.parseInt(((UserInfoAddModel) signInData.get(0)).getSchool_typeid());
                                                }


                                                // A type of 0 means no saved type, so no prefill
                                                // happens.
                                                if (classReady == 1 && classType > 0) {
                                                    schoolsSpinner.setSelection(classType);
                                                    classReady = 0;
                                                }


                                                schoolsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                                                               int position, long id) {
                                                        if (position > 0) {
                                                            int j = schoolsSpinner.getSelectedItemPosition();
                                                            selectedClassCode = personalData.decodeBase64(((SchoolsModel) schoolsList.get(j - 1)).getId());

                                                            // This section is shown only once a school type is
                                                            // chosen. Picking the type prompt hides it again.
                                                            blockLayout.setVisibility(View.VISIBLE);


                                                            // SchoolsModel Filter

                                                            CriteriaSpinnerBlocks blocksCriteria = new CriteriaSpinnerBlocks();
                                                            // A school must match both the selected block and
                                                            // the selected type, compared on decoded ids.
                                                            List filteredListSchools = blocksCriteria.meetCriteria1(allSchools, selectedBlockCode, selectedClassCode);
                                                            filteredSchools = (ArrayList) filteredListSchools;


                                                            ArrayList<String> spinnerArray1 = new ArrayList<String>();
                                                            spinnerArray1.add(getResources().getString(R.string.select_school_string));
                                                            for (int i = 0; i < filteredSchools.size(); i++) {
                                                                spinnerArray1.add(personalData.decodeBase64(((SchoolsModel) filteredSchools.get(i)).getSchoolName()));
                                                            }
                                                            ArrayAdapter schoolsAdapter =
                                                                    new ArrayAdapter(RegisterActivity_2b.this, android.R.layout.simple_spinner_item, spinnerArray1);
                                                            schoolsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                            schoolSpinner.setAdapter(schoolsAdapter);
                                                            // The saved school is matched by display text and is
                                                            // applied once.
                                                            String savedSchoolId = signInData != null ? ((UserInfoAddModel) signInData.get(0)).getSchool() : null;

                                                            if (schoolReady == 1 && savedSchoolId !=null && !savedSchoolId.equals("")) {

                                                                int position2 = schoolsAdapter.getPosition(savedSchoolId);
                                                                schoolSpinner.setSelection(position2);
                                                                schoolReady = 0;
                                                            }

                                                            schoolSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                                                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                                                                           int position, long id) {
                                                                    // Choosing the prompt leaves the school code at "0".
                                                                    String selectedSchoolType = "0";
                                                                    if (position > 0) {
                                                                        int j = schoolSpinner.getSelectedItemPosition();
                                                                        selectedSchoolType = personalData.decodeBase64(((SchoolsModel) filteredSchools.get(j - 1)).getId());
                                                                    }
                                                                    selectedSchoolCode = selectedSchoolType;
                                                                }

                                                                public void onNothingSelected(AdapterView<?> arg0) {
                                                                }
                                                            });
                                                        } else {
                                                            // Resetting the type clears the type and school
                                                            // codes but keeps the block code.
                                                            blockLayout.setVisibility(View.GONE);
                                                            selectedClassCode = "0";
                                                            selectedSchoolCode = "0";

                                                        }
                                                    }

                                                    public void onNothingSelected(AdapterView<?> arg0) {
                                                    }
                                                });
                                            } else {
                                                // Resetting the block clears the block, type and
                                                // school codes.
                                                schoolLayout.setVisibility(View.GONE);
                                                selectedBlockCode = "0";
                                                selectedClassCode = "0";
                                                selectedSchoolCode = "0";
                                            }
                                        }

                                        public void onNothingSelected(AdapterView<?> arg0) {
                                        }
                                    });
                                } else {
                                    // Resetting the district clears the district, block, type and
                                    // school codes and hides the sections below.
                                    selectedDistrictCode = "0";
                                    selectedBlockCode = "0";
                                    selectedClassCode = "0";
                                    selectedSchoolCode = "0";
                                    districtLayout.setVisibility(View.GONE);
                                    schoolLayout.setVisibility(View.GONE);
                                    blockLayout.setVisibility(View.GONE);

                                }
                            }

                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });
                    } else {
                        // The form stays hidden behind the progress bar until a broadcast triggers
                        // a rebuild.
                        formLayout.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        Intent intent = new Intent(RegisterActivity_2b.this, MyBasicInfoService.class);
                        startService(intent);
                    }
                } else {
                    formLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(RegisterActivity_2b.this, MyBasicInfoService.class);
                    startService(intent);
                }
            } else {
                formLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                Intent intent = new Intent(RegisterActivity_2b.this, MyBasicInfoService.class);
                startService(intent);
            }
        } else {
            formLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            Intent intent = new Intent(RegisterActivity_2b.this, MyBasicInfoService.class);
            startService(intent);
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // The toolbar up arrow closes this step, the same as back.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu items are inflated. Returning true still lets the menu be shown.
        getMenuInflater();
        return true;
    }

    /**
     * Keeps blocks whose decoded district id equals the second argument. That argument is compared
     * as an id code. An empty input gives an empty list.
     */
    public class CriteriaSpinnerDistrict implements Criteria1 {

        @Override
        public List meetCriteria1(List boxList, String districtName) {
            List filteredBoxes = new ArrayList();

            for (Object bx : boxList) {
                BlocksModel box = (BlocksModel) bx;
                if (personalData.decodeBase64(box.getDistrictId()).equals(districtName)) {
                    filteredBoxes.add(box);
                }
            }
            return filteredBoxes;
        }
    }

    /**
     * Keeps schools whose decoded block id equals the second argument and whose decoded type id
     * equals the third. An empty input gives an empty list.
     */
    public class CriteriaSpinnerBlocks implements CriteriaBlock {

        @Override
        public List meetCriteria1(List boxList, String districtName, String schoolType) {
            List filteredBoxes = new ArrayList();

            for (Object bx : boxList) {
                SchoolsModel box = (SchoolsModel) bx;
                if (personalData.decodeBase64(box.getBlockid()).equals(districtName)) {
                    if (personalData.decodeBase64(box.getSchoolTypeid()).equals(schoolType)) {
                        filteredBoxes.add(box);
                    }
                }
            }
            return filteredBoxes;
        }
    }

    public interface Criteria1 {
        List meetCriteria1(List boxList, String districtName);
    }

    public interface CriteriaBlock {
        List meetCriteria1(List boxList, String districtName, String schoolType);
    }


    /**
     * Receives "data_reg" local broadcasts and rebuilds the form from the cache.
     */
    public BroadcastReceiver dataReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            refreshDistricts();

        }
    };

    @Override
    public void onPause() {
        super.onPause();

        // The receiver is registered only between onResume and onPause. Broadcasts sent while the
        // activity is paused do not reach it.
        if (dataReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(dataReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(dataReceiver, new IntentFilter("data_reg"));

    }
}
