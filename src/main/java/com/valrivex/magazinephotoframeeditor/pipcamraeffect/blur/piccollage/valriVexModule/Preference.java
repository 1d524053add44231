/*
 * Extends the app-wide Preference with two result settings and with static save and load pairs for
 * lists. The result settings go through the inherited string getters and setters, and the flag is
 * kept as the text of a boolean. Every static writer passes its list to save, and every reader
 * goes through load. A list comes back only through a reader that uses the same key string and a
 * matching element type.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.module.FrameUpdateModule;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.module.framePointModel;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils.SelectionData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The frame, selection and result settings of the editors. Lists are kept as JSON in the default
 * SharedPreferences, as the app-wide Preference keeps its app list, and are read back by the same
 * names; a list never saved reads back empty.
 */
public class Preference extends com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Preference {

    /**
     * Keys in the inherited string store; the flag and its URI are written and read separately, so
     * one can be set without the other.
     */
    private static final String RESULT_MAG = "resultMag";
    private static final String RESULT_MAG_URI = "resultMagUri";

    public Preference(Context context) {
        super(context);
    }

    public void setResultMag(boolean value) {
        setString(RESULT_MAG, String.valueOf(value));
    }

    public boolean getResultMag() {
        // parseBoolean gives true only for "true" in any letter case, so a missing or null value
        // reads back as false.
        return Boolean.parseBoolean(getString(RESULT_MAG));
    }

    public void setResultMagUri(String value) {
        setString(RESULT_MAG_URI, value);
    }

    public String getResultMagUri() {
        return getString(RESULT_MAG_URI);
    }

    public static void saveZipNameList(List<String> list, Context context) {
        save("zipNameList", list, context);
    }

    public static List<String> gateZipNameList(Context context) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds an
        // ArrayList of String and not raw objects; the key must match the one saveZipNameList
        // writes exactly.
        return load("zipNameList", new TypeToken<ArrayList<String>>() {}.getType(), context);
    }

    public static void saveSelectionDataListMag(ArrayList<SelectionData> list, Context context) {
        save("selectionDataListMag", list, context);
    }

    public static ArrayList<SelectionData> gateSelectionDataListMag(Context context) {
        return load("selectionDataListMag", new TypeToken<ArrayList<SelectionData>>() {}.getType(), context);
    }

    public static void saveSelectionDataList(ArrayList<SelectionData> list, Context context) {
        save("selectionDataList", list, context);
    }

    public static ArrayList<SelectionData> gateSelectionDataList(Context context) {
        return load("selectionDataList", new TypeToken<ArrayList<SelectionData>>() {}.getType(), context);
    }

    public static void saveFramUpdateList(ArrayList<FrameUpdateModule> list, Context context) {
        // Writes "frameUpdateList", the key getFrameUpdateList reads; the method name is spelled
        // differently from the key, so renaming the key on one side alone would lose saved data.
        save("frameUpdateList", list, context);
    }

    public static ArrayList<FrameUpdateModule> getFrameUpdateList(Context context) {
        return load("frameUpdateList", new TypeToken<ArrayList<FrameUpdateModule>>() {}.getType(), context);
    }

    public static void savelist_frmPoint(List<framePointModel> list, Context context) {
        save("list_frmPoint", list, context);
    }

    public static void savelist_frmPoint2(List<framePointModel> list, Context context) {
        save("list_frmPoint2", list, context);
    }

    public static void savelist_frmPoint3(List<framePointModel> list, Context context) {
        save("list_frmPoint3", list, context);
    }

    public static void saveframeThumbList(List<String> list, Context context) {
        save("frameThumbList", list, context);
    }

    public static void saveframeMaskList(List<String> list, Context context) {
        save("frameMaskList", list, context);
    }

    public static void saveframeMaskList2(List<String> list, Context context) {
        save("frameMaskList2", list, context);
    }

    public static void saveframeMaskList3(List<String> list, Context context) {
        save("frameMaskList3", list, context);
    }

    public static void saveframeMobiList(List<String> list, Context context) {
        save("frameMobiList", list, context);
    }

    private static void save(String key, Object list, Context context) {
        // A new Gson per call turns the list into a JSON array, and commit writes synchronously
        // before returning, so a load right after sees the value. Saving a null list stores the
        // text null, which load turns back into null rather than an empty list.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, new Gson().toJson(list)).commit();
    }

    private static <T> T load(String key, Type type, Context context) {
        // The "[]" default applies only when the key is absent; a stored value is parsed as it
        // stands.
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(key, "[]");
        return new Gson().fromJson(json, type);
    }
}
