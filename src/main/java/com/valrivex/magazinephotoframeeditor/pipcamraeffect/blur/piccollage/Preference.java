/*
 * Persists small pieces of app state in a private SharedPreferences file: a first-run flag,
 * several image path or URI strings, a late-click flag, and caller-keyed ints and strings. Each
 * setter writes through the single editor made in the constructor and commits synchronously, and
 * each getter returns null, false or 0 when the key was never written. The two static methods work
 * apart from any instance: they store a list of AppsModel as Gson JSON under "moreapp" in the
 * default preferences file, which is a different file from the one the instance methods use.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.model.AppsModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Preference
{
    SharedPreferences pref;
    /**
     * Created once in the constructor and reused by every setter. A write that has not been
     * committed yet is carried along by the next commit on this editor.
     */
    SharedPreferences.Editor editor;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "manhairstyle.sticker";
    private static final String SetSelcetdimage = "SetSelcetdimage";
    private static final String SetCropbitmap = "SetCropbitmap";
    private static final String Setcomplebitmap = "Setcomplebitmap";
    private static final String Setlasoobitmap = "Setlasoobitmap";
    private static final String SetLateClick = "SetLateClick";
    private static final String Createdimagefile = "Createdimagefile";
    private static final String firebase = "firsttimefirbase";
    private static final String SelectedSuit = "SelectedSuit";
    private static final String key = "moreapp";
    private static final String key_frame = "moreframe";

    public Preference(Context context)
    {
        // Opens the named file in MODE_PRIVATE; the constant key fields below are the entry names
        // inside it.
        this.pref = context.getSharedPreferences(PREF_NAME, this.PRIVATE_MODE);
        this.editor = this.pref.edit();
    }

    /**
     * A null argument throws NullPointerException when it is unboxed for putBoolean.
     */
    public void setFirsttimeBoolean( Boolean bool)
    {
        this.editor.putBoolean(firebase,bool);
        this.editor.commit();
    }

    public Boolean getfirsttimeBoolean()
    {

        return this.pref.getBoolean(firebase, false);
    }

    public void setSharedImage(String setUrl)
    {
        this.editor.putString(Createdimagefile, setUrl);
        this.editor.commit();
    }

    public String getSharedImage()
    {

        return this.pref.getString(Createdimagefile, null);
    }

    /**
     * Caller keys share the file with the fixed keys above. A key already holding a string, such
     * as SetCropbitmap, makes a later getInteger on that key fail with ClassCastException. A null
     * value throws NullPointerException when it is unboxed.
     */
    public void setInteger(String key,Integer value)
    {
        this.editor.putInt(key, value);
        this.editor.commit();
    }

    public Integer getInteger(String key)
    {
        // Returns 0 both for a missing key and for a stored 0, so callers cannot tell these cases
        // apart.
        return this.pref.getInt(key, 0);
    }

    public void setString(String key, String value)
    {
        this.editor.putString(key, value);
        this.editor.commit();
    }

    public String getString(String key)
    {
        return this.pref.getString(key, null);
    }

    /**
     * Removes every entry in this private file but leaves the list that saveArrayList wrote to the
     * default preferences file.
     */
    public void clearPrefrence()
    {
        this.editor.clear();
        this.editor.commit();
    }


    /**
     * Serialises the whole list to one JSON string. apply writes it to disk asynchronously, unlike
     * the commit calls used by the instance setters.
     */
    public static void saveArrayList(ArrayList<AppsModel> list, Activity activity){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);

        editor.apply();
    }

    /**
     * Returns null when nothing has been saved yet, because Gson turns a null JSON string into
     * null. The TypeToken keeps the generic type, so each element comes back as an AppsModel
     * rather than a map.
     */
    public static ArrayList<AppsModel> getArrayList(Activity activity){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<ArrayList<AppsModel>>() {}.getType();
        return gson.fromJson(json, type);
    }


    public void setSuitPath(String value)
    {
        this.editor.putString(SelectedSuit, value);
        this.editor.commit();
    }

    public String getSuitPath()
    {
        return this.pref.getString(SelectedSuit, null);
    }

    public void setCompleteBitmap(String value)
    {
        this.editor.putString(Setcomplebitmap, value);
        this.editor.commit();
    }

    public String getCompleteBitmap()
    {
        return this.pref.getString(Setcomplebitmap, null);
    }

    public void setLasooBitmap(String value)
    {
        this.editor.putString(Setlasoobitmap, value);
        this.editor.commit();
    }

    public String getLasooBitmap()
    {
        return this.pref.getString(Setlasoobitmap, null);
    }

    public void setCropBitmap(String value)
    {
        this.editor.putString(SetCropbitmap, value);
        this.editor.commit();
    }

    public String getCropBitmap()
    {
        return this.pref.getString(SetCropbitmap, null);
    }


    public void setSelectedImageUri(String value)
    {
        this.editor.putString(SetSelcetdimage, value);
        this.editor.commit();
    }

    public String getSelectedImageUri()
    {
        return this.pref.getString(SetSelcetdimage, null);
    }

    /**
     * Takes a primitive boolean, so unlike setFirsttimeBoolean it cannot receive null; getLate
     * returns false until this has been called.
     */
    public void setLate(boolean value)
    {
        this.editor.putBoolean(SetLateClick, value);
        this.editor.commit();
    }

    public Boolean getLate()
    {
        return this.pref.getBoolean(SetLateClick,false);
    }

}
