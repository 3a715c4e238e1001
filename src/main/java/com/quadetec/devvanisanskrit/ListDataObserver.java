/*
 * Receives each new list result for one of many list screens and applies it to that screen. The
 * kind fixed at construction picks the branch and the activity type that target is cast to. A
 * typical branch treats a null value as a failed request and only hides the progress bar.
 * Otherwise it stores the list on the activity, writes it as JSON to the private preferences file
 * named from project_name_text plus "_prefs" (directly or through MyPersonalData), and then builds
 * a fresh adapter. The activity fields and cache keys are shared with whatever reads them back,
 * and every branch touches views, so values must arrive on the main thread, as LiveData delivers
 * them.
 */
package com.quadetec.devvanisanskrit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.quadetec.devvanisanskrit.addcontent.addedqu.AddedQuAdapter;
import com.quadetec.devvanisanskrit.addcontent.addedqu.AddedQuListActivity;
import com.quadetec.devvanisanskrit.addcontent.addedvideos.AddedVideoAdapter;
import com.quadetec.devvanisanskrit.addcontent.addedvideos.AddedVideoListActivity;
import com.quadetec.devvanisanskrit.content.ContentListActivity;
import com.quadetec.devvanisanskrit.contributors.ContributorAdapter;
import com.quadetec.devvanisanskrit.contributors.ContributorListActivity;
import com.quadetec.devvanisanskrit.importantlinks.LinksAdapter;
import com.quadetec.devvanisanskrit.importantlinks.LinksListActivity;
import com.quadetec.devvanisanskrit.lessons.LessonsActivity;
import com.quadetec.devvanisanskrit.lessons.LessonsDataAdapter;
import com.quadetec.devvanisanskrit.pages.PagesAdapter;
import com.quadetec.devvanisanskrit.pages.PagesListActivity;
import com.quadetec.devvanisanskrit.pdfs.PDFsAdapter;
import com.quadetec.devvanisanskrit.pdfs.PDFsListActivity;
import com.quadetec.devvanisanskrit.signin.GoogleSignInActivity;
import com.quadetec.devvanisanskrit.signin.ProfileActivity;
import com.quadetec.devvanisanskrit.signin.RegisterActivity_1a;
import com.quadetec.devvanisanskrit.signin.UserInfoAddModel;
import com.quadetec.devvanisanskrit.statistics.StatsActivity;
import com.quadetec.devvanisanskrit.statistics.block_list.BlockStatListActivity;
import com.quadetec.devvanisanskrit.statistics.block_list.BlockStatListAdapter;
import com.quadetec.devvanisanskrit.statistics.district_list.DistrcitListActivity;
import com.quadetec.devvanisanskrit.statistics.district_list.DistrictListAdapter;
import com.quadetec.devvanisanskrit.statistics.sambhag_list.SambhagListActivity;
import com.quadetec.devvanisanskrit.statistics.sambhag_list.SambhagListAdapter;
import com.quadetec.devvanisanskrit.statistics.school_list.SchoolStatListActivity;
import com.quadetec.devvanisanskrit.statistics.school_list.SchoolStatListAdapter;
import com.quadetec.devvanisanskrit.statistics.topdistrcits.TopDistrcitListActivity;
import com.quadetec.devvanisanskrit.statistics.topdistrcits.TopDistrictListAdapter;
import com.quadetec.devvanisanskrit.statistics.topschools.TopSchoolStatListActivity;
import com.quadetec.devvanisanskrit.statistics.topschools.TopSchoolStatListAdapter;
import com.quadetec.devvanisanskrit.subjects.SubjectListAdapter;
import com.quadetec.devvanisanskrit.subjects.SubjectsListActivity;

import java.util.Date;
import java.util.List;


/**
 * The app's list observer. onChanged reads kind; the kind passed in must match the type of
 * target, or the cast in the chosen branch throws ClassCastException.
 */
public final class ListDataObserver implements Observer {
    /**
     * Chosen once at construction and never changed, so one observer always serves the same screen
     * type.
     */
    public final int kind;
    /**
     * The activity the results are applied to. Its class must match kind, since every branch casts
     * it without checking.
     */
    public final Object target;

