/*
 * Holds one element of the basicinfo_api.php response as Gson decodes it. Each SerializedName maps
 * a JSON array key onto a list field, and the getters hand those lists out. A key missing from the
 * JSON leaves its field null, because Gson keeps the default. The getters return raw ArrayList, so
 * callers get untyped elements and must cast them.
 */
package com.quadetec.devvanisanskrit.signin;

import com.google.gson.annotations.SerializedName;
import com.quadetec.devvanisanskrit.Resources.BlocksModel;
import com.quadetec.devvanisanskrit.Resources.ConstantModel;
import com.quadetec.devvanisanskrit.Resources.DistrictsModel;
import com.quadetec.devvanisanskrit.Resources.GenderModel;
import com.quadetec.devvanisanskrit.Resources.SchoolsModel;
import com.quadetec.devvanisanskrit.Resources.UsertypeModel;
import com.quadetec.devvanisanskrit.classes.ClassesModel;

import java.util.ArrayList;

public class BasicInfoModel {

    @SerializedName("usertypes")
    private ArrayList<UsertypeModel> usertypes;
    @SerializedName("genders")
    private ArrayList<GenderModel> genders;
    @SerializedName("districts")
    private ArrayList<DistrictsModel> districts;
    @SerializedName("blocks")
    private ArrayList<BlocksModel> blocks;
    @SerializedName("schools")
    private ArrayList<SchoolsModel> schools;
    /**
     * School types are decoded with the same SchoolsModel type as the schools list.
     */
    @SerializedName("schooltypes")
    private ArrayList<SchoolsModel> schooltypes;
    @SerializedName("classes")
    private ArrayList<ClassesModel> classes;
    @SerializedName("appconstants")
    private ArrayList<ConstantModel> appconstants;

    /**
     * Returns the model's own list object rather than a copy, so a caller that changes it also
     * changes this model. It is null if the key was absent.
     */
    public final ArrayList getUsertypes() {
        return usertypes;
    }

    public final ArrayList getGenders() {
        return genders;
    }

    public final ArrayList getDistricts() {
        return districts;
    }

    public final ArrayList getBlocks() {
        return blocks;
    }

    public final ArrayList getSchools() {
        return schools;
    }

    public final ArrayList getSchooltypes() {return schooltypes;}

    public final ArrayList getClasses() {
        return classes;
    }

    public final ArrayList getAppconstants() {
        return appconstants;
    }

}
