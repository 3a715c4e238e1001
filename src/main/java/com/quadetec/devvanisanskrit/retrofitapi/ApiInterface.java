/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Retrofit builds an implementation at
 * runtime through create(ApiInterface.class), as BasicInfoViewModel and GoogleSignInActivity do.
 * Each method returns an unexecuted Call that the caller runs with enqueue or execute. GET methods
 * put their arguments in the URL query string, while methods marked FormUrlEncoded POST them as
 * form fields in the request body. Most endpoints decode into a list of model objects; the ones
 * typed ResponseBody return the raw response. Every method carries Keep so that code shrinking
 * does not strip or rename it.
 */
package com.quadetec.devvanisanskrit.retrofitapi;

import androidx.annotation.Keep;

import com.quadetec.devvanisanskrit.Resources.BlocksModel;
import com.quadetec.devvanisanskrit.Resources.BooksModel;
import com.quadetec.devvanisanskrit.Resources.ConstantModel;
import com.quadetec.devvanisanskrit.Resources.DistrictsModel;
import com.quadetec.devvanisanskrit.Resources.FAQsModel;
import com.quadetec.devvanisanskrit.Resources.ResourcesModel;
import com.quadetec.devvanisanskrit.Resources.SambhagModel;
import com.quadetec.devvanisanskrit.Resources.SchoolsModel;
import com.quadetec.devvanisanskrit.Resources.SubjectsModel;
import com.quadetec.devvanisanskrit.classes.ClassesModel;
import com.quadetec.devvanisanskrit.content.ContentModel;
import com.quadetec.devvanisanskrit.content.VideoModel;
import com.quadetec.devvanisanskrit.contributors.ContributorModel;
import com.quadetec.devvanisanskrit.importantlinks.LinksModel;
import com.quadetec.devvanisanskrit.leaderboard.TopperModel;
import com.quadetec.devvanisanskrit.leaderboard.TopperMonthModel;
import com.quadetec.devvanisanskrit.lessons.LessonsModel;
import com.quadetec.devvanisanskrit.pages.PagesModel;
import com.quadetec.devvanisanskrit.pdfs.PDFsModel;
import com.quadetec.devvanisanskrit.question.QuestionsModel;
import com.quadetec.devvanisanskrit.question.TestsModel;
import com.quadetec.devvanisanskrit.signin.BasicInfoModel;
import com.quadetec.devvanisanskrit.signin.ResultSignInModel;
import com.quadetec.devvanisanskrit.signin.UserInfoAddModel;
import com.quadetec.devvanisanskrit.statistics.StatsModel;
import com.quadetec.devvanisanskrit.subjects.SubjectsListModel;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("subjects_api.php")
    @Keep
    Call<List<SubjectsModel>> getSubjectsData();

    @GET("lessons_api.php")
    @Keep
    Call<List<LessonsModel>> getLessonsData(@Query("subjectid") String subjectid);

    @GET("books_api.php")
    @Keep
    Call<List<BooksModel>> getBooksData();

    @GET("districts_api.php")
    @Keep
    Call<List<DistrictsModel>> getDistrictsData();

    @GET("blocks_api.php")
    @Keep
    Call<List<BlocksModel>> getBlocksData();

    @GET("schools_api.php")
    @Keep
    Call<List<SchoolsModel>> getSchoolsData();

    /**
     * offsetvalue is a boxed Integer, and Retrofit drops a query parameter whose value is null, so
     * passing null sends only typevalue. For example, getPages(20, "x") requests
     * pages_api.php?offsetvalue=20&typevalue=x.
     */
    @GET("pages_api.php")
    @Keep
    Call<List<PagesModel>> getPages(
            @Query("offsetvalue") Integer offsetvalue,
            @Query("typevalue") String typevalue
    );

    @GET("classes_api.php")
    @Keep
    Call<List<ClassesModel>> getClassesData();

    /**
     * Unlike getLessonsData, which puts its id in the query string, this sends the lesson id as a
     * form field in a POST body.
     */
    @FormUrlEncoded
    @POST("tests_api.php")
    @Keep
    Call<List<TestsModel>> getTestInfoData(@Field("lessonid") String lessonid);

    /**
     * Both ids are primitive ints, so both are always sent. For example, testid 5 and quoffset 10
     * give test_question_api.php?testid=5&quoffset=10.
     */
    @GET("test_question_api.php")
    @Keep
    Call<List<QuestionsModel>> getTestQuestionsData(
            @Query("testid") int testid,
            @Query("quoffset") int quoffset
    );

    @GET("contributors_api.php")
    @Keep
    Call<List<ContributorModel>> getContributorData();

    @GET("pdfs_api.php")
    @Keep
    Call<List<PDFsModel>> getPDFsData();

    @GET("links_api.php")
    @Keep
    Call<List<LinksModel>> getLinksData();

    @GET("faqs_api.php")
    @Keep
    Call<List<FAQsModel>> getFAQsData();

    @GET("constants_api.php")
    @Keep
    Call<List<ConstantModel>> getConstantData();

    @GET("resources_api.php")
    @Keep
    Call<List<ResourcesModel>> getResourcesData();

    @GET("basicinfo_api.php")
    @Keep
    Call<List<BasicInfoModel>> getBasicInfoData();

    /**
     * The response is returned unparsed as a ResponseBody, which the caller must read and close.
     */
    @FormUrlEncoded
    @POST("reported_api.php")
    @Keep
    Call<ResponseBody> reporteddata(@Field("email") String email,
                                    @Field("contype") String contype,
                                    @Field("report_num") String report_num,
                                    @Field("detail") String detail);

    /**
     * Sends the district, block and school ids with the email. addreg2 sends the same four values
     * plus the personal and phone fields.
     */
    @FormUrlEncoded
    @POST("add_registera_api.php")
    @Keep
    Call<List<ResultSignInModel>> addreg1(@Field("districtid") String districtid,
                                          @Field("blockid") String blockid,
                                          @Field("schoolid") String schoolid,
                                          @Field("email") String email);

    @FormUrlEncoded
    @POST("add_registerb_api.php")
    @Keep
    Call<List<ResultSignInModel>> addreg2(@Field("occtype") String occtype,
                                          @Field("username") String username,
                                          @Field("gender") String gender,
                                          @Field("classnum") String classnum,
                                          @Field("email") String email,
                                          @Field("districtid") String districtid,
                                          @Field("blockid") String blockid,
                                          @Field("schoolid") String schoolid,
                                          @Field("phonenumber") String phonenumber);

    /**
     * GoogleSignInActivity.signInUser calls this with its static profile fields and uses the
     * stored "uid" preference as uid.
     */
    @FormUrlEncoded
    @POST("reg_api.php")
    @Keep
    Call<List<ResultSignInModel>> dosignin(@Field("name") String name,
                                           @Field("email") String email,
                                           @Field("photo") String photo,
                                           @Field("phonenumber") String phonenumber,
                                           @Field("appversion") String appversion,
                                           @Field("uid") String uid);

    @GET("toppers_month_api.php")
    @Keep
    Call<List<TopperMonthModel>> getToppersMonthData();

    @GET("toppers_api.php")
    @Keep
    Call<List<TopperModel>> getToppersData(@Query("month")String month);

    @GET("stats_api.php")
    @Keep
    Call<List<StatsModel>> getStatsData();

    @GET("stats_sambhag_api.php")
    @Keep
    Call<List<SambhagModel>> getSambhagData();

    /**
     * The stats calls narrow down one level per call: districts by sambhagid, blocks by did, and
     * schools by blockid. They reuse the DistrictsModel, BlocksModel and SchoolsModel types that
     * the plain list endpoints return.
     */
    @FormUrlEncoded
    @POST("stats_district_api.php")
    @Keep
    Call<List<DistrictsModel>> getStatDistrictData(@Field("sambhagid") String sambhagid);

    @FormUrlEncoded
    @POST("stats_block_api.php")
    @Keep
    Call<List<BlocksModel>> getBlockStatData(@Field("did") String did);

    @FormUrlEncoded
    @POST("stats_school_api.php")
    @Keep
    Call<List<SchoolsModel>> getSchoolStatData(@Field("blockid") String blockid);

    @FormUrlEncoded
    @POST("content_api.php")
    @Keep
    Call<List<ContentModel>> getContentList(@Field("lessonid") String lessonid);

    @GET("about_api.php")
    @Keep
    Call<String> getAboutData();

    @FormUrlEncoded
    @POST("subjectlist_api.php")
    @Keep
    Call<List<SubjectsListModel>> getSubjectListData (@Field("classid") String classid);

    /**
     * The token and key travel in the query string of a GET, so they are part of the request URL.
     */
    @GET("firebasetoken_api.php")
    @Keep
    Call<ResponseBody> firebaseTokenUpdate(@Query("fbtoken") String fbtoken,
                                           @Query("userkey") String userkey);

    @FormUrlEncoded
    @POST("add_video_api.php")
    @Keep
    Call<ResponseBody> addVideodata(@Field("email") String email,
                                    @Field("videotitle") String videotitle,
                                    @Field("link") String link,
                                    @Field("lessonid") String lessonid,
                                    @Field("videoid") String videoid);

    /**
     * All ten fields are Strings, and Retrofit leaves a field out of the form body when its value
     * is null.
     */
    @FormUrlEncoded
    @POST("add_question_api.php")
    @Keep
    Call<ResponseBody> addQuestiondata(@Field("email") String email,
                                    @Field("question") String question,
                                    @Field("opta") String opta,
                                    @Field("optb") String optb,
                                    @Field("optc") String optc,
                                    @Field("optd") String optd,
                                    @Field("ans") String ans,
                                    @Field("explanation") String explanation,
                                    @Field("lessonid") String lessonid,
                                    @Field("questionid") String questionid);

    @FormUrlEncoded
    @POST("videoviews_api.php")
    @Keep
    Call<ResponseBody> videoviewsdata(@Field("email") String email,
                                   @Field("vid") String vid);

    @FormUrlEncoded
    @POST("added_video_api.php")
    @Keep
    Call<List<VideoModel>> getAddedVideoData(@Field("email") String email);

    @FormUrlEncoded
    @POST("added_questions_api.php")
    @Keep
    Call<List<QuestionsModel>> getAddedQuData(@Field("email") String email);

    /**
     * The status string is sent exactly as given. delVideo below does the same with a different
     * endpoint.
     */
    @GET("addedqu_status_api.php")
    @Keep
    Call<ResponseBody> delOpenForum(@Query("cid") String cid,
                                    @Query("userkey") String userkey,
                                    @Query("status")String status);

    @GET("addedvideo_status_api.php")
    @Keep
    Call<ResponseBody> delVideo(@Query("cid") String cid,
                                    @Query("userkey") String userkey,
                                    @Query("status")String status);

    @GET("profile_api.php")
    @Keep
    Call<List<UserInfoAddModel>> getProfileData(@Query("email")String email);

    /**
     * testid and testscore are boxed Integers, so a null leaves that parameter out of the query.
     * All six values go in the URL rather than a request body.
     */
    @GET("test_score_api.php")
    @Keep
    Call<ResponseBody> testscoreapi(
            @Query("email") String email,
            @Query("testid") Integer testid,
            @Query("testscore") Integer testscore,
            @Query("answers") String answers,
            @Query("quizid") String quizid,
            @Query("totaltime") String totaltime);

}
