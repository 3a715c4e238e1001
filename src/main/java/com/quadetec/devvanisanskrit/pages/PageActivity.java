/*
 * Shows one cached page of the type named by the "typevalue" extra, with its title, optional date,
 * plain-text content, link and image. onCreate binds the layout by hand, reads the page stored
 * under "pagesingleitem_<type>_16" through MyPersonalData and decodes each base64 field before
 * display. When nothing is cached, it opens PagesListActivity for the same type and finishes. The
 * "smile" and "sandesh" types get their own toolbar title and hide the date, and a share button
 * sends the shown text to a single app package.
 */
package com.quadetec.devvanisanskrit.pages;

import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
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
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.quadetec.devvanisanskrit.FAQActivity;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.databinding.PageBinding;
import com.quadetec.devvanisanskrit.databinding.ToolBarBinding;

public class PageActivity extends AppCompatActivity {

    public static final int DEFAULT_INDEX = 0;
    public MyPersonalData mpd;
    /**
     * Stays empty when the intent has no extras; a "typevalue" extra that holds no string leaves
     * it null, which the null checks below allow for.
     */
    public String typeValue ="";
    public ImageView imageView;
    public PageBinding binding;
    public TextView titleView,subtitleView, contentView,linkView;
    public PagesModel thisitem ;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();


    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bind the page layout, failing on the first required view that is missing
        View root = getLayoutInflater().inflate(R.layout.page, null, false);
        // missingId is set before each lookup, so when one returns null the exception below names
        // that view; the lookups follow the PageBinding constructor order, with the dated view
        // becoming the subtitle and the heading becoming the title.
        int missingId = R.id.dated;
        TextView subtitle = ViewBindings.findChildViewById(root, missingId);
        if (subtitle != null) {
            missingId = R.id.details;
            TextView content = ViewBindings.findChildViewById(root, missingId);
            if (content != null) {
                missingId = R.id.heading;
                TextView title = ViewBindings.findChildViewById(root, missingId);
                if (title != null) {
                    missingId = R.id.linkText;
                    TextView link = ViewBindings.findChildViewById(root, missingId);
                    if (link != null) {
                        missingId = R.id.pageImage;
                        ImageView image = ViewBindings.findChildViewById(root, missingId);
                        if (image != null) {
                            missingId = R.id.progressBar;
                            ProgressBar progressBar = ViewBindings.findChildViewById(root, missingId);
                            if (progressBar != null) {
                                missingId = R.id.shareButton;
                                Button shareButton = ViewBindings.findChildViewById(root, missingId);
                                if (shareButton != null) {
                                    missingId = R.id.toolbar;
                                    View toolbar = ViewBindings.findChildViewById(root, missingId);
                                    if (toolbar != null) {
                                        binding = new PageBinding((RelativeLayout) root, subtitle, content, title, link,
                                                image, progressBar, shareButton, new ToolBarBinding((Toolbar) toolbar));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (binding == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }

        getApplicationContext();
        setContentView(binding.rootView);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if(getIntent().hasExtra("itemnum")){
                extras.getInt("itemnum");
            }
            if(getIntent().hasExtra("position")){
                extras.getInt("position");
            }
            if(getIntent().hasExtra("typevalue")){
                typeValue = extras.getString("typevalue");
            }else{typeValue="";}

        }
        setSupportActionBar(binding.toolbar.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mpd=new MyPersonalData(PageActivity.this);//For app prefernces

        // Only these two types replace the toolbar title; any other type keeps the title the
        // activity already has.
        if(typeValue !=null && typeValue.equals("smile")){
            String title=getResources().getString(R.string.smiletitle);
            getSupportActionBar().setTitle(title);
        }
        if(typeValue !=null && typeValue.equals("sandesh")){
            String title=getResources().getString(R.string.sandesh_title);
            getSupportActionBar().setTitle(title);
        }

        titleView = binding.title;
        subtitleView =  binding.subtitle;
        contentView = binding.content;
        linkView = binding.link;
        imageView = binding.image;

        // Clearing matters for sharing: for smile and sandesh the subtitle is hidden but the share
        // button still reads it, so it adds an empty string.
        titleView.setText("");subtitleView.setText("");

        // The type is embedded as text: "smile" gives "pagesingleitem_smile_16", and a null type
        // gives "pagesingleitem_null_16".
        thisitem = mpd.getPage("pagesingleitem_"+typeValue+"_16");
        if (thisitem != null) {
            // matches() tests the whole string, so only an exact smile or sandesh hides the date.
            if(typeValue !=null && typeValue.matches("smile|sandesh")){
                subtitleView.setVisibility(View.GONE);
            }
            else{
                subtitleView.setText(mpd.decodeBase64(thisitem.getDated()));
                subtitleView.setVisibility(View.VISIBLE);
            }

            titleView.setText(mpd.stripTags(mpd.decodeBase64(thisitem.getTitle())));
            // parseInt throws NumberFormatException unless the decoded id is a decimal integer, so
            // a malformed id stops onCreate here.
            int pageId = Integer.parseInt(mpd.decodeBase64(thisitem.get_id()));


            // The HTML is turned into a Spanned and then back into a plain String, which drops its
            // formatting; trim removes the leading and trailing blank lines, and Linkify below
            // adds clickable web addresses back.
            contentView.setText(mpd.htmlToSpanned(mpd.decodeBase64(thisitem.getContent())).toString().trim());




            linkView.setText(mpd.decodeBase64(thisitem.getLink()));
            // Web URLs found in the link and in the content become tappable.
            Linkify.addLinks(linkView, Linkify.WEB_URLS);
            Linkify.addLinks(contentView, Linkify.WEB_URLS);


            // The image is loaded and shown only when the decoded address is not empty; otherwise
            // the view is removed from the layout.
            if(!"".equals(mpd.decodeBase64(thisitem.getImg()))){
                Glide.with(PageActivity.this)
                        .load(mpd.decodeBase64(thisitem.getImg()))
                        .into(imageView);
                imageView.setVisibility(View.VISIBLE);
            }
            else{
                imageView.setVisibility(View.GONE);
            }
        }
        else {
            // With no cached page, the list screen for the same type opens instead and this
            // activity finishes.
            Intent intent = new Intent(PageActivity.this, PagesListActivity.class);
            intent.putExtra("typevalue", typeValue);
            startActivity(intent);
            finish();
        }




        binding.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                // Subtitle and title are joined with no separator, then the content follows after
                // a blank line, then a fixed download line.
                sendIntent.putExtra(Intent.EXTRA_TEXT, subtitleView.getText().toString() + titleView.getText() + "\n\n" + contentView.getText() + "\n\n Download Indraprastha app - https://download.example/app");
                sendIntent.setType("text/html");
                // setPackage limits the share to one app; if that app is not installed,
                // startActivity throws ActivityNotFoundException.
                sendIntent.setPackage("com.whatsapp");
                startActivity(sendIntent);
            }
        });

    }


    /**
     * Up only finishes this screen; the prayer item opens PagesListActivity without a typevalue
     * extra, FAQ opens its screen, and contact us starts a feedback email labelled with the menu
     * text.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();


            return true;
        }
        if (id == R.id.action_prayer) {
            startActivity(new Intent(PageActivity.this,PagesListActivity.class));
            return true;
        }


        if (id == R.id.action_faq) {
            startActivity(new Intent(PageActivity.this,FAQActivity.class));
            return true;
        }
        if (id == R.id.action_contactus) {
            mpd.sendFeedbackEmail(getResources().getString(R.string.menu_contactus));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

}
