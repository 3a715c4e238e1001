/*
 * Bundles helpers built around one Context: text tools (tag stripping, HTML to Spanned, word
 * capitals, Base64), JSON list storage in SharedPreferences, share and feedback intents, a network
 * check, sign-out, a report dialog and user registration. The save methods turn lists into JSON
 * with Gson, and the get methods rebuild them, each through a TypeToken subclass for its element
 * type. Two stores are used: the default preferences held in sharedPreferences, and a private file
 * named from the project_name_text string plus "_prefs", which most methods read and write. A JSON
 * getter returns null until a save under the same key has happened, and clearPrefs empties only
 * the named file.
 */
package com.quadetec.devvanisanskrit;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.preference.PreferenceManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.quadetec.devvanisanskrit.Resources.BlocksModel;
import com.quadetec.devvanisanskrit.Resources.DistrictsModel;
import com.quadetec.devvanisanskrit.Resources.SambhagModel;
import com.quadetec.devvanisanskrit.Resources.SchoolsModel;
import com.quadetec.devvanisanskrit.classes.ClassesModel;
import com.quadetec.devvanisanskrit.content.ContentModel;
import com.quadetec.devvanisanskrit.content.VideoModel;
import com.quadetec.devvanisanskrit.contributors.ContributorModel;
import com.quadetec.devvanisanskrit.importantlinks.LinksModel;
import com.quadetec.devvanisanskrit.leaderboard.TopperModel;
import com.quadetec.devvanisanskrit.lessons.LessonsModel;
import com.quadetec.devvanisanskrit.pages.PagesModel;
import com.quadetec.devvanisanskrit.pdfs.PDFsModel;
import com.quadetec.devvanisanskrit.question.QuestionsModel;
import com.quadetec.devvanisanskrit.signin.BasicInfoModel;
import com.quadetec.devvanisanskrit.signin.Register_b_ViewModel;
import com.quadetec.devvanisanskrit.signin.UserInfoAddModel;
import com.quadetec.devvanisanskrit.statistics.StatsModel;
import com.quadetec.devvanisanskrit.subjects.SubjectsListModel;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyPersonalData {

    /**
     * Used for resources, system services, starting activities and toasts, and to open the named
     * "_prefs" file afresh on each call.
     */
    public final Context context;
    /**
     * Default preferences store; only getUserInfoAddList, getPage and saveListToDefaultPrefs touch
     * it, so clearPrefs never empties it.
     */
    public final SharedPreferences sharedPreferences;

    public MyPersonalData(Context context) {
        this.context = context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Each tag or entity becomes one space and nothing is trimmed. Example: "<b>Hi</b>&nbsp;x"
     * gives " Hi  x", and "&amp;" becomes a space, not "&". A tag split by a newline,
     * "<a\nhref>x", gives " x". The replaceFirst also erases all text before a bare ">", as in "a
     * > b".
     */
    public static String stripTags(String str){
        return str.replaceAll("<(.*?)\\>", " ")
                .replaceAll("<(.*?)\\\n", " ")
                .replaceFirst("(.*?)\\>", " ")
                .replaceAll("&nbsp;", " ")
                .replaceAll("&amp;", " ");
    }

    /**
     * Turns each exact "<br>" into a newline, then makes one pass that replaces each pair of
     * newlines with one: "a<br><br><br>b" becomes "a\n\n\nb" and then "a\n\nb", so runs shrink but
     * are not fully collapsed. Forms such as "<br/>" are left for Html to handle. Each stage is
     * logged under the tag "MIK html".
     */
    public static Spanned htmlToSpanned(String str){
        Log.d("MIK html", str);
        str = str.replace("<br>", "\n");
        Log.d("MIK html", str);
        str = str.replace("\n\n", "\n");
        Log.d("MIK html", str);
        // From Android N the flagged overload is called with FROM_HTML_MODE_LEGACY; older releases
        // only have the one-argument form.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(str);
    }

    /**
     * Lowercases the whole string with Locale.ROOT, then title-cases the first character after
     * each space character: "hELLO wORLD" gives "Hello World". Only Character.isSpaceChar starts a
     * word, so a newline or tab does not ("a\nb" gives "A\nb"), and neither does a hyphen
     * ("jean-luc" gives "Jean-luc").
     */
    public static String capitalizeWords(String str){
        String str1 =  str.toLowerCase(Locale.ROOT);
        StringBuilder builder = new StringBuilder(str1.length());
        // Starts true so the first non-space character is capitalized.
        boolean isApWord = true;
        for(char ch : str1.toCharArray()){
            if(Character.isSpaceChar(ch)){
                isApWord = true;
            }
            else if(isApWord){
                ch = Character.toTitleCase(ch);
                isApWord = false;
            }
            builder.append(ch);
        }
        return builder.toString();
    }

    /**
     * Decodes Base64 text as UTF-8. Any exception, such as malformed input, returns the marker
     * "..**.." instead of throwing, so getSubjectName and getClassNameById get a non-matching
     * string rather than an exception.
     */
    public static String decodeBase64(String encodedString) {
        String decodedString;

        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            decodedString = new String(encodeByte, StandardCharsets.UTF_8);
        } catch (Exception e) {
            decodedString = "..**..";
        }

        return decodedString;
    }

    /**
     * Base64.DEFAULT wraps long output and ends it with a newline, so "ab" encodes to "YWI=\n";
     * decodeBase64 reads that form back. On any exception the marker "....**" is returned.
     */
    public static String encodeBase64(String input) {
        String encodedString;

        try {
            byte[] getBytes = input.getBytes(StandardCharsets.UTF_8);
            encodedString = Base64.encodeToString(getBytes, Base64.DEFAULT);
        } catch (Exception e) {
            encodedString = "....**";
        }

        return encodedString;
    }


    /**
     * Reads a JSON list under key from the default store, not from the named file; an absent key
     * gives null.
     */
    public List<UserInfoAddModel> getUserInfoAddList(String key) {
        Gson gson = new Gson();
        String json = sharedPreferences.getString(key, null);
        // The TypeToken subclass keeps the element type that List.class would lose to erasure, so
        // Gson builds UserInfoAddModel objects rather than generic maps.
        Type type = new UserInfoAddListType().getType();
        return gson.fromJson(json, type);
    }

    /**
     * Same pattern as every key-based list getter below: open the named "_prefs" file, read the
     * JSON string with a null default, and parse it with the matching type token; a missing key
     * gives null, not an empty list.
     */
    public List<SchoolsModel> getSchoolsList(String key) {
        SharedPreferences appprefs = context.getSharedPreferences(context.getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = appprefs.getString(key, null);
        Type type = new SchoolsListType().getType();
        return gson.fromJson(json, type);
    }

    public List<DistrictsModel> getDistrictsList(String key) {
        SharedPreferences appprefs = context.getSharedPreferences(context.getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = appprefs.getString(key, null);
        Type type = new DistrictsListType().getType();
        return gson.fromJson(json, type);
    }

    public List<BlocksModel> getBlocksList(String key) {
        SharedPreferences appprefs = context.getSharedPreferences(context.getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = appprefs.getString(key, null);
        Type type = new BlocksListType().getType();
        return gson.fromJson(json, type);
    }

    public List<LessonsModel> getLessonsList(String key) {
        SharedPreferences appprefs = context.getSharedPreferences(context.getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = appprefs.getString(key, null);
        Type type = new LessonsListType().getType();
        return gson.fromJson(json, type);
    }

    public List<ContentModel> getContentList(String key) {
        SharedPreferences appprefs = context.getSharedPreferences(context.getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = appprefs.getString(key, null);
        Type type = new ContentListType().getType();
        return gson.fromJson(json, type);
    }

    public List<TopperModel> getToppersList(String key) {
        SharedPreferences appprefs = context.getSharedPreferences(context.getResources().getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = appprefs.getString(key, null);
        Type type = new TopperListType().getType();
        return gson.fromJson(json, type);
    }

    /**
     * Fixed-key getters: this one and the next four read "pdflist_16", "contrilist_16",
     * "linklist_16", "statsdata_16" and "sambhagdata_16" from the named file.
     */
    public List<PDFsModel> getPdfsList() {
        SharedPreferences appprefs = context.getSharedPreferences(context.getResources().getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = appprefs.getString("pdflist_16", null);
        Type type = new PDFsListType().getType();
        return gson.fromJson(json, type);
    }

    public List<ContributorModel> getContributorsList() {
        SharedPreferences appprefs = context.getSharedPreferences(context.getResources().getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = appprefs.getString("contrilist_16", null);
        Type type = new ContributorListType().getType();
        return gson.fromJson(json, type);
    }

    public List<LinksModel> getLinksList() {
        SharedPreferences appprefs = context.getSharedPreferences(context.getResources().getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = appprefs.getString("linklist_16", null);
        Type type = new LinksListType().getType();
        return gson.fromJson(json, type);
    }

    public List<StatsModel> getStatsList() {
        SharedPreferences appprefs = context.getSharedPreferences(context.getResources().getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = appprefs.getString("statsdata_16", null);
        Type type = new StatsListType().getType();
        return gson.fromJson(json, type);
    }

    public List<SambhagModel> getSambhagList() {
        SharedPreferences appprefs = context.getSharedPreferences(context.getResources().getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = appprefs.getString("sambhagdata_16", null);
        Type type = new SambhagListType().getType();
        return gson.fromJson(json, type);
    }

    public List<PagesModel> getPagesList(String key) {
        SharedPreferences appprefs = context.getSharedPreferences(context.getResources().getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = appprefs.getString(key, null);
        Type type = new PagesListType().getType();
        return gson.fromJson(json, type);
    }

    /**
     * Uses the default store and an empty-string default; Gson returns null for empty input, so an
     * unset key still gives null here.
     */
    public PagesModel getPage(String key) {
        Gson gson = new Gson();
        String json = sharedPreferences.getString(key, "");
        Type type = new PageType().getType();
        return gson.fromJson(json, type);
    }

    /**
     * Removes key from the named file only; apply() writes the change asynchronously.
     */
    public void removePref(String key) {
        SharedPreferences appprefs = context.getSharedPreferences(context.getResources().getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appprefs.edit();
        editor.remove(key).apply();
    }

    /**
     * The message/rfc822 type limits the chooser to apps that handle mail, and the body is a blank
     * template of name, email, phone and message lines. If no app can take it, a toast is shown
     * instead.
     */
    public void sendFeedbackEmail(String recipient) {

        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from " + context.getResources().getString(R.string.project_name_text));
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Your Name : \nEmail:\nPhone Number:\nYour Message/Feedback:\n");
        try {
            context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a plain-text share from string resources plus a Play Store details link for this
     * package name. Unlike sendFeedbackEmail, it catches no ActivityNotFoundException.
     */
    public void shareApp() {
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.share_subject));
        String shareText = context.getResources().getString(R.string.share_app_text);
        shareText = shareText + "\n" + "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
        context.startActivity(Intent.createChooser(sendIntent, context.getResources().getString(R.string.share_via_text)));
    }

    /**
     * Returns true as soon as any network from getAllNetworkInfo reports CONNECTED, whatever its
     * type. It returns false when the service or the array is null or nothing is connected.
     * hasNetworkConnection below runs the same check.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] ni = cm.getAllNetworkInfo();
            if (ni != null)
                for (int i = 0; i < ni.length; i++)
                    if (ni[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;
        }
        return false;
    }

    public boolean hasNetworkConnection() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] ni = cm.getAllNetworkInfo();
            if (ni != null)
                for (int i = 0; i < ni.length; i++)
                    if (ni[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;
        }
        return false;
    }

    /**
     * Signs the user out of FirebaseAuth, then clears the project prefs and opens SplashActivity.
     * Any exception skips every remaining step, including clearPrefs and the navigation, with no
     * feedback.
     */
    public void signOut() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        try {
            auth.signOut();
            Toast.makeText(context, "User Sign out!", Toast.LENGTH_SHORT).show();
            // Clears only the named "_prefs" file; default-store entries such as "signindata" stay
            // in place.
            clearPrefs();
            Intent intent = new Intent(context, SplashActivity.class);
            context.startActivity(intent);
        } catch (Exception ignored) {
            // sign-out failures are silently ignored
        }
    }

    /**
     * Reads a string from the named file, giving "" when unset; registerUser reads "email" this
     * way.
     */
    public String getPrefString(String key) {
        SharedPreferences pref = context.getSharedPreferences(context.getResources().getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE);
        return pref.getString(key, "");
    }

    /**
     * Reports a problem: OK sends the typed text with content type contentType and id reportId,
     * and result (may be null) shows the thanks. The dialog is not cancelable, so only its two
     * buttons close it.
     */
    public void showInputDialog(String reportId, String contentType, TextView result) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.m_d_e);
        TextView titleView = dialog.findViewById(R.id.d_e_tital);
        EditText edttext = dialog.findViewById(R.id.d_e_editText);
        Button btnok = dialog.findViewById(R.id.d_e_btn_ok);
        Button btncancel = dialog.findViewById(R.id.d_e_btn_cancel);

        btnok.setOnClickListener(new ActionClickListener(this, contentType, reportId, edttext, result, dialog));

        // Cancel only dismisses the dialog; nothing is sent.
        btncancel.setOnClickListener(v -> dialog.dismiss());

        edttext.addTextChangedListener(new LengthCounterWatcher(titleView, edttext));

        dialog.show();
    }

    /**
     * Stores one string in the named file under key, replacing any earlier value; getPrefString
     * reads it back.
     */
    public void saveString(String key, String value) {
        SharedPreferences appprefs = context.getSharedPreferences(context.getResources().getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appprefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public List<SubjectsListModel> getSubjectsList(String key) {
        SharedPreferences appprefs = context.getSharedPreferences(context.getResources().getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = appprefs.getString(key, null);
        Type type = new SubjectsListType().getType();
        return gson.fromJson(json, type);
    }

    /**
     * Reads the list saved under "subjectlist_<classId>_16" (classId "7" gives
     * "subjectlist_7_16"), whose ids and names are Base64. Each entry whose decoded id equals
     * subjectId sets the name to its decoded subject, so the last match wins. No list or no match
     * returns "".
     */
    public String getSubjectName(String classId, String subjectId) {
        String name = "";
        List<SubjectsListModel> subjectsList = getSubjectsList("subjectlist_" + classId + "_16");
        if (subjectsList != null && subjectsList.size() > 0)
            for (SubjectsListModel subjectList : getSubjectsList("subjectlist_" + classId + "_16")) {
                // Entries with a null id are skipped before decoding.
                if (subjectList.get_id() != null && decodeBase64(subjectList.get_id()).equals(subjectId)) {
                    name = decodeBase64(subjectList.getSubject());
                }
            }
        return name;
    }

    /**
     * Takes the classes of the fourth entry (index 3) of the "basicdata_16" list and returns the
     * decoded getClassSans value of the last entry whose decoded id equals classId, or "" if none
     * does. If "basicdata_16" was never saved, the null list throws NullPointerException; fewer
     * than four entries throw IndexOutOfBoundsException.
     */
    public String getClassNameById(String classId) {
        String name = "";
        ArrayList<ClassesModel> myClassesList = getBasicInfoList().get(3).getClasses();
        for (ClassesModel classesModel : myClassesList) {
            if (classesModel.getId() != null && decodeBase64(classesModel.getId()).equals(classId)) {
                name = decodeBase64(classesModel.getClassSans());
            }
        }
        return name;
    }

    /**
     * Reads the fixed key "addedvideolist_16" from the named file.
     */
    public List<VideoModel> getAddedVideoList() {
        SharedPreferences appprefs = context.getSharedPreferences(context.getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = appprefs.getString("addedvideolist_16", null);
        Type type = new VideoListType().getType();
        return gson.fromJson(json, type);
    }

    /**
     * Returns a single object, not a list: "editquestions" here and "editvideodata" in
     * getEditedVideo, each parsed with its own type token.
     */
    public QuestionsModel getEditedQuestion() {
        SharedPreferences appprefs = context.getSharedPreferences(context.getResources().getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = appprefs.getString("editquestions", null);
        Type type = new QuestionType().getType();
        return gson.fromJson(json, type);
    }

    public List<QuestionsModel> getQuestionsList(String key) {
        SharedPreferences appprefs = context.getSharedPreferences(context.getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = appprefs.getString(key, null);
        Type type = new QuestionsListType().getType();
        return gson.fromJson(json, type);
    }

    public VideoModel getEditedVideo() {
        SharedPreferences appprefs = context.getSharedPreferences(context.getResources().getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = appprefs.getString("editvideodata", null);
        Type type = new VideoType().getType();
        return gson.fromJson(json, type);
    }

    /**
     * This "basicdata_16" list is the one getClassNameById indexes into.
     */
    public List<BasicInfoModel> getBasicInfoList() {
        SharedPreferences appprefs = context.getSharedPreferences(context.getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = appprefs.getString("basicdata_16", null);
        Type type = new BasicInfoListType().getType();
        return gson.fromJson(json, type);
    }

    /**
     * Empties every key of the named file, including the "_16" lists and "youranswer"; the default
     * store is left as it is.
     */
    public void clearPrefs() {
        SharedPreferences appprefs = context.getSharedPreferences(context.getResources().getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE);
        try {
            appprefs.edit().clear().apply();
        } catch (Exception e) {
            Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * saveListItems, saveList and saveListEntry all write the same way: Gson serializes the list
     * to JSON under key in the named file, replacing any earlier value. Elements are written by
     * their runtime type, so the getter for that key must use a type token of the same element
     * class.
     */
    public void saveListItems(String key, List list) {
        SharedPreferences appprefs = context.getSharedPreferences(context.getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appprefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.apply();
    }

    /**
     * Same serialization, written to the default store that getUserInfoAddList and getPage read.
     */
    public void saveListToDefaultPrefs(String key, List list) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.apply();
    }

    public void saveList(String key, List list) {
        SharedPreferences appprefs = context.getSharedPreferences(context.getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appprefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.apply();
    }

    public void saveListEntry(String key, List list) {
        SharedPreferences appprefs = context.getSharedPreferences(context.getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appprefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.apply();
    }

    /**
     * Stores the answers as a JSON string array under "youranswer"; getYourAnswerList returns them
     * in the same order, or null if none were saved.
     */
    public void saveYourAnswer(ArrayList<String> answers) {
        SharedPreferences appprefs = context.getSharedPreferences(context.getResources().getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appprefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(answers);
        editor.putString("youranswer", json);
        editor.apply();
    }

    public ArrayList<String> getYourAnswerList() {
        SharedPreferences appprefs = context.getSharedPreferences(context.getResources().getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = appprefs.getString("youranswer", null);
        Type type = new AnswerListType().getType();
        return gson.fromJson(json, type);
    }

    /**
     * context must implement LifecycleOwner or the cast throws. The email comes from the "email"
     * pref and is "" if unset. Whatever the response, the bar hides and the container shows; the
     * user records of the reply replace "signindata", as after sign-in.
     */
    public void registerUser(String userType, String userName, String gender, String classId, String districtId, String blockId, String schoolId, String phoneNumber, ProgressBar progressBar, RelativeLayout container) {
        String email = getPrefString("email");

        Register_b_ViewModel mRegisterViewModel = new Register_b_ViewModel();
        // Shown before the request; only the response callback hides it again.
        progressBar.setVisibility(View.VISIBLE);
        mRegisterViewModel.registerUser(userType, userName, gender, classId, email, districtId, blockId, schoolId, phoneNumber)
                .observe(((LifecycleOwner) context), response -> {
                    progressBar.setVisibility(View.GONE);
                    container.setVisibility(View.VISIBLE);
                    // Users data comes from the second element (index 1), so a reply with fewer
                    // than two entries is ignored. An empty or null usersdata leaves the stored
                    // "signindata" unchanged.
                    if (response != null && response.size() > 1) {
                        ArrayList usersdata = response.get(1).getUsersdata();
                        if (usersdata != null && usersdata.size() > 0) {
                            saveListToDefaultPrefs("signindata", usersdata);
                        }
                    }
                });

    }

}
