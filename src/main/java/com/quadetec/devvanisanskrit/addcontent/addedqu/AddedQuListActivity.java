/*
 * Shows the questions the signed-in user has added. onCreate displays any cached list from
 * preferences at once. If the view model has no LiveData yet, it creates one and requests the list
 * from the server using the Base64-encoded stored email, passing the view model to
 * AddedQuCallback. The screen then observes that LiveData through ListDataObserver with code 8.
 * The up button, the back key and the added-contents menu item all lead to ProfileActivity; the
 * first two start it in a fresh task.
 */
package com.quadetec.devvanisanskrit.addcontent.addedqu;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadetec.devvanisanskrit.ListDataObserver;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.question.QuestionsModel;
import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import com.quadetec.devvanisanskrit.retrofitapi.ApiInterface;
import com.quadetec.devvanisanskrit.signin.ProfileActivity;

import java.util.List;

public class AddedQuListActivity extends AppCompatActivity {
    /**
     * Holds the list read from the addedqulist_16 cache in onCreate.
     */
    public List<QuestionsModel> addedQuestions;
    public AddedQuViewModel viewModel;

    public TextView emptyView;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public MyPersonalData personalData;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_added_qu_list);
        Toolbar toolbar = findViewById(R.id.addedqulist_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.addedQuestions));
        }
        personalData = new MyPersonalData(this);
        progressBar = findViewById(R.id.progress_bar_addedQuList);
        emptyView = findViewById(R.id.empty_view_addedQuList);
        emptyView.setText(getResources().getString(R.string.noAddedCnt));
        // Hidden until an empty list is delivered.
        emptyView.setVisibility(View.GONE);

        recyclerView = findViewById(R.id.added_qu_recycler_view);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        // Built with new rather than taken from a ViewModelProvider, so questions is null at the
        // check below and a request is sent on every onCreate.
        viewModel = new AddedQuViewModel();

        // show the cached list until the server answers
        addedQuestions = personalData.getQuestionsList("addedqulist_16");
        // With no cache, the progress bar keeps its layout state and no adapter is set until data
        // arrives.
        if (addedQuestions != null)
        {
            progressBar.setVisibility(View.GONE);
            AddedQuAdapter adapter = new AddedQuAdapter(this, addedQuestions);
            recyclerView.setAdapter(adapter);
        }

        String userEmail = personalData.getPrefString("email");
        String encodedEmail = MyPersonalData.encodeBase64(userEmail);
        if (viewModel.questions == null) {
            viewModel.questions = new MutableLiveData<>();
            // The encoded email identifies the user to getAddedQuData.
            ApiClient.getClient().create(ApiInterface.class).getAddedQuData(encodedEmail).enqueue(new AddedQuCallback(viewModel));
        }
        // Each delivered list is cached and replaces the adapter. An empty list clears the rows
        // and shows the empty view; null, from a failed request, leaves any rows shown in place.
        viewModel.questions.observe(this, new ListDataObserver(this, 8));

    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home)
        {
            Intent profileIntent = new Intent(this, ProfileActivity.class);
            // NEW_TASK with CLEAR_TASK clears this activity and the rest of the task, so back from
            // the profile does not return here.
            profileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            profileIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(profileIntent);

            return true;
        }
        if (itemId == R.id.menu_added_contents_btn_addedQuList)
        {
            // Unlike the up button, this starts ProfileActivity on top of the current stack.
            startActivity(new Intent(AddedQuListActivity.this, ProfileActivity.class));
            return true;
        }
        if (itemId == R.id.share_this_app_btn_addedQuList)
        {
            personalData.shareApp();

            return true;
        }
        if (itemId == R.id.menu_signout_btn_addedQuList)
        {
            personalData.signOut();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed()
    {
        // super.onBackPressed finishes this screen first; the profile is then started in a fresh,
        // cleared task.
        super.onBackPressed();
        Intent profileIntent = new Intent(this, ProfileActivity.class);
        profileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        profileIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(profileIntent);

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_added_list, menu);
        return true;
    }
}