    /**
     * Nothing is checked here. A mismatched target and kind fails only when the first value
     * arrives.
     */
    public ListDataObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Each case takes the list value, keeps it on the activity, caches it as Gson JSON in the
     * app's preferences and shows it. Kinds not listed, including 0 to 7, reach the default
     * branch, which expects a SubjectsListActivity.
     */
    @Override
    public final void onChanged(Object value) {
        // count is used only by the profile branch, where it holds the list size for a debug log.
        // Every other branch ignores it.
        int count = 0;
        // The cases are not in numeric order. Kinds 8 through 24 each name one activity type, and
        // every branch ends in return, so none falls through.
        switch (this.kind) {
            case 21:
                // Here and in the other branches the cast comes first, so a mismatched target
                // fails before any view or cache is changed.
                SambhagListActivity sambhagListActivity = (SambhagListActivity) this.target;
                List sambhagList = (List) value;
                // A failed reply or one without a body leaves the list as it is.
                if (sambhagList == null) {
                    // The bar is hidden even on failure, so a spinner does not stay on screen when
                    // no data will come.
                    sambhagListActivity.progressBar.setVisibility(View.GONE);
                    return;
                }
                // The field is replaced before caching, so the activity holds the fresh list even
                // while the disk write may still be pending.
                sambhagListActivity.list = sambhagList;
                sambhagListActivity.progressBar.setVisibility(View.GONE);
                MyPersonalData sambhagData = sambhagListActivity.myPersonalData;
                // getClass is called only for its side effect: a null personalData throws
                // NullPointerException here, before any write.
                sambhagData.getClass();
                // The preferences are opened through the Context held by MyPersonalData, not
                // through the activity itself.
                Context sambhagContext = sambhagData.context;
                // apply records the value in memory at once but may write it to disk later.
                SharedPreferences.Editor sambhagEditor = sambhagContext.getSharedPreferences(sambhagContext.getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE).edit();
                // Every cache key written in this method ends in "_16". Anything reading these
                // entries must use the exact same key.
                sambhagEditor.putString("sambhagdata_16", new Gson().toJson(sambhagList));
                sambhagEditor.apply();
                // The list view is made visible only on this success path. The null path above
                // leaves its visibility unchanged.
                sambhagListActivity.recyclerView.setVisibility(View.VISIBLE);
                // A new adapter is built on every update and replaces the old one, so the whole
                // list is rebound rather than patched.
                sambhagListActivity.recyclerView.setAdapter(new SambhagListAdapter(sambhagListActivity, sambhagList));
                return;
            case 22:
                SchoolStatListActivity schoolStatListActivity = (SchoolStatListActivity) this.target;
                List schoolStats = (List) value;
                // A failed reply or one without a body leaves the list as it is.
                if (schoolStats == null) {
                    schoolStatListActivity.progressBar.setVisibility(View.GONE);
                    return;
                }
                schoolStatListActivity.schools = schoolStats;
                schoolStatListActivity.progressBar.setVisibility(View.GONE);
                MyPersonalData schoolData = schoolStatListActivity.personalData;
                // The three ids are read before saving so that the cache key below names the
                // region this list belongs to.
                String schoolSambhagId = schoolStatListActivity.sambhagId;
                String schoolDistrictId = schoolStatListActivity.districtId;
                String schoolBlockId = schoolStatListActivity.blockId;
                schoolStatListActivity.personalData.getClass();
                // Example: sambhagId "3", districtId "12" and blockId "7" give the key
                // "schoolstats3_12_7_16". A null id appears in the key as the text "null".
                schoolData.saveList("schoolstats" + schoolSambhagId + "_" + schoolDistrictId + "_" + schoolBlockId + "_16", schoolStats);
                schoolStatListActivity.recyclerView.setVisibility(View.VISIBLE);
                // The adapter gets only the activity and the list. The region ids used in the key
                // are not passed on.
                SchoolStatListAdapter schoolStatListAdapter = new SchoolStatListAdapter(schoolStatListActivity, schoolStats);
                schoolStatListActivity.recyclerView.setAdapter(schoolStatListAdapter);
                return;
            case 23:
                TopDistrcitListActivity topDistrcitListActivity = (TopDistrcitListActivity) this.target;
                List topDistrictStats = (List) value;
                // A failed reply or one without a body leaves the list as it is.
                if (topDistrictStats == null) {
                    topDistrcitListActivity.progressBar.setVisibility(View.GONE);
                    return;
                }
                topDistrcitListActivity.list = topDistrictStats;
                topDistrcitListActivity.progressBar.setVisibility(View.GONE);
                MyPersonalData topDistrictData = topDistrcitListActivity.myPersonalData;
                topDistrictData.getClass();
                // This key ends in "16" with no underscore before it, so anything reading it must
                // use exactly "topdisstats16".
                topDistrictData.saveList("topdisstats16", topDistrictStats);
                topDistrcitListActivity.recyclerView.setVisibility(View.VISIBLE);
                TopDistrictListAdapter topDistrcitListAdapter = new TopDistrictListAdapter(topDistrcitListActivity, topDistrictStats);
                topDistrcitListActivity.recyclerView.setAdapter(topDistrcitListAdapter);
                return;
            case 24:
                TopSchoolStatListActivity topSchoolStatListActivity = (TopSchoolStatListActivity) this.target;
                List topSchoolStats = (List) value;
                // A failed reply or one without a body leaves the list as it is.
                if (topSchoolStats == null) {
                    topSchoolStatListActivity.progressBar.setVisibility(View.GONE);
                    return;
                }
                topSchoolStatListActivity.topSchools = topSchoolStats;
                topSchoolStatListActivity.progressBar.setVisibility(View.GONE);
                MyPersonalData topSchoolData = topSchoolStatListActivity.personalData;
                topSchoolData.getClass();
                // The key is fixed rather than built from ids, so each new top-school list
                // overwrites the one cached before it.
                topSchoolData.saveList("schoolhigstats_16", topSchoolStats);
                topSchoolStatListActivity.recyclerView.setVisibility(View.VISIBLE);
                TopSchoolStatListAdapter topSchoolStatListAdapter = new TopSchoolStatListAdapter(topSchoolStatListActivity, topSchoolStats);
                topSchoolStatListActivity.recyclerView.setAdapter(topSchoolStatListAdapter);
                return;
            case 8:
                AddedQuListActivity addedQuListActivity = (AddedQuListActivity) this.target;
                List questionList = (List) value;
                // The field is assigned before the check, so a null reply also sets addedQuestions
                // to null even though the rows on screen are kept.
                addedQuListActivity.addedQuestions = questionList;
                // A null or empty list skips the cache write, so whatever was cached before under
                // this key stays. An empty list clears the rows; null, from a failed request, keeps
                // those shown, and the empty view shows only when there are none.
                if (questionList == null || questionList.size() <= 0) {
                    if (questionList != null) addedQuListActivity.recyclerView.setAdapter(null);
                    if (addedQuListActivity.recyclerView.getAdapter() == null) addedQuListActivity.emptyView.setVisibility(View.VISIBLE);
                    addedQuListActivity.progressBar.setVisibility(View.GONE);
                    return;
                }
                // Hiding the empty view here undoes the state left by an earlier empty result.
                addedQuListActivity.emptyView.setVisibility(View.GONE);
                addedQuListActivity.personalData.getClass();
                // Unlike case 9, this branch writes through MyPersonalData.saveList rather than
                // opening the preferences editor itself.
                addedQuListActivity.personalData.saveList("addedqulist_16", questionList);
                addedQuListActivity.progressBar.setVisibility(View.GONE);
                AddedQuAdapter addedQuAdapter = new AddedQuAdapter(addedQuListActivity, questionList);
                addedQuListActivity.recyclerView.setAdapter(addedQuAdapter);
                return;
            case 9:
                AddedVideoListActivity addedVideoListActivity = (AddedVideoListActivity) this.target;
                List videoList = (List) value;
                // As in case 8, videos is assigned before the check, so a null reply also clears
                // the field.
                addedVideoListActivity.videos = videoList;
                // As with questions, a null or empty list leaves the cached video list untouched, an
                // empty list clears the rows and null keeps those shown.
                if (videoList == null || videoList.size() <= 0) {
                    if (videoList != null) addedVideoListActivity.recyclerView.setAdapter(null);
                    if (addedVideoListActivity.recyclerView.getAdapter() == null) addedVideoListActivity.emptyView.setVisibility(View.VISIBLE);
                    addedVideoListActivity.progressBar.setVisibility(View.GONE);
                    return;
                }
                addedVideoListActivity.emptyView.setVisibility(View.GONE);
                MyPersonalData videoData = addedVideoListActivity.personalData;
                videoData.getClass();
                Context videoContext = videoData.context;
                // This is the same file name as in the other direct writes: the project_name_text
                // string plus "_prefs", opened in private mode.
                SharedPreferences.Editor videoEditor = videoContext.getSharedPreferences(videoContext.getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE).edit();
                // putString replaces any earlier value under the same key, so only the latest list
                // is kept.
                videoEditor.putString("addedvideolist_16", new Gson().toJson(videoList));
                videoEditor.apply();
                // The bar is hidden only after the write is queued and before the adapter is set.
                addedVideoListActivity.progressBar.setVisibility(View.GONE);
                AddedVideoAdapter addedVideoAdapter = new AddedVideoAdapter(addedVideoListActivity, videoList);
                addedVideoListActivity.recyclerView.setAdapter(addedVideoAdapter);
                return;
            // This branch keeps nothing itself and hands the list to showContent. On a first load
            // with no adapter yet, a failed request still reaches showContent, with a null list.
            case 10:
                // A failed request (null) leaves the content already on screen as it is.
                if (value != null || ((ContentListActivity) this.target).adapter == null) {
                    ((ContentListActivity) this.target).showContent(1, (List) value);
                }
                return;
            case 11:
                ContributorListActivity contributorListActivity = (ContributorListActivity) this.target;
                // Unlike cases 8 and 9, an empty list counts as data here. It is stored, cached
                // and shown as an empty adapter, with no empty view.
                List contributorList = (List) value;
                // A null reply (an error status or a failed request) hides the bar and keeps the
                // list shown and cached.
                if (contributorList == null) {
                    contributorListActivity.progressBar.setVisibility(View.GONE);
                    return;
                }
                // The field is assigned only after the null check, so a failed request keeps the
                // previous contributors.
                contributorListActivity.contributors = contributorList;
                // This activity names its MyPersonalData field preferences. It is the same helper
                // type the other branches use.
                MyPersonalData contributorData = contributorListActivity.preferences;
                contributorData.getClass();
                Context contributorContext = contributorData.context;
                SharedPreferences.Editor contributorEditor = contributorContext.getSharedPreferences(contributorContext.getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE).edit();
                contributorEditor.putString("contrilist_16", new Gson().toJson(contributorList));
                contributorEditor.apply();
                contributorListActivity.progressBar.setVisibility(View.GONE);
                ContributorAdapter contributorAdapter = new ContributorAdapter(contributorListActivity, contributorList);
                contributorListActivity.recyclerView.setAdapter(contributorAdapter);
                return;
            case 12:
                // Same flow as the contributors case. Only the field links, the key "linklist_16"
                // and the adapter differ.
                LinksListActivity linksListActivity = (LinksListActivity) this.target;
                List linkList = (List) value;
                // A null reply (an error status or a failed request) hides the bar and keeps the
                // list shown and cached.
                if (linkList == null) {
                    linksListActivity.progressBar.setVisibility(View.GONE);
                    return;
                }
                linksListActivity.links = linkList;
                MyPersonalData linkData = linksListActivity.personalData;
                linkData.getClass();
                Context linkContext = linkData.context;
                SharedPreferences.Editor linkEditor = linkContext.getSharedPreferences(linkContext.getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE).edit();
                linkEditor.putString("linklist_16", new Gson().toJson(linkList));
                linkEditor.apply();
                linksListActivity.progressBar.setVisibility(View.GONE);
                LinksAdapter linksAdapter = new LinksAdapter(linksListActivity, linkList);
                linksListActivity.recyclerView.setAdapter(linksAdapter);
                return;
            case 13:
                LessonsActivity lessonsActivity = (LessonsActivity) this.target;
                List lessonList = (List) value;
                // A failed request (null) leaves the cached lessons on screen, and ht3 as it is.
                if (lessonList == null && lessonsActivity.lessonsModels != null) {
                    return;
                }
                // Otherwise the timestamp is stored before the list is checked, so a null or empty
                // result still updates ht3. The value is milliseconds since the epoch written as
                // decimal text.
                lessonsActivity.mpd.saveString("ht3", "" + new Date().getTime());
                // maindatapb is hidden before the empty check, so it goes away on every path past
                // the early return.
                lessonsActivity.maindatapb.setVisibility(View.GONE);
                // null gets here only when lessonsModels was also null, that is a first load that
                // failed. Both null and an empty list show the empty view.
                if (lessonList == null || lessonList.size() < 1) {
                    lessonsActivity.recyclerView.setVisibility(View.GONE);
                    lessonsActivity.emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                lessonsActivity.maindatapb.setVisibility(View.GONE);
                lessonsActivity.recyclerView.setVisibility(View.VISIBLE);
                lessonsActivity.emptyView.setVisibility(View.GONE);
                // lessonsModels is set only after the empty checks, so an empty result leaves any
                // earlier list in the field while the screen shows empty.
                lessonsActivity.lessonsModels = lessonList;
                MyPersonalData lessonsData = lessonsActivity.mpd;
                // Example: subjectId "5" gives the key "lessonssdata_5_16".
                StringBuilder lessonKey = new StringBuilder("lessonssdata_");
                // StringBuilder.append turns a null subjectid into the text "null", giving the key
                // "lessonssdata_null_16".
                lessonKey.append(lessonsActivity.subjectid);
                lessonsActivity.mpd.getClass();
                lessonKey.append("_16");
                Context lessonsContext = lessonsData.context;
                SharedPreferences.Editor lessonsEditor = lessonsContext.getSharedPreferences(lessonsContext.getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE).edit();
                lessonsEditor.putString(lessonKey.toString(), new Gson().toJson(lessonList));
                lessonsEditor.apply();
                // The adapter also gets mainclassid, which the cache key above does not include.
                LessonsDataAdapter lessonsDataAdapter = new LessonsDataAdapter(lessonsActivity, lessonList, lessonsActivity.mainclassid);
                lessonsActivity.recyclerView.setAdapter(lessonsDataAdapter);
                return;
            case 14:
                PagesListActivity pagesListActivity = (PagesListActivity) this.target;
                List pageList = (List) value;
                // Only null counts as no data here. An empty list is still cached and handed to
                // the adapter. A null reply hides the bar and keeps a cached list on screen; with
                // none the empty view shows.
                if (pageList == null) {
                    pagesListActivity.progressBar.setVisibility(View.GONE);
                    if (pagesListActivity.pages == null) {
                        pagesListActivity.emptyView.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                pagesListActivity.pages = pageList;
                pagesListActivity.emptyView.setVisibility(View.GONE);
                String category = pagesListActivity.type;
                pagesListActivity.personalData.getClass();
                // The category is joined with no separator: category "news" gives
                // "pagelistnews_16".
                pagesListActivity.saveList("pagelist" + category + "_16", pageList);
                // Both arms give pages.size(), so itemCount is simply the list size, for example 0
                // for an empty list and 25 for 25 pages.
                pagesListActivity.itemCount = pagesListActivity.pages.size() > 0 ? pagesListActivity.pages.size() : pagesListActivity.pages.size();
                pagesListActivity.progressBar.setVisibility(View.GONE);
                PagesAdapter pagesAdapter = new PagesAdapter(pagesListActivity, pageList, pagesListActivity.type);
                // The adapter is kept in a field on the activity as well as set on the view, so
                // the activity can reach it later.
                pagesListActivity.pagesAdapter = pagesAdapter;
                pagesListActivity.recyclerView.setAdapter(pagesAdapter);
                return;
            case 15:
                // Same flow as the contributors and links cases, with the field pdfs and the key
                // "pdflist_16".
                PDFsListActivity pdfsListActivity = (PDFsListActivity) this.target;
                List pdfList = (List) value;
                // A null reply (an error status or a failed request) hides the bar and keeps the
                // list shown and cached.
                if (pdfList == null) {
                    pdfsListActivity.progressBar.setVisibility(View.GONE);
                    return;
                }
                pdfsListActivity.pdfs = pdfList;
                MyPersonalData pdfData = pdfsListActivity.personalData;
                pdfData.getClass();
                Context pdfContext = pdfData.context;
                SharedPreferences.Editor pdfEditor = pdfContext.getSharedPreferences(pdfContext.getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE).edit();
                pdfEditor.putString("pdflist_16", new Gson().toJson(pdfList));
                pdfEditor.apply();
                pdfsListActivity.progressBar.setVisibility(View.GONE);
                PDFsAdapter pdfsAdapter = new PDFsAdapter(pdfsListActivity, pdfList);
                pdfsListActivity.recyclerView.setAdapter(pdfsAdapter);
                return;
            case 16:
                ProfileActivity profileActivity = (ProfileActivity) this.target;
                List profileList = (List) value;
                // getClass here checks the activity itself for null before any of its fields are
                // used.
                profileActivity.getClass();
                // A null or empty list means there is no profile. Sign-in is started instead, and
                // progressBar is left as it is.
                if (profileList != null && profileList.size() > 0) {
                    // Only the first element is read as the profile. The cast throws
                    // ClassCastException if the list holds another type.
                    UserInfoAddModel userInfoAddModel = (UserInfoAddModel) profileList.get(0);
                    if (profileList.size() > 0) {
                        count = profileList.size();
                    }
                    // The log prints the size followed by a space, for example "3 " for three
                    // entries.
                    Log.d("MIK re", count + " ");
                    // The profile is saved and shown only when the first entry is non-null.
                    // progressBar is hidden either way.
                    if (userInfoAddModel != null && profileList.size() > 0) {
                        // This is saved with saveListToDefaultPrefs under "profiledata", with no
                        // "_16" suffix. Readers must use that same method and key, not the ones
                        // used for the cached lists.
                        profileActivity.personalData.saveListToDefaultPrefs("profiledata", profileList);
                        profileActivity.populateProfile(userInfoAddModel);
                    }
                    profileActivity.progressBar.setVisibility(View.GONE);
                    return;
                }
                // The profile screen is not finished, so it stays beneath sign-in in the back
                // stack.
                profileActivity.startActivity(new Intent(profileActivity, GoogleSignInActivity.class));
                return;
            case 17:
                RegisterActivity_1a registerActivity = (RegisterActivity_1a) this.target;
                // There is no null check here. A null list is cached as the JSON text "null",
                // stored on the activity and passed to populateSpinner.
                List classList = (List) value;
                MyPersonalData registerData = registerActivity.personalData;
                registerData.getClass();
                Context registerContext = registerData.context;
                SharedPreferences.Editor registerEditor = registerContext.getSharedPreferences(registerContext.getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE).edit();
                // The class list is cached before it is stored on the activity and shown.
                registerEditor.putString("classesdata_16", new Gson().toJson(classList));
                registerEditor.apply();
                registerActivity.classList = classList;
                // populateSpinner receives the class spinner and the same list that was just
                // cached.
                registerActivity.populateSpinner(registerActivity.classSpinner, classList);
                registerActivity.progressBar.setVisibility(View.GONE);
                return;
            case 18:
                StatsActivity statsActivity = (StatsActivity) this.target;
                // As in the registration case, a null list is not caught. It is stored in stats,
                // cached as "null" and passed to showStats.
                List statsList = (List) value;
                statsActivity.stats = statsList;
                MyPersonalData statsData = statsActivity.personalData;
                statsData.getClass();
                Context statsContext = statsData.context;
                SharedPreferences.Editor statsEditor = statsContext.getSharedPreferences(statsContext.getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE).edit();
                statsEditor.putString("statsdata_16", new Gson().toJson(statsList));
                statsEditor.apply();
                statsActivity.showStats(statsList);
                statsActivity.progressBar.setVisibility(View.GONE);
                return;
            case 19:
                BlockStatListActivity blockStatListActivity = (BlockStatListActivity) this.target;
                List blockStats = (List) value;
                // A failed reply or one without a body leaves the list as it is.
                if (blockStats == null) {
                    blockStatListActivity.progressBar.setVisibility(View.GONE);
                    return;
                }
                blockStatListActivity.blocks = blockStats;
                blockStatListActivity.progressBar.setVisibility(View.GONE);
                MyPersonalData blockData = blockStatListActivity.personalData;
                String blockSambhagId = blockStatListActivity.sambhagId;
                String blockDistrictId = blockStatListActivity.districtId;
                blockStatListActivity.personalData.getClass();
                // Example: sambhagId "3" and districtId "12" give the key "blocksstats3_12_16".
                String blockKey = "blocksstats" + blockSambhagId + "_" + blockDistrictId + "_16";
                Context blockContext = blockData.context;
                SharedPreferences.Editor blockEditor = blockContext.getSharedPreferences(blockContext.getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE).edit();
                blockEditor.putString(blockKey, new Gson().toJson(blockStats));
                blockEditor.apply();
                blockStatListActivity.recyclerView.setVisibility(View.VISIBLE);
                // The adapter also gets the sambhag and district ids and names. The district case
                // passes only the sambhag pair.
                BlockStatListAdapter blockStatListAdapter = new BlockStatListAdapter(blockStatListActivity, blockStats, blockStatListActivity.sambhagId, blockStatListActivity.sambhagName, blockStatListActivity.districtId, blockStatListActivity.districtName);
                blockStatListActivity.recyclerView.setAdapter(blockStatListAdapter);
                return;
            case 20:
                DistrcitListActivity distrcitListActivity = (DistrcitListActivity) this.target;
                List districtStats = (List) value;
                // A failed reply or one without a body leaves the list as it is.
                if (districtStats == null) {
                    distrcitListActivity.progressBar.setVisibility(View.GONE);
                    return;
                }
                distrcitListActivity.districts = districtStats;
                distrcitListActivity.progressBar.setVisibility(View.GONE);
                MyPersonalData districtData = distrcitListActivity.personalData;
                String districtSambhagId = distrcitListActivity.sambhagId;
                distrcitListActivity.personalData.getClass();
                // Example: sambhagId "3" gives the key "distrcitstats3_16".
                districtData.saveList("distrcitstats" + districtSambhagId + "_16", districtStats);
                distrcitListActivity.recyclerView.setVisibility(View.VISIBLE);
                // Only the sambhag id and name go to this adapter, matching the key above, which
                // is built from the sambhag id alone.
                DistrictListAdapter distrcitListAdapter = new DistrictListAdapter(distrcitListActivity, districtStats, distrcitListActivity.sambhagId, distrcitListActivity.sambhagName);
                distrcitListActivity.recyclerView.setAdapter(distrcitListAdapter);
                return;
            default:
                SubjectsListActivity subjectsListActivity = (SubjectsListActivity) this.target;
                List subjectList = (List) value;
                // A failed request (null) leaves the cached subjects on screen, and ht4 as it is.
                if (subjectList == null && subjectsListActivity.subjects != null) {
                    return;
                }
                // As in the lessons case, ht4 is written before the list is checked.
                subjectsListActivity.personalData.saveString("ht4", "" + new Date().getTime());
                subjectsListActivity.progressBar.setVisibility(View.GONE);
                // null gets here only when subjects was also null. Both null and an empty list
                // hide the rows and show emptyText.
                if (subjectList == null || subjectList.size() < 1) {
                    subjectsListActivity.recyclerView.setVisibility(View.GONE);
                    subjectsListActivity.emptyText.setVisibility(View.VISIBLE);
                    return;
                }
                subjectsListActivity.emptyText.setVisibility(View.GONE);
                subjectsListActivity.recyclerView.setVisibility(View.VISIBLE);
                // subjects is replaced only by a non-empty list, so an empty result leaves the old
                // list in the field while the screen shows empty.
                subjectsListActivity.subjects = subjectList;
                MyPersonalData subjectData = subjectsListActivity.personalData;
                // Example: classId "2" gives the key "subjectlist_2_16".
                StringBuilder subjectKey = new StringBuilder("subjectlist_");
                // A null classId becomes the text "null" in the key, giving "subjectlist_null_16".
                subjectKey.append(subjectsListActivity.classId);
                subjectsListActivity.personalData.getClass();
                subjectKey.append("_16");
                Context subjectContext = subjectData.context;
                SharedPreferences.Editor subjectEditor = subjectContext.getSharedPreferences(subjectContext.getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE).edit();
                subjectEditor.putString(subjectKey.toString(), new Gson().toJson(subjectList));
                subjectEditor.apply();
                subjectsListActivity.progressBar.setVisibility(View.GONE);
                SubjectListAdapter subjectListAdapter = new SubjectListAdapter(subjectsListActivity, subjectList);
                subjectsListActivity.recyclerView.setAdapter(subjectListAdapter);
                return;
        }
    }
}
