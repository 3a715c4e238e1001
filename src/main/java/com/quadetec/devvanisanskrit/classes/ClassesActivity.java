/*
 * Fetches the class list through ClassesViewModel and shows it in a one-column grid of cards. A
 * progress bar shows until the data arrives, and an empty message replaces the list when there is
 * none. The observer is the only place the adapter is created, and it runs whenever the LiveData
 * emits.
 */
package com.quadetec.devvanisanskrit.classes;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadetec.devvanisanskrit.R;

import java.util.List;

/**
 * Lists the classes from the server as cards. Tapping a card opens that class's subjects.
 */
public class ClassesActivity extends AppCompatActivity {
    /**
     * These views are set in onCreate and read later by the observer lambda after onCreate has
     * returned.
     */
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView emptyText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(getString(R.string.card_classes));

        emptyText = findViewById(R.id.emptyText);
        emptyText.setVisibility(View.GONE);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView = findViewById(R.id.recycler_view);
        // setHasFixedSize tells RecyclerView that item changes do not resize the view itself,
        // which saves a relayout.
        recyclerView.setHasFixedSize(true);
        // A GridLayoutManager with span count 1 lays out like a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        // The view model fetches once. An unsuccessful response gives a null list, which shows the
        // empty text instead of an adapter.
        ClassesViewModel model = new ClassesViewModel();
        model.getClasses().observe(this, classList -> {
            progressBar.setVisibility(View.GONE);
            // The raw List cast is needed because the lambda parameter is untyped; an empty list,
            // size 0, is handled just like null.
            if (classList == null || ((List) classList).size() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                return;
            }
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // context and classes must be set before the adapter is attached.
            ClassesDataAdapter adapter = new ClassesDataAdapter();
            adapter.context = ClassesActivity.this;
            adapter.classes = (List) classList;
            recyclerView.setAdapter(adapter);
        });
    }
}
